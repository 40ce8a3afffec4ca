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
        device = new Device(0, 2);
    }

    @After
    public void stopDevice() {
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
        device.ntp.saveConf(0, -1062731519, 30, 28, 0);
        NTPDiagClient applet = run();
        assertEquals("OK", text(applet, "ntpstatusTextField"));
        assertEquals("Secondary server", ((JLabel) field(applet, "primaryLabel")).getText());
        assertEquals(Color.green, applet.led.activeColor);
        assertEquals("1", text(applet, "reqTextField"));
        assertEquals("1", text(applet, "resTextField"));
        assertEquals("300", text(applet, "timequalityTextField"));
        assertEquals("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]",
                text(applet, "timezoneTextField"));
        assertEquals("Off", text(applet, "dstTextField"));
        applet.showentry();
        assertEquals("2", text(applet, "reqTextField"));
    }

    @Test
    public void showsTheZoneNameOfEachIndexAndNotOkWithoutServer() throws Exception {
        device.ntp.saveConf(0, 0, 5, 0, 1);
        NTPDiagClient applet = run();
        assertEquals("Not OK", text(applet, "ntpstatusTextField"));
        assertEquals("Unknown", ((JLabel) field(applet, "primaryLabel")).getText());
        assertEquals(Color.red, applet.led.activeColor);
        assertEquals("Custom", text(applet, "timezoneTextField"));
        assertEquals("On", text(applet, "dstTextField"));
        device.ntp.saveConf(0, 0, 5, 65, 1);
        applet.showentry();
        assertEquals("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]", text(applet, "timezoneTextField"));
    }

    @Test
    public void saysSoWhenNoDeviceAnswers() throws Exception {
        device.stop();
        NTPDiagClient applet = run();
        assertEquals("     No response from the device", ((JLabel) field(applet, "comm_error")).getText());
    }
}
