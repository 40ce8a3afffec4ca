/*
 * Drives SMTPConfClient against an in-memory Device through its fields, buttons and cards. The
 * save helper fills the server address, port and first sender/recipient pair, then presses save.
 * Its result is read in two places: the card shown, or the error label via assertMessage, and
 * device.smtp.getConf. The tests cover a full save with authentication, every refused input in
 * turn, field length limits, the disabled and read-only modes, clearing, and a silent device.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stubs.Host.field;

import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.Device;
import stubs.Host;

public class SMTPConfClientTest {

    /**
     * What a fresh editable Device returns: webEnable 2, ip 0, port 25, auth 0, empty login and
     * password, header mask 0, then nine empty strings for three sender/recipient/subject headers.
     */
    private static final List<Object> DEFAULTS = Arrays.asList(2, 0, 25, 0, "", "", 0, "", "", "", "", "", "", "", "", "");

    private Device device;
    private SMTPConfClient applet;

    @Before
    public void startDevice() throws Exception {
        device = new Device(0, 2);
    }

    @After
    public void stopDevice() {
        device.stop();
    }

    private void run() throws Exception {
        applet = Host.run(new SMTPConfClient(), "SMTPConfClient", "127.0.0.1:" + device.port());
    }

    private JTextField text(String name) throws Exception {
        return field(applet, name);
    }

    private void press(String button) throws Exception {
        ((JButton) field(applet, button)).doClick();
    }

    /**
     * Passes only when the named field holds the same object that Host.card returns.
     */
    private void assertCard(String name) throws Exception {
        assertSame(field(applet, name), Host.card(applet));
    }

    /**
     * Touches only header 1's sender and recipient. Subject and headers 2 and 3 keep their current
     * text.
     */
    private void save(String ip, String port, String from, String to) throws Exception {
        text("ipTextField").setText(ip);
        text("portTextField").setText(port);
        text("fromTextField1").setText(from);
        text("toTextField1").setText(to);
        press("savebutton");
    }

    /**
     * Refused mail headers use the same error card, so the label text tells the cases apart.
     */
    private void assertMessage(String message) throws Exception {
        assertCard("errorborder");
        assertEquals(message, ((JLabel) field(applet, "errorlabel")).getText());
    }

    @Test
    public void savesTheEditedConfigurationAndReloadsIt() throws Exception {
        run();
        JCheckBox authentication = field(applet, "passwCheckBox");
        assertCard("entrypanel");
        assertEquals("0.0.0.0", text("ipTextField").getText());
        assertEquals("25", text("portTextField").getText());
        // The login field is read-only until authentication is ticked.
        assertFalse(text("loginTextField").isEditable());
        authentication.doClick();
        assertTrue(text("loginTextField").isEditable());
        text("loginTextField").setText("user");
        text("passwField").setText("secret");
        text("subjectTextField1").setText("Alarm");
        // Two recipients in one field, separated by a comma and a space.
        save("192.168.1.1", "587", "device", "ops@example.com, alarm@example.com");
        assertCard("savedborder");
        assertEquals(Arrays.asList(2, -1062731519, 587, 1, "user", "secret", 1,
                "device", "ops@example.com, alarm@example.com", "Alarm", "", "", "", "", "", ""),
                device.smtp.getConf());
        text("ipTextField").setText("1.1.1.1");
        // Unsaved edits, including clearing the login, must not survive cancel.
        text("loginTextField").setText("");
        press("cancelbutton");
        assertCard("entrypanel");
        assertEquals("192.168.1.1", text("ipTextField").getText());
        assertEquals("587", text("portTextField").getText());
        // After cancel, the checkbox and login again show the saved auth 1 and "user".
        assertTrue(authentication.isSelected());
        assertEquals("user", text("loginTextField").getText());
        assertEquals("ops@example.com, alarm@example.com", text("toTextField1").getText());
    }

    @Test
    public void eachCheckLeadsToItsCardOrMessage() throws Exception {
        run();
        // A multicast address is refused.
        save("224.0.0.1", "25", "", "");
        assertCard("ipborder");
        // Loopback is refused as well.
        save("127.0.0.1", "25", "", "");
        assertCard("ipborder");
        // Port 0 and a port name that is not a number both lead to the port card.
        save("192.168.1.1", "0", "", "");
        assertCard("portborder");
        save("192.168.1.1", "smtp", "", "");
        assertCard("portborder");
        // A sender without a recipient is refused, and the error names the header number.
        save("192.168.1.1", "25", "device", "");
        assertMessage("Mail header 1:  Give both a sender and a recipient, or neither.");
        // The error button returns to the entry card with the typed text kept.
        press("errorbutton");
        assertCard("entrypanel");
        assertEquals("device", text("fromTextField1").getText());
        // The space makes this sender invalid.
        save("192.168.1.1", "25", "my device", "ops@example.com");
        assertMessage("Mail header 1:  The sender may hold only letters, digits and - . @ _");
        // A recipient with no dot after the @ is refused.
        save("192.168.1.1", "25", "device", "ops@example");
        assertMessage("Mail header 1:  A recipient address is not valid.");
        // A single bad address in the list makes the whole field invalid.
        save("192.168.1.1", "25", "device", "ops@example.com, ops");
        assertMessage("Mail header 1:  A recipient address is not valid.");
        // Header 1 is valid here, so the check moves on and refuses header 2, which has a
        // recipient but no sender.
        text("toTextField2").setText("ops@example.com");
        save("192.168.1.1", "25", "device", "ops@example.com");
        assertMessage("Mail header 2:  Give both a sender and a recipient, or neither.");
        // No refused save reached the device.
        assertEquals(DEFAULTS, device.smtp.getConf());
    }

    @Test
    public void fieldsKeepTheirLengthLimits() throws Exception {
        run();
        // 26 letters plus 6 digits gives 32 characters, which fits.
        String from = "abcdefghijklmnopqrstuvwxyz012345";
        text("fromTextField1").setText(from);
        assertEquals(from, text("fromTextField1").getText());
        // 33 characters: the field ends up empty rather than cut short.
        text("fromTextField1").setText(from + "6");
        assertEquals("", text("fromTextField1").getText());
        text("fromTextField1").setText(from);
        // Inserting a 33rd character into a full field leaves the text unchanged.
        text("fromTextField1").getDocument().insertString(32, "6", null);
        assertEquals(from, text("fromTextField1").getText());
    }

    @Test
    public void showsTheDisabledCardAndTheReadOnlyMode() throws Exception {
        device.stop();
        // Replaced so that @After stops the last Device created here.
        device = new Device(0, 0);
        run();
        assertCard("servicedisableborder");
        device.stop();
        device = new Device(0, 1);
        run();
        assertCard("entrypanel");
        assertFalse(((JButton) field(applet, "savebutton")).isEnabled());
        assertFalse(text("ipTextField").isEditable());
        // In read-only mode, the header fields are disabled, not just made non-editable.
        assertFalse(text("fromTextField1").isEnabled());
    }

    @Test
    public void clearConfigurationSendsTheDefaults() throws Exception {
        // Fills authentication and header 1 so that clearing changes every part.
        device.smtp.saveConf(-1062731519, 587, 1, "user", "secret", 1, "device", "ops@example.com", "Alarm",
                "", "", "", "", "", "");
        run();
        press("clearbutton");
        assertCard("noconfborder");
        // Nothing is sent until the confirmation card is answered with yes.
        press("noconfyesbutton");
        // The first value is still webEnable 2, since saveConf never sets it.
        assertEquals(DEFAULTS, device.smtp.getConf());
        assertCard("entrypanel");
        assertEquals("0.0.0.0", text("ipTextField").getText());
        assertEquals("", text("fromTextField1").getText());
    }

    @Test
    public void showsTheErrorCardWhenNoDeviceAnswers() throws Exception {
        device.stop();
        run();
        assertCard("errorborder");
    }
}
