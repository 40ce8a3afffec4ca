/*
 * Carries one poller's call state: the method name and parameters set by XmlrpcPoller.init and the
 * response stored on each tick, passed as the new value of every property change.
 */
package com.belsaria.xmlrpcclient.poller;

import java.util.Vector;

/**
 * The Event held by the Poller
 */
public class XmlrpcPollerEvent
{
	private Vector m_params;
	private Vector m_response;
	private String m_method;
	
	public void setParams(final Vector params)
	{
		m_params=params;
	}
	
	public Vector getParams()
	{
		return m_params;
	}
	
	public Vector getResponse()
	{
		return m_response;
	}
	
	public void setResponse(final Vector response)
	{
		m_response=response;
	}
	
	public void setMethodName(final String method)
	{
		m_method=method;
	}
	
	public String getMethodName()
	{
		return m_method;
	}
	
	/**
	 * Clears the method name and parameters too, so both read as null until set again.
	 */
	public void reset()
	{
		m_response=null;
		m_method=null;
		m_params=null;
	}
	
	
}
