/*
 * Polls a device's time-synchronisation diagnostics over XML-RPC and shows them in a Swing applet
 * panel. init() reads every caption and status word from applet parameters, builds the panel tree
 * and does one refresh() so values appear before any polling. start() then launches a single
 * background thread whose run() loop calls refresh() every five seconds until destroy() sets the
 * shared stopped flag. Each refresh() calls "ntp.getDiag" and reads the returned Vector strictly
 * in position order, so the element order the server sends must match the sequence of
 * nextElement() calls.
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

/**
 * Runnable supplies run(), the body of the poll thread created in start().
 */
public class NTPDiagClient extends JApplet implements Runnable {

	/**
	 * Rebuilt from host at the start of every refresh(), so a changed host takes effect on the
	 * next poll.
	 */
	private static String serviceUrl;
	/**
	 * Target of the XML-RPC calls, from the HOST parameter or, if that is absent, the host the
	 * applet code came from.
	 */
	public String			  host;

	/**
	 * Display names shown in primaryLabel when the diagnostics report peer 1 or peer 2.
	 */
	public String primaryServer,secondaryServer;


	/**
	 * The constructor argument is the column count, which sets each field's preferred width; the
	 * trailing comments give the caption each field sits beside.
	 */
	private JTextField statusField = new JTextField(5); //Status
	private JTextField microsecField = new JTextField(6); //Accuracy
	private JTextField regField = new JTextField(8); //Requests
	private JTextField resField = new JTextField(8); //Responses
	private JTextField errorField = new JTextField(8); //Requests Lost
	private JTextField lastErrorField = new JTextField(8); //Last request mode
	private JTextField dateField = new JTextField(8); //Date
	private JTextField timeField = new JTextField(8); //Time
	private JTextField dstField = new JTextField(6); //DayLightSaving
	private JTextField timezoneField = new JTextField(50); //Time zone


	private JLabel statLabel;	//XYZ Status
	private JLabel linkLabel;      //Link
	private JLabel qualityLabel;   //Quality
	private JLabel microsecLabel;	  //microsec(s)
	private JLabel serverLabel;     //Server
	private JLabel primaryLabel;   //Primary
	private JLabel regLabel;        //Requests
	private JLabel resLabel;	      //Responses
	private JLabel errorLabel;	 //Requests Lost
	private JLabel lastErrorLabel; //Last request mode
	private JLabel timezoneLabel; //Time zone
	private JLabel dateLabel;	      //Date
	private JLabel timeLabel;	  //Time
	private JLabel dstLabel;        //Day light saving

	/**
	 * Empty on success; refresh() puts the no-response text here in red when a call or parse
	 * fails.
	 */
	private JLabel messageLabel = new JLabel(""); //Message label
	private JLabel spacerLabel = new JLabel("  "); //Spacer label

	// Panels internes
	public JPanel statusPanel = new JPanel( new FlowLayout( FlowLayout.LEFT )          );
	public JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	public JPanel qualityPanel = new JPanel(  new FlowLayout( FlowLayout.LEFT ) );
	public JPanel serverPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	public JPanel primaryPanel = new JPanel(  new FlowLayout( FlowLayout.LEFT ) );
	public JPanel regPanel     = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
	public JPanel regValuePanel    = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	public JPanel errorPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	public JPanel errorValuePanel    = new JPanel(new FlowLayout( FlowLayout.LEFT ) );
	public JPanel resPanel    = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	public JPanel resValuePanel    = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	public JPanel lastErrorPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
	public JPanel lastErrorValuePanel   = new JPanel(new FlowLayout( FlowLayout.LEFT ) );
	public JPanel dateFieldsPanel  = new JPanel(  new FlowLayout( FlowLayout.LEFT ) );
	public JPanel timezonePanel    = new JPanel(  new FlowLayout( FlowLayout.LEFT ) );

	/**
	 * Shared by every panel and the content pane so nested panels do not show a different default
	 * background.
	 */
	private Color backgroundColor;

	// Panels des titres
	public JPanel serverStatPanel = new JPanel(new BorderLayout());
	public JPanel requestStatPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	public JPanel dateTimePanel = new JPanel(  new FlowLayout( FlowLayout.LEFT ) );
	/**
	 * Three stacked rows: server statistics, request statistics, then date and time.
	 */
	public JPanel bodyPanel = new JPanel(   new GridLayout( 3, 1 )  );
	public JPanel rootPanel = new JPanel() ;

	// time zone names, indexed by the zone number sent by the server
	private Choice timezoneChoice = new Choice();

	// Status indicator
	public ColorSwatch statusIndicator = new ColorSwatch(20, 20);
	
	// Default ok, nok etc
	private String okText;
	private String nokText;
	private String onText;
	private String offText;
	/**
	 * Status words come from applet parameters; a missing parameter leaves the field null.
	 */
	private String noResponseText;

   // The thread that polls the NTP diagnostics
   private Thread pollThread;
   /**
    * Written by destroy() on the browser's thread and read by run() on the poll thread, so it is
    * volatile to keep the change visible to the loop.
    */
   private volatile boolean stopped = false;
   
   // Poll interval (ms)
   private int pollIntervalMs = 5000;       // update every 5 secondes


   /**
    * Labels use the bold font and value fields the plain one; both are 11 point.
    */
   private Font boldFont												= new Font( "Arial Unicode MS", Font.BOLD, 11 );
   private Font plainFont												= new Font( "Arial Unicode MS", Font.PLAIN, 11 );

   /**
    * Must complete before start() so the UI and parameter strings exist when the poll thread first
    * calls refresh().
    */
   public final void init() {
	   // Returning here skips all parameter reading and layout, so the panel stays empty.
	   if (getDocumentBase() == null) {
		   System.out.println("Failed reading DocumentBase");
		   return;
	   	}

	   // The HOST parameter overrides the code base host, allowing the diagnostics to be fetched
	   // from a host other than the one serving the applet.
	   host      		  = getParameter( "HOST" );
	   if (host == null) host = getCodeBase().getHost();

		// 1a) resources for normal access
		okText            = getParameter( "ok" );
		// These parameters are read before the borders below are built, because the three titles
		// feed the TitledBorder captions.
		nokText           = getParameter( "nok" );
		onText            = getParameter( "on" );
		offText           = getParameter( "off" );
		primaryServer     = getParameter( "primary" );
		secondaryServer   = getParameter( "secondary" );
		serverStatTitle   = getParameter( "server_stat" );
		requestStatTitle  = getParameter( "request_stat" );
		dateTimeTitle     = getParameter( "date_time" );
		noResponseText    = getParameter( "no_response" );


		// Every caption is a parameter value; the leading spaces on some labels only push them
		// right for spacing within their FlowLayout rows.
		statLabel=new JLabel(getParameter( "stat" )); //XYZ Status
		statLabel.setFont(boldFont);
		linkLabel=new JLabel(getParameter("link")); //Link
		linkLabel.setFont(boldFont);
		qualityLabel=new JLabel("          " + getParameter("quality"));  //Quality
		qualityLabel.setFont(boldFont);
		microsecLabel=new JLabel(getParameter("microsec"));	  //microsec(s)
		microsecLabel.setFont(boldFont);
		serverLabel=new JLabel(getParameter("server"));     //Server
		serverLabel.setFont(boldFont);
		primaryLabel=new JLabel(getParameter("primary"));   //Primary
		primaryLabel.setFont(boldFont);
		regLabel=new JLabel(getParameter("reg"));        //Requests
		regLabel.setFont(boldFont);
		resLabel=new JLabel(getParameter("res"));	      //Responses
		resLabel.setFont(boldFont);
		errorLabel=new JLabel("     " + getParameter("error"));	 //Requests Lost
		errorLabel.setFont(boldFont);
		lastErrorLabel=new JLabel("     " + getParameter("lasterror")); //Last request mode
		lastErrorLabel.setFont(boldFont);
		timezoneLabel=new JLabel(getParameter("timezone")); //Time zone
		timezoneLabel.setFont(boldFont);
		dateLabel=new JLabel(getParameter("date"));	      //Date
		dateLabel.setFont(boldFont);
		timeLabel=new JLabel("           " + getParameter("time"));	  //Time
		timeLabel.setFont(boldFont);
		dstLabel=new JLabel("           " + getParameter("dst"));        //Day light saving
		dstLabel.setFont(boldFont);

		// Fields are read-only displays; only refresh() writes them.
		statusField.setEditable(false);
		microsecField.setEditable(false);
		regField.setEditable(false);
		resField.setEditable(false);		
	   	errorField.setEditable(false);
		lastErrorField.setEditable(false);
		dateField.setEditable(false);
	    timeField.setEditable(false);
	    dstField.setEditable(false);
		timezoneField.setEditable(false);


	statusField.setFont(plainFont);
	microsecField.setFont(plainFont);
	regField.setFont(plainFont);
	resField.setFont(plainFont);
	errorField.setFont(plainFont);
	lastErrorField.setFont(plainFont);
	dateField.setFont(plainFont);
	timeField.setFont(plainFont);
	dstField.setFont(plainFont);
	timezoneField.setFont(plainFont);


	statusField.setBackground(Color.white);
	microsecField.setBackground(Color.white);
	regField.setBackground(Color.white);
	resField.setBackground(Color.white);
	errorField.setBackground(Color.white);
	lastErrorField.setBackground(Color.white);
	dateField.setBackground(Color.white);
	timeField.setBackground(Color.white);
	dstField.setBackground(Color.white);
	timezoneField.setBackground(Color.white);

	// Pale background applied to the content pane and to each panel below.
	backgroundColor = new Color(255, 255, 204);
	
		getContentPane().setBackground(        backgroundColor);
		getContentPane().setForeground(Color.black);
		getContentPane().setLayout( new BorderLayout() );


	// rootPanel gets a plain line border; the three section panels also get a bold black title.
	rootPanel.setBorder(  new TitledBorder(
		new LineBorder(new Color(0xCF, 0xCF, 0xCF),          2)
		) );
	serverStatPanel.setBorder(  new TitledBorder(
		new LineBorder(new Color(0xCF, 0xCF, 0xCF),          2),
		serverStatTitle , TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
		boldFont, Color.BLACK ) );

	requestStatPanel.setBorder( new TitledBorder(
		new LineBorder(new Color(0xCF, 0xCF, 0xCF),2),
		requestStatTitle,TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
		boldFont, Color.BLACK) );

	dateTimePanel.setBorder( new TitledBorder(
		new LineBorder(new Color(0xCF, 0xCF, 0xCF), 2),
		dateTimeTitle, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
		boldFont, Color.BLACK ) );

	rootPanel.setBackground(backgroundColor);
	rootPanel.setLayout(new BorderLayout());
	serverStatPanel.setBackground(backgroundColor);
	requestStatPanel.setBackground(backgroundColor);
	dateTimePanel.setBackground(backgroundColor);


		// Status row: caption, the ok/nok field, then the message label for failure text.
		statusPanel.add( statLabel );
		statusPanel.add( statusField );
		statusPanel.add(messageLabel);
		// Shows the ok text until the first successful refresh() replaces it.
		statusField.setText( okText );

		statusPanel.setBackground(backgroundColor);
		linkPanel.setBackground(backgroundColor);
		qualityPanel.setBackground(backgroundColor);
		serverPanel.setBackground(backgroundColor);
		primaryPanel.setBackground(backgroundColor);
		linkPanel.add(linkLabel);

		// Two one-column grids placed side by side, so i1 holds the link and server captions and
		// i2 the quality and peer rows, keeping them aligned in two columns.
		JPanel i1 = new JPanel(new GridLayout( 2,1 ));
		JPanel i2 = new JPanel(new GridLayout(2,1));
		i1.setBackground(backgroundColor);
		i2.setBackground(backgroundColor);


		qualityPanel.add(statusIndicator);
		// Green is the initial indicator colour; refresh() sets it from the accuracy value.
		statusIndicator.color = Color.green;
		qualityPanel.add(spacerLabel);
		qualityPanel.add(qualityLabel);
		qualityPanel.add(microsecField);
		qualityPanel.add(microsecLabel);

		serverPanel.add( serverLabel );
		primaryPanel.add( primaryLabel );

		i1.add(linkPanel);
		i1.add(serverPanel);
		i2.add(qualityPanel);
		i2.add(primaryPanel);

		// Replaces the BorderLayout given at construction so i1 and i2 flow left to right.
		serverStatPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		serverStatPanel.add( i1 );
		serverStatPanel.add( i2 );


		regPanel.add( regLabel );
		regValuePanel.add( regField );
		errorPanel.add( errorLabel );
		errorValuePanel.add( errorField ); 
		resPanel.add( resLabel );
		resValuePanel.add( resField );
		lastErrorPanel.add( lastErrorLabel );
		lastErrorValuePanel.add( lastErrorField );

		regPanel.setBackground(backgroundColor);
		regValuePanel.setBackground(backgroundColor);
		errorPanel.setBackground(backgroundColor);
		errorValuePanel.setBackground(backgroundColor);
		resPanel.setBackground(backgroundColor);
		resValuePanel.setBackground(backgroundColor);
		lastErrorPanel.setBackground(backgroundColor);
		lastErrorValuePanel.setBackground(backgroundColor);

		dateFieldsPanel.add( dateLabel );
		dateFieldsPanel.add( dateField );
		dateFieldsPanel.add( timeLabel);
		dateFieldsPanel.add( timeField );
		dateFieldsPanel.add( dstLabel);
		dateFieldsPanel.add( dstField);


		dateFieldsPanel.setBackground(backgroundColor);
		timezonePanel.setBackground(backgroundColor);

		// The Choice is never placed in a panel; it is used only as a lookup table where the zone
		// number from the server is the item index. Index 0 is "Custom", so a zone number of 23
		// selects the "(GMT)Universal Coordinated Time" entry and 24 the "(GMT0)Greenwich Mean
		// Time" entry.
		timezoneChoice.addItem("Custom");
		timezoneChoice.addItem("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]");
		timezoneChoice.addItem("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]");
		timezoneChoice.addItem("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]");
		timezoneChoice.addItem("(GMT-09:00)Alaskan Standard Time[Anchorage]");
		timezoneChoice.addItem("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]");
		timezoneChoice.addItem("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]");
		timezoneChoice.addItem("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]");
		timezoneChoice.addItem("(GMT-07:00)Mountain Standard Time [Denver]");
		timezoneChoice.addItem("(GMT-06:00)Central Standard Time[Chicago]");
		timezoneChoice.addItem("(GMT-06:00)Mexico Standard Time[Tegucigalpa]");
		timezoneChoice.addItem("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]");
		timezoneChoice.addItem("(GMT-06:00)Central America Standard Time[Mexico_city]");
		timezoneChoice.addItem("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]");
		timezoneChoice.addItem("(GMT-05:00)Eastern Standard Time[New York]");
		timezoneChoice.addItem("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]");
		timezoneChoice.addItem("(GMT-04:00)SA Western Standard Time[Caracas La Paz]");
		timezoneChoice.addItem("(GMT-04:00)Pacific SA Standard Time[Santiago]");
		timezoneChoice.addItem("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]");
		timezoneChoice.addItem("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]");
		timezoneChoice.addItem("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]");
		timezoneChoice.addItem("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]");
		timezoneChoice.addItem("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]");
		timezoneChoice.addItem("(GMT)Universal Coordinated Time [Casablanca, Monrovia]");
		timezoneChoice.addItem("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]");
		timezoneChoice.addItem("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]");
		timezoneChoice.addItem("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]");
		timezoneChoice.addItem("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]");
		timezoneChoice.addItem("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]");
		timezoneChoice.addItem("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]");
		timezoneChoice.addItem("(GMT+02:00)E. Europe Standard Time[Bucharest]");
		timezoneChoice.addItem("(GMT+02:00)Egypt Standard Time[Cairo]");
		timezoneChoice.addItem("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]");
		timezoneChoice.addItem("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]");
		timezoneChoice.addItem("(GMT+02:00)Israel Standard Time[IsraelJerusalem]");
		timezoneChoice.addItem("(GMT+03:00)Arabic Standard Time[Baghdad]");
		timezoneChoice.addItem("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]");
		timezoneChoice.addItem("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]");
		timezoneChoice.addItem("(GMT+03:00)E. Africa Standard Time[Nairobi]");
		timezoneChoice.addItem("(GMT+03:30)Iran Standard Time[Tehran]");
		timezoneChoice.addItem("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]");
		timezoneChoice.addItem("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]");
		timezoneChoice.addItem("(GMT+04:00)Afghanistan Standard Time[Kabul]");
		timezoneChoice.addItem("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]");
		timezoneChoice.addItem("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]");
		timezoneChoice.addItem("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]");
		timezoneChoice.addItem("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]");
		timezoneChoice.addItem("(GMT+06:00)Sri Lanka Standard Time[Columbo]");
		timezoneChoice.addItem("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]");
		timezoneChoice.addItem("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]");
		timezoneChoice.addItem("(GMT+08:00)W. Australia Standard Time[Perth]");
		timezoneChoice.addItem("(GMT+08:00)Singapore Standard Time[Singapore]");
		timezoneChoice.addItem("(GMT+08:00)Taipei Standard Time[Taipei]");
		timezoneChoice.addItem("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]");
		timezoneChoice.addItem("(GMT+09:00)Korea Standard Time[Seoul]");
		timezoneChoice.addItem("(GMT+09:00)Yakutsk Standard Time[Yakutsk]");
		timezoneChoice.addItem("(GMT+09:30)Cen. Australia Standard Time[Adelaide]");
		timezoneChoice.addItem("(GMT+09:30)AUS Central Standard Time[Darwin]");
		timezoneChoice.addItem("(GMT+10:00)E. Australia Standard Time[Brisbane]");
		timezoneChoice.addItem("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]");
		timezoneChoice.addItem("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]");
		timezoneChoice.addItem("(GMT+10:00)Tasmania Standard Time[Hobart]\t");
		timezoneChoice.addItem("(GMT+10:00)Vladivostok Standard Time[Vladivostok]");
		timezoneChoice.addItem("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]");
		timezoneChoice.addItem("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");
		timezoneChoice.addItem("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]");
		
		
		// Time zone row; the wide field holds the full zone name looked up in refresh().
		timezonePanel.add(timezoneLabel);
		timezonePanel.add(timezoneField);

		// Four one-column grids laid out left to right give caption, value, caption, value
		// columns: requests and responses, then lost requests and last request mode.
		JPanel j1 = new JPanel(new GridLayout(2,1));
		JPanel j2 = new JPanel(new GridLayout(2,1));
		JPanel j3 = new JPanel(new GridLayout(2,1));
		JPanel j4 = new JPanel(new GridLayout(2,1));

		j1.add(regPanel);
		j1.add(resPanel);
		j2.add(regValuePanel);
		j2.add(resValuePanel);
		j3.add(errorPanel);
		j3.add(lastErrorPanel);
		j4.add(errorValuePanel);
		j4.add(lastErrorValuePanel);

		j1.setBackground(backgroundColor);
		j2.setBackground(backgroundColor);
		j3.setBackground(backgroundColor);
		j4.setBackground(backgroundColor);

		requestStatPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		requestStatPanel.add(j1);
		requestStatPanel.add(j2);
		requestStatPanel.add(j3);
		requestStatPanel.add(j4);

		// Date, time and DST on the first row, the time zone on the second.
		dateTimePanel.setLayout(new GridLayout(2,1));
		dateTimePanel.add(dateFieldsPanel);
		dateTimePanel.add(timezonePanel);



		bodyPanel.add(serverStatPanel);
		bodyPanel.add(requestStatPanel);
		bodyPanel.add(dateTimePanel);

		rootPanel.add( statusPanel, BorderLayout.NORTH  );
		rootPanel.add( bodyPanel, BorderLayout.CENTER  );

		// Placing rootPanel at NORTH keeps it at its preferred height rather than stretching it
		// over the applet.
		getContentPane().add( rootPanel, BorderLayout.NORTH  );
		
		// First fetch happens here on the init thread, before the poll thread exists.
		refresh();


		}

	   // This is called automatically by the browser to provide us with our own thread.
		public final void start()
			{
			// The null check means a repeated start() does not launch a second poll thread.
			if ( pollThread == null )
			{
				pollThread = new Thread(this);
				pollThread.start();
			}
		}

		/**
		 * Leaves the poll thread running; only destroy() ends the loop.
		 */
		public final  void stop(){ }

		/**
		 * The loop sees the flag only after its current refresh() and sleep finish, so it can take
		 * up to one more cycle to end.
		 */
		public final void destroy(){
			stopped = true;
		}

	   // Our main loop (like "paint" in an Applet)
		public final void run()
		{
			// Counts polls only for the console message.
			int counter=1;
			while (!stopped) {
				refresh();
				System.out.println("Counter = "+(counter++));
				// An interrupt is logged and the loop continues, so interruption alone does not
				// end polling; only the stopped flag does.
				try {Thread.sleep(pollIntervalMs);}
				catch (InterruptedException e) {System.out.println( "Refresh pause: "+e);
				}
			}
			System.out.println("NTPDiag Applet Destroyed");
	}

		/**
		 * Makes one XML-RPC call and copies its results into the fields in a fixed order: request
		 * status, peer, quality, accuracy, requests, responses, lost requests, accuracy value,
		 * zone number, DST flag, last request mode, date and time. A missing element or
		 * non-numeric value throws and leaves the fields not yet reached at their old values.
		 */
		public final void refresh()
		{
			Vector params;
			int peer_server, accuracy;
			int daylightsaving, zone_number, request_status;

			System.out.println("test 11:");			
			System.out.println("Server_primary1:"+primaryServer+" = "+primaryServer);
			System.out.println("Server_secondary1:"+secondaryServer+" = "+secondaryServer);
			
			
			// Built fresh on each call from host with a fixed path.
			serviceUrl = "http://"+host+"/unsecure/embedded/xmlrpc";

			try {
			 // A new client is created for each poll; nothing is reused between calls.
			 XmlRpcClient rpcClient = new XmlRpcClient(serviceUrl);


			// set procedure name and parameters
				params                                = new Vector();
			// The call takes no arguments, and the result must be a Vector or the cast throws
			// ClassCastException, which the general catch handles.
			Vector result                    = (Vector) rpcClient.execute( "ntp.getDiag", params );
			Enumeration enmrtn= result.elements();
			
			System.out.println(result.toString());
			
			// first element: request status
			request_status=Integer.parseInt( enmrtn.nextElement().toString()) ;
			
		
			
			// Each element is parsed through toString(), so it works whether the server sends
			// numbers or numeric strings. Only a status of 2 shows the ok text; any other value
			// shows the nok text.
			if(request_status == 2)
			{
				statusField.setText(okText);
			}
			else 
			{
				statusField.setText(nokText);
			}
			

			

			System.out.println("test 12:");
			// Peer 1 shows primaryServer and peer 2 shows secondaryServer; any other value shows
			// "Unknown".
			peer_server=Integer.parseInt(enmrtn.nextElement().toString()) ;

			if (peer_server ==1){ 
				primaryLabel.setText(primaryServer);
				System.out.println("Set Label to:"+primaryServer);}
			else if(peer_server ==2){ 
				primaryLabel.setText(secondaryServer);	
				System.out.println("Set Label to:"+secondaryServer);}
			else {
				primaryLabel.setText("Unknown");
			}


		// quality element is read but not displayed
		enmrtn.nextElement().toString();
		// The quality element above is consumed only to advance the enumeration so this read gets
		// the accuracy value.
		accuracy=	Integer.parseInt(enmrtn.nextElement().toString()) ;	


		// Only an accuracy of 1 turns the indicator green; every other value turns it red.
		if(accuracy== 1)
		{
			statusIndicator.color= Color.green;
		}
		else
		{
			statusIndicator.color=  Color.red;
		}

		// Called after the colour is assigned so the swatch picks up the value chosen above.
		statusIndicator.refresh();

			// These four are shown as received, without parsing, so they are not checked as
			// numbers.
			regField.setText( enmrtn.nextElement().toString() );
			resField.setText( enmrtn.nextElement().toString() );
			errorField.setText( enmrtn.nextElement().toString() );
			microsecField.setText( enmrtn.nextElement().toString() );

			zone_number=Integer.parseInt(enmrtn.nextElement().toString()) ;
			// Indexes into the Choice filled in init(); for example zone number 3 gives
			// "(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]". A number outside the list
			// makes getItem throw, which the general catch reports.
			timezoneField.setText( timezoneChoice.getItem(zone_number));  

			// Only a DST flag of 1 shows the on text; any other value shows the off text.
			daylightsaving = Integer.parseInt(enmrtn.nextElement().toString());
			
			if(daylightsaving == 1)
			{
				dstField.setText(onText);
			}
			else
			{
				dstField.setText(offText);
			}

			// The last three elements are copied as text and the order is last request mode, then
			// date, then time.
			lastErrorField.setText( enmrtn.nextElement().toString() );
			dateField.setText( enmrtn.nextElement().toString() );

			timeField.setText( enmrtn.nextElement().toString() );
			// Cleared only after every element has been read, so an earlier no-response message
			// disappears once a full poll succeeds.
			messageLabel.setText("");

} catch (XmlRpcException e)
{
   // A fault returned by the server is only printed; the message label and fields keep their
   // previous contents.
   System.err.println("JavaClient: XML-RPC Fault #" + Integer.toString(e.code) + ": " +e.toString());

} catch (Exception e)
{
	// Any other failure, such as an unreachable host, a parse error or too few elements, shows the
	// no-response text in red beside the status.
	messageLabel.setForeground(Color.red);	
	messageLabel.setText("     "+noResponseText);
   System.err.println("JavaClient: " + e.toString());
}
finally
{
   // Runs after every poll, whether it succeeded or failed.
   System.gc();
}

}


	         /**
	          * Border titles for the three sections, filled from parameters in init() before the
	          * borders are created.
	          */
	         public String serverStatTitle;
	         public String requestStatTitle;
	         public String dateTimeTitle;

}
