/*
 * Drives NTPConfClient through its cards against an in-memory Device, by typing into its fields
 * and clicking its buttons. The save helper fills the two server fields and the period, then
 * presses save. assertCard checks which panel Host.card reports, and device.ntp.getConf shows what
 * actually reached the device. The tests cover saving and cancelling, each rejected input, the
 * disabled and read-only modes, clearing, and a device that does not answer.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static stubs.Host.field;

import java.awt.Choice;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.Device;
import stubs.Host;

public class NTPConfClientTest {

    /**
     * Equals a fresh editable Device's getConf: webEnable 2, primary 0, secondary 0, period 5,
     * zone 24 and DST 1.
     */
    private static final List<Integer> DEFAULTS = Arrays.asList(2, 0, 0, 5, 24, 1);

    private Device device;
    private NTPConfClient applet;

    @Before
    public void startDevice() throws Exception {
        device = new Device(0, 2);
    }

    @After
    public void stopDevice() {
        device.stop();
    }

    private void run() throws Exception {
        applet = Host.run(new NTPConfClient(), "NTPConfClient", "127.0.0.1:" + device.port());
    }

    private JTextField text(String name) throws Exception {
        return field(applet, name);
    }

    private void press(String button) throws Exception {
        ((JButton) field(applet, button)).doClick();
    }

    /**
     * Compares identity, so only the very object held in the named field passes.
     */
    private void assertCard(String name) throws Exception {
        assertSame(field(applet, name), Host.card(applet));
    }

    /**
     * Fills only the two addresses and the period. Zone and DST keep whatever the test set on
     * them.
     */
    private void save(String primary, String secondary, String period) throws Exception {
        text("ipTextField").setText(primary);
        text("secondipTextField").setText(secondary);
        text("periodTextField").setText(period);
        press("savebutton");
    }

    @Test
    public void savesTheEditedConfigurationAndReloadsIt() throws Exception {
        run();
        Choice zones = field(applet, "timeList");
        JCheckBox daylight = field(applet, "daylightcheckbox");
        assertCard("entrypanel");
        // Primary 0 on the device is shown as 0.0.0.0.
        assertEquals("0.0.0.0", text("ipTextField").getText());
        assertEquals("5", text("periodTextField").getText());
        assertEquals(24, zones.getSelectedIndex());
        zones.select(28);
        daylight.setSelected(false);
        // Zone 28 and DST off are already chosen above, so all five values change in one save.
        save("192.168.1.10", "10.0.0.2", "30");
        assertCard("savedborder");
        assertEquals(Arrays.asList(2, -1062731510, 167772162, 30, 28, 0), device.ntp.getConf());
        text("ipTextField").setText("1.1.1.1");
        zones.select(0);
        // Cancel discards the unsaved edits: the checks below expect the values last saved on the
        // device, not the ones just typed.
        press("cancelbutton");
        assertCard("entrypanel");
        assertEquals("192.168.1.10", text("ipTextField").getText());
        assertEquals("10.0.0.2", text("secondipTextField").getText());
        assertEquals("30", text("periodTextField").getText());
        assertEquals(28, zones.getSelectedIndex());
        assertFalse(daylight.isSelected());
    }

    @Test
    public void eachCheckLeadsToItsCard() throws Exception {
        run();
        // An address with three parts is refused.
        save("192.168.1", "10.0.0.2", "30");
        assertCard("primaryIPborder");
        // Leaving the error card keeps the refused text, so the user can correct it.
        press("primaryipbutton");
        assertCard("entrypanel");
        assertEquals("192.168.1", text("ipTextField").getText());
        save("127.0.0.1", "10.0.0.2", "30");
        assertCard("primaryIPborder");
        save("192.168.1.255", "10.0.0.2", "30");
        assertCard("primaryIPborder");
        // An empty secondary address has its own error card.
        save("192.168.1.10", "", "30");
        assertCard("secondaryIPborder");
        // 0 and 121 are both refused as periods, while 30 and 120 are accepted.
        save("192.168.1.10", "10.0.0.2", "0");
        assertCard("wrongpollingborder");
        save("192.168.1.10", "10.0.0.2", "121");
        assertCard("wrongpollingborder");
        // The device still holds its defaults, so none of the refused saves sent anything.
        assertEquals(DEFAULTS, device.ntp.getConf());
        save("192.168.1.10", "10.0.0.2", "120");
        assertCard("savedborder");
    }

    @Test
    public void showsTheDisabledCardAndTheReadOnlyMode() throws Exception {
        // Replaced, not only stopped, so @After stops the last Device created here.
        device.stop();
        device = new Device(0, 0);
        run();
        // webEnable 0 leads to the disabled-service card.
        assertCard("servicedisableborder");
        device.stop();
        // webEnable 1 opens the entry card, but with saving disabled and the address field
        // read-only.
        device = new Device(0, 1);
        run();
        assertCard("entrypanel");
        assertFalse(((JButton) field(applet, "savebutton")).isEnabled());
        assertFalse(text("ipTextField").isEditable());
    }

    @Test
    public void clearConfigurationSendsTheDefaults() throws Exception {
        // A non-default configuration, so clearing has something to undo.
        device.ntp.saveConf(-1062731510, 167772162, 30, 28, 0);
        run();
        press("clearbutton");
        // Clear first asks for confirmation and sends nothing until yes is pressed.
        assertCard("noconfborder");
        press("noconfyesbutton");
        // getConf still starts with webEnable 2, because saveConf never changes that value.
        assertEquals(DEFAULTS, device.ntp.getConf());
        assertCard("entrypanel");
        assertEquals("0.0.0.0", text("ipTextField").getText());
    }

    @Test
    public void showsTheErrorCardWhenNoDeviceAnswers() throws Exception {
        // Nothing listens on the port, so loading the configuration fails.
        device.stop();
        run();
        assertCard("errorborder");
    }
}
