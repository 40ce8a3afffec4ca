/*
 * Shows and edits a device's time settings (two IPv4 server addresses, a polling period, a
 * time-zone entry and a daylight flag) by calling the XML-RPC methods ntp.getConf and ntp.saveConf
 * on the applet's host. init builds every screen once as a named card of one CardLayout and then
 * calls showentry, which sets server_url, fetches the stored values and fills the entry card. Save
 * validates the fields, packs them in the order getConf returns them after its leading enable
 * flag, and sends them. Each outcome, error or validation failure switches to its own card, whose
 * button leads back through showentry or display.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * All state lives in instance fields shared by init, the listeners and showentry. Every listener
 * runs on the event thread and calls the server through a blocking execute, so the applet does not
 * respond until that call returns.
 */
public class NTPConfClient extends JApplet {

    /** ------------------------ common variable ------------------------------- */
    private static String server_url;
    /**
     * Host used to build server_url: the HOST applet parameter when the page gives one, else the
     * host of the code base.
     */
    String host;

    /** -------------------------- dataPanel fields ---------------------------- */
    private JTextField ipTextField = new JTextField(10);
    private JTextField secondipTextField = new JTextField(10);
    /**
     * Polling period as text, followed by the sec label and checked by validatePolling. The width
     * of 3 columns only sizes the field and does not limit what can be typed.
     */
    private JTextField periodTextField = new JTextField(3);
    /**
     * An index into this list is also the index into time and the zone number exchanged with the
     * server. Entry 0 is "Custom".
     */
    private Choice timeList = new Choice();
    /**
     * Created in init from applet parameters, so their texts come from the page.
     */
    private JLabel ipLabel, secondipLabel, periodLabel, secLabel;

    /**
     * Each panel is one cell of dataPanel's 3x2 grid: pN1 holds the label and pN2 the field of row
     * N.
     */
    JPanel p11 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p31 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p12 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel dataPanel = new JPanel();

    /** ------------------------------ gui refs----------------------------------- */
    private Color fillColor;
    JPanel paramborder = new JPanel();
    JPanel timezoneborder = new JPanel();
    JPanel entrypanel = new JPanel();
    /**
     * Its state is sent as 1 or 0. It is enabled only for zones marked 1 in time, and only while
     * editing is allowed.
     */
    JCheckBox daylightcheckbox;
    JPanel timeListpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel daylightpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    /*-------------------------- save and cancel button panel ---------------------*/

    private JButton savebutton = new JButton("");
    private JButton cancelbutton = new JButton("");
    /**
     * Opens the NOCONF confirmation card. Nothing is sent until the yes button there is pressed.
     */
    private JButton clearbutton = new JButton();

    /**
     * Blank spacer that separates the clear button from save and cancel in buttonpanel's flow.
     */
    private JLabel clearLabel = new JLabel("        ");

    JPanel buttonpanel = new JPanel();

    /**
     * Card names registered on cardpanel at the end of init and passed to display. Each name
     * selects one screen.
     */
    private static final String ENTRY = "entry";

    private static final String DISABLE = "disable";
    private static final String WRONGENTRY = "wrongentry";
    private static final String SAVED = "saved";
    private static final String SAVEERROR = "saveerror";
    private static final String ERROR = "error";
    private static final String WRONGIP1 = "wrongip1";
    private static final String WRONGIP2 = "wrongip2";
    private static final String WRONGPOLLING = "wrongpolling";
    private static final String NOCONF = "noconf";

    /**
     * Shared by cardpanel and display, so only one card is visible at a time.
     */
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardpanel = new JPanel();

    /**
     * Each result card follows one pattern: a bordered panel whose SOUTH region holds a two-row
     * grid, with the message row above the button row.
     */
    private JPanel errorborder = new JPanel();
    private JPanel errorpanel = new JPanel();
    private JPanel errorpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel errorpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JButton errorbutton = new JButton("");
    private JLabel errormassege = new JLabel("");

    private JPanel primaryIPborder = new JPanel();
    private JPanel primaryIPpanel = new JPanel();
    private JPanel primaryIPpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel primaryIPpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel secondaryIPborder = new JPanel();
    private JPanel secondaryIPpanel = new JPanel();
    private JPanel secondaryIPpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel secondaryIPpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JButton primaryipbutton = new JButton("");
    private JButton secondaryipbutton = new JButton("");
    /**
     * Texts come from the msg1, msg2 and msg3 parameters.
     */
    private JLabel invalidIP1massege, invalidIP2massege;

    private JPanel wrongpollingborder = new JPanel();
    private JPanel wrongpollingpanel = new JPanel();
    private JPanel wrongpollingpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel wrongpollingpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JButton pollingbutton = new JButton("");
    private JLabel pollingmassege;

    private JPanel savedborder = new JPanel();
    private JPanel savedpanel = new JPanel();
    private JPanel savedpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel savedpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    private JPanel noconfborder = new JPanel();
    private JPanel noconfpanel = new JPanel();
    private JPanel noconfpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel noconfpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JLabel noconfLabel = new JLabel();
    private JButton noconfyesbutton = new JButton();
    private JButton noconfcancelbutton = new JButton();

    private JButton savedbutton = new JButton("");
    private JLabel savedLabel;
    private JPanel saveerrorborder = new JPanel();
    private JPanel saveerrorpanel = new JPanel();
    private JPanel saveerrorpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel saveerrorpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JButton saveerrorbutton = new JButton("");
    private JLabel saveerrorLabel = new JLabel("");

    private JPanel servicedisableborder = new JPanel();
    private JPanel servicedisablepanel = new JPanel();
    private JPanel disablepanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel disablepanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JButton disablebutton = new JButton("");
    private JLabel disableLabel;

    int webenable; /* 0 = service disabled, 1 = read only, otherwise editable */
    int timezoneindex; /* timeList index */
    /**
     * Daylight flag from the last getConf response. 1 means the checkbox is shown checked.
     */
    int autochecked;
    /**
     * Values from the last fetch as text. The addresses are formatted by longToIp, and the period
     * is the server's value as its toString gives it.
     */
    private String firstIp, secondIp, pollingperiod;

    /**
     * Texts read from applet parameters in init. They label the buttons, titles and confirmation
     * prompt.
     */
    private String ok;
    private String nok;
    private String try_again;
    private String server_conf;
    private String time_zone;
    private String del_conf;
    private String yes;
    private String you_sure;

    /**
     * Snapshot of the entry fields, taken at the start of every save press. showentry copies it
     * back when not_safe_to_save is set, so input that failed validation is still there after try
     * again.
     */
    private String temp_ip_pri;
    private String temp_ip_sec;
    private String temp_period;
    private int temp_time_index;
    /**
     * 1 when the daylight checkbox was checked at the last save press, else 0.
     */
    private int temp_time_cbox;

    /**
     * Set by the try-again buttons of the WRONGIP1, WRONGIP2 and WRONGPOLLING cards. It makes the
     * next showentry restore the snapshot instead of fetching, and showentry clears it there.
     */
    private boolean not_safe_to_save = false;

    /* 1 = the daylight saving checkbox may be enabled for the timeList entry at this index */
    final int[] time = {1, 0, 0, 0, 1, 1, 1, 0, 1, 1, 0, 0,
            1, 0, 1, 0, 0, 1, 1, 1, 0, 0, 1, 0,
            1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1,
            0, 1, 0, 1, 0, 1, 0, 1, 0, 0, 1, 0,
            0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1,
            0, 1, 1, 1, 1, 0
    };

    private Font boldFont = new Font("Arial Unicode MS", Font.BOLD, 11);
    private Font plainFont = new Font("Arial Unicode MS", Font.PLAIN, 11);

    /**
     * Builds every card, wires the listeners, registers the cards and ends with showentry. That
     * last call sets server_url, which the save handlers need. When getDocumentBase returns null,
     * it returns before any panel is built and leaves only the coloured, empty content pane.
     */
    @Override
    public void init() {

        System.out.println("test 1:");

        fillColor = new Color(255, 255, 204);
        getContentPane().setBackground(fillColor);

        if (getDocumentBase() == null) {
            System.out.println("Failed reading DocumentBase");
            return;
        }

        host = getParameter("HOST");
        if (host == null) {
            host = getCodeBase().getHost();
        }

        // Every visible text comes from an applet parameter. A parameter the page does not give
        // yields null.
        ok = getParameter("ok");

        del_conf = getParameter("del_conf");
        clearbutton.setText(del_conf);
        yes = getParameter("yes");
        noconfyesbutton.setText(yes);

        noconfcancelbutton.setText(getParameter("cancel"));
        you_sure = getParameter("you_sure");
        noconfLabel.setText(you_sure);

        try_again = getParameter("try_again");

        server_conf = getParameter("server_conf");
        time_zone = getParameter("time_zone");

        savedbutton.setText(ok);
        saveerrorbutton.setText(ok);

        // sets the border,labels and texts -- gui construction
        ipLabel = new JLabel(getParameter("iplabel"));
        secondipLabel = new JLabel(getParameter("secondiplabel"));
        periodLabel = new JLabel(getParameter("period"));
        secLabel = new JLabel(getParameter("sec"));
        daylightcheckbox = new JCheckBox(getParameter("adjust"), null, false);
        savebutton.setText(getParameter("save"));
        cancelbutton.setText(getParameter("cancel"));

        // One try_again text is shared by all five retry buttons.
        errorbutton.setText(try_again);
        primaryipbutton.setText(try_again);
        secondaryipbutton.setText(try_again);
        pollingbutton.setText(try_again);
        disablebutton.setText(try_again);

        invalidIP1massege = new JLabel(getParameter("msg1"));
        invalidIP2massege = new JLabel(getParameter("msg2"));
        pollingmassege = new JLabel(getParameter("msg3"));

        savedLabel = new JLabel(getParameter("saved_succes"));
        disableLabel = new JLabel(getParameter("disable"));
        ipLabel.setFont(boldFont);
        secondipLabel.setFont(boldFont);
        periodLabel.setFont(boldFont);
        secLabel.setFont(boldFont);
        errorbutton.setFont(boldFont);
        primaryipbutton.setFont(boldFont);
        secondaryipbutton.setFont(boldFont);
        invalidIP1massege.setFont(boldFont);
        invalidIP2massege.setFont(boldFont);
        pollingbutton.setFont(boldFont);
        pollingmassege.setFont(boldFont);
        noconfyesbutton.setFont(boldFont);
        noconfcancelbutton.setFont(boldFont);
        savedbutton.setFont(boldFont);
        savedLabel.setFont(boldFont);
        saveerrorbutton.setFont(boldFont);
        saveerrorLabel.setFont(boldFont);
        disablebutton.setFont(boldFont);
        disableLabel.setFont(boldFont);
        noconfLabel.setFont(boldFont);
        clearbutton.setFont(boldFont);
        savebutton.setFont(boldFont);
        cancelbutton.setFont(boldFont);
        daylightcheckbox.setFont(boldFont);

        getContentPane().setForeground(Color.black);
        getContentPane().setLayout(new BorderLayout());

        // The period row adds the seconds label after its field, inside the same cell.
        p11.add(ipLabel);
        p12.add(ipTextField);
        p21.add(secondipLabel);
        p22.add(secondipTextField);
        p31.add(periodLabel);
        p32.add(periodTextField);
        p32.add(secLabel);

        p11.setBackground(fillColor);
        p12.setBackground(fillColor);
        p21.setBackground(fillColor);
        p22.setBackground(fillColor);
        p31.setBackground(fillColor);
        p32.setBackground(fillColor);
        cardpanel.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        // GridLayout fills row by row. Adding p11, p12, p21 and so on in this order puts each
        // label in the left column and its field to the right of it.
        dataPanel.setLayout(new GridLayout(3, 2, 0, 0));
        dataPanel.add(p11);
        dataPanel.add(p12);
        dataPanel.add(p21);
        dataPanel.add(p22);
        dataPanel.add(p31);
        dataPanel.add(p32);
        dataPanel.setBackground(fillColor);

        paramborder.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2),
                server_conf, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                boldFont, Color.BLACK));
        paramborder.setLayout(new BorderLayout());
        paramborder.add(dataPanel, BorderLayout.NORTH);
        paramborder.setBackground(fillColor);

        timezoneborder.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2),
                time_zone, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                boldFont, Color.BLACK));
        timezoneborder.setBackground(fillColor);

        // Two rows: the zone list above and the daylight checkbox below.
        timezoneborder.setLayout(new GridLayout(2, 1));
        // Entries are added in index order, and the trailing numbers give each position. That
        // position must match both time and the zone number the server stores. Inserting, removing
        // or reordering an entry shifts every later index.
        timeList.addItem("Custom"); //0

        timeList.addItem("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]"); //1
        timeList.addItem("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]"); //2
        timeList.addItem("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]"); //3
        timeList.addItem("(GMT-09:00)Alaskan Standard Time[Anchorage]"); //4
        timeList.addItem("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]"); //5
        timeList.addItem("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]"); //6
        timeList.addItem("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]"); //7
        timeList.addItem("(GMT-07:00)Mountain Standard Time [Denver]"); //8
        timeList.addItem("(GMT-06:00)Central Standard Time[Chicago]"); //9
        timeList.addItem("(GMT-06:00)Mexico Standard Time[Tegucigalpa]"); //10
        timeList.addItem("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]"); //11
        timeList.addItem("(GMT-06:00)Central America Standard Time[Mexico_city]"); //12
        timeList.addItem("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]"); //13
        timeList.addItem("(GMT-05:00)Eastern Standard Time[New York]"); //14
        timeList.addItem("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]"); //15
        timeList.addItem("(GMT-04:00)SA Western Standard Time[Caracas La Paz]"); //16
        timeList.addItem("(GMT-04:00)Pacific SA Standard Time[Santiago]"); //17
        timeList.addItem("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]"); //18
        timeList.addItem("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]"); //19
        timeList.addItem("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]"); //20
        timeList.addItem("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]"); //21
        timeList.addItem("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]"); //22
        timeList.addItem("(GMT)Universal Coordinated Time [Casablanca, Monrovia]"); //23

        timeList.addItem("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]"); //24
        timeList.addItem("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]"); //25
        timeList.addItem("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]"); //26
        timeList.addItem("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]"); //27
        timeList.addItem("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]"); //28
        timeList.addItem("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]"); //29
        timeList.addItem("(GMT+02:00)E. Europe Standard Time[Bucharest]"); //30
        timeList.addItem("(GMT+02:00)Egypt Standard Time[Cairo]"); //31
        timeList.addItem("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]"); //32
        timeList.addItem("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]"); //33
        timeList.addItem("(GMT+02:00)Israel Standard Time[IsraelJerusalem]"); //34
        timeList.addItem("(GMT+03:00)Arabic Standard Time[Baghdad]"); //35
        timeList.addItem("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]"); //36
        timeList.addItem("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]"); //37
        timeList.addItem("(GMT+03:00)E. Africa Standard Time[Nairobi]"); //38
        timeList.addItem("(GMT+03:30)Iran Standard Time[Tehran]"); //39
        timeList.addItem("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]"); //40
        timeList.addItem("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]"); //41
        timeList.addItem("(GMT+04:00)Afghanistan Standard Time[Kabul]"); //42
        timeList.addItem("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]"); //43
        timeList.addItem("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]"); //44
        timeList.addItem("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]"); //45
        timeList.addItem("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]"); //46
        timeList.addItem("(GMT+06:00)Sri Lanka Standard Time[Columbo]"); //47
        timeList.addItem("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]"); //48
        timeList.addItem("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]"); //49
        timeList.addItem("(GMT+08:00)W. Australia Standard Time[Perth]"); //50
        timeList.addItem("(GMT+08:00)Singapore Standard Time[Singapore]"); //51
        timeList.addItem("(GMT+08:00)Taipei Standard Time[Taipei]"); //52
        timeList.addItem("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]"); //53
        timeList.addItem("(GMT+09:00)Korea Standard Time[Seoul]"); //54
        timeList.addItem("(GMT+09:00)Yakutsk Standard Time[Yakutsk]"); //55
        timeList.addItem("(GMT+09:30)Cen. Australia Standard Time[Adelaide]"); //56
        timeList.addItem("(GMT+09:30)AUS Central Standard Time[Darwin]"); //57
        timeList.addItem("(GMT+10:00)E. Australia Standard Time[Brisbane]"); //58
        timeList.addItem("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]"); //59
        timeList.addItem("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]"); //60
        timeList.addItem("(GMT+10:00)Tasmania Standard Time[Hobart]\t"); //61
        timeList.addItem("(GMT+10:00)Vladivostok Standard Time[Vladivostok]"); //62
        timeList.addItem("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]"); //63
        timeList.addItem("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");//64
        timeList.addItem("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]"); //65

        timeListpanel.add(timeList);
        // On each user change the checkbox is first checked, then enabled only when time marks the
        // new index with 1. Example: picking index 3 (time[3] is 0) leaves a checked, greyed box
        // that a save sends as 1. Picking index 4 (time[4] is 1) leaves it checked and editable.
        timeList.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                daylightcheckbox.setSelected(true);
                if (time[timeList.getSelectedIndex()] == 1) {
                    daylightcheckbox.setEnabled(true);
                } else {
                    daylightcheckbox.setEnabled(false);
                }
            }
        });
        daylightpanel.add(daylightcheckbox);
        timezoneborder.add(timeListpanel);
        timezoneborder.add(daylightpanel);
        timeListpanel.setBackground(fillColor);
        daylightpanel.setBackground(fillColor);
        daylightcheckbox.setBackground(fillColor);

        entrypanel.setLayout(new BorderLayout());
        entrypanel.setBackground(fillColor);

        // The default FlowLayout lines up save, cancel, the spacer and clear, in the order they
        // are added below.
        buttonpanel.setBackground(fillColor);
        buttonpanel.add(savebutton);

        System.out.println("test 2:");

        // Takes the snapshot before validating, so try again can restore it. It then checks the
        // primary address, the secondary address and the period in that order. It stops at the
        // first failure and shows that failure's card.
        savebutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                temp_ip_pri = ipTextField.getText();
                temp_ip_sec = secondipTextField.getText();
                temp_period = periodTextField.getText();
                temp_time_index = timeList.getSelectedIndex();
                if (daylightcheckbox.isSelected()) {
                    temp_time_cbox = 1;
                } else {
                    temp_time_cbox = 0;
                }
                System.out.println("save pressed");
                // Filled only after all three checks pass. Nothing is sent on a validation
                // failure.
                Vector network = new Vector();
                if (!validateIP(temp_ip_pri)) {
                    display(WRONGIP1);
                    return;
                } else if (!validateIP(temp_ip_sec)) {
                    display(WRONGIP2);
                    return;
                } else if (!validatePolling(temp_period)) {
                    display(WRONGPOLLING);
                    return;
                }

                long ipadd1 = ipToLong(temp_ip_pri);
                long ipadd2 = ipToLong(temp_ip_sec);
                // Cannot throw here, because validatePolling already parsed the same text.
                int per = Integer.parseInt(temp_period);
                // Reads the zone selection and checkbox again. These match temp_time_index and
                // temp_time_cbox, since nothing runs in between.
                int timeListindex = timeList.getSelectedIndex();
                int autoselected;
                if (daylightcheckbox.isSelected()) {
                    autoselected = 1;
                } else {
                    autoselected = 0;
                }

                // The int cast keeps the low 32 bits. So 3232235786 becomes -1062731510, because
                // the XML-RPC int is signed 32-bit. longToIp turns such negative values back into
                // the dotted form.
                Integer ip1 = new Integer((int) ipadd1);
                Integer ip2 = new Integer((int) ipadd2);
                Integer period = new Integer(per);
                // The five parameters go in this order: primary address, secondary address,
                // period, zone index, daylight flag. showentry reads the same order after the
                // enable flag.
                network.addElement(ip1);
                network.addElement(ip2);
                network.addElement(period);
                network.addElement(new Integer(timeListindex));
                network.addElement(new Integer(autoselected));

                System.out.println("ntp configuration ...");

                try {
                    // server_url is the static field set by showentry. init's final call sets it
                    // before any button can be pressed.
                    XmlRpcClient server = new XmlRpcClient(server_url);

                    // A result that is not an Integer, or null, throws and is handled by the
                    // generic catch. Only 0 is logged as success. Any other Integer still falls
                    // through to the SAVED card.
                    Integer res = (Integer) server.execute("ntp.saveConf", network);

                    if (res.intValue() == 0) {
                        System.out.println("save successfull");
                    }
                } catch (XmlRpcException exception) {
                    // An XmlRpcException puts its code and text on the SAVEERROR card. That card's
                    // button returns to the entry card with the typed values untouched.
                    System.err.println("JavaClient: XML-RPC Fault #"
                                    + Integer.toString(exception.code) + ": "
                                    + exception.toString());
                    saveerrorLabel.setText("JavaClient: XML-RPC Fault #"
                    + Integer.toString(exception.code) + ": "
                    + exception.toString());
                    display(SAVEERROR);
                    return;
                } catch (Exception exception) {
                    // Any other exception, such as a connection error or a wrong result type, goes
                    // to the same card with its text.
                    System.err.println("JavaClient: " + exception.toString());
                    saveerrorLabel.setText("JavaClient: " + exception.toString());
                    display(SAVEERROR);
                    return;
                }
                System.out.println(network.toString());
                // Reached only when execute returned without an exception.
                display(SAVED);

            }
        });

        System.out.println("test 3:");

        buttonpanel.add(cancelbutton);
        // showentry runs with not_safe_to_save false here, so it fetches again. Unsaved edits are
        // replaced by the stored configuration.
        cancelbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Cancel pressed");
                showentry();
            }
        });

        buttonpanel.add(clearLabel);

        buttonpanel.add(clearbutton);
        clearbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                display(NOCONF);
            }
        });

        System.out.println("test 4:");
        // Server fields go on top, the zone box in the middle and the buttons at the bottom.
        entrypanel.add(paramborder, BorderLayout.NORTH);
        entrypanel.add(timezoneborder, BorderLayout.CENTER);
        entrypanel.add(buttonpanel, BorderLayout.SOUTH);

        System.out.println("test 5:");

        savedborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        savedborder.setLayout(new BorderLayout(50, 50));
        savedborder.setBackground(fillColor);
        savedborder.setSize(100, 100);

        savedpanel.setBackground(fillColor);
        savedpanel1.setBackground(fillColor);
        savedpanel2.setBackground(fillColor);
        savedpanel.setLayout(new GridLayout(2, 1));
        savedpanel1.add(savedLabel);
        savedpanel2.add(savedbutton);
        System.out.println("test 5:");

        // Returning through showentry fetches again, so the entry card shows what the server now
        // stores rather than the typed text.
        savedbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Saved pressed");
                showentry();
            }
        });

        savedpanel.add(savedpanel1);
        savedpanel.add(savedpanel2);
        savedborder.add(savedpanel, BorderLayout.SOUTH);

        System.out.println("test 6:");

        noconfborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        noconfborder.setLayout(new BorderLayout(50, 50));
        noconfborder.setBackground(fillColor);
        noconfborder.setSize(100, 100);

        noconfpanel.setBackground(fillColor);
        noconfpanel1.setBackground(fillColor);
        noconfpanel2.setBackground(fillColor);
        noconfpanel.setLayout(new GridLayout(2, 1));
        noconfpanel1.add(noconfLabel);
        noconfpanel2.add(noconfyesbutton);
        System.out.println("test 5:");

        noconfyesbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("No configuration pressed");

                Vector network = new Vector();
                long ipadd1 = 0;
                long ipadd2 = 0;
                int per = 5;
                int timeListindex = 24;
                int autoselected = 1;
                Integer ip1 = new Integer((int) ipadd1);
                Integer ip2 = new Integer((int) ipadd2);
                Integer period = new Integer(per);
                network.addElement(ip1);
                network.addElement(ip2);
                network.addElement(period);
                network.addElement(new Integer(timeListindex));
                network.addElement(new Integer(autoselected));

                System.out.println("ntp dafault configuration ...");
                System.out.println("Saving these values" + network.toString());

                try {
                    XmlRpcClient server = new XmlRpcClient(server_url);

                    // The same result handling as save. An exception shows SAVEERROR, and a
                    // non-zero result is not treated as an error.
                    Integer res = (Integer) server.execute("ntp.saveConf", network);

                    if (res.intValue() == 0) {
                        System.out.println("save successfull");
                    }
                } catch (XmlRpcException exception) {
                    System.err.println("JavaClient: XML-RPC Fault #"
                                    + Integer.toString(exception.code) + ": "
                                    + exception.toString());
                    saveerrorLabel.setText("JavaClient: XML-RPC Fault #"
                    + Integer.toString(exception.code) + ": "
                    + exception.toString());
                    display(SAVEERROR);
                    return;
                } catch (Exception exception) {
                    System.err.println("JavaClient: " + exception.toString());
                    saveerrorLabel.setText("JavaClient: " + exception.toString());
                    display(SAVEERROR);
                    return;
                }
                System.out.println(network.toString());

                // On success it goes straight to a fresh fetch of the entry card instead of the
                // SAVED card.
                showentry();

            }
        });

        noconfpanel2.add(noconfcancelbutton);
        // Leaves the configuration as stored and fetches it again.
        noconfcancelbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Default pressed");
                showentry();
            }
        });

        noconfpanel.add(noconfpanel1);
        noconfpanel.add(noconfpanel2);
        noconfborder.add(noconfpanel, BorderLayout.SOUTH);

        System.out.println("test 6.1:");

        saveerrorborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        saveerrorborder.setLayout(new BorderLayout(50, 50));
        saveerrorborder.setBackground(fillColor);
        saveerrorborder.setSize(100, 100);

        saveerrorpanel.setBackground(fillColor);
        saveerrorpanel1.setBackground(fillColor);
        saveerrorpanel2.setBackground(fillColor);
        saveerrorpanel.setLayout(new GridLayout(2, 1));
        saveerrorpanel1.add(saveerrorLabel);
        saveerrorpanel2.add(saveerrorbutton);
        System.out.println("test 5:");

        // Calls display directly instead of showentry. The fields keep the values that failed to
        // save, and no fetch happens.
        saveerrorbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Save Error pressed");
                display(ENTRY);
            }
        });

        saveerrorpanel.add(saveerrorpanel1);
        saveerrorpanel.add(saveerrorpanel2);
        saveerrorborder.add(saveerrorpanel, BorderLayout.SOUTH);

        servicedisableborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        servicedisableborder.setLayout(new BorderLayout(50, 50));
        servicedisableborder.setBackground(fillColor);

        servicedisablepanel.setBackground(fillColor);
        disablepanel1.setBackground(fillColor);
        disablepanel2.setBackground(fillColor);
        servicedisablepanel.setLayout(new GridLayout(2, 1));
        disablepanel1.add(disableLabel);
        disablepanel2.add(disablebutton);

        // Fetches again. If the enable flag is still 0, the same DISABLE card comes back.
        disablebutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed");
                showentry();
            }
        });

        servicedisablepanel.add(disablepanel1);
        servicedisablepanel.add(disablepanel2);
        servicedisableborder.add(servicedisablepanel, BorderLayout.SOUTH);

        primaryIPborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        primaryIPborder.setLayout(new BorderLayout());
        primaryIPborder.setBackground(fillColor);

        primaryIPpanel.setBackground(fillColor);
        primaryIPpanel1.setBackground(fillColor);
        primaryIPpanel2.setBackground(fillColor);
        primaryIPpanel.setLayout(new GridLayout(2, 1));
        primaryIPpanel1.add(invalidIP1massege);
        primaryIPpanel2.add(primaryipbutton);
        // Setting the flag before showentry makes it restore the snapshot rather than fetch, so
        // the rejected address can be corrected in place.
        primaryipbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                not_safe_to_save = true;
                showentry();
            }
        });

        primaryIPpanel.add(primaryIPpanel1);
        primaryIPpanel.add(primaryIPpanel2);
        primaryIPborder.add(primaryIPpanel, BorderLayout.SOUTH);

        secondaryIPborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        secondaryIPborder.setLayout(new BorderLayout());
        secondaryIPborder.setBackground(fillColor);

        secondaryIPpanel.setBackground(fillColor);
        secondaryIPpanel1.setBackground(fillColor);
        secondaryIPpanel2.setBackground(fillColor);
        secondaryIPpanel.setLayout(new GridLayout(2, 1));
        secondaryIPpanel1.add(invalidIP2massege);
        secondaryIPpanel2.add(secondaryipbutton);
        secondaryipbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                not_safe_to_save = true;
                showentry();
            }
        });

        secondaryIPpanel.add(secondaryIPpanel1);
        secondaryIPpanel.add(secondaryIPpanel2);
        secondaryIPborder.add(secondaryIPpanel, BorderLayout.SOUTH);

        wrongpollingborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        wrongpollingborder.setLayout(new BorderLayout(50, 50));
        wrongpollingborder.setBackground(fillColor);

        wrongpollingpanel.setBackground(fillColor);
        wrongpollingpanel1.setBackground(fillColor);
        wrongpollingpanel2.setBackground(fillColor);
        wrongpollingpanel.setLayout(new GridLayout(2, 1));

        wrongpollingpanel1.add(pollingmassege);
        wrongpollingpanel2.add(pollingbutton);
        // Same restore path as the address cards, for a rejected polling period.
        pollingbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                not_safe_to_save = true;
                showentry();
            }
        });

        wrongpollingpanel.add(wrongpollingpanel1);
        wrongpollingpanel.add(wrongpollingpanel2);
        wrongpollingborder.add(wrongpollingpanel, BorderLayout.SOUTH);

        System.out.println("test 7:");

        errorborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        errorborder.setLayout(new BorderLayout(50, 50));
        errorborder.setBackground(fillColor);

        errorpanel.setBackground(fillColor);
        errorpanel1.setBackground(fillColor);
        errorpanel2.setBackground(fillColor);
        errorpanel.setLayout(new GridLayout(2, 1));
        errorpanel1.add(errormassege);
        errorpanel2.add(errorbutton);
        // Fetches again. If the server still fails, the ERROR card is shown again with the new
        // text.
        errorbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(error)");
                showentry();
            }
        });

        errorpanel.add(errorpanel1);
        errorpanel.add(errorpanel2);
        errorborder.add(errorpanel, BorderLayout.SOUTH);

        System.out.println("test 8:");

        // CardLayout shows the first card added, ENTRY, until display picks another.
        cardpanel.setLayout(cardLayout);
        cardpanel.add(ENTRY, entrypanel);
        cardpanel.add(SAVED, savedborder);
        cardpanel.add(SAVEERROR, saveerrorborder);
        cardpanel.add(WRONGIP1, primaryIPborder);
        cardpanel.add(WRONGIP2, secondaryIPborder);
        cardpanel.add(WRONGPOLLING, wrongpollingborder);
        cardpanel.add(DISABLE, servicedisableborder);
        cardpanel.add(ERROR, errorborder);
        cardpanel.add(NOCONF,noconfborder);

        System.out.println("test 9:");

        // Added without a constraint, so cardpanel takes the CENTER of the content pane's
        // BorderLayout.
        getContentPane().add(cardpanel);

        System.out.println("test 10:");

        // The first fetch. It sets server_url and chooses between the DISABLE, ENTRY and ERROR
        // cards.
        showentry();

    }

    public static String longToIp(long ip) {

        if ((ip >> 24) < 0) {
            return (ip >> 24) + 256 + "." + ((ip >> 16) & 0xFF)
                    + "." + ((ip >> 8) & 0xFF) + "."
                    + (ip & 0xFF);
        }
        return (ip >> 24) + "." + ((ip >> 16) & 0xFF)
                + "." + ((ip >> 8) & 0xFF) + "."
                + (ip & 0xFF);
    }

    /**
     * Writes each dotted part as a two-digit hex pair, joins the pairs and parses the result as
     * base 16. Parts are expected in 0..255, as validateIP ensures. A non-numeric part throws
     * NumberFormatException.
     */
    public static long ipToLong(String ip) {
        StringTokenizer t = new StringTokenizer(ip, ".");
        String numero = "";
        while (t.hasMoreTokens()) {
            int nr = Integer.parseInt(t.nextToken().trim());
            numero = numero.concat(Integer.toHexString(nr).length() == 1
                    ? "0" + Integer.toHexString(nr) : Integer.toHexString(nr));
        }
        return (Long.parseLong(numero, 16));
    }

    /**
     * Switches cardpanel to the named card and gives focus to that card's button where one is
     * listed. ENTRY, SAVEERROR and WRONGPOLLING only switch cards. A name that was never
     * registered leaves the current card shown.
     */
    void display(String name) {
        cardLayout.show(cardpanel, name);
        if (name.equals(SAVED)) {
            savedbutton.requestFocus();
        } else if (name.equals(WRONGIP1)) {
            primaryipbutton.requestFocus();
        } else if (name.equals(WRONGIP2)) {
            secondaryipbutton.requestFocus();
        } else if (name.equals(DISABLE)) {
            disablebutton.requestFocus();
        } else if (name.equals(ERROR)) {
            errorbutton.requestFocus();
        } else if (name.equals(NOCONF)) {
            noconfcancelbutton.requestFocus();
        }
    }

    /**
     * Works in two modes. With not_safe_to_save set, it writes the last save-press snapshot back
     * into the fields and shows ENTRY without contacting the server. Otherwise it calls
     * ntp.getConf with no parameters and reads six values in order: enable flag, primary address,
     * secondary address, period, zone index and daylight flag. Any exception while fetching or
     * reading shows the ERROR card with its text.
     */
    void showentry() {
        if (not_safe_to_save) {
            ipTextField.setText(temp_ip_pri);
            secondipTextField.setText(temp_ip_sec);
            periodTextField.setText(temp_period);
            // The zone list keeps its current selection. This copies that selection into the
            // snapshot rather than restoring the list from it.
            temp_time_index = timeList.getSelectedIndex();

            if (temp_time_cbox == 1) {
                daylightcheckbox.setSelected(true);
            } else {
                daylightcheckbox.setSelected(false);
            }
            display(ENTRY);
            // Cleared after use, so the next call from any button fetches again.
            not_safe_to_save = false;
            return;
        }
        System.out.println("test 11:");
        // Rebuilt on every fetch. The save handlers read this static field, so they work only
        // after a fetch has run once.
        server_url = "http://" + host + "/unsecure/embedded/xmlrpc";
        try {
            XmlRpcClient server = new XmlRpcClient(server_url);
            Vector params = new Vector();
            // The response must be a Vector with at least six elements. A different type throws
            // ClassCastException and a short one throws NoSuchElementException, and both end on
            // the ERROR card.
            Vector response = (Vector) server.execute("ntp.getConf", params);

            Enumeration enmrtn = response.elements();

            // Going through toString and parseInt accepts either an Integer or a numeric String
            // from the server.
            webenable = Integer.parseInt((enmrtn.nextElement()).toString());

            System.out.println("test 12:");

            // Stops before any field is filled, so the hidden entry card keeps whatever it held
            // before.
            if (webenable == 0) {
                display(DISABLE);
                return;
            }
            if (webenable == 1) {
                savebutton.setEnabled(false);
                clearbutton.setEnabled(false);
                cancelbutton.setEnabled(false);

                ipTextField.setEditable(false);
                secondipTextField.setEditable(false);
                periodTextField.setEditable(false);
                timeList.setEnabled(false);
                daylightcheckbox.setEnabled(false);

            } else {
                savebutton.setEnabled(true);
                clearbutton.setEnabled(true);
                cancelbutton.setEnabled(true);

                ipTextField.setEditable(true);
                secondipTextField.setEditable(true);
                periodTextField.setEditable(true);
                timeList.setEnabled(true);
                daylightcheckbox.setEnabled(false);

            }

            if (not_safe_to_save) {
                System.out.println("test 13:");
            }
            // Addresses arrive as signed 32-bit ints, and longToIp handles the negative case. Text
            // outside the int range makes parseInt throw.
            firstIp = longToIp(Integer.parseInt(enmrtn.nextElement().toString()));
            secondIp = longToIp(Integer.parseInt(enmrtn.nextElement().toString()));

            pollingperiod = (enmrtn.nextElement()).toString();

            // The index is not range-checked here. timeList.select throws IllegalArgumentException
            // for anything outside 0..65, which leads to the ERROR card.
            timezoneindex = Integer.parseInt((enmrtn.nextElement()).toString());

            autochecked = Integer.parseInt((enmrtn.nextElement()).toString());

            ipTextField.setText(firstIp);

            System.out.println("ip address before conversion" + ipTextField.getText());

            // Only printed. It changes no field.
            System.out.println("ip to long" + ipToLong(ipTextField.getText()));

            secondipTextField.setText(secondIp);

            periodTextField.setText(pollingperiod);

            // Choice.select does not fire ItemEvents, so the listener's checkbox logic does not
            // run. The code below applies the enable rule by hand and keeps the server's flag
            // instead of forcing the box checked.
            timeList.select(timezoneindex);

            if (autochecked == 1) {
                daylightcheckbox.setSelected(true);
            } else {
                daylightcheckbox.setSelected(false);
            }
            // Example: zone 24 (time[24] is 1) with webenable 2 leaves the box editable. The same
            // zone with webenable 1 keeps it disabled.
            if (time[timeList.getSelectedIndex()] == 1 && webenable != 1) {
                daylightcheckbox.setEnabled(true);
            } else {
                daylightcheckbox.setEnabled(false);
            }

            System.out.println("get successfull");

            display(ENTRY);
        } catch (XmlRpcException exception) {
            // The message shown on the ERROR card is the same text that goes to the error stream.
            String massege1 = "JavaClient: XML-RPC Fault #"
            + Integer.toString(exception.code) + ": "
            + exception.toString();
            errormassege.setText(massege1);

            System.err.println("JavaClient: XML-RPC Fault #"
                            + Integer.toString(exception.code) + ": "
                            + exception.toString());
            display(ERROR);
            return;
        } catch (Exception exception) {
            // Covers anything else, including a bad response shape, a parse failure or an
            // out-of-range zone index.
            String massege2 = "JavaClient: " + exception.toString();
            errormassege.setText(massege2);

            System.err.println("JavaClient: "
                            + exception.toString());
            display(ERROR);
            return;
        }

    }

    /**
     * Validate a string as an IP address. The following conditions must be satisfied:
     *
     * <ol>
     *
     * <li> Not the loopback address 127.0.0.1.
     *
     * <li> Three ".".
     *
     * <li> Numbers between the dots (the 4 strings are Integer objects).
     *
     * <li> Each number between 0 and 254
     *
     * </ol>
     *
     * @param ip <code>String</code> object that represents an IP address.
     *
     * @return <code>true</code> if the string is a valid IP
     *
     */
    static boolean validateIP(String ip) {
        // Only this exact text is rejected as loopback. Other 127.x addresses pass when their
        // octets are in range.
        if (ip.equals("127.0.0.1")) {
            return false;
        }

        // Counting dots first rejects input such as 1.2.3.4.5. StringTokenizer skips empty tokens,
        // so 1..2.3 has three dots but only three tokens. The fourth nextElement then throws, and
        // the catch returns false.
        if (charCount(ip, '.') != 3) {
            return false;
        }
        StringTokenizer st = new StringTokenizer(ip, ".");
        int o1, o2, o3, o4;

        // trim accepts spaces around a part, such as "10. 0.0.1". A non-numeric part throws
        // NumberFormatException and is caught below.
        try {
            o1 = Integer.parseInt(((String) st.nextElement()).trim());
            o2 = Integer.parseInt(((String) st.nextElement()).trim());
            o3 = Integer.parseInt(((String) st.nextElement()).trim());
            o4 = Integer.parseInt(((String) st.nextElement()).trim());
        } catch (java.lang.Exception e) {
            return false;
        }

        if ((o1 < 0) || (o1 >= 255)) {
            return false;
        }
        if ((o2 < 0) || (o2 >= 255)) {
            return false;
        }
        if ((o3 < 0) || (o3 >= 255)) {
            return false;
        }
        if ((o4 < 0) || (o4 >= 255)) {
            return false;
        }
        return true;
    }

    /**
     * Count the occurrences of a character in a string.
     *
     * @param inputString <code>String</code> object.
     *
     * @param ch <code>char</code> to count.
     *
     * @return <code>int</code> number of occurrences.
     *
     */
    private static int charCount(String inputString, char ch) {
        int counter = 0;
        // Linear scan over every character. The result is the exact count, with no early stop.
        for (int i = 0; i < inputString.length(); i++) {
            if (inputString.charAt(i) == ch) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Validate the polling period (1 to 120).
     *
     * @param pollingperiod <code>String</code>.
     *
     * @return <code>boolean</code> .
     *
     */
    boolean validatePolling(String pollingperiod) {
        int polling;
        try {
            // parseInt does not trim, so " 5" throws and is rejected. The save handler relies on
            // this check before its own parseInt of the same text.
            polling = Integer.parseInt(pollingperiod);
        } catch (Exception e) {
            return false;
        }
        // Both bounds are inclusive: 1 and 120 pass, while 0 and 121 fail. The NOCONF default of 5
        // lies inside the range.
        if (polling <= 0 || polling > 120) {
            return false;
        }
        return true;
    }
}
