/*
 * Shows an SMTP diagnostic panel: init builds a label and value grid whose label texts come from
 * applet parameters, then fetches one snapshot. start launches a single background thread that
 * repeats refreshStatus every refreshInterval milliseconds until destroy sets the stopped flag.
 * Each refresh calls the XML-RPC method smtp.getDiag on the host and reads the returned Vector in
 * a fixed order into the fields, the connection swatch and the message label. A failed call or a
 * short or malformed reply leaves the earlier values in place and, for errors other than XML-RPC
 * faults, shows the no-response text in red.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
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

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class SMTPDiagClient extends JApplet implements Runnable{

    /**
     * Rebuilt from host on every refreshStatus call, so it always points at the current host.
     */
    private static String url = "";
    /**
     * Taken from the HOST parameter, or the code base host when that parameter is absent.
     */
    public String host;

    private JTextField statusField = new JTextField(5);
    private JTextField ipField = new JTextField(10);
    private JTextField sentField = new JTextField(8);
    private JTextField responseField = new JTextField(8);
    private JTextField errorField = new JTextField(8);
    private JTextField headerField = new JTextField(8);
    private JTextField lastErrField = new JTextField(8);
    private JTextField noFsecField = new JTextField(8);
    private JTextField noFtimesField = new JTextField(8);
    
    private JLabel statusLabel;
    private JLabel ipLabel;
    private JLabel connLabel;
    private JLabel sentLabel;
    private JLabel respLabel;
    private JLabel errorLabel;
    private JLabel lastErrLabel;
    private JLabel headerLabel;
    private JLabel nofsecLabel;
    private JLabel noftimesLabel;
    
    public JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel connectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel sentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel errorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel lastErrorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel sentValuePanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel errorValuePanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel lastErrValuePanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel headerValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel nofsecLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel noftimesLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel nofsecValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel noftimesValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel respPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public JPanel responseValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));


    private Color background;
    public JPanel statusPanel = new JPanel(new BorderLayout());
    public JPanel contentPanel = new JPanel(new BorderLayout());
    public JPanel rootPanel = new JPanel();

    public ColorSwatch swatch = new ColorSwatch(15,15);

    private String okText;
    private String nokText;
    private String noResponseText;
    
    private Thread thread;
    /**
     * Written by destroy on the applet thread and read by the polling thread, so it is volatile to
     * keep the loop from missing the change.
     */
    private volatile boolean stopped = false;

    /**
     * Pause between polls, in milliseconds.
     */
    private int refreshInterval = 5000;
    private JLabel messageLabel = new JLabel ("");
    private Font  boldFont = new Font("Arial Unicode MS", Font.BOLD, 11);
    private Font  plainFont= new Font("Arial Unicode MS", Font.PLAIN, 11);

    public final void init() {
	// Without a document base nothing is built and no first refresh happens.
	if (getDocumentBase() == null) {
	    System.out.println("Failed reading DocumentBase");
	    return;
	}

        this.host = getParameter("HOST");
	if(this.host == null) {
	    this.host = getCodeBase().getHost();
	}

	okText	= getParameter("ok");
	nokText = getParameter("nok");
	statusLabel	= new JLabel(getParameter("smtp_stat"));
	// The leading spaces keep this label from sitting right against the connection swatch.
	ipLabel = new JLabel("        " + getParameter("smtp_ip"));
	connLabel = new JLabel(getParameter("conn_stat"));
	sentLabel = new JLabel(getParameter("smtp_sent"));
	respLabel = new JLabel(getParameter("smtp_resp"));
	errorLabel = new JLabel(getParameter("smtp_error"));
	lastErrLabel = new JLabel(getParameter("smtp_lasterr"));
	headerLabel = new JLabel(getParameter("smtp_header"));
	nofsecLabel = new JLabel(getParameter("smtp_nofsec"));
	noftimesLabel = new JLabel(getParameter("smtp_noftimes"));
	noResponseText = getParameter("no_response");
      System.out.println("Response Label is : " + noResponseText);

	background = new Color(255, 255, 204);
	Color border = new Color(207, 207, 207); 
	setBackground(background); 
	
	statusField.setFont(plainFont);
	ipField.setFont(plainFont);
	sentField.setFont(plainFont);
	responseField.setFont(plainFont);
	errorField.setFont(plainFont);
	headerField.setFont(plainFont);
	lastErrField.setFont(plainFont);
	noFsecField.setFont(plainFont);
	noFtimesField.setFont(plainFont);
	statusLabel.setFont(boldFont);
	ipLabel.setFont(boldFont);
	connLabel.setFont(boldFont);
	sentLabel.setFont(boldFont);
	respLabel.setFont(boldFont);
	errorLabel.setFont(boldFont);
	lastErrLabel.setFont(boldFont);
	headerLabel.setFont(boldFont);
	nofsecLabel.setFont(boldFont);
	noftimesLabel.setFont(boldFont);

	getContentPane().setBackground(background);
	getContentPane().setForeground(Color.black);
	getContentPane().setLayout(new BorderLayout());
	statusPanel.setBorder(new LineBorder(border, 2));
    rootPanel.setBorder(new LineBorder(border, 2));
    rootPanel.setBackground(background);
    rootPanel.setLayout(new BorderLayout());
	statusPanel.setBackground(background);
	topPanel.add(statusLabel); 
	topPanel.add(statusField);
	topPanel.add(messageLabel);
	// Placeholder shown until refreshStatus replaces it with okText or nokText.
	statusField.setText("OK");
	topPanel.setBackground(background);
	connectionPanel.setBackground(background);
	sentPanel.setBackground(background);
	lastErrorPanel.setBackground(background);
	errorPanel.setBackground(background);
	headerPanel.setBackground(background);
	sentValuePanel.setBackground(background);
	errorValuePanel.setBackground(background);
	lastErrValuePanel.setBackground(background);
	headerValuePanel.setBackground(background);
	nofsecLabelPanel.setBackground(background);
	noftimesLabelPanel.setBackground(background);
	nofsecValuePanel.setBackground(background);
	noftimesValuePanel.setBackground(background);
	respPanel.setBackground(background);
	responseValuePanel.setBackground(background);
	connectionPanel.add(connLabel);
	connectionPanel.add(swatch);
	connectionPanel.add(ipLabel);
	connectionPanel.add(ipField);

	
	// Both grids have seven rows in the same order (sent, response, error, last error, header,
	// nofsec, noftimes), so row n of the labels lines up with row n of the fields. The 6-pixel
	// vertical gap on the right offsets the text fields' greater height.
	JPanel leftValuePanel = new JPanel(new GridLayout(7,1));
	JPanel rightValuePanel = new JPanel(new GridLayout(7,1, 0, 6));
    leftValuePanel.setBackground(background);
    rightValuePanel.setBackground(background);
	sentPanel.add(sentLabel);
	errorPanel.add(errorLabel);
	lastErrorPanel.add(lastErrLabel);
	headerPanel.add(headerLabel);
	sentValuePanel.add(sentField);
	errorValuePanel.add(errorField);
	lastErrValuePanel.add(lastErrField);
	headerValuePanel.add(headerField);
	nofsecLabelPanel.add(nofsecLabel);
	noftimesLabelPanel.add(noftimesLabel);
	nofsecValuePanel.add(noFsecField);
	noftimesValuePanel.add(noFtimesField);
	respPanel.add(respLabel);
	responseValuePanel.add(responseField);
	
	leftValuePanel.add(sentPanel);
	leftValuePanel.add(respPanel);
	leftValuePanel.add(errorPanel);
	leftValuePanel.add(lastErrorPanel);
	leftValuePanel.add(headerPanel);
	leftValuePanel.add(nofsecLabelPanel);
	leftValuePanel.add(noftimesLabelPanel);
	
	// A component can have only one parent, so adding each field here removes it from the value
	// panel it was added to above. The fields therefore end up only in this grid.
	rightValuePanel.add(sentField);
	rightValuePanel.add(responseField); 
	rightValuePanel.add(errorField);
	rightValuePanel.add(lastErrField);
	rightValuePanel.add(headerField);
	rightValuePanel.add(noFsecField);
	rightValuePanel.add(noFtimesField);
    JPanel valuePanel = new JPanel();
    valuePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	valuePanel.add(leftValuePanel);
	valuePanel.add(rightValuePanel);
	valuePanel.setBackground(background);

    statusPanel.setLayout(new BorderLayout());
	statusPanel.add(connectionPanel, BorderLayout.NORTH);
	statusPanel.add(valuePanel, BorderLayout.CENTER);
	
	contentPanel.add(statusPanel);
	contentPanel.setBackground(background);
	
	rootPanel.add(topPanel, BorderLayout.NORTH);
	rootPanel.add(contentPanel, BorderLayout.CENTER);
	// Placed NORTH so the panel keeps its preferred height instead of stretching to the applet's
	// height.
	getContentPane().add(rootPanel, BorderLayout.NORTH);

	// Fills in the values once before the polling thread starts, so the panel is not blank for the
	// first interval.
	refreshStatus();
    }

    public final void start() {
        // The thread is created only once; stop does nothing, so polling continues while the
        // applet is stopped, and a later start does not launch a second thread.
        if (thread == null) { // Start the applet
            thread = new Thread(this); // Create a new thread
            thread.start(); // Start this thread... Running "run()"
        }
    }

    public final void stop() {
    }

    public final void destroy() {
        // The thread is not interrupted, so it ends only after its current sleep, up to
        // refreshInterval milliseconds later.
        stopped = true;
    }

    public final void run() {
        int i = 1;
        while (!stopped) {
            refreshStatus(); // Refresh snapshot

            System.out.println("Counter = " + i++);

            try {
                Thread.sleep(refreshInterval); // Pause between refreshes
            } catch (InterruptedException e) {
                System.out.println("Refresh pause: " + e);
            }
        }
        System.out.println("SMTPDiag Applet Destroyed");
    }

    public final void refreshStatus() {
      System.out.println("ShowEntry Called");
      url = "http://" + this.host + "/unsecure/embedded/xmlrpc";

	try {
	    XmlRpcClient xmlrpc = new XmlRpcClient(url);
      Vector in = new Vector();
      // Called with no arguments. The reply is read as ten values in order: SMTP status, IP
      // address, connection status, sent, response, error, last error code, header, nofsec and
      // noftimes. If fewer arrive, nextElement throws and the generic catch below runs, leaving
      // fields set before the failure with their new values.
      Vector resp = (Vector)xmlrpc.execute("smtp.getDiag", in);
	    Enumeration enu = resp.elements();

      int statusValue = Integer.parseInt(enu.nextElement().toString());
      // The value 2 is the only one treated as OK; any other number shows nokText.
      if(statusValue == 2){
	    	statusField.setText(okText);
      } else{
	    	statusField.setText(nokText);
			System.out.println("test 12:");
      }	
			
	    int ipValue = Integer.parseInt(enu.nextElement().toString());
	    ipField.setText(toIpString(ipValue));
	    System.out.println( ipValue + "=" + ipField.getText());
	    statusValue = Integer.parseInt(enu.nextElement().toString());
	    if(statusValue == 2){
	      swatch.color = Color.green;
	    } else{
	      swatch.color = Color.red;
	    }	
	    swatch.refresh();
	    sentField.setText(enu.nextElement().toString());
	    responseField.setText(enu.nextElement().toString());
	    errorField.setText(enu.nextElement().toString());
            // Zero-pads to four hex digits by keeping the last four characters. For example, 26
            // gives "1a", then "00001a", then "001ahex". For 0x12345, only "2345hex" is kept, and
            // a negative value keeps the low four digits of its eight-digit two's-complement form.
            int hexValue = Integer.parseInt(enu.nextElement().toString());
            String strHex = "0000" + Integer.toHexString(hexValue);
            strHex = strHex.substring(strHex.length()-4) + "hex";
            lastErrField.setText(strHex);
	    headerField.setText(enu.nextElement().toString());
	    noFsecField.setText(enu.nextElement().toString());
	    noFtimesField.setText(enu.nextElement().toString());
	    // Clears any earlier no-response message once a full reply has been read.
	    messageLabel.setText("");
	} catch (XmlRpcException f) {
	    // A server-side fault is only logged; the message label is not changed.
	    String msg = "JavaClient: XML-RPC Fault #" + Integer.toString(f.code) + ": " + f.toString();
  	    System.err.println(msg);
	} catch (Exception e) {
      // Covers connection failures, non-numeric values and short replies.
      messageLabel.setForeground(Color.red);
      messageLabel.setText("     "+noResponseText);
	    String msg = "JavaClient: " + e.toString();
	    System.err.println(msg);
	} finally {
	    // Runs after every refresh attempt, successful or not.
	    System.gc();
	}
    }

  public static String toIpString(int ipValue) {
    if(ipValue >> 24 < 0) {
      return   ((ipValue >> 24) + 256) + "." +
      (ipValue >> 16 & 0xFF) + "." +
      (ipValue >> 8 & 0xFF) + "." +
      (ipValue & 0xFF);
    }
    return   (ipValue >> 24)   + "."   +
    (ipValue >> 16 & 0xFF) + "."   +
    (ipValue >> 8 & 0xFF) + "."   +
    (ipValue & 0xFF);
  }
}
