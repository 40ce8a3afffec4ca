/*
 * Polls a device's NTP diagnostics over XML-RPC and shows them in a Swing applet. init reads the
 * host and all display text from page parameters, builds nested panels of read-only fields around
 * an Led, then runs one poll. start launches a single background thread whose run loop calls
 * showentry every refreshRateMillis until destroy sets isDestroyed. showentry calls "ntp.getDiag"
 * on the host and copies the reply's entries, strictly by position, into the fields, the server
 * label and the Led. The fields are written by init and then by the poll thread.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class NTPDiagClient extends JApplet implements Runnable
{
    /**
     * Rebuilt from host at the start of every showentry call. It is static, so all instances of
     * this class loaded by one class loader share it.
     */
    private static String server_url;
    /**
     * Taken from the HOST parameter if present, otherwise the host that served the applet code;
     * showentry builds its request URL from it.
     */
    String host;

    //labels and textfields
    String server_primary, server_secondary;
    /**
     * Titles for the three bordered groups: server status, request statistics, and date and time.
     */
    String server_stat, request_stat, date_time;
    /**
     * The constructor arguments are column counts that set each field's preferred width, not
     * character limits.
     */
    private JTextField ntpstatusTextField = new JTextField(5);
    private JTextField timequalityTextField = new JTextField(6);
    private JTextField reqTextField = new JTextField(8);
    private JTextField resTextField = new JTextField(8);
    private JTextField errorTextField = new JTextField(8);
    private JTextField lasterrorTextField = new JTextField(8);
    private JTextField dateTextField = new JTextField(8);
    private JTextField timeTextField = new JTextField(8);
    private JTextField dstTextField = new JTextField(6);
    private JTextField timezoneTextField = new JTextField(50);

    private JLabel ntpstatusLabel;
    private JLabel ntpserverLabel;
    private JLabel timequalityLabel;
    private JLabel microsecondLabel;
    private JLabel serverLabel;
    private JLabel primaryLabel;
    private JLabel reqLabel;
    private JLabel resLabel;
    private JLabel errorLabel;
    private JLabel lasterrorLabel;
    private JLabel timezoneLabel ;
    private JLabel dateLabel;
    private JLabel timeLabel;
    private JLabel dstLabel;

    /**
     * Empty after a fully successful poll; shows the no_response text in red after a poll fails
     * with a non-XML-RPC exception.
     */
    private JLabel comm_error = new JLabel("");
    /**
     * Spacer that separates the Led from the time quality label inside panel p3.
     */
    private JLabel spaceLabel = new JLabel("  ");

    // variable panels
    JPanel p1 = new JPanel (new FlowLayout(FlowLayout.LEFT));   // Ntp status
    /**
     * Later placed in the two-row grid p101, where it sits in the same row as the Led and time
     * quality panel p3 in p102.
     */
    JPanel p2 = new JPanel (new FlowLayout(FlowLayout.RIGHT));  // Name of Ntp Server
    JPanel p3 = new JPanel (new FlowLayout(FlowLayout.LEFT));  // Time quality
    JPanel p4 = new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel p5 = new JPanel (new FlowLayout(FlowLayout.RIGHT));
    JPanel p6 = new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel p7 = new JPanel (new FlowLayout(FlowLayout.RIGHT));
    JPanel p8 = new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel p9 = new JPanel (new FlowLayout(FlowLayout.RIGHT));
    JPanel p10 = new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel p11 = new JPanel (new FlowLayout(FlowLayout.RIGHT));
    JPanel p12 = new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel p13 = new JPanel (new FlowLayout(FlowLayout.RIGHT));
    JPanel p14 = new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel p15 = new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel p16 = new JPanel (new FlowLayout(FlowLayout.LEFT));

    JPanel headerpanel1 = new JPanel(new GridLayout(3,1));
    JPanel headerpanel2 = new JPanel(new GridLayout(3,1));
    JPanel headerpanel3 = new JPanel(new GridLayout(3,1));
    /**
     * Both colors are assigned in init; fillColor is applied to every panel so nested panels match
     * the content pane.
     */
    private Color borderColor;
    private Color fillColor;
    private Color textfieldColor = new Color(235,235,235);

    JPanel headerborder1 = new JPanel(new BorderLayout());
    JPanel headerborder2 =  new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel headerborder3 =new JPanel (new FlowLayout(FlowLayout.LEFT));
    JPanel headerpanel = new JPanel(new GridLayout(3,1));
    /**
     * Holds the status row p1 at the top and the three bordered groups below it.
     */
    JPanel toppanel =new JPanel();
    /**
     * Never added to the layout; showentry uses it only as an index-to-text table for the timezone
     * number sent by the server.
     */
    private Choice timeList = new Choice();
    /**
     * 20 by 20 pixels, so Led paints a 2-pixel black border around a 16 by 16 fill in its current
     * color.
     */
    Led led = new Led(20,20);       // led green, red

    int webenable;
    int passwenable;

    private String firstIp, portnumber, login, passw;
    /**
     * Localized display text from page parameters; ok/nok show link status, on/off show daylight
     * saving, no_response is the failure message.
     */
    private String ok, nok, on, off, no_response;

    private String errorstring = "";


    Enumeration enmrtn;


    /**
     * Created at most once; start checks it for null so a restart does not launch a second poll
     * loop.
     */
    private Thread updateThread;
    /**
     * Written by the applet lifecycle thread and read by the poll loop; volatile so the loop sees
     * the change without other synchronization.
     */
    private volatile boolean isDestroyed = false;
    private volatile boolean isStopped = true;
    private boolean isAppletRunnable = false;

    /**
     * Pause between polls, so a new request starts about every 5 seconds plus the time the
     * previous request took.
     */
    private int refreshRateMillis = 5000;

    /**
     * Bold is used for labels and border titles, plain for the read-only value fields.
     */
    private Font boldFont =
            new Font("Arial Unicode MS", Font.BOLD, 11);
    private Font plainFont =
            new Font("Arial Unicode MS", Font.PLAIN, 11);

    /**
     * Builds the whole UI from page parameters and fills it with one synchronous poll before start
     * begins the periodic ones.
     */
    public void init()
    {
        // Outside a page context there is no document base; then only a message is printed and no
        // UI or first poll happens.
        if (getDocumentBase() != null) {
            host = getParameter("HOST");
            if (host == null){
                host = getCodeBase().getHost();
            }

            // getParameter returns null for a missing parameter, so any text the page omits is
            // null wherever it is used.
            ok = getParameter("ok");
            nok = getParameter("nok");
    	    on = getParameter("on");
            off = getParameter("off");
            server_primary = getParameter("primary");
            server_secondary = getParameter("secondary");
            server_stat = getParameter("server_stat");
            request_stat = getParameter("request_stat");
            date_time = getParameter("date_time");
            no_response = getParameter("no_response");

            ntpstatusLabel = new JLabel(getParameter("stat"));
            ntpstatusLabel.setFont(boldFont);
            ntpserverLabel = new JLabel(getParameter("link"));
            ntpserverLabel.setFont(boldFont);
            // Leading spaces are used as indentation because FlowLayout places components edge to
            // edge apart from its default gaps.
            timequalityLabel = new JLabel("          " + getParameter("quality"));
            timequalityLabel.setFont(boldFont);
            microsecondLabel = new JLabel(getParameter("microsec"));
            microsecondLabel.setFont(boldFont);
            serverLabel = new JLabel(getParameter("server"));
            serverLabel.setFont(boldFont);
            primaryLabel = new JLabel(getParameter("primary"));
            primaryLabel.setFont(boldFont);
            reqLabel = new JLabel(getParameter("reg"));
            reqLabel.setFont(boldFont);
            resLabel = new JLabel(getParameter("res"));
            resLabel.setFont(boldFont);
            errorLabel = new JLabel("     " + getParameter("error"));
            errorLabel.setFont(boldFont);
            lasterrorLabel = new JLabel("     " + getParameter("lasterror"));
            lasterrorLabel.setFont(boldFont);
            timezoneLabel = new JLabel(getParameter("timezone"));
            timezoneLabel.setFont(boldFont);
            dateLabel = new JLabel(getParameter("date"));
            dateLabel.setFont(boldFont);
            timeLabel = new JLabel("           " + getParameter("time"));
            timeLabel.setFont(boldFont);
            dstLabel = new JLabel("           " + getParameter("dst"));
            dstLabel.setFont(boldFont);

            // All fields are display-only; their values come solely from showentry.
            ntpstatusTextField.setEditable(false);
            timequalityTextField.setEditable(false);
            reqTextField.setEditable(false);
            resTextField.setEditable(false);
            errorTextField.setEditable(false);
            lasterrorTextField.setEditable(false);
            dateTextField.setEditable(false);
            timeTextField.setEditable(false);
            dstTextField.setEditable(false);
            timezoneTextField.setEditable(false);

            ntpstatusTextField.setFont(plainFont);
            timequalityTextField.setFont(plainFont);
            reqTextField.setFont(plainFont);
            resTextField.setFont(plainFont);
            errorTextField.setFont(plainFont);
            lasterrorTextField.setFont(plainFont);
            dateTextField.setFont(plainFont);
            timeTextField.setFont(plainFont);
            dstTextField.setFont(plainFont);
            timezoneTextField.setFont(plainFont);

            // White value fields stand out against the pale yellow fill used everywhere else.
            ntpstatusTextField.setBackground(Color.white);
            timequalityTextField.setBackground(Color.white);
            reqTextField.setBackground(Color.white);
            resTextField.setBackground(Color.white);
            errorTextField.setBackground(Color.white);
            lasterrorTextField.setBackground(Color.white);
            dateTextField.setBackground(Color.white);
            timeTextField.setBackground(Color.white);
            dstTextField.setBackground(Color.white);
            timezoneTextField.setBackground(Color.white);

            // fillColor is a pale yellow and borderColor a light gray; the borders below use the
            // same gray as a new Color each time.
            fillColor = new Color(255,255,204);
            borderColor = new Color(207,207,207);

            getContentPane().setBackground(fillColor);
            getContentPane().setForeground(Color.black);
            getContentPane().setLayout(new BorderLayout());

            // The top panel gets a plain gray frame, while the three groups get titled frames
            // whose titles come from page parameters.
            toppanel.setBorder(new TitledBorder(new LineBorder(new Color(207,207,207), 2)));
            headerborder1.setBorder(new TitledBorder(new LineBorder( new Color(207,207,207), 2),server_stat,TitledBorder.DEFAULT_JUSTIFICATION,
									TitledBorder.DEFAULT_POSITION,
									boldFont,Color.BLACK));
            headerborder2.setBorder(new TitledBorder(new LineBorder( new Color(207,207,207), 2),request_stat,TitledBorder.DEFAULT_JUSTIFICATION,
									TitledBorder.DEFAULT_POSITION,
									boldFont,Color.BLACK));
            headerborder3.setBorder(new TitledBorder(new LineBorder( new Color(207,207,207), 2),date_time,TitledBorder.DEFAULT_JUSTIFICATION,
									TitledBorder.DEFAULT_POSITION,
									boldFont,Color.BLACK));

            toppanel.setBackground(fillColor);
            toppanel.setLayout(new BorderLayout());
            headerborder1.setBackground(fillColor);
            headerborder2.setBackground(fillColor);
            headerborder3.setBackground(fillColor);

            // The status row shows the label, the status field and comm_error, so a failure
            // message appears right beside the status.
            p1.add(ntpstatusLabel);
            p1.add(ntpstatusTextField);
            p1.add(comm_error);
            // Shows the ok text until the first poll sets the real status.
            ntpstatusTextField.setText(ok);
            p1.setBackground(fillColor);
            p2.setBackground(fillColor);
            p3.setBackground(fillColor);
            p5.setBackground(fillColor);
            p6.setBackground(fillColor);
            p2.add(ntpserverLabel);

            // p101 and p102 are two-row grids side by side, so row one pairs the link label with
            // the Led and quality, and row two pairs the server label with the current server
            // name.
            JPanel p101 = new JPanel (new GridLayout(2,1));
            JPanel p102 = new JPanel (new GridLayout(2,1));
            p101.setBackground(fillColor);
            p102.setBackground(fillColor);
            p3.add(led);
            // Green until the first poll reports the state; showentry switches between green and
            // red.
            led.setColor(Color.green);
            p3.add(spaceLabel);
            p3.add(timequalityLabel);
            p3.add(timequalityTextField);
            p3.add(microsecondLabel);
            p5.add(serverLabel);
            p6.add(primaryLabel);
            p101.add(p2);
            p101.add(p5);

            p102.add(p3);
            p102.add(p6);
            headerborder1.setLayout(new FlowLayout(FlowLayout.LEFT));
            headerborder1.add(p101);
            headerborder1.add(p102);
            p7.add(reqLabel);
            p8.add(reqTextField);
            p9.add(errorLabel);
            p10.add(errorTextField);
            p11.add(resLabel);
            p12.add(resTextField);
            p13.add(lasterrorLabel);
            p14.add(lasterrorTextField);

            p7.setBackground(fillColor);
            p8.setBackground(fillColor);
            p9.setBackground(fillColor);
            p10.setBackground(fillColor);
            p11.setBackground(fillColor);
            p12.setBackground(fillColor);
            p13.setBackground(fillColor);
            p14.setBackground(fillColor);
            p15.add(dateLabel);
            p15.add(dateTextField);
            p15.add(timeLabel);
            p15.add(timeTextField);
            p15.add(dstLabel);
            p15.add(dstTextField);
            p15.setBackground(fillColor);
            p16.setBackground(fillColor);
            // Order is significant: showentry selects an entry by the integer the server sends, so
            // index 0 gives "Custom" and index 3 gives the Hawaiian entry. Inserting or removing
            // an entry shifts every later zone.
            timeList.addItem("Custom");
            timeList.addItem("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]");
            timeList.addItem("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]");
            timeList.addItem("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]");
            timeList.addItem("(GMT-09:00)Alaskan Standard Time[Anchorage]");
            timeList.addItem("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]");
            timeList.addItem("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]");
            timeList.addItem("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]");
            timeList.addItem("(GMT-07:00)Mountain Standard Time [Denver]");
            timeList.addItem("(GMT-06:00)Central Standard Time[Chicago]");
            timeList.addItem("(GMT-06:00)Mexico Standard Time[Tegucigalpa]");
            timeList.addItem("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]");
            timeList.addItem("(GMT-06:00)Central America Standard Time[Mexico_city]");
            timeList.addItem("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]");
            timeList.addItem("(GMT-05:00)Eastern Standard Time[New York]");
            timeList.addItem("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]");
            timeList.addItem("(GMT-04:00)SA Western Standard Time[Caracas La Paz]");
            timeList.addItem("(GMT-04:00)Pacific SA Standard Time[Santiago]");
            timeList.addItem("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]");
            timeList.addItem("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]");
            timeList.addItem("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]");
            timeList.addItem("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]");
            timeList.addItem("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]");
            timeList.addItem("(GMT)Universal Coordinated Time [Casablanca, Monrovia]");
            timeList.addItem("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]");
            timeList.addItem("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]");
            timeList.addItem("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]");
            timeList.addItem("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]");
            timeList.addItem("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]");
            timeList.addItem("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]");
            timeList.addItem("(GMT+02:00)E. Europe Standard Time[Bucharest]");
            timeList.addItem("(GMT+02:00)Egypt Standard Time[Cairo]");
            timeList.addItem("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]");
            timeList.addItem("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]");
            timeList.addItem("(GMT+02:00)Israel Standard Time[IsraelJerusalem]");
            timeList.addItem("(GMT+03:00)Arabic Standard Time[Baghdad]");
            timeList.addItem("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]");
            timeList.addItem("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]");
            timeList.addItem("(GMT+03:00)E. Africa Standard Time[Nairobi]");
            timeList.addItem("(GMT+03:30)Iran Standard Time[Tehran]");
            timeList.addItem("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]");
            timeList.addItem("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]");
            timeList.addItem("(GMT+04:00)Afghanistan Standard Time[Kabul]");
            timeList.addItem("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]");
            timeList.addItem("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]");
            timeList.addItem("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]");
            timeList.addItem("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]");
            timeList.addItem("(GMT+06:00)Sri Lanka Standard Time[Columbo]");
            timeList.addItem("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]");
            timeList.addItem("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]");
            timeList.addItem("(GMT+08:00)W. Australia Standard Time[Perth]");
            timeList.addItem("(GMT+08:00)Singapore Standard Time[Singapore]");
            timeList.addItem("(GMT+08:00)Taipei Standard Time[Taipei]");
            timeList.addItem("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]");
            timeList.addItem("(GMT+09:00)Korea Standard Time[Seoul]");
            timeList.addItem("(GMT+09:00)Yakutsk Standard Time[Yakutsk]");
            timeList.addItem("(GMT+09:30)Cen. Australia Standard Time[Adelaide]");
            timeList.addItem("(GMT+09:30)AUS Central Standard Time[Darwin]");
            timeList.addItem("(GMT+10:00)E. Australia Standard Time[Brisbane]");
            timeList.addItem("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]");
            timeList.addItem("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]");
            timeList.addItem("(GMT+10:00)Tasmania Standard Time[Hobart]\t");
            timeList.addItem("(GMT+10:00)Vladivostok Standard Time[Vladivostok]");
            timeList.addItem("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]");
            timeList.addItem("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");
            timeList.addItem("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]");

            // Four two-row columns: request and response labels, their values, error and last
            // error labels, and their values, so labels and values line up in rows.
            JPanel p201 = new JPanel (new GridLayout(2,1));
            JPanel p202 = new JPanel (new GridLayout(2,1));
            JPanel p203 = new JPanel (new GridLayout(2,1));
            JPanel p204 = new JPanel (new GridLayout(2,1));
            p201.add(p7);
            p201.add(p11);
            p202.add(p8);
            p202.add(p12);
            p203.add(p9);
            p203.add(p13);
            p204.add(p10);
            p204.add(p14);
            p201.setBackground(fillColor);
            p202.setBackground(fillColor);
            p203.setBackground(fillColor);
            p204.setBackground(fillColor);
            headerborder2.setLayout(new FlowLayout(FlowLayout.LEFT));
            headerborder2.add(p201);
            headerborder2.add(p202);
            headerborder2.add(p203);
            headerborder2.add(p204);

            p16.add(timezoneLabel);
            p16.add(timezoneTextField);
            // Two rows: date, time and daylight saving on top, the wide timezone field below.
            headerborder3.setLayout(new GridLayout(2,1));
            headerborder3.add(p15);
            headerborder3.add(p16);

            // The three bordered groups are stacked in a three-row grid, which gives each the same
            // height.
            headerpanel.add(headerborder1);
            headerpanel.add(headerborder2);
            headerpanel.add(headerborder3);
            toppanel.add(p1,BorderLayout.NORTH);
            toppanel.add(headerpanel,BorderLayout.CENTER);

            // Placed NORTH so the panel keeps its preferred height instead of stretching to fill
            // the applet.
            getContentPane().add(toppanel,BorderLayout.NORTH);

            // First poll runs on the calling thread, so init does not return until the request
            // completes or fails.
            showentry();
        } else {
            System.out.println("Failed reading DocumentBase");
        }
    } // End init()

    /**
     * Starts the poll loop once; later calls only update the isStopped flag.
     */
    public void start()
    {
        if (updateThread == null) {
            updateThread = new Thread(this);
            updateThread.start();
        }
        isStopped = false;
    } // End start()

    /**
     * Only sets isStopped; the shown run loop checks isDestroyed, not this flag.
     */
    public void stop()
    {
        isStopped = true;
    } // end stop()

    /**
     * The loop ends on its next check, which can be up to refreshRateMillis later because it may
     * be sleeping.
     */
    public void destroy()
    {
        isDestroyed = true;
    } // end destroy()

    /**
     * Polls, logs a running count, sleeps, and repeats until isDestroyed is set; each poll's
     * failures are handled inside showentry, so one failed request does not end the loop.
     */
    public void run()
    {
        // Used only for the console log line; it counts polls from 1.
        int counter = 1;
        while (!isDestroyed) {
            showentry();
            System.out.println("Counter = " + counter++);
            try {
                // An interrupt is only logged and the loop continues; only isDestroyed ends it.
                Thread.sleep(refreshRateMillis);    // sleep defaults to 5 seconds
            } catch (InterruptedException e) {
                System.out.println("Refresh pause: " + e);
            }
        }
        System.out.println("NTPDiag Applet Destroyed");
    } // end run()

    /**
     * Fetches one diagnostic snapshot and writes it to the UI. The reply is a Vector read by
     * position: status, current server, an unused entry, Led state, requests, responses, errors,
     * time quality, timezone index, daylight saving, last error, date and time.
     */
    void showentry()
    {
        System.out.println("test 11:");
        System.out.println("Server_primary1:" + server_primary + " = " + server_primary);
        System.out.println("Server_secondary1:" + server_secondary + " = " + server_secondary);
        // The URL is the host followed by the fixed path, over plain HTTP.
        server_url = "http://" + host+ "/unsecure/embedded/xmlrpc";


        try {
            XmlRpcClient server = new XmlRpcClient(server_url);
            // The remote method is called with no arguments, so the parameter list stays empty.
            Vector params = new Vector();

            // If the reply is not a Vector, the cast throws ClassCastException, which the generic
            // catch below reports as no response.
            Vector result = (Vector) server.execute("ntp.getDiag", params);


            // Each nextElement consumes one entry. If the reply is shorter than 13 entries, the
            // first missing one throws and the generic catch handles it, but fields already
            // written keep their new values.
            Enumeration enmrtn = result.elements();
            System.out.println(result.toString());
            // Converting through toString then parseInt accepts an entry sent either as a number
            // or as a numeric string. Status 2 shows ok, and any other number shows nok.
            if (Integer.parseInt(enmrtn.nextElement().toString()) == 2) {
                ntpstatusTextField.setText(ok);
            } else {
                ntpstatusTextField.setText(nok);
            }

            System.out.println("test 12:");
            // 1 selects the primary name text, 2 the secondary, and any other value shows
            // "Unknown"; the label starts with the primary text from init.
            int currentserver = Integer.parseInt(enmrtn.nextElement().toString());
            if (currentserver == 1) {
                primaryLabel.setText(server_primary);
                System.out.println("Set Label to:" + server_primary);
            } else if (currentserver == 2) {
                primaryLabel.setText(server_secondary);
                System.out.println("Set Label to:" + server_secondary);
            } else {
                primaryLabel.setText("Unknown");
            }

            // third entry is read but not displayed
            enmrtn.nextElement().toString();

            // The fourth entry sets the Led: 1 turns it green and any other number turns it red.
            if (Integer.parseInt(enmrtn.nextElement().toString()) == 1) {
                led.setColor(Color.green);
            } else {
                led.setColor(Color.red);
            }
            // setColor only stores the color; this call repaints so the Led shows it.
            led.changeColor();

            // Requests, responses and error count are shown as sent, without parsing.
            reqTextField.setText(enmrtn.nextElement().toString());

            resTextField.setText(enmrtn.nextElement().toString());

            errorTextField.setText(enmrtn.nextElement().toString());

            // The eighth entry is shown as sent; the microsecond label beside the field gives its
            // unit.
            timequalityTextField.setText(enmrtn.nextElement().toString());

            // The ninth entry is an index into timeList. An index outside the list fails and is
            // handled by the generic catch, leaving the timezone field as it was.
            timezoneTextField.setText(timeList.getItem(Integer.parseInt(enmrtn.nextElement().toString())));

            // Daylight saving shows the on text for 1 and the off text for anything else.
            if (Integer.parseInt(enmrtn.nextElement().toString()) == 1) {
                dstTextField.setText(on);
            } else {
                dstTextField.setText(off);
            }

            // The last three entries are copied verbatim: last error, date and time.
            lasterrorTextField.setText(enmrtn.nextElement().toString());

            dateTextField.setText(enmrtn.nextElement().toString());

            timeTextField.setText(enmrtn.nextElement().toString());

            // The failure message is cleared only after all 13 entries were read and displayed.
            comm_error.setText("");
        } catch (XmlRpcException exception) {
            System.err.println("JavaClient: XML-RPC Fault #" +
                    Integer.toString(exception.code) + ": " +
                    exception.toString());
            return;
        } catch (Exception exception) {
            comm_error.setForeground(Color.red);
            comm_error.setText("     " + no_response);
            System.err.println("JavaClient: " + exception.toString());
            return;
        } finally {
            // Runs after every poll, including the early returns in both catch blocks.
            System.gc();
        }
    } // end showentry()


}
