/*
 * Implements an applet that shows, edits and saves a device's NTP client settings over XML-RPC:
 * two server addresses, a polling period in seconds, a time zone index and a daylight-saving flag.
 * init builds every screen once as a card in a CardLayout, then calls showentry, which fetches the
 * current settings with ntp.getConf, fills the entry form and picks the read-only, editable or
 * disabled state. The save button validates the form, packs the values into a five-element Vector
 * and sends it with ntp.saveConf. The delete button sends the same call with fixed default values.
 * Every outcome is shown by switching cards through display, and each message card's button leads
 * back through showentry or display(ENTRY).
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
 * The applet's fields are shared by init, the listeners it registers, showentry and display; all
 * of them run on the applet's UI and event threads.
 */
public class NTPConfClient extends JApplet {
   /**
    * Set only by showentry from host; the save and default handlers read it, so showentry must
    * have run at least once before either can send.
    */
   private static String server_url;
  /**
   * Taken from the HOST applet parameter, falling back to the code base host, and used to build
   * server_url.
   */
  String host;
  private JTextField ipTextField = new JTextField(10);
  private JTextField secondipTextField = new JTextField(10);
  /**
   * Holds the polling period in seconds; validatePolling accepts only 1 to 120.
   */
  private JTextField periodTextField = new JTextField(3);
  /**
   * Item order must match the time array one for one, because a selected index is used directly as
   * an index into it and is also what is sent as the time zone index.
   */
  private Choice timeList = new Choice();
  private JLabel ipLabel;
  private JLabel secondipLabel;
  private JLabel periodLabel;
  private JLabel secLabel;
 
  /**
   * The six FlowLayout panels fill dataPanel's 3 by 2 grid in row order: a label cell, then its
   * field cell.
   */
  JPanel p11 = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JPanel p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JPanel p31 = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JPanel p12 = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
  JPanel p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));  
  JPanel p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JPanel dataPanel = new JPanel();
  private Color fillColor;
  JPanel paramborder = new JPanel();
  JPanel timezoneborder = new JPanel();
  JPanel entrypanel = new JPanel();
  JCheckBox daylightcheckbox;
  JPanel timeListpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JPanel daylightpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  /**
   * Button captions are left empty here and set in init from applet parameters.
   */
  private JButton savebutton = new JButton("");
  private JButton cancelbutton = new JButton("");
  private JButton clearbutton = new JButton();
  private JLabel  clearLabel = new JLabel("        ");
  JPanel buttonpanel = new JPanel();
  
       /**
        * Card names under which each screen is added to cardpanel; display receives one of these
        * to switch screens.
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
       * Shows exactly one screen of cardpanel at a time; screens are added in init and switched
       * only through display.
       */
      private CardLayout cardLayout = new CardLayout();
      private JPanel cardpanel =  new JPanel();

    private JPanel errorborder = new JPanel();
    private JPanel errorpanel = new JPanel();
    private JPanel errorpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel errorpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JButton errorbutton= new JButton("");
    /**
     * Receives the text of the exception that made showentry fail before the ERROR card is shown.
     */
    private JLabel errormassege = new JLabel("");
    
    private	JPanel primaryIPborder = new JPanel();
    private	JPanel primaryIPpanel = new JPanel();
    private	JPanel primaryIPpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private	JPanel primaryIPpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    
     private	JPanel secondaryIPborder = new JPanel();
     private JPanel secondaryIPpanel = new JPanel();
     private JPanel secondaryIPpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER) );
     private JPanel secondaryIPpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
     
    private JButton primaryipbutton= new JButton("");
    private JButton secondaryipbutton = new JButton("");
    private JLabel invalidIP1massege;
    private JLabel invalidIP2massege;
    
    private JPanel wrongpollingborder = new JPanel();
    private JPanel wrongpollingpanel = new JPanel();
    private JPanel wrongpollingpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER) );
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
    /**
     * Receives the exception text from a failed save before the SAVEERROR card is shown.
     */
    private JLabel saveerrorLabel = new JLabel("");
    
    private JPanel servicedisableborder = new JPanel();
    private JPanel servicedisablepanel = new JPanel();
    private JPanel disablepanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel disablepanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JButton disablebutton = new JButton("");
    private JLabel disableLabel;
    
  /**
   * First element of the ntp.getConf reply: 0 shows the DISABLE card, 1 makes the form read-only,
   * and any other value makes it editable.
   */
  int webenable;
  /**
   * Time zone index from the server; the save handler declares its own local variable of the same
   * name instead of using this field.
   */
  int timezoneindex;
  /**
   * Daylight-saving flag from the server; 1 selects the checkbox, any other value clears it.
   */
  int autochecked;
  private String firstIp;
  private String secondIp;
  private String pollingperiod;
  /**
   * Localized strings read from applet parameters in init and used as button, label and border
   * captions.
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
     * Form values copied when save is pressed, so showentry can put them back after a validation
     * error card instead of reloading from the server.
     */
    private String temp_ip_pri;
    private String temp_ip_sec;
 	  private String temp_period;
 	  private int temp_time_index;
 	  private int temp_time_cbox;
     /**
      * Set to true only by the try-again buttons of the WRONGIP1, WRONGIP2 and WRONGPOLLING cards;
      * showentry checks it, restores the copied form values and resets it to false.
      */
     private boolean not_safe_to_save = false;
     // one entry per timeList item: 1 when the daylight saving checkbox may be enabled
     final int time[] = { 1, 0, 0, 0, 1, 1, 1, 0, 1, 1,
        0, 0, 1, 0, 1, 0, 0, 1, 1, 1,
        0, 0, 1, 0, 1, 1, 1, 1, 1, 1,
        1, 1, 0, 1, 1, 1, 0, 1, 0, 1,
        0, 1, 0, 1, 0, 0, 1, 0, 0, 0,
        0, 0, 0, 0, 0, 1, 1, 0, 0, 1,
        0, 1, 1, 1, 1, 0 };
  /**
   * Fonts are created once and shared by all labels and buttons.
   */
  private Font boldFont = new Font("Arial Unicode MS", Font.BOLD, 11);
  private Font plainFont = new Font("Arial Unicode MS", Font.PLAIN, 11);

  /**
   * Builds the whole interface once: reads captions from applet parameters, lays out the entry
   * form and each message screen, registers all listeners, adds every screen to cardpanel and ends
   * by calling showentry to load the server's settings.
   */
  public void init() {
    	System.out.println("test 1:");
    fillColor = new Color(255, 255, 204);
    getContentPane().setBackground(fillColor);
    
    // Without a document base the applet stops here, so no component is built and showentry is
    // never called.
    if (getDocumentBase() == null) {
     	 System.out.println("Failed reading DocumentBase");
      return;
    }
    host = getParameter("HOST");
    // An absent HOST parameter makes the applet talk to the host it was loaded from.
    if (host == null)  host= getCodeBase().getHost();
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
    ipLabel = new JLabel(getParameter("iplabel"));
    secondipLabel = new JLabel(getParameter("secondiplabel"));
    periodLabel = new JLabel(getParameter("period"));
    secLabel = new JLabel(getParameter("sec"));
    // The checkbox starts unselected; showentry sets its real state from the server reply.
    daylightcheckbox = new JCheckBox(getParameter("adjust"), null, false);
    savebutton.setText(getParameter("save"));
    cancelbutton.setText(getParameter("cancel"));
    errorbutton.setText(try_again);
    primaryipbutton.setText(try_again);
    secondaryipbutton.setText(try_again);
    pollingbutton.setText(try_again);
    disablebutton.setText(try_again);
    
    invalidIP1massege =   new JLabel(getParameter("msg1"));
    invalidIP2massege = new JLabel(getParameter("msg2"));
    pollingmassege = new JLabel(getParameter("msg3"));
    savedLabel  = new JLabel( getParameter("saved_succes"));
    disableLabel  = new JLabel(getParameter("disable"));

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
   
    
    // The cardpanel border is the same grey line used on every message card.
    cardpanel.setBorder(new LineBorder(new Color(207, 207, 207), 2));

   // Three rows of label and field pairs: primary address, secondary address, polling period with
   // its seconds label.
   dataPanel.setLayout(new GridLayout(3, 2, 0, 0));
		dataPanel.add(p11);
		dataPanel.add(p12);
		dataPanel.add(p21);
		dataPanel.add(p22);
		dataPanel.add(p31);
		dataPanel.add(p32);
   dataPanel.setBackground(fillColor);
		 // The titled border caption comes from the server_conf parameter read above, so this must
		 // run after that parameter is read.
		 paramborder.setBorder(new TitledBorder(new LineBorder(new Color(207,207,207),2),server_conf, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));
		 paramborder.setLayout(new BorderLayout());
    paramborder.add(dataPanel, BorderLayout.NORTH);
    paramborder.setBackground(fillColor);
    
		 timezoneborder.setBorder(new TitledBorder(new LineBorder(new Color(207,207,207),2),time_zone,
				    																TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
																				    boldFont, Color.BLACK));
	   timezoneborder.setBackground(fillColor);
				    timezoneborder.setLayout(new GridLayout(2, 1));
    				    // Index 0 is Custom; the remaining items follow in the order that the
    				    // stored time zone index refers to.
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
 
				    timeListpanel.add(timeList);
				    // Any change of time zone selects the daylight checkbox and enables it only
				    // when that zone's time flag is 1; a zone with flag 0 leaves it selected but
				    // greyed out.
				    timeList.addItemListener(new ItemListener() {
				      public void itemStateChanged(ItemEvent event) {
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
	    buttonpanel.setBackground(fillColor);
	    buttonpanel.add(savebutton);
	    System.out.println("test 2:");
			// Save path: copy the form into the temp fields, validate both addresses and the
			// period, showing the matching error card on the first failure, then convert and send
			// ntp.saveConf with five Integers: primary address, secondary address, period, time
			// zone index, daylight flag.
			savebutton.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 // These copies are taken before validation so a later try-again can restore
				 // exactly what the user typed, even invalid text.
				 temp_ip_pri = ipTextField.getText();
				 temp_ip_sec = secondipTextField.getText();
			    temp_period = periodTextField.getText();
			    temp_time_index =  timeList.getSelectedIndex();
			    if (daylightcheckbox.isSelected()) {
			      temp_time_cbox =  1;
			    }
			    else {
			      temp_time_cbox = 0;
			    }
			    System.out.println("save pressed");
			    Vector param = new Vector();
		       // Validation stops at the first failing field, so at most one error card is shown
		       // per press.
		       if (!validateIP(temp_ip_pri)) {
			         display(WRONGIP1);
			         return;
			       }
		      if (!validateIP(temp_ip_sec)) {
			         display(WRONGIP2);
			         return;
			       }
		      if (!validatePolling(temp_period)) {
			          display(WRONGPOLLING);
			          return;
			       }
		      // Safe to convert here because validateIP has already required four numeric octets
		      // between 0 and 254.
		      long nIP1 = ipToLong(temp_ip_pri);
			    long nIP2 = ipToLong(temp_ip_sec);
				     // Cannot throw, since validatePolling has already parsed the same text as an
				     // integer between 1 and 120.
				     int nPeriod = Integer.parseInt(temp_period);
	       int timezoneindex = timeList.getSelectedIndex(); 
	       int timezonecheck;
	       if(daylightcheckbox.isSelected()){ 
	    	  timezonecheck = 1;
	         } else { 
	           timezonecheck = 0;
	         }
	       Integer n1 = new Integer((int) nIP1); 
	      Integer n2 = new Integer((int) nIP2); 
	      Integer n3 = new Integer(nPeriod); 
	      param.addElement(n1);
	      param.addElement(n2);
	      param.addElement(n3);
	      param.addElement(new Integer(timezoneindex));
	      param.addElement(new Integer(timezonecheck));
	      System.out.println("ntp configuration ...");
	      // Send the parameters to the server
	     
         try {
	         XmlRpcClient xmlrpc = new XmlRpcClient(server_url);
	          // A reply that is null or not an Integer throws here and is handled by the generic
	          // catch below, which shows SAVEERROR.
	          Integer result = (Integer) xmlrpc.execute("ntp.saveConf", param);
	          // Only the console message depends on the result being 0; any reply that arrives
	          // without an exception goes on to the SAVED card.
	          if (result.intValue() == 0) {
	        	  System.out.println("save successfull");
	          }
       } catch (XmlRpcException exception) {
	            System.err.println("JavaClient: XML-RPC Fault #"
	                    + Integer.toString(exception.code) + ": " +  exception.toString()); 
	            String s = ("JavaClient: XML-RPC Fault #"
	                    + Integer.toString(exception.code) +
	                    ": " +  exception.toString());
	           saveerrorLabel.setText(s);   
	         display(SAVEERROR);
	            return;
	        }catch (Exception exception) {
	            System.err.println("JavaClient: " + exception.toString()); 
	            String s = ("JavaClient: "  + exception.toString());
	           saveerrorLabel.setText(s);   
	           display(SAVEERROR);
	           return;
	        }
	       System.out.println(param.toString()); 
	      
	      display(SAVED);
			 }
			});                  
			System.out.println("test 3:");
			buttonpanel.add(cancelbutton);
			// Cancel discards edits by reloading the form from the server through showentry.
			cancelbutton.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
			    System.out.println("Cancel pressed");
			    showentry();
			 }
			}); 
			
			 buttonpanel.add(clearLabel);
			 buttonpanel.add(clearbutton);
			// Delete does not send anything itself; it only shows the NOCONF confirmation card,
			// whose yes button does the save.
			clearbutton.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
			    display(NOCONF);
			 }
			}); 
			System.out.println("test 4:");
			
			entrypanel.add(paramborder, BorderLayout.NORTH);
			entrypanel.add(timezoneborder, BorderLayout.CENTER);
			entrypanel.add(buttonpanel, BorderLayout.SOUTH);
			System.out.println("test 5:");
			savedborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
			 savedborder.setLayout( new BorderLayout(50, 50) );
			  savedborder.setBackground(fillColor);
				    savedborder.setSize(100,100);
				    savedpanel.setBackground(fillColor);
				    savedpanel1.setBackground(fillColor);
				    savedpanel2.setBackground(fillColor);
				    savedpanel.setLayout(new GridLayout(2, 1));
				    savedpanel1.add(savedLabel);
				    savedpanel2.add(savedbutton);
			System.out.println("test 5:");
				// After a successful save, OK reloads the form from the server, so it shows what
				// the server now holds.
				savedbutton.addActionListener(new ActionListener() {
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
			  noconfborder.setLayout( new BorderLayout(50, 50) );
			  noconfborder.setBackground(fillColor);
				    noconfborder.setSize(100,100);
				    noconfpanel.setBackground(fillColor);
				    noconfpanel1.setBackground(fillColor);
				    noconfpanel2.setBackground(fillColor);
				    noconfpanel.setLayout(new GridLayout(2, 1));
				    noconfpanel1.add(noconfLabel);
				    noconfpanel2.add(noconfyesbutton);
			System.out.println("test 5:");
				// Confirming the delete sends ntp.saveConf with fixed values in the same
				// five-element order as the save button: both addresses 0, period 5, timeList
				// index 24 and daylight flag 1.
				noconfyesbutton.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
		
				    System.out.println("No configuration pressed");
				    Vector param = new Vector();
				    long nIP1 = 0;
					long nIP2 = 0;
					int nPeriod = 5;
		       int timezoneindex = 24; 
		       int timezonecheck = 1;
		      Integer n4 = new Integer((int) nIP1); 
		      Integer n5 = new Integer((int) nIP2); 
		      Integer n6 = new Integer(nPeriod); 
		      param.addElement(n4);
		      param.addElement(n5);
		      param.addElement(n6);
		      param.addElement(new Integer(timezoneindex));
		      param.addElement(new Integer(timezonecheck));
		      System.out.println("ntp dafault configuration ...");
		      System.out.println("Saving these values" + param.toString() );
		     // Send the parameters to the server
		      	     
		          try {
			         XmlRpcClient xmlrpc = new XmlRpcClient(server_url);
		              // The reply is handled as in the save handler, but success leads straight
		              // back through showentry instead of to the SAVED card.
		              Integer result = (Integer) xmlrpc.execute("ntp.saveConf", param); 
		               if (result.intValue() == 0) {
		                 System.out.println("save successfull");
		              }  
		         } catch (XmlRpcException exception) {
			            System.err.println("JavaClient: XML-RPC Fault #"
			                    + Integer.toString(exception.code) + ": " +  exception.toString()); 
			            String err = ("JavaClient: XML-RPC Fault #"
			                    + Integer.toString(exception.code) +
			                    ": " +  exception.toString());
			           saveerrorLabel.setText(err );   
			         display(SAVEERROR);
			            return;
			        }catch (Exception exception) {
			            System.err.println("JavaClient: " + exception.toString()); 
			              String err = ("JavaClient: "  + exception.toString());
			            saveerrorLabel.setText(err );   
			           display(SAVEERROR);
			           return;
			        }
			       System.out.println(param.toString()); 
	                 showentry();   
				  }
				 });
				noconfpanel2.add(noconfcancelbutton);
				// Cancel on the confirmation card sends nothing and reloads the form.
				noconfcancelbutton.addActionListener(new ActionListener() {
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
			 saveerrorborder.setLayout( new BorderLayout(50, 50) );
			  saveerrorborder.setBackground(fillColor);
				    saveerrorborder.setSize(100,100);
				    saveerrorpanel.setBackground(fillColor);
				    saveerrorpanel1.setBackground(fillColor);
				    saveerrorpanel2.setBackground(fillColor);
				    saveerrorpanel.setLayout(new GridLayout(2, 1));
				    saveerrorpanel1.add(saveerrorLabel);
				    saveerrorpanel2.add(saveerrorbutton);
				    
			System.out.println("test 5:");			    
				// This button only switches back to the entry card, so the form keeps the values
				// that failed to save and nothing is fetched again.
				saveerrorbutton.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
		
				    System.out.println("Save Error pressed");
				    display(ENTRY);
				 }
				});
					saveerrorpanel.add(saveerrorpanel1);
			      	saveerrorpanel.add(saveerrorpanel2); 
		      saveerrorborder.add(saveerrorpanel, BorderLayout.SOUTH);
		      servicedisableborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
			  servicedisableborder.setLayout( new BorderLayout(50, 50) );
			  servicedisableborder.setBackground(fillColor);
			  servicedisablepanel.setBackground(fillColor);
				    disablepanel1.setBackground(fillColor);
				    disablepanel2.setBackground(fillColor);
				    servicedisablepanel.setLayout(new GridLayout(2, 1));
				    disablepanel1.add(disableLabel);
				    disablepanel2.add(disablebutton);
				    
				// Try again after a disabled service refetches the settings, so the DISABLE card
				// stays up while the server still reports 0.
				disablebutton.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent item) {
		
				    System.out.println("Try again pressed");
				    showentry();
				 }
				});
					servicedisablepanel.add(disablepanel1);
			      	servicedisablepanel.add(disablepanel2); 
		      servicedisableborder.add(servicedisablepanel, BorderLayout.SOUTH);
		      primaryIPborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
			  primaryIPborder.setLayout( new BorderLayout() );
			  primaryIPborder.setBackground(fillColor);
			  primaryIPpanel.setBackground(fillColor);
				    primaryIPpanel1.setBackground(fillColor);
				    primaryIPpanel2.setBackground(fillColor);
				    primaryIPpanel.setLayout(new GridLayout(2, 1));
				    primaryIPpanel1.add(invalidIP1massege);
				    primaryIPpanel2.add(primaryipbutton);
			      
				// The flag makes showentry restore the rejected input instead of reloading, so the
				// user can correct it.
				primaryipbutton.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent item) {
		
				    System.out.println("Try again pressed(wrong ip)");
				    not_safe_to_save = true;
				    showentry();
				 }
				});
					primaryIPpanel.add(primaryIPpanel1);
			      	primaryIPpanel.add(primaryIPpanel2); 
		      primaryIPborder.add(primaryIPpanel, BorderLayout.SOUTH);  
		      secondaryIPborder.setBorder(new LineBorder(new Color(207, 207, 207), 2));
			  secondaryIPborder.setLayout( new BorderLayout() );
			  secondaryIPborder.setBackground(fillColor);
			  secondaryIPpanel.setBackground(fillColor);
				    secondaryIPpanel1.setBackground(fillColor);
				    secondaryIPpanel2.setBackground(fillColor);
				    secondaryIPpanel.setLayout(new GridLayout(2, 1));
				    secondaryIPpanel1.add(invalidIP2massege);
				    secondaryIPpanel2.add(secondaryipbutton);
			      
				secondaryipbutton.addActionListener(new ActionListener() {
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
			   wrongpollingborder.setLayout( new BorderLayout(50, 50) );
			  wrongpollingborder.setBackground(fillColor);
			  wrongpollingpanel.setBackground(fillColor);
				    wrongpollingpanel1.setBackground(fillColor);
				    wrongpollingpanel2.setBackground(fillColor);
				    wrongpollingpanel.setLayout(new GridLayout(2, 1));
				    wrongpollingpanel1.add(pollingmassege);
				    wrongpollingpanel2.add(pollingbutton);
			      
				// Same restore path as the address error cards, for a rejected polling period.
				pollingbutton.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent item) {
		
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
			  errorborder.setLayout( new BorderLayout(50, 50) );
			  errorborder.setBackground(fillColor);
			  errorpanel.setBackground(fillColor);
				    errorpanel1.setBackground(fillColor);
				    errorpanel2.setBackground(fillColor);
				    errorpanel.setLayout(new GridLayout(2, 1));
				    errorpanel1.add(errormassege);
				    errorpanel2.add(errorbutton);
				    
				// Try again after a load error repeats the whole ntp.getConf request.
				errorbutton.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent event) {
		
				    System.out.println("Try again pressed(error)");
				    showentry();
				 }
				});
		      	
					errorpanel.add(errorpanel1);
			      	errorpanel.add(errorpanel2); 
		     
		      errorborder.add(errorpanel, BorderLayout.SOUTH);  
			 
			System.out.println("test 8:");
		     
		      // Each screen is added under its card name constant; the first card added, the entry
		      // form, is the one CardLayout shows until display is called.
		      cardpanel.setLayout(cardLayout); 	
		      cardpanel.add( ENTRY, entrypanel );
		      cardpanel.add( SAVED, savedborder );
		      cardpanel.add( SAVEERROR, saveerrorborder );
		      cardpanel.add( WRONGIP1, primaryIPborder );
		      cardpanel.add( WRONGIP2, secondaryIPborder );
		      cardpanel.add( WRONGPOLLING, wrongpollingborder );
		      cardpanel.add( DISABLE,  servicedisableborder);
		     cardpanel.add( ERROR, errorborder );
		      cardpanel.add( NOCONF, noconfborder );
			 	
			System.out.println("test 9:");	
		   getContentPane().add(cardpanel);
			 System.out.println("test 10:");
			 
			// The first call: not_safe_to_save is still false here, so this always fetches from
			// the server and sets server_url.
			showentry();
			  
  }
    /**
     * Turns a 32-bit address held in a long back into dotted text by taking each byte with shifts
     * and masks. A negative value, such as an address that was sent as a negative int, makes the
     * top byte negative, so 256 is added to it; for example -1062731510 shifted right by 24 is
     * -64, giving 192, and the rest gives 168, 1 and 10.
     */
    public static String longToIp( long ip) {   
        if (ip >> 24 < 0) {
         return ((ip >> 24) + 256) + "." + ((ip >> 16) & 0xff ) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff );
      }
        return (ip >> 24) + "." + ((ip >> 16) & 0xff ) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff );
        }
   public static long ipToLong(String addr) { 
        StringTokenizer st = new StringTokenizer(addr, "."); 
        String nAdr = ""; 
       while (st.hasMoreTokens()) 
       { 
            int i = Integer.parseInt(st.nextToken().trim());
            if ( Integer.toHexString(i).length() == 1) {
                      nAdr += "0" + Integer.toHexString(i);
                      } else nAdr += Integer.toHexString(i);
       } 
       return Long.parseLong(nAdr, 16); 
    }

  /**
   * Shows the named card and moves keyboard focus to its button; ENTRY, SAVEERROR and WRONGPOLLING
   * get no focus request.
   */
  void display(String cardname) {
    cardLayout.show( cardpanel, cardname );
    if (cardname.equals(SAVED)) {
      savedbutton.requestFocus(); 
    } else if (cardname.equals(WRONGIP1)) {
        primaryipbutton.requestFocus(); 
     } else if (cardname.equals(WRONGIP2)) {
         secondaryipbutton.requestFocus(); 
     } else if (cardname.equals(DISABLE)) {
         disablebutton.requestFocus(); 
     } else if (cardname.equals(ERROR)) {
         errorbutton.requestFocus(); 
     } else if (cardname.equals(NOCONF)) {
    	 noconfcancelbutton.requestFocus(); 
     }
  }
  /**
   * Shows the entry form in one of two ways. After a validation error it puts back the copied
   * input and returns without contacting the server; otherwise it calls ntp.getConf, reads the
   * reply in a fixed order and sets the form's values and whether it can be edited, showing
   * DISABLE or ERROR instead when needed.
   */
  void showentry() {
      if (not_safe_to_save) {
         ipTextField.setText(temp_ip_pri);
        secondipTextField.setText(temp_ip_sec);
        periodTextField.setText(temp_period);
        // The time zone list is not restored; it keeps whatever is selected now, and only the
        // daylight checkbox is set back from the copy.
        temp_time_index = timeList.getSelectedIndex();
       if (temp_time_cbox == 1) {
        daylightcheckbox.setSelected(true); 
       } else {
         daylightcheckbox.setSelected(false);  
       }
    	  display(ENTRY);  
    	  // Reset after one use, so the next showentry call loads from the server again.
    	  not_safe_to_save = false;
    	  return;
      }
        System.out.println("test 11:");
        
        // Rebuilt on every load from host; the save handlers use whatever value this line last
        // set.
        server_url = "http://" + host + "/unsecure/embedded/xmlrpc";
     try {
        XmlRpcClient  xmlrpc = new XmlRpcClient(server_url);
          Vector params = new Vector();
           // The reply is read as a Vector of six elements in order: the service state, the
           // primary address, the secondary address, the polling period, the time zone index and
           // the daylight flag. A shorter reply throws when the missing element is read and ends
           // on the ERROR card.
           Vector response = (Vector) xmlrpc.execute("ntp.getConf", params);
           Enumeration keys = response.elements();
           webenable =  Integer.parseInt((keys.nextElement()).toString());
            System.out.println("test 12:");
 
            // With state 0 the method returns before reading the remaining elements, so the form
            // keeps its earlier contents.
            if (webenable == 0)
              { 
               display(DISABLE); 
               return;
             } else if (webenable == 1) {
                // State 1 greys out every control, including the checkbox, so the user can only
                // view the settings.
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
                // In editable mode the checkbox starts disabled; the time flag check below decides
                // whether to enable it.
                daylightcheckbox.setEnabled(false);
              }
           if ( not_safe_to_save) {
         	   System.out.println("test 13:");
               
           }
          
          firstIp = longToIp(Integer.parseInt(keys.nextElement().toString()));
          secondIp = longToIp(Integer.parseInt(keys.nextElement().toString()));
          pollingperiod =  keys.nextElement().toString();
          timezoneindex =  Integer.parseInt(keys.nextElement().toString());
          autochecked = Integer.parseInt(keys.nextElement().toString());
          ipTextField.setText(firstIp); 
          System.out.println("ip address before conversion" + ipTextField.getText());
          System.out.println("ip to long" + ipToLong(ipTextField.getText()));
          secondipTextField.setText(secondIp); 
          periodTextField.setText(pollingperiod); 
          // An index outside the list makes Choice.select throw IllegalArgumentException, which
          // the generic catch below turns into the ERROR card.
          timeList.select(timezoneindex);
         if (autochecked == 1) {
           daylightcheckbox.setSelected(true); 
         } else {
           daylightcheckbox.setSelected(false); 
         }
         // The checkbox is usable only if the selected zone's time flag is 1 and the form is not
         // read-only.
         if (time[timeList.getSelectedIndex()] == 1 && webenable != 1) {
        	daylightcheckbox.setEnabled(true);
         } else {
        	 daylightcheckbox.setEnabled(false);
         }
        System.out.println("get successfull");
         display(ENTRY); 
       } catch (XmlRpcException exception) {
          // The XML-RPC fault code and message are shown on the ERROR card, and the same text is
          // printed to standard error.
          String s = ("JavaClient: XML-RPC Fault #"
                  + Integer.toString(exception.code) + ": "
                  + exception.toString());
         errormassege.setText(s);   
         System.err.println("JavaClient: XML-RPC Fault #"
                  + Integer.toString(exception.code) + ": "
                  + exception.toString());
         display(ERROR); 
     } catch (Exception exception) {
        String s = ("JavaClient: " + exception.toString());
         
         errormassege.setText(s); 
         System.err.println("JavaClient: " + exception.toString());
         display(ERROR); 
         }     
  } 
  static boolean validateIP(String ip) {
    if (ip.equals("127.0.0.1"))
      return (false);
    if (charCount(ip, '.') != 3)
      return (false);

    StringTokenizer st = new StringTokenizer(ip, ".");
    int i1, i2, i3, i4;

    try {
      // Each token is trimmed first, so spaces around an octet are accepted; ipToLong trims the
      // same way.
      i1 = Integer.parseInt((st.nextElement()).toString().trim());
      i2 = Integer.parseInt((st.nextElement()).toString().trim());
      i3 = Integer.parseInt((st.nextElement()).toString().trim());
      i4 = Integer.parseInt((st.nextElement()).toString().trim());
    } catch (Exception e) {
      return (false);
    }

    if ((i1 >= 0) && (i1 < 255) && (i2 >= 0) && (i2 < 255) && (i3 >= 0) && (i3 < 255) && (i4 >= 0) && (i4 < 255))
      return (true);
    else
      return (false);
  }
  /**
   * Counts occurrences of one character by scanning the string once; an empty string gives 0.
   */
  private static int charCount(String str, char ch){
    int count = 0;
    for(int i=0; i < str.length(); i++){
      if (str.charAt(i) == ch){
        count++;}
    }
    return count;
  } 
  /**
   * Accepts a period only if it parses as an integer from 1 to 120 inclusive; empty or non-numeric
   * text, zero and negative values are rejected.
   */
  boolean validatePolling(String poll) {
    int i;
    try {
      i = Integer.parseInt(poll);
    } catch (Exception e) {
      return (false);
    }
    if ((i <= 0) || (i > 120))
      return (false);
    else
      return (true);
  }

 }
