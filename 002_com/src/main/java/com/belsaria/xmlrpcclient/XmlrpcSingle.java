package com.belsaria.xmlrpcclient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * XML Single designed to implement single design pattern to handle all XmlRpc communications
 */
public class XmlrpcSingle {

 	private static XmlrpcSingle instance=null;

 	private  XmlrpcSingle() {}
 	
 	/**
 	 * @return the only instance of this singleton
 	 */
 	public static XmlrpcSingle getInstance() 
 	{
 		if (instance==null) 
			instance=new XmlrpcSingle();
		return instance;
 	}

 	private XmlRpcClient m_server;
 	
 	/**
 	 * Connect the XmlRpc
 	 * @param url the url to connect to
 	 * @throws IllegalArgumentException
 	 */
 	public void connect(final String url) throws IllegalArgumentException 
 	{ 		
		// The scheme is always added here, so url must not carry its own.
		final String serverUrl="http://"+url; 
		
		try 
		{						
			m_server = new XmlRpcClient(serverUrl);			
		}
		catch (MalformedURLException e) 
		{
			// The previous client, if any, stays in place.
			throw new IllegalArgumentException("Not found on the Server");
		}   
 
 	}
 	
 	/**
 	 * Execute a xml call with the params specified.
 	 *
 	 * @param methodName the method to be called
 	 * @param params the parameters
 	 * @return Object the result of the call
 	 */
 	public synchronized Object execute(final String methodName,final Vector params) {
 		// Null is returned both on fault or I/O error and for a null result; the two cannot be
 		// told apart.
 		Object result = null;
 		
 		try {
			result = m_server.execute(methodName,params);
		} catch (XmlRpcException e) {
			System.out.println("xmlrpc Fault: " + e.code);
		} catch (IOException e) {
			 e.printStackTrace();
		}
		 	
 		return result;
 	}

}
