/*
 * Runs an applet that shows SMTP diagnostics fetched from the device over XML-RPC. init reads the
 * host and every label text from applet parameters, builds the panels, and calls showentry once.
 * start launches one background thread whose run loop calls showentry every refreshRateMillis
 * until destroy sets isDestroyed. showentry calls smtp.getDiag and fills the text fields and the
 * Led from the returned values, which it reads in a fixed order.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class SMTPDiagClient extends JApplet implements Runnable
{
    /**
     * Rebuilt from host on every showentry call, so it always points at the current host's XML-RPC
     * endpoint.
     */
    private static String server_url                   = "" ;
    String                host ;

    private JTextField    smtpstatusTextField          = new JTextField(5);
    private JTextField    smtpipTextField              = new JTextField(10);
    private JTextField    sentTextField                = new JTextField(8);
    private JTextField    reponseTextField             = new JTextField(8);
    private JTextField    errorTextField               = new JTextField(8);
    private JTextField    lastheaderTextField          = new JTextField(8);
    private JTextField    lasterrorTextField           = new JTextField(8);
    private JTextField    nbofsecTextField             = new JTextField(8);
    private JTextField    nboftimesTextField           = new JTextField(8);
    private JLabel        smtpstatusLabel ;
    private JLabel        smtpipLabel ;
    private JLabel        connstatusLabel ;
    private JLabel        sentLabel ;
    private JLabel        responseLabel ;
    private JLabel        errorLabel ;
    private JLabel        lasterrorLabel ;
    private JLabel        lastheaderLabel ;
    private JLabel        nbofsecLabel ;
    private JLabel        nboftimesLabel ;
    JPanel                p1                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p2                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p3                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p4                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p5                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p6                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p7                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p8                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p9                           = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p10                          = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p11                          = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p12                          = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p13                          = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p14                          = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p15                          = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                p16                          = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
    JPanel                headerpanel1                 = new JPanel(new GridLayout(3,1)) ;
    private Color         borderColor ;
    private Color         fillColor ;
    private Color         textfieldColor               = new Color(235,235,235) ;
    JPanel                headerborder1                = new JPanel(new BorderLayout()) ;
    JPanel                headerpanel                  = new JPanel(new BorderLayout()) ;
    JPanel                toppanel                     = new JPanel() ;
    /**
     * A 15x15 status indicator whose fill colour showentry sets from the connection-status value.
     */
    Led                   led                          = new Led(15,15) ;

    private String        firstIp ;
    private String        portnumber ;
    private String        login ;
    private String        passw ;
    private String        ok ;
    private String        nok ;
    private String        no_response ;
    private String        errorstring                  = "" ;
    /**
     * Appended to the four hex digits shown for the last error code.
     */
    private String        hexstring                    = "hex" ;

    /**
     * Flag for updateThread, isDestroyed used to stop
     * the updating when we destroy the applet.
     */
    private Thread        updateThread;
    /**
     * Written by destroy and read by the update thread, so it is volatile and the loop sees the
     * change without other synchronisation.
     */
    private volatile boolean isDestroyed                   = false;
    private volatile boolean isStopped                   = true;

    private boolean       isAppletRunnable             = false ;
    /**
     * Pause between refreshes; with 5000 the fields update about every five seconds.
     */
    private int           refreshRateMillis            = 5000 ;
	/**
	 * Stays empty after a successful refresh and shows the no_response text in red when a call
	 * fails other than with an XML-RPC fault.
	 */
	private JLabel comm_error = new JLabel("") ;

	private Font boldFont = new Font("Arial Unicode MS", Font.BOLD, 11);
	private Font plainFont = new Font("Arial Unicode MS", Font.PLAIN, 11);

    public void init ()
    {
    	if(getDocumentBase() == null)
        {
            System.out.println("Failed reading DocumentBase") ;
            return;
        }


        // The HOST parameter takes precedence; without it the code base host is used, so the
        // applet queries the server it was loaded from.
        host = getParameter("HOST") ;

        if(host==null)
		{
			host=getCodeBase().getHost() ;

		}

		ok = getParameter("ok") ;
		nok = getParameter("nok") ;

        // Every label text comes from an applet parameter, so the page that embeds the applet
        // decides the wording.
        smtpstatusLabel = new JLabel(getParameter("smtp_stat")) ;
        // The eight leading spaces separate this label from the Led on the same row.
        smtpipLabel = new JLabel("        "+getParameter("smtp_ip")) ;
		connstatusLabel = new JLabel(getParameter("conn_stat")) ;
        sentLabel = new JLabel(getParameter("smtp_sent")) ;
        responseLabel = new JLabel(getParameter("smtp_resp")) ;
        errorLabel = new JLabel(getParameter("smtp_error")) ;
        lasterrorLabel = new JLabel(getParameter("smtp_lasterr")) ;
        lastheaderLabel = new JLabel(getParameter("smtp_header")) ;
        nbofsecLabel = new JLabel(getParameter("smtp_nofsec")) ;
        nboftimesLabel = new JLabel(getParameter("smtp_noftimes")) ;
        no_response = getParameter("no_response") ;
		System.out.println("Response Label is : "+no_response) ;

        fillColor = new Color(255,255,204);
        borderColor = new Color(207,207,207) ;
        setBackground(fillColor);
        smtpstatusTextField.setFont(plainFont) ;
        smtpipTextField.setFont(plainFont)  ;
        sentTextField.setFont(plainFont)  ;
        reponseTextField.setFont(plainFont);
        errorTextField.setFont(plainFont) ;
        lastheaderTextField.setFont(plainFont) ;
        lasterrorTextField.setFont(plainFont) ;
        nbofsecTextField.setFont(plainFont) ;
        nboftimesTextField.setFont(plainFont) ;
        smtpstatusLabel.setFont(boldFont) ;
        smtpipLabel.setFont(boldFont) ;
        connstatusLabel.setFont(boldFont) ;
        sentLabel.setFont(boldFont) ;
        responseLabel.setFont(boldFont) ;
        errorLabel.setFont(boldFont) ;
        lasterrorLabel.setFont(boldFont) ;
        lastheaderLabel.setFont(boldFont) ;
        nbofsecLabel.setFont(boldFont) ;
        nboftimesLabel.setFont(boldFont) ;

        getContentPane().setBackground(fillColor);
        getContentPane().setForeground(Color.black);
        getContentPane().setLayout(new BorderLayout());
        headerborder1.setBorder(new LineBorder(new Color(207,207,207),2)) ;
        toppanel.setBorder(new LineBorder(new Color(207,207,207),2)) ;
        toppanel.setBackground(fillColor) ;
        toppanel.setLayout(new BorderLayout()) ;
        headerborder1.setBackground(fillColor) ;

        p1.add(smtpstatusLabel) ;
        p1.add(smtpstatusTextField) ;
        p1.add(comm_error) ;
        // Placeholder until the first showentry call replaces it with the ok or nok text.
        smtpstatusTextField.setText("OK") ;
        p1.setBackground(fillColor) ;
        p2.setBackground(fillColor) ;
        p3.setBackground(fillColor) ;
        p5.setBackground(fillColor) ;
        p4.setBackground(fillColor) ;
        p6.setBackground(fillColor) ;
        p7.setBackground(fillColor) ;
        p8.setBackground(fillColor) ;
        p9.setBackground(fillColor) ;
        p10.setBackground(fillColor) ;
        p11.setBackground(fillColor) ;
        p12.setBackground(fillColor) ;
        p13.setBackground(fillColor) ;
        p14.setBackground(fillColor) ;
        p15.setBackground(fillColor) ;
        p16.setBackground(fillColor) ;

     	p2.add(connstatusLabel) ;
     	p2.add(led) ;
      	p2.add(smtpipLabel) ;
     	p2.add(smtpipTextField) ;

     	// Local grid that holds the label rows; the rows must be added in the same order as the
     	// text fields in headerpanel2 so each label lines up with its value.
     	JPanel headerpanel1= new JPanel(new GridLayout(7,1)) ;
     	// Seven rows with a vertical gap of 6 pixels between the text fields.
     	JPanel headerpanel2= new JPanel(new GridLayout(7,1,0,6)) ;
     	headerpanel1.setBackground(fillColor) ;
     	headerpanel2.setBackground(fillColor) ;
     	p3.add(sentLabel) ;
     	p4.add(errorLabel) ;
     	p5.add(lasterrorLabel) ;
     	p6.add(lastheaderLabel) ;
     	p7.add(sentTextField) ;
     	p8.add(errorTextField) ;
     	p9.add(lasterrorTextField) ;
     	p10.add(lastheaderTextField) ;
     	p11.add(nbofsecLabel) ;
     	p12.add(nboftimesLabel) ;
     	p13.add(nbofsecTextField) ;
     	p14.add(nboftimesTextField) ;
     	p15.add(responseLabel) ;
     	p16.add(reponseTextField) ;

     	// Label order: sent, response, error, last error, last header, seconds, times.
     	headerpanel1.add(p3) ;
     	headerpanel1.add(p15) ;
     	headerpanel1.add(p4) ;
     	headerpanel1.add(p5) ;
     	headerpanel1.add(p6) ;
     	headerpanel1.add(p11) ;
     	headerpanel1.add(p12) ;
     	// A component has only one parent, so adding these fields here moves them out of p7 to
     	// p16; they are shown in this grid.
     	headerpanel2.add(sentTextField) ;
     	headerpanel2.add(reponseTextField) ;
     	headerpanel2.add(errorTextField) ;
     	headerpanel2.add(lasterrorTextField) ;
     	headerpanel2.add(lastheaderTextField) ;
     	headerpanel2.add(nbofsecTextField) ;
     	headerpanel2.add(nboftimesTextField) ;

     	JPanel newpanel = new JPanel() ;
     	newpanel.setLayout(new FlowLayout(FlowLayout.LEFT)) ;
     	newpanel.add(headerpanel1) ;
     	newpanel.add(headerpanel2) ;
     	newpanel.setBackground(fillColor) ;

     	headerborder1.setLayout(new BorderLayout()) ;
     	headerborder1.add(p2,BorderLayout.NORTH) ;
     	headerborder1.add(newpanel,BorderLayout.CENTER) ;

        headerpanel.add(headerborder1) ;
        headerpanel.setBackground(fillColor) ;

        toppanel.add(p1,BorderLayout.NORTH) ;
        toppanel.add(headerpanel,BorderLayout.CENTER) ;

        getContentPane().add(toppanel, BorderLayout.NORTH) ;

      	showentry() ;
	}

	public void start(){
        // The thread is created only on the first start, so later start calls reuse it instead of
        // launching a second refresh loop.
        if(updateThread == null){
            updateThread = new Thread(this);

            updateThread.start();
        }
        isStopped = false;
    }

    public void stop(){
        isStopped = true;
    }

    /**
     * The loop ends only after its current sleep, so the thread may run up to refreshRateMillis
     * after this call.
     */
    public void destroy(){
        // Set the flag to true, thread will die itself when checking its state
        isDestroyed = true;
    }

    /**
     * Each pass does one refresh and then sleeps; an interrupt only shortens that sleep and the
     * loop goes on.
     */
    public void run(){
		int counter = 1;
		while(!isDestroyed){
			// Refresh the diagnostics periodically until the applet is destroyed
			showentry();
			System.out.println("Counter = "+(counter++));
			try{
                Thread.sleep(refreshRateMillis);
            }catch(InterruptedException ex){
               System.out.println("Refresh pause: "+ex);
            }
		}
        System.out.println("SMTPDiag Applet Destroyed");
	}


	/**
	 * Reads the reply vector strictly in order, so each field depends on the server returning its
	 * items in the same sequence; a short vector or a non-numeric item throws and ends up in the
	 * generic catch below.
	 */
	void showentry()
	{
		System.out.println("ShowEntry Called") ;
		server_url = "http://"+host+"/unsecure/embedded/xmlrpc" ;
       	Vector params = new Vector();
        try {
                XmlRpcClient xmlrpc = new XmlRpcClient ( server_url );
                // Params is empty because smtp.getDiag takes no arguments here.
                Vector thedata = (Vector)xmlrpc.execute ( "smtp.getDiag", params );
				Enumeration ed=thedata.elements() ;

				// A status of 2 shows the ok text; any other number shows nok.
				int reply = Integer.parseInt(ed.nextElement().toString()) ;

				if(reply==2)
				{
					smtpstatusTextField.setText(ok) ;
				}
				else
				{
					smtpstatusTextField.setText(nok) ;
					System.out.println("test 12:") ;
				}

				// The second item is an IPv4 address packed into an int, rendered by intToIp.
				reply = Integer.parseInt(ed.nextElement().toString()) ;

				smtpipTextField.setText(intToIp(reply)) ;
				System.out.println(reply+"="+smtpipTextField.getText()) ;

				// A connection status of 2 turns the Led green, anything else red; changeColor
				// then repaints it.
				reply = Integer.parseInt(ed.nextElement().toString()) ;

				if(reply==2)
				{
					led.setColor(Color.green) ;
				}
				else
				{
						led.setColor(Color.red) ;
				}
				led.changeColor() ;

                // These three items are shown as received, using their string form.
                sentTextField.setText(ed.nextElement().toString()) ;
				reponseTextField.setText(ed.nextElement().toString()) ;
				errorTextField.setText(ed.nextElement().toString()) ;

                // Shown as exactly four hex digits: 255 becomes "ff", is padded to "0000ff" and
                // cut to "00ff", giving "00ffhex".
                reply = Integer.parseInt(ed.nextElement().toString()) ;
			    // Values above 0xFFFF or negative keep only their low four digits, e.g. -1 gives
			    // "ffffffff" and shows "ffff".
			    String hex = "0000"+Integer.toHexString(reply) ;
                lasterrorTextField.setText(hex.substring(hex.length()-4) + hexstring) ;
				lastheaderTextField.setText(ed.nextElement().toString()) ;
				nbofsecTextField.setText(ed.nextElement().toString()) ;
				nboftimesTextField.setText(ed.nextElement().toString()) ;

                // Clears a message left by an earlier failed refresh.
                comm_error.setText("") ;
        }
        catch (XmlRpcException e) {
            // An XML-RPC fault is only logged; the fields and comm_error keep their previous
            // contents.
            System.err.println("JavaClient: XML-RPC Fault #" + Integer.toString(e.code) + ": " + e.toString()) ;
            return;
        }
		catch(Exception e)
		{
		    // Any other failure, such as an unreachable server or a malformed reply, shows the
		    // no_response text next to the status field.
		    comm_error.setForeground(Color.red) ;
		    comm_error.setText("     "+no_response) ;
			System.err.println("JavaClient: " + e.toString()) ;
			return;
		}
		finally
		{
			// Runs after every call, including the early returns from the catch blocks.
			System.gc() ;
		}
	}


 /**
	* Convert an integer IP to a string IP.
	*/
	public static String intToIp(int i)
	{
		if(i>>24<0)
		{
			return ((i >> 24) + 256) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + (i & 0xFF);
		}
		else
		{
			return (i >> 24) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + (i & 0xFF);
		}
	}

    /**
     * Draws a black square with an inner square of the active colour, giving a 2-pixel black
     * frame.
     */
    class Led extends Canvas
	{
		int rectWidth ;
		int rectHeight ;
		Color activeColor ;

		Led(int width, int height)
		{
			rectWidth = width ;
			rectHeight = height ;
		}

		/**
		 * Preferred and minimum sizes are both the constructor's width and height, so layouts keep
		 * it at 15x15.
		 */
		public Dimension getPreferredSize()
		{
			return getMinimumSize() ;
		}

		public Dimension getMinimumSize()
		{
			return new Dimension(rectWidth, rectHeight) ;
		}

		void setColor(Color color)
		{
			this.activeColor = color ;
		}

		/**
		 * Only schedules a repaint; setColor must come first for the new colour to appear.
		 */
		void changeColor()
		{
			repaint() ;
		}

		public void paint(Graphics g)
		{
			g.setColor(Color.black) ;
			g.fillRect(0, 0, rectWidth, rectHeight) ;
			g.setColor(activeColor) ;
			// Inset by 2 on each side, so a 15x15 Led gets an 11x11 coloured centre.
			g.fillRect(2, 2, rectWidth-4, rectHeight-4) ;
		}
	}
}
