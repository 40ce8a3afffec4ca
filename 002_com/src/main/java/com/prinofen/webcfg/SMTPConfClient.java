/*
 * Edits a mail-server (SMTP) configuration held on the applet's host through XML-RPC. init reads
 * the display texts from applet parameters, builds one entry form and several message cards in a
 * CardLayout, and ends by calling showentry. showentry either fetches the settings with
 * smtp.getConf and fills the form, or restores the values typed before a failed save. The save
 * handler snapshots the form into the temp_ fields, checks the address, port and three mail
 * headers, and sends a 15-element Vector to smtp.saveConf. The clear path sends a vector of
 * defaults in the same layout. The static server_url is assigned only on showentry's fetch path,
 * which init's closing call runs before any button can be pressed.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Applet that holds every widget, card and cached value as instance state shared by init, the
 * anonymous listeners, display and showentry.
 */
public class SMTPConfClient extends JApplet
{
    /**
     * Host placed in the XML-RPC URL. It comes from the HOST parameter, or from the code base host
     * when that parameter is absent.
     */
    String host             ;

    private JTextField ipTextField      = new JTextField(10);
    private JTextField portTextField    = new JTextField(8);
    /**
     * The from and subject fields use a FixedNumericDocument of 32 and are 25 columns wide. The to
     * fields below use 128 and are 75 columns wide, because they may hold comma-separated address
     * lists that validateEmail splits.
     */
    private JTextField fromTextField1   = new JTextField(new FixedNumericDocument(32), "", 25);
    private JTextField fromTextField2   = new JTextField(new FixedNumericDocument(32), "", 25);
    private JTextField fromTextField3   = new JTextField(new FixedNumericDocument(32), "", 25);
    private JTextField subjectTextField1 = new JTextField(new FixedNumericDocument(32), "", 25);
    private JTextField subjectTextField2 = new JTextField(new FixedNumericDocument(32), "", 25);
    private JTextField subjectTextField3 = new JTextField(new FixedNumericDocument(32), "", 25);
    private JTextField toTextField1 = new JTextField(new FixedNumericDocument(128), "", 75);
    private JTextField toTextField2 = new JTextField(new FixedNumericDocument(128), "", 75);
    private JTextField toTextField3 = new JTextField(new FixedNumericDocument(128), "", 75);

    private JLabel ipLabel  = new JLabel();
    private JLabel portLabel    = new JLabel();
    private JLabel fromLabel1   = new JLabel();
    private JLabel toLabel1 = new JLabel();
    private JLabel subjectLabel1 = new JLabel();
    private JLabel fromLabel2   = new JLabel();
    private JLabel toLabel2 = new JLabel();
    private JLabel subjectLabel2 = new JLabel();
    private JLabel fromLabel3   = new JLabel();
    private JLabel toLabel3 = new JLabel();
    private JLabel subjectLabel3 = new JLabel();

    /**
     * Row holding the IP and port labels and fields. It sits at the top of the server settings
     * box.
     */
    JPanel p11 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header11  = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header12     = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header13      = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header14 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header15 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header16 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    /**
     * For each mail header, headerpanelX1 stacks the three label rows and headerpanelX2 stacks the
     * three field rows. GridLayout(3,1) gives the rows equal heights, so each label lines up with
     * its field.
     */
    JPanel headerpanel11  = new JPanel( new GridLayout (3,1));
    JPanel headerpanel12 = new JPanel( new GridLayout (3,1));

    JPanel header21  = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header22     = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header23      = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header24 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header25 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header26 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel headerpanel21  = new JPanel( new GridLayout (3,1));
    JPanel headerpanel22 = new JPanel( new GridLayout (3,1));

    JPanel header31  = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header32     = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header33      = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header34 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header35 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel header36 = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel headerpanel31  = new JPanel( new GridLayout (3,1));
    JPanel headerpanel32 = new JPanel( new GridLayout (3,1));

    /**
     * Color used as the background of nearly every panel below. It is assigned in init, not at
     * declaration.
     */
    JPanel dataPanel = new JPanel();
    private Color borderColor;
    private Color fillColor;
    private Color textfieldColor = new Color(235,235,235);

    /**
     * Titled box that wraps the server address row and the authentication box. It forms the NORTH
     * part of the entry card.
     */
    JPanel paramborder      = new JPanel();
    JPanel headerborder1    = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel headerborder2    = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel headerborder3    = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel headerpanel      = new JPanel( new GridLayout(3, 1));
    JPanel entrypanel = new JPanel();
    JPanel buttonpanel = new JPanel();
    JPanel passwborder = new JPanel( new FlowLayout(FlowLayout.LEFT));
    /**
     * The 20-pixel horizontal gap spaces the checkbox, login and password controls apart in a
     * single row.
     */
    JPanel enablepanel = new JPanel( new FlowLayout(FlowLayout.LEFT, 20, 2));
    JPanel loginpanel = new JPanel( new FlowLayout(FlowLayout.LEFT));
    /**
     * Created in init, not at declaration, because its text is the enable parameter, which exists
     * only once init has read it.
     */
    private JCheckBox passwCheckBox;
    private JLabel loginLabel  = new JLabel();
    private JLabel passwLabel   = new JLabel();
    private JTextField loginTextField = new JTextField(new FixedNumericDocument(64), "", 10);
    private JPasswordField passwField = new JPasswordField(new FixedNumericDocument(64), "", 10);
    /**
     * Shows one card of cardpanel at a time. The string constants below are the card names passed
     * to display.
     */
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardpanel = new JPanel();
    /**
     * Card names used as keys when init registers each card and when display selects one.
     */
    private final static String ENTRY = "entry";
    private final static String DISABLE = "disable";
    private final static String PORT = "port";
    private final static String SAVED = "saved";
    private final static String SAVEERROR = "saveerror";
    private final static String ERROR = "error";
    private final static String WRONGIP = "iperror";
    private final static String WRONGPASS = "passerror";
    private final static String NOCONF = "noconf";
    private JButton savebutton       = new JButton();
    private JButton cancelbutton     = new JButton();
    private JButton clearbutton     = new JButton();
    /**
     * Blank spacer label that pushes the clear button away from save and cancel in the button row.
     */
    private JLabel clearLabel = new JLabel("        ");
    private JButton savedbutton      = new JButton();
    private JButton ipbutton        = new JButton();
    private JButton passbutton        = new JButton();
    private JLabel savedlabel       = new JLabel();
    private JLabel errorlabel       = new JLabel();
    private JPanel ipborder        = new JPanel ();
    private JPanel ippanel         = new JPanel(  );
    private JPanel ippanel1       =  new JPanel( new FlowLayout(FlowLayout.CENTER)    );
    private JPanel ippanel2       =  new JPanel (new FlowLayout(FlowLayout.CENTER)     );
    private JPanel portborder        = new JPanel ();
    private JPanel portpanel         = new JPanel(  );
    private JPanel portpanel1        = new JPanel( new FlowLayout(FlowLayout.CENTER)    );
    private JPanel portpanel2        = new JPanel (new FlowLayout(FlowLayout.CENTER)     );
    private JButton primaryipbutton      = new JButton();
    private JButton portbutton       = new JButton();
    private JLabel invalidIP1massege     = new JLabel();
    private JLabel portmassege       = new JLabel();
    private JPanel savedborder      = new JPanel ();
    private JPanel savedpanel       = new JPanel(  );
    private JPanel savedpanel1    =  new JPanel( new FlowLayout(FlowLayout.CENTER)      );
    private JPanel savedpanel2      = new JPanel ( new FlowLayout(FlowLayout.CENTER)       );
    private JPanel noconfborder      = new JPanel ();
    private JPanel noconfpanel       = new JPanel(  );
    private JPanel noconfpanel1     =  new JPanel( new FlowLayout(FlowLayout.CENTER)      );
    private JPanel noconfpanel2       = new JPanel ( new FlowLayout(FlowLayout.CENTER)       );
    private JLabel noconfLabel = new JLabel();
    private JButton noconfyesbutton = new JButton();
    private JButton noconfcancelbutton = new JButton();
    private JPanel errorborder      = new JPanel ();
    private JPanel errorpanel       = new JPanel(  );
    private JPanel errorpanel1     =  new JPanel( new FlowLayout(FlowLayout.CENTER)      );
    private JPanel errorpanel2       = new JPanel ( new FlowLayout(FlowLayout.CENTER)       );
    private JButton errorbutton      = new JButton();
    private JLabel errormassege          = new JLabel("");
    private JPanel saveerrorborder      = new JPanel ();
    private JPanel saveerrorpanel       = new JPanel(  );
    private JPanel saveerrorpanel1     =  new JPanel( new FlowLayout(FlowLayout.CENTER)      );
    private JPanel saveerrorpanel2       = new JPanel ( new FlowLayout(FlowLayout.CENTER)       );
    JButton saveerrorbutton    = new JButton();
    private JLabel saveerrorLabel = new JLabel("");
    private JPanel servicedisableborder      = new JPanel ();
    private JPanel servicedisablepanel       = new JPanel(  );
    private JPanel disablepanel1     =  new JPanel( new FlowLayout(FlowLayout.CENTER)      );
    private JPanel disablepanel2       = new JPanel ( new FlowLayout(FlowLayout.CENTER)       );
    private JButton disablebutton    = new JButton();
    private JLabel disableLabel = new JLabel();

    /**
     * First value returned by smtp.getConf. Zero shows the DISABLE card, one shows the form
     * read-only, and any other value makes it editable.
     */
    int webenable       ;
    /**
     * Authentication flag from smtp.getConf. A value of one ticks the checkbox and unlocks the
     * login and password fields.
     */
    int passwenable;
    private String currentLength;
    private String temp;
    private String firstIp;
    private String portnumber;
    private String login ;
    private String passw ;
    private String from;
    private String to;
    private String subject;
    private String server_conf;
    private String mail_header;
    private String enable;
    private String mail_syntax;
    private String fromstring;
    private String fromtostr;
    private String del_conf;
    private String yes;
    private String you_sure;
    /**
     * Holds the text of the last failed mail check. validatefromfield, validateMailHeader,
     * isEmailSyntaxCorrect and ispart2correct set it only when they fail, and the save handler
     * copies it into errorlabel.
     */
    private String errorstring= "";
    private String ok;
    private String try_again;
    private String passw_aut;
    /**
     * One if the checkbox was ticked when save was pressed, else zero. It is used when building
     * the save vector and when showentry restores the form.
     */
    int temp_cbox_status;
    /**
     * The temp_ fields are a snapshot of the form taken on each save press. showentry writes them
     * back when not_safe_to_save is set.
     */
    private String temp_ip;
    private String temp_port;
    private String temp_login;
    private String temp_passw;
    private String temp_from1;
    private String temp_from2;
    private String temp_from3;
    private String temp_to1;
    private String temp_to2;
    private String temp_to3;
    private String temp_subject1;
    private String temp_subject2;
    private String temp_subject3;

    /**
     * When true, the next showentry call restores the temp_ snapshot instead of asking the server,
     * then resets the flag. The "try again" and error-acknowledge buttons set it.
     */
    private boolean not_safe_to_save = false;
    /**
     * XML-RPC endpoint, built from host in showentry and read by the save and clear handlers.
     */
    private static String server_url;

    Label info_1 = new Label("");

    /**
     * Bold is used for labels, buttons and the checkbox; plain is used for the text in editable
     * fields.
     */
    private Font boldFont = new Font("Arial Unicode MS",Font.BOLD,11);
    private Font plainFont = new Font("Arial Unicode MS",Font.PLAIN,11);

/**
 * Reads the display texts from applet parameters and builds the entry card and seven message cards
 * with their listeners. It then registers the cards with cardpanel and calls showentry to load the
 * stored configuration. If getDocumentBase returns null it only logs and returns, leaving the
 * applet empty.
 */
public void init()
 {

    if( getDocumentBase() == null ){
        System.out.println( "Failed reading DocumentBase" );
        return;
    }
     //get host from parameter or code base
     host = getParameter( "HOST" );
     // Without a HOST parameter the applet talks to the host it was loaded from.
     if( host == null )
         host = getCodeBase().getHost();;

      ok = getParameter("ok");
      enable = getParameter("enable");
      from = getParameter("from");
      to = getParameter("to");
       del_conf = getParameter("del_conf");
      // Texts are set here as soon as each parameter is read. The same values are reused below for
      // several labels and buttons.
      clearbutton.setText(del_conf);
       yes = getParameter("yes");
      noconfyesbutton.setText(yes);
      noconfcancelbutton.setText( getParameter("cancel"));
       you_sure = getParameter("you_sure");
      noconfLabel.setText(you_sure);
      subject = getParameter("subject");
      mail_syntax = getParameter("mail_syntax");
      fromstring = getParameter("fromstring");
      fromtostr = getParameter("fromtostr");
      try_again = getParameter("try_again");
      server_conf = getParameter("server_conf");
      passw_aut = getParameter("passw_aut");
      mail_header = getParameter("mail_header");
      savebutton.setText( getParameter("save"));
      cancelbutton.setText( getParameter("cancel"));
      ipLabel.setText( getParameter("iplabel"));
      // The leading spaces pad each label away from the field before it in the same FlowLayout
      // row.
      portLabel.setText( "      " + getParameter("port"));
      loginLabel.setText( "      " + getParameter("login"));
      passwLabel.setText("      " + getParameter("pass"));
      // Must come before the setFont call, the addActionListener call and the enablepanel.add call
      // below, which all use this object.
      passwCheckBox = new JCheckBox( enable );

      savedlabel.setText(getParameter("saved_succes"));
      savedbutton.setText(ok);
      saveerrorbutton.setText( ok);
      ipbutton.setText( try_again);
      primaryipbutton.setText( try_again);
      portbutton.setText( try_again);
      passbutton.setText( try_again);
      errorbutton.setText( try_again);
      invalidIP1massege.setText( getParameter("msg1"));
      portmassege.setText( getParameter("msg2"));
      disablebutton.setText( try_again);
      errorbutton.setText( try_again);
      disableLabel.setText( getParameter("disable"));
      fromLabel1.setText( from);
      fromLabel2.setText( from);
      fromLabel3.setText( from);
      toLabel1.setText( to);
      toLabel2.setText( to);
      toLabel3.setText( to);
      subjectLabel1.setText( subject);
      subjectLabel2.setText( subject);
      subjectLabel3.setText( subject);

      // Plain font for the values a user types, bold for the fixed texts and controls that follow.
      ipTextField.setFont(plainFont);
     portTextField.setFont(plainFont);
     loginTextField.setFont(plainFont);
     fromTextField1.setFont(plainFont);
     fromTextField2.setFont(plainFont);
     fromTextField3.setFont(plainFont);
     toTextField1.setFont(plainFont);
     toTextField2.setFont(plainFont);
     toTextField3.setFont(plainFont);
     subjectTextField1.setFont(plainFont);
     subjectTextField2.setFont(plainFont);
     subjectTextField3.setFont(plainFont);
     savebutton.setFont(boldFont);
     cancelbutton.setFont(boldFont);
     clearbutton.setFont(boldFont);
     ipLabel.setFont(boldFont);
     portLabel.setFont(boldFont);
     loginLabel.setFont(boldFont);
     passwLabel.setFont(boldFont);
     passwCheckBox.setFont(boldFont);
     savedlabel.setFont(boldFont);
     savedbutton.setFont(boldFont);
     saveerrorbutton.setFont(boldFont);
     ipbutton.setFont(boldFont);
     primaryipbutton.setFont(boldFont);
     portbutton.setFont(boldFont);
     passbutton.setFont(boldFont);
     errorbutton.setFont(boldFont);
     invalidIP1massege.setFont(boldFont);
     portmassege.setFont(boldFont);
     disablebutton.setFont(boldFont);
     errorbutton.setFont(boldFont);
     disableLabel.setFont(boldFont);
     fromLabel1.setFont(boldFont);
     fromLabel2.setFont(boldFont);
     fromLabel3.setFont(boldFont);;
     toLabel1.setFont(boldFont);;
     toLabel2.setFont(boldFont);;
     toLabel3.setFont(boldFont);
     subjectLabel1.setFont(boldFont);;
     subjectLabel2.setFont(boldFont);;
     subjectLabel3.setFont(boldFont);
     noconfLabel.setFont(boldFont);
     noconfyesbutton.setFont(boldFont);
     noconfcancelbutton.setFont(boldFont);
     errorlabel.setFont(boldFont);

     // Background color for panels
      fillColor   = new Color(255, 255, 204);
      borderColor      = new Color(207, 207, 207);

     // The content pane uses a BorderLayout with the card panel in the CENTER, so the card fills
     // the applet.
     getContentPane().setBackground(fillColor);
     getContentPane().setForeground(Color.black);
     cardpanel.setBorder(new LineBorder(new Color(207, 207, 207), 2));
     getContentPane().setLayout(new BorderLayout());
 //----ip and port textfild panel ----------
    p11.add(ipLabel);
    p11.add(ipTextField);
    p11.add(portLabel);
    p11.add(portTextField);
    p11.setBackground(fillColor);

//paramr border panel
       paramborder.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2),server_conf,TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,boldFont,Color.BLACK));
       passwborder.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2),passw_aut,TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,boldFont,Color.BLACK));
       paramborder.setLayout(new BorderLayout());
       passwborder.setBackground(fillColor);
    loginpanel.setBackground(fillColor);
    enablepanel.setBackground(fillColor);

    enablepanel.add(passwCheckBox);
    // Ticking makes the login and password fields editable and white. Unticking greys them and
    // makes them read-only but keeps their text, so the save handler still sends whatever they
    // hold.
    passwCheckBox.addActionListener(new ActionListener()
        {
             public void  actionPerformed(ActionEvent e)
             {
                 System.out.println("Password enable/disenable");
                 if (passwCheckBox.isSelected())
                 {
                     loginTextField.setEditable(true);
                     passwField.setEditable(true);
                     loginTextField.setBackground(Color.white);
                     passwField.setBackground(Color.white);
                }
                 else
                 {
                     loginTextField.setEditable(false);
                     passwField.setEditable(false);
                     loginTextField.setBackground(new Color(207, 207, 207));
                     passwField.setBackground(new Color(207, 207, 207));
                     // Shows the entry card again after the fields are locked.
                     display(ENTRY);
                }
            }
        });

     enablepanel.add(loginLabel);
     enablepanel.add(loginTextField);
     enablepanel.add(passwLabel);
     enablepanel.add(passwField);

     passwborder.add(enablepanel);
     passwborder.add(loginpanel);

     // The address row goes at the top of the server box and the authentication box in its centre.
     paramborder.add(p11, BorderLayout.NORTH);
     paramborder.add(passwborder, BorderLayout.CENTER);
     paramborder.setBackground(fillColor);
     passwCheckBox.setBackground(fillColor);
     header11.add(fromLabel1);
     header12.add(toLabel1);
     header13.add(subjectLabel1);
     header14.add(fromTextField1);
     header15.add(toTextField1);
     header16.add(subjectTextField1);
     header21.add(fromLabel2);
     header22.add(toLabel2);
     header23.add(subjectLabel2);
     header24.add(fromTextField2);
     header25.add(toTextField2);
     header26.add(subjectTextField2);
     header31.add(fromLabel3);
     header32.add(toLabel3);
     header33.add(subjectLabel3);
     header34.add(fromTextField3);
     header35.add(toTextField3);
     header36.add(subjectTextField3);
     headerpanel11.add(header11);
     headerpanel11.add(header12);
     headerpanel11.add(header13);
     headerpanel12.add(header14);
     headerpanel12.add(header15);
     headerpanel12.add(header16);
     headerpanel21.add(header21);
     headerpanel21.add(header22);
     headerpanel21.add(header23);
     headerpanel22.add(header24);
     headerpanel22.add(header25);
     headerpanel22.add(header26);
     headerpanel31.add(header31);
     headerpanel31.add(header32);
     headerpanel31.add(header33);
     headerpanel32.add(header34);
     headerpanel32.add(header35);
     headerpanel32.add(header36);
     // Each header box is titled with the mail_header text followed by its number, 1 to 3. The
     // save handler uses the same numbers in its error messages.
     headerborder1.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2), mail_header + " " + "1",TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,boldFont,Color.BLACK));
     headerborder2.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2), mail_header + " " + "2",TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,boldFont,Color.BLACK));
     headerborder3.setBorder(new TitledBorder(new LineBorder(new Color(207, 207, 207), 2), mail_header + " " + "3",TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,boldFont,Color.BLACK));

        headerborder1.setBackground(fillColor);
        headerborder2.setBackground(fillColor);
        headerborder3.setBackground(fillColor);
        header11.setBackground(fillColor);
        header12.setBackground(fillColor);
        header13.setBackground(fillColor);
        header14.setBackground(fillColor);

        header15.setBackground(fillColor);
        header16.setBackground(fillColor);
        header21.setBackground(fillColor);
        header22.setBackground(fillColor);
        header23.setBackground(fillColor);
        header24.setBackground(fillColor);

        header25.setBackground(fillColor);
        header26.setBackground(fillColor);
        header31.setBackground(fillColor);
        header32.setBackground(fillColor);
        header33.setBackground(fillColor);
        header34.setBackground(fillColor);

        header35.setBackground(fillColor);
        header36.setBackground(fillColor);
       // The label column is added before the field column, so the labels appear to the left of
       // the fields.
       headerborder1.add(headerpanel11);
       headerborder1.add(headerpanel12);

       headerborder2.add(headerpanel21);
       headerborder2.add(headerpanel22);
       headerborder3.add(headerpanel31);
       headerborder3.add(headerpanel32);
       entrypanel.setLayout(new BorderLayout());
       entrypanel.setBackground(fillColor);
       headerpanel.add(headerborder1);
       headerpanel.add(headerborder2);
       headerpanel.add(headerborder3);
       buttonpanel.add(savebutton);
       // Save flow: snapshot the form, check the IP, port and each header in turn, then send one
       // positional vector. The first failed check shows its card and stops the handler, so
       // nothing is sent.
       savebutton.addActionListener(new ActionListener()
       {
         public void  actionPerformed(ActionEvent e)
     {
        // The snapshot is taken before any check, so a "try again" card can restore even rejected
        // input.
        temp_ip=ipTextField.getText();
        temp_port=portTextField.getText();
        temp_login=loginTextField.getText();
        temp_passw=passwField.getText();
         if (passwCheckBox.isSelected())
          {
            temp_cbox_status = 1;
           }
         else
          {
            temp_cbox_status = 0;
           }
        temp_from1=fromTextField1.getText();
        temp_from2=fromTextField2.getText();
        temp_from3=fromTextField3.getText();
        // Only the to fields are trimmed. A from value with a trailing space is kept as typed and
        // then fails validatefromfield, because a space is not an allowed character.
        temp_to1=toTextField1.getText().trim();
        temp_to2=toTextField2.getText().trim();
        temp_to3=toTextField3.getText().trim();
        temp_subject1=subjectTextField1.getText();
        temp_subject2=subjectTextField2.getText();
        temp_subject3=subjectTextField3.getText();


       System.out.println("save pressed");
       // Order of elements: IP, port, auth flag, login, password, header mask, then
       // from/to/subject for headers 1 to 3. That makes 15 elements, in the same order that
       // showentry reads back from smtp.getConf.
       Vector network = new Vector();

         if (!validateIP(temp_ip))
         {
             display(WRONGIP);
             return;
         }
         if (!validatePort(temp_port))
         {

             display(PORT);
             return;
         }
            long ipadd1 = ipToLong(temp_ip);
            // Cannot throw here because validatePort has already parsed the same text. This local
            // shadows the portnumber field.
            int portnumber = Integer.parseInt(temp_port);
            Integer ip1 = new Integer((int)ipadd1);
            Integer portnum = new Integer(portnumber);
            network.addElement(ip1);
            network.addElement(portnum);
            network.addElement(new Integer(temp_cbox_status));
            network.addElement(new String(temp_login));
            network.addElement(new String(temp_passw));
            int header=0;
            // bit mask of the mail headers that have a sender
            if (temp_from1.length()>0) header = header+1;
            if (temp_from2.length()>0) header = header+2;
            if (temp_from3.length()>0) header = header+4;

            System.out.println ("Header:"+header);
            network.addElement(new Integer(header));

          // A header whose from and to are both empty passes and still adds three strings, so
          // every header keeps its fixed position in the vector.
          if (validateMailHeader(temp_from1, temp_to1, temp_subject1))
          {
            network.addElement(new String(temp_from1));
            network.addElement(new String(temp_to1));
            network.addElement(new String(temp_subject1));
          }
          else
            {
             System.out.println("Error String is:" + errorstring );
             // The header number in front of errorstring tells the user which of the three boxes
             // failed.
             errorlabel.setText( mail_header + " " + "1:  "+ "" + errorstring + "");
             display(ERROR);
             return;
            }
          if (validateMailHeader(temp_from2, temp_to2, temp_subject2))
           {
            network.addElement(new String(temp_from2));
            network.addElement(new String(temp_to2));
            network.addElement(new String(temp_subject2));
           }
          else
            {
                System.out.println("Error String is:" + errorstring );
                errorlabel.setText( mail_header + " " + "2:  "+ "" + errorstring + "");
                display(ERROR);
                return;
            }
           if (validateMailHeader(temp_from3, temp_to3, temp_subject3))
           {
            network.addElement(new String(temp_from3));
            network.addElement(new String(temp_to3));
            network.addElement(new String(temp_subject3));
           }
          else
            {
                System.out.println("Error String is:" + errorstring );
                errorlabel.setText( mail_header + " " + "3:  "+ "" + errorstring + "");
                display(ERROR);
                return;
            }
           System.out.println ("smtp configuration ...");
           // copy for logging with the password masked
           Vector logged = new Vector(network);
           logged.setElementAt("****", 4);
           try
           {
            System.out.println ("zack1 ...");
            System.out.println ("Saving these values:" + logged);
            // A malformed server_url throws here and is handled by the generic catch below as a
            // save error.
            XmlRpcClient server = new XmlRpcClient(server_url);
             System.out.println ("zack1 ...");
            // The result is cast to Integer; any other return type throws ClassCastException,
            // which is caught below. Only a zero result logs success, and any Integer result goes
            // on to the SAVED card.
            Integer res = (Integer)server.execute("smtp.saveConf",
                              network);
             System.out.println ("zack3 ...");
            if( res.intValue() == 0)
             System.out.println ("save successfull");
           }
           catch (XmlRpcException exception)
              {
               System.err.println("JavaClient: XML-RPC Fault #" +
               Integer.toString(exception.code) + ": " + exception.toString());
               saveerrorLabel.setText( "JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

               display(SAVEERROR);
               return;
              }
             catch (Exception exception)
              {
               System.err.println ("JavaClient: " + exception.toString() );
               saveerrorLabel.setText ("JavaClient: " + exception.toString() );

               display(SAVEERROR);
               return;
              }
        System.out.println(logged.toString());

        display(SAVED);
    }
});

buttonpanel.add(cancelbutton);
// Cancel leaves not_safe_to_save unchanged. The showentry call that follows normally refetches
// from the server, which discards unsaved edits.
cancelbutton.addActionListener(new ActionListener()
{
  public void  actionPerformed(ActionEvent e)
     {
      System.out.println("Cancel pressed");
      showentry();
    }
 });
//clear button
buttonpanel.add(clearLabel);
buttonpanel.add(clearbutton);
// Clear only opens the confirmation card. The data is reset only by its yes button.
clearbutton.addActionListener(new ActionListener()
 {
  public void  actionPerformed(ActionEvent e)
 {
    display(NOCONF);
   }
 });

      System.out.println("test 4:");
      buttonpanel.setBackground(fillColor);
      entrypanel.add(paramborder, BorderLayout.NORTH);
      entrypanel.add(headerpanel, BorderLayout.CENTER);
      entrypanel.add(buttonpanel, BorderLayout.SOUTH);

  //.....................SAVED Panel Begins....................................

    savedborder.setBorder(new  LineBorder(new Color(207, 207, 207),2));
    savedborder.setLayout(new BorderLayout(50, 50));
     savedborder.setBackground(fillColor);
    savedborder.setSize(100, 100);
    savedpanel.setBackground(fillColor);
    savedpanel1.setBackground(fillColor);
    savedpanel2.setBackground(fillColor);
    savedpanel.setLayout(new GridLayout(2, 1));
    savedpanel1.add(savedlabel);
    savedpanel2.add(savedbutton);

      System.out.println("test 5:");

      // Acknowledging success refetches, because not_safe_to_save is false at this point, so the
      // form shows what the server now holds.
      savedbutton.addActionListener(new ActionListener()
      {
       public void  actionPerformed(ActionEvent e)

      {

          System.out.println("Saved pressed");
          showentry();

      }
  });

    savedpanel.add( savedpanel1 );
    savedpanel.add( savedpanel2 );
   savedborder.add(savedpanel, BorderLayout.SOUTH);

     //.....................ERROR Panel Begins....................................

     errorborder.setBorder(new  LineBorder(new Color(207, 207, 207),2));
     errorborder.setLayout(new BorderLayout(50, 50));
      errorborder.setBackground(fillColor);
    errorpanel.setBackground(fillColor);
    errorpanel1.setBackground(fillColor);
    errorpanel2.setBackground(fillColor);
    errorpanel.setLayout(new GridLayout(2, 1));
    errorpanel1.add(errorlabel);
    errorpanel2.add(errorbutton);

    // The form is restored only if a save was attempted. If this card follows a failed fetch
    // before any save, temp_ip is still null and showentry refetches instead.
    errorbutton.addActionListener(new ActionListener()
     {
     public void  actionPerformed(ActionEvent e)
     {
        System.out.println("Try again pressed(error)");
        not_safe_to_save = temp_ip != null;
        showentry();
     }
  });

    errorpanel.add( errorpanel1 );
    errorpanel.add( errorpanel2 );
    errorborder.add(errorpanel, BorderLayout.SOUTH);

  //---------------------End Error Panel-----------------------
  //......................Data Delete Panel-------------------------------
    noconfborder.setBorder(new  LineBorder(new Color(207, 207, 207),2));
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

      // Sends the defaults in the same 15-element layout as a save: address 0, port 25,
      // authentication off, empty login and password, mask 0, and nine empty header strings. On
      // success it reloads the form from the server.
      noconfyesbutton.addActionListener(new ActionListener()
      {
       public void  actionPerformed(ActionEvent e)
      {
        Vector network = new Vector();


            network.addElement(new Integer(0));
            network.addElement(new Integer(25));
            network.addElement(new Integer(0));
            network.addElement(new String(""));
            network.addElement(new String(""));
            int header=0;
            network.addElement(new Integer(header));

            // Nine strings: three headers, each with from, to and subject.
            for (int i=0; i<9; i++)
            {
             network.addElement(new String(""));
            }
       //let's save
            System.out.println ("smtp configuration ...");
       try
           {
            System.out.println ("zack1 ...");
            System.out.println ("Saving these values:" + network);
            XmlRpcClient server = new XmlRpcClient(server_url);
             System.out.println ("zack1 ...");
            Integer res = (Integer)server.execute("smtp.saveConf",
                              network);
             System.out.println ("zack3 ...");
            if( res.intValue() == 0)
             System.out.println ("save successfull");
           }
           catch (XmlRpcException exception)
              {
               System.err.println("JavaClient: XML-RPC Fault #" +
               Integer.toString(exception.code) + ": " + exception.toString());
               saveerrorLabel.setText( "JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());

               display(SAVEERROR);
               return;
              }
             catch (Exception exception)
              {
               System.err.println ("JavaClient: " + exception.toString() );
               saveerrorLabel.setText ("JavaClient: " + exception.toString() );

               display(SAVEERROR);
               return;
              }
        System.out.println(network.toString());
         // Refetches so the form shows the cleared values the server now returns.
         showentry();
    }
});

    noconfpanel2.add(noconfcancelbutton);
    // Leaves the stored configuration alone. not_safe_to_save is false here, so showentry reloads
    // from the server.
    noconfcancelbutton.addActionListener(new ActionListener()
        {
         public void  actionPerformed(ActionEvent e)
         {
               System.out.println("Default pressed");
              showentry();
         }
     });


    noconfpanel.add( noconfpanel1);
    noconfpanel.add( noconfpanel2);
    noconfborder.add(noconfpanel, BorderLayout.SOUTH);

          System.out.println("test 6.1:");
     //.....................SAVE ERROR Panel Begins....................................

     saveerrorborder.setBorder(new  LineBorder(new Color(207, 207, 207),2));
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

      // Sets the flag so the values that failed to save are put back into the form, not replaced
      // by server data.
      saveerrorbutton.addActionListener(new ActionListener()
      {
       public void  actionPerformed(ActionEvent e)
      {
          System.out.println("Save Error pressed");
          not_safe_to_save = true;
          showentry();
     }
    });

    saveerrorpanel.add( saveerrorpanel1 );
    saveerrorpanel.add( saveerrorpanel2 );
     saveerrorborder.add(saveerrorpanel, BorderLayout.SOUTH);

     // .........................wrong primary ip address Error Panel

     ipborder.setBorder(new  LineBorder(new Color(207, 207, 207),2));
     ipborder.setLayout(new BorderLayout(50, 50));
      ipborder.setBackground(fillColor);
    ippanel.setBackground(fillColor);
    ippanel1.setBackground(fillColor);
    ippanel2.setBackground(fillColor);
    ippanel.setLayout(new GridLayout(2, 1));
    ippanel1.add(invalidIP1massege);
    ippanel2.add(primaryipbutton);
              // Button on the wrong-IP card. It restores the snapshot so the user can correct the
              // address.
              primaryipbutton.addActionListener(new ActionListener()
         {
         public void  actionPerformed(ActionEvent e)
         {
             System.out.println("Try again pressed(wrong ip)");
             not_safe_to_save = true;
             showentry();
          }
      });

    ippanel.add( ippanel1 );
    ippanel.add( ippanel2 );
    ipborder.add(ippanel, BorderLayout.SOUTH);

     //-------------------------- wrong port ------------------------------
     portborder.setBorder(new  LineBorder(new Color(207, 207, 207),2));
     portborder.setLayout(new BorderLayout(50, 50));
      portborder.setBackground(fillColor);
    portpanel.setBackground(fillColor);
    portpanel1.setBackground(fillColor);
    portpanel2.setBackground(fillColor);
    portpanel.setLayout(new GridLayout(2, 1));
    portpanel1.add(portmassege);
    portpanel2.add(portbutton);
              // Same restore behaviour for the wrong-port card.
              portbutton.addActionListener(new ActionListener()
         {
         public void  actionPerformed(ActionEvent e)
         {
             System.out.println("Try again pressed(wrong ip)");
             not_safe_to_save = true;
             showentry();
          }
      });

    portpanel.add( portpanel1 );
    portpanel.add( portpanel2 );
    portborder.add(portpanel, BorderLayout.SOUTH);
     // + + + + + + + + + + Service disableing
    servicedisableborder.setBorder(new  LineBorder(new Color(207, 207, 207),2));
    servicedisableborder.setLayout(new BorderLayout(50, 50));
    servicedisableborder.setBackground(fillColor);
    servicedisablepanel.setBackground(fillColor);
    disablepanel1.setBackground(fillColor);
    disablepanel2.setBackground(fillColor);
    servicedisablepanel.setLayout(new GridLayout(2, 1));
    disablepanel1.add(disableLabel);
    disablepanel2.add(disablebutton);
    // Button on the disabled-service card. It does not touch the flag, so it simply asks the
    // server again.
    disablebutton.addActionListener(new ActionListener()
         {
         public void  actionPerformed(ActionEvent e)
         {
           System.out.println("Try again pressed");
           showentry();
         }
      });

    servicedisablepanel.add( disablepanel1);
    servicedisablepanel.add( disablepanel2 );
    servicedisableborder.add(servicedisablepanel, BorderLayout.SOUTH);

      // CardLayout shows the first card added, ENTRY, until display picks another.
      cardpanel.setLayout(cardLayout);
      cardpanel.add( ENTRY, entrypanel);
      cardpanel.add(SAVED, savedborder);
      cardpanel.add(WRONGIP, ipborder);
      cardpanel.add(SAVEERROR, saveerrorborder);
      cardpanel.add(ERROR, errorborder);
      cardpanel.add(NOCONF, noconfborder);
      cardpanel.add(PORT, portborder);
      cardpanel.add(DISABLE, servicedisableborder);

      System.out.println("test 9:");
      getContentPane().add(cardpanel, BorderLayout.CENTER);

      System.out.println("test 10:");
      // Loads the stored configuration. This first fetch also assigns server_url, which the save
      // handlers need.
      showentry();

  }

    /**
     * Brings the named card to the front with CardLayout.show, then requests keyboard focus for
     * the button linked to that name in the chain below. ENTRY, PORT and SAVEERROR have no branch
     * and leave focus unchanged.
     */
    void display( String name)
    {
     cardLayout.show(cardpanel, name);
      if (name.equals(SAVED))
        savedbutton.requestFocus();
      else if( name.equals(WRONGIP))
        ipbutton.requestFocus();
        else if( name.equals(WRONGPASS))
         passbutton.requestFocus();
         else if( name.equals(DISABLE))
         disablebutton.requestFocus();
        else if( name.equals(ERROR))
         errorbutton.requestFocus();
        else if( name.equals(NOCONF))
         noconfcancelbutton.requestFocus();
     }

    /**
     * Shows the entry card by one of two paths. If not_safe_to_save is set, it restores the temp_
     * snapshot, clears the flag and returns without contacting the server. Otherwise it calls
     * smtp.getConf and fills every field from the response in fixed order. A fetch or parse
     * failure shows the ERROR card.
     */
    void showentry()
    {
        // Restore path, taken after a rejected or failed save.
        if(not_safe_to_save)
        {
            // Setting to the previous value
            ipTextField.setText(temp_ip);
            portTextField.setText(temp_port);
            loginTextField.setText( temp_login );
            passwField.setText( temp_passw );
            fromTextField1.setText( temp_from1 );
            fromTextField2.setText( temp_from2 );
            fromTextField3.setText( temp_from3 );
            subjectTextField1.setText( temp_subject1 );
            subjectTextField2.setText( temp_subject2 );
            subjectTextField3.setText( temp_subject3 );
            toTextField1.setText( temp_to1 );
            toTextField2.setText( temp_to2 );
            toTextField3.setText( temp_to3 );
            // Restores the checkbox state only. Whether the login and password fields are editable
            // is left as it was before the card switch.
            if (temp_cbox_status == 1 )
            {
               passwCheckBox.setSelected(true);
            }
            else
            {
                passwCheckBox.setSelected(false);
            }
            display(ENTRY);
            // Reset so the next call goes back to fetching from the server.
            not_safe_to_save = false;
            return;
        }
      System.out.println("test 11:");
      // The URL is rebuilt on every fetch from host, over plain http with a fixed path.
      server_url = "http://"+host+"/unsecure/embedded/xmlrpc";

          try
           {
            XmlRpcClient server = new XmlRpcClient(server_url);
            Vector params = new Vector();
            // The call takes no parameters. The response is read positionally, in the same order
            // the save vector is built.
            Vector response = (Vector) server.execute("smtp.getConf",
                              params);
             Enumeration enmrtn = response.elements();
  //-------getting values
                 webenable = Integer.parseInt((enmrtn.nextElement().toString()));
                 System.out.println("test 12:");
                 // Zero means the service is off. The form is not filled and only the disable card
                 // is shown.
                 if (webenable == 0  )
                 {
                   display(DISABLE);
                   return;
                 }
                 // One gives a read-only view: buttons, checkbox and fields are disabled, but they
                 // are still filled below.
                 if (webenable == 1)
                 {
                     savebutton.setEnabled(false);
                     cancelbutton.setEnabled(false);
                     clearbutton.setEnabled(false);
                     ipTextField.setEditable(false);
                     portTextField.setEditable(false);
                     loginTextField.setEditable(false);
                     passwField.setEditable(false);
                     passwCheckBox.setEnabled(false);
                     fromTextField1.setEnabled(false);
                     fromTextField2.setEnabled(false);
                     fromTextField3.setEnabled(false);
                     toTextField1.setEnabled(false);
                     toTextField2.setEnabled(false);
                     toTextField3.setEnabled(false);
                     subjectTextField1.setEnabled(false);
                     subjectTextField2.setEnabled(false);
                     subjectTextField3.setEnabled(false);
                     passwCheckBox.setEnabled(false);
                 }
                 else
                 {
                     // Any other value unlocks the form. Login and password start grey and
                     // read-only and the box starts unticked, until passwenable below turns them
                     // on.
                     savebutton.setEnabled(true);
                     cancelbutton.setEnabled(true);
                     clearbutton.setEnabled(true);
                    ipTextField.setEditable(true);
                    portTextField.setEditable(true);
                    loginTextField.setEditable(false);
                    passwField.setEditable(false);
                    loginTextField.setBackground(new Color(207, 207, 207));
                    passwField.setBackground(new Color(207, 207, 207));

                     passwCheckBox.setEnabled(true);
                     fromTextField1.setEnabled(true);
                     fromTextField2.setEnabled(true);
                     fromTextField3.setEnabled(true);
                     toTextField1.setEnabled(true);
                     toTextField2.setEnabled(true);
                     toTextField3.setEnabled(true);
                     subjectTextField1.setEnabled(true);
                     subjectTextField2.setEnabled(true);
                     subjectTextField3.setEnabled(true);
                     passwCheckBox.setEnabled(true);
                      passwCheckBox.setSelected(false);
                  }

                  System.out.println("test 13:");
                   // The int is widened to long before longToIp. An address whose first octet is
                   // 128 or more arrives negative, and longToIp corrects for that.
                   firstIp = longToIp(Integer.parseInt(enmrtn.nextElement().toString()));

                   ipTextField.setText(firstIp);

                   portnumber = enmrtn.nextElement().toString();
                   portTextField.setText(portnumber);
                   passwenable = Integer.parseInt((enmrtn.nextElement().toString()));

                   // Only the value one unlocks authentication. Otherwise the fields keep the
                   // state set above.
                   if (passwenable==1)
                       {
                       passwCheckBox.setSelected(true);
                       loginTextField.setBackground(Color.white);
                       passwField.setBackground(Color.white);
                       loginTextField.setEditable(true);
                       passwField.setEditable(true);
                     }

                    login = enmrtn.nextElement().toString();
                    loginTextField.setText(login);

                    passw = enmrtn.nextElement().toString();
                    passwField.setText(passw);
                    // header mask, parsed but not used
                    Integer.parseInt((enmrtn.nextElement().toString()));

                    // Triples come in header order 1, 2, 3, each as from, to, subject.
                    fromTextField1.setText(enmrtn.nextElement().toString());
                    toTextField1.setText(enmrtn.nextElement().toString());
                    subjectTextField1.setText(enmrtn.nextElement().toString());
                    fromTextField2.setText(enmrtn.nextElement().toString());
                    toTextField2.setText(enmrtn.nextElement().toString());
                    subjectTextField2.setText(enmrtn.nextElement().toString());
                    fromTextField3.setText(enmrtn.nextElement().toString());
                    toTextField3.setText(enmrtn.nextElement().toString());
                    subjectTextField3.setText(enmrtn.nextElement().toString());
                    System.out.println ("get successfull");
                    display(ENTRY);
                }
            catch (XmlRpcException exception)
              {
                    System.err.println("JavaClient: XML-RPC Fault #" +
                   Integer.toString(exception.code) +
                    ": " + exception.toString());
                    display(ERROR);
              }
            catch (Exception exception)
              {
                    System.err.println("JavaClient: " +
                    exception.toString());
                    display(ERROR);
               }
         }
     //end of get conf

    public static String longToIp( long ip )
    {
       if(ip >> 24 < 0)
        return String.valueOf((ip >> 24)+256 + "." + (ip >> 16 & 0xFF) + "." + (ip >> 8   & 0xFF) + "." + (ip &0xFF));
       else
     return   String.valueOf((ip >> 24) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 8   & 0xFF) + "." +  (ip &0xFF));
    }

public static long ipToLong( String ip )
{
    StringTokenizer t = new StringTokenizer(ip,".");
    String numero     = "";
    while( t.hasMoreTokens() ){
       int nr    = Integer.parseInt(t.nextToken().trim());
       numero   += (Integer.toHexString(nr).length()==1) ?  "0"+Integer.toHexString(nr) : Integer.toHexString(nr);
    }
    return Long.parseLong(numero,16);
  }

  static boolean validateIP(String ip)
  {
       int o1, o2, o3, o4;

        // Only this exact loopback text is rejected; other 127.x addresses pass if their octets
        // are in range.
        if (ip.equals("127.0.0.1"))
         {
           return false;
        }
       //Check if there are 3 . 's
       if (charCount(ip, '.') != 3)
       {
           return false;
       }

       // Exactly three dots are required, yet StringTokenizer drops empty tokens. So "1..2.3"
       // gives only three tokens, and the fourth nextElement throws, which the catch turns into
       // false.
       StringTokenizer st = new StringTokenizer(ip, ".");

        //octets

       try
       {
           // Also catches NumberFormatException for non-numeric parts such as "a.b.c.d".
           o1 = Integer.parseInt(((String)st.nextElement()).trim());

           o2 = Integer.parseInt(((String)st.nextElement()).trim());

           o3 = Integer.parseInt(((String)st.nextElement()).trim());

           o4 = Integer.parseInt(((String)st.nextElement()).trim());
       }
       catch (Exception e)
       {
          return false;
       }

       // The upper bound excludes 224 and above.
       if ( (o1 < 0 || o1 >= 224) )
       {
          return false;
       }

       if ( (o2 < 0 || o2 >= 255)  ||
             (o3 < 0 || o3 >= 255) ||

             (o4 < 0 || o4 >= 255)
               )
       {
          return false;
       }

       return true;
 }

  /**
   * Counts occurrences of ch in inputString by scanning every character. An empty string gives
   * zero.
   */
  private static int charCount( String inputString, char ch)
  {
       int counter = 0;

       for( int i = 0; i < inputString.length(); i++)
       {
           if( inputString.charAt(i) == ch)
               counter++;
       }

        return counter;
  }


    /**
     * Accepts whole numbers from 1 to 65535. Text that parseInt rejects, such as an empty field,
     * returns false. The PORT card carries its own message, so errorstring is not set here.
     */
    boolean validatePort(String pollingperiod)
    {
        int polling;
        try
        {
           polling = Integer.parseInt(pollingperiod);
        }
        catch (Exception e)
         {

            return false;

        }

        if ((polling > 0) && (polling <= 65535))
             return true;
        else
             return false;
   }

/**
 * Checks each character of a sender against the allowed set and returns true for an empty string.
 * The ranges are codes 48 to 57 (digits), 97 to 122 (lowercase) and 64 to 90 ('@' and uppercase),
 * plus '-', '.', '@' and '_'. Example: "Mail Box" fails on the space and sets errorstring to
 * fromstring.
 */
boolean validatefromfield(String inString)
{
    char noacsend;
    for (int i=0;  i < inString.length(); i++)
    {
        noacsend = inString.charAt(i);

        if(noacsend != '-' && noacsend != '.' && noacsend != '@' && noacsend != '_' && !(noacsend > 47 && noacsend < 58)
             && !(noacsend > 96 && noacsend < 123) && !(noacsend > 63 && noacsend < 91))
        {
            errorstring = fromstring;
             return false;
      }
   }
  return true;

   }

/**
 * Both from and to filled means each is checked; both empty means the header is unused and
 * accepted. Subject is never checked, so a subject alone counts as an unused header.
 */
boolean validateMailHeader(String from, String to, String subject)
{
    if(!(from.length() < 1) && !(to.length() < 1)  )
    {
        if (validatefromfield(from) && validateEmail(to))
         return true;
        else
        return false;
    }
    else if( from.length() == 0 && to.length() == 0  )
    return true;
    else
    {
        // Exactly one of from and to is filled. The fromtostr message tells the user that both are
        // needed.
        errorstring = fromtostr;
        return false;

    }

}

boolean validateEmail(String mail)
{
   String e_mail;
   String emailaddress = "";
   StringTokenizer st = new StringTokenizer(mail, ",");

   while (st.hasMoreTokens())
   {
       emailaddress= (String)st.nextElement();
       e_mail = emailaddress.trim();
       System.out.println("one mail " );
        if (!isEmailSyntaxCorrect(e_mail))
         {
           return false;
         }

    }
    return true;
}

boolean isEmailSyntaxCorrect( String email )
{
  try
  {
    StringTokenizer st = new StringTokenizer(email, "@");

    String part1 = (String)st.nextElement();

    String part2 = (String)st.nextElement();

    if (part1.length() < 1 || part2.length() < 3)
    {
      errorstring = mail_syntax;
      return false;
    }
    System.out.println("second part extension is" + part2);
    char acsend_1;

    for ( int i = 0; i <  part1.length() ; i++ )
    {
    acsend_1 = part1.charAt(i);

    // Allows the same character set as validatefromfield, without the explicit '@' test.
    if ( !(acsend_1 == '-' || acsend_1 == '.' || acsend_1 == '_' || (acsend_1 > 47 && acsend_1 < 58) || (acsend_1 > 96 && acsend_1 < 123) || (acsend_1 > 63 && acsend_1 < 91)))
     {
        System.out.println("Email(first part) is Not alphanumeric or '.' or '_' ");
        errorstring = mail_syntax;

        return false;
    }
 }

    char acsend_2;
    // Check second part of email (after '@')
    for ( int i = 0; i <  part2.length() ; i++ )
    {
      acsend_2 = part2.charAt(i);
      // The domain uses the same set, so characters such as '+' or a space make it fail.
      if ( !(acsend_2 == '-' ||acsend_2 == '.' || acsend_2 == '_' || (acsend_2 > 47 && acsend_2 < 58) || (acsend_2 > 96 && acsend_2 < 123) || (acsend_2 > 63 && acsend_2 < 91)))
    {
        System.out.println("Email(second part) is Not alphanumeric or '.' or '-' ");
        errorstring = mail_syntax;
        return false;
    }

  }
      // The domain must also contain at least one dot.
      if (!ispart2correct(part2))
           return false;
      return true;
}catch (NoSuchElementException nsee)
  {
      System.out.println("NoSuchElementException called:" );
      errorstring = mail_syntax;
      return false;

  }

}
/**
 * Splits the domain on '.' and needs two tokens, reading only the first two. Example:
 * "example.com" passes; "localhost" and ".com" each give a single token, so the second read throws
 * and the method returns false with errorstring set to mail_syntax.
 */
boolean ispart2correct(String secondpart)
{
    String mailaddress = "";
  try
  {
  StringTokenizer st = new StringTokenizer(secondpart, ".");

  String part1 = (String)st.nextElement();
  String part2 = (String)st.nextElement();

  if (part1.length() < 1 || part2.length() < 1 )
   {
     return false;
   }
  return true;
  }
catch (NoSuchElementException nsee)
 {
     System.out.println("NoSuchElementException called:" );
     errorstring = mail_syntax;
     return false;
 }
 }
}
