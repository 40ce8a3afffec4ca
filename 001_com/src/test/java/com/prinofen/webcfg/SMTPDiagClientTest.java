/*
 * Checks that SMTPDiagClient shows what the in-memory Device answers to smtp.getDiag, with a fresh
 * Device per test. In Smtp.getDiag, a nonzero server address counts as connected: each call then
 * adds one sent mail and reports error code 0. A zero address yields error code 421 instead. The
 * last test stops the device first to reach the no-answer message.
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

public class SMTPDiagClientTest {

    private Device device;

    @Before
    public void startDevice() throws Exception {
        device = new Device(0, 2);
    }

    @After
    public void stopDevice() {
        device.stop();
    }

    private SMTPDiagClient run() throws Exception {
        return Host.run(new SMTPDiagClient(), "SMTPDiagClient", "127.0.0.1:" + device.port());
    }

    private static String text(SMTPDiagClient applet, String name) throws Exception {
        return ((JTextField) field(applet, name)).getText();
    }

    @Test
    public void showsTheDiagnosticsThatTheDeviceAnswers() throws Exception {
        // Arguments in order: ip, port 25, auth 0, empty login and password, header mask 1, then
        // three sender/recipient/subject triples, of which only the first is filled.
        device.smtp.saveConf(-1062731519, 25, 0, "", "", 1, "device", "ops@example.com", "Alarm",
                "", "", "", "", "", "");
        SMTPDiagClient applet = run();
        assertEquals("OK", text(applet, "statusField"));
        assertEquals("192.168.1.1", text(applet, "ipField"));
        assertEquals(Color.green, applet.swatch.color);
        // After one connected getDiag call, sent is 1 and errors (calls minus sent) is 1 − 1 = 0.
        assertEquals("1", text(applet, "sentField"));
        assertEquals("0", text(applet, "errorField"));
        assertEquals("0000hex", text(applet, "lastErrField"));
        // Shows the header mask stored above, 1.
        assertEquals("1", text(applet, "headerField"));
        // A second call makes sent 2, proving that refreshStatus fetches a new answer.
        applet.refreshStatus();
        assertEquals("2", text(applet, "sentField"));
    }

    @Test
    public void showsTheLastErrorAsFourHexDigits() throws Exception {
        // No configuration is stored, so ip stays 0 and getDiag reports 421, which is 0x1a5 and is
        // padded to the four digits "01a5".
        SMTPDiagClient applet = run();
        assertEquals("Not OK", text(applet, "statusField"));
        assertEquals(Color.red, applet.swatch.color);
        assertEquals("01a5hex", text(applet, "lastErrField"));
    }

    @Test
    public void saysSoWhenNoDeviceAnswers() throws Exception {
        // Stopped before the applet starts, so its request gets no answer.
        device.stop();
        SMTPDiagClient applet = run();
        assertEquals("     No response from the device", ((JLabel) field(applet, "messageLabel")).getText());
    }
}
