/*
 * Checks that NTPDiagClient fills its diagnostic fields from the in-memory Device's answers to
 * ntp.getDiag. Each test gets a fresh Device on a free loopback port. The first two tests store a
 * configuration with device.ntp.saveConf before the applet starts. The shown values then follow
 * from Ntp.getDiag: a nonzero primary or secondary server makes the answer synced, and every call
 * raises the request counter.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static stubs.Host.field;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.Device;
import stubs.Host;

public class NTPDiagClientTest {

    private Device device;

    @Before
    public void startDevice() throws Exception {
        // Port 0 asks for any free port, which device.port() reads back to build the applet's
        // address.
        device = new Device(0, 2);
    }

    @After
    public void stopDevice() {
        // Runs after every test, including the one that has already stopped the device to simulate
        // silence.
        device.stop();
    }

    private NTPDiagClient run() throws Exception {
        return Host.run(new NTPDiagClient(), "NTPDiagClient", "127.0.0.1:" + device.port());
    }

    private static String text(NTPDiagClient applet, String name) throws Exception {
        return ((JTextField) field(applet, name)).getText();
    }

    @Test
    public void showsTheDiagnosticsThatTheDeviceAnswers() throws Exception {
        // A nonzero primary makes getDiag report server 1 and synced 1, with period 30, zone index
        // 28 and DST 0.
        device.ntp.saveConf(-1062731519, 0, 30, 28, 0);
        NTPDiagClient applet = run();
        assertEquals("OK", text(applet, "statusField"));
        assertEquals("Primary server", ((JLabel) field(applet, "primaryLabel")).getText());
        assertEquals(Color.green, applet.statusIndicator.color);
        // The applet's first getDiag call takes both requests and responses to 1.
        assertEquals("1", text(applet, "regField"));
        assertEquals("1", text(applet, "resField"));
        // Derived as synced × period × 10 in Ntp.getDiag: 1 × 30 × 10 = 300.
        assertEquals("300", text(applet, "microsecField"));
        assertEquals("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]",
                text(applet, "timezoneField"));
        assertEquals("Off", text(applet, "dstField"));
        // The counter reaching 2 proves that refresh asks the device again instead of reusing the
        // first answer.
        applet.refresh();
        assertEquals("2", text(applet, "regField"));
    }

    @Test
    public void showsTheZoneNameOfEachIndexAndNotOkWithoutServer() throws Exception {
        // With both servers zero, getDiag reports server 0 and synced 0, so status, label and
        // colour take their unsynchronised forms.
        device.ntp.saveConf(0, 0, 5, 0, 1);
        NTPDiagClient applet = run();
        assertEquals("Not OK", text(applet, "statusField"));
        assertEquals("Unknown", ((JLabel) field(applet, "primaryLabel")).getText());
        assertEquals(Color.red, applet.statusIndicator.color);
        assertEquals("Custom", text(applet, "timezoneField"));
        assertEquals("On", text(applet, "dstField"));
        // Only the zone index changes, to 65, so the refreshed text shows that index's name.
        device.ntp.saveConf(0, 0, 5, 65, 1);
        applet.refresh();
        assertEquals("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]", text(applet, "timezoneField"));
    }

    @Test
    public void saysSoWhenNoDeviceAnswers() throws Exception {
        // Stopped before the applet starts, so its first request finds nothing listening on the
        // port.
        device.stop();
        NTPDiagClient applet = run();
        assertEquals("     No response from the device", ((JLabel) field(applet, "messageLabel")).getText());
    }
}
