package com.belsaria.xmlrpcclient.poller;

import com.belsaria.common.poller.IPollerTimerListener;
import com.belsaria.common.poller.PollerTimer;
import com.belsaria.xmlrpcclient.XmlrpcSingle;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.Vector;

/**
 * The poller for xmlrpc
 */
public class XmlrpcPoller implements IPollerTimerListener 
 {

	public static final String EVENT_VALUE = "VALUE";
	public static final String EVENT_COM_ERROR = "COM_ERROR";
	public static final String EVENT_NO_CONNECTION="NO_CONNECTION";
	
	protected XmlrpcSingle m_xmlrpc;
	protected PollerTimer m_timer;
	private boolean m_suspended;
		
	private PropertyChangeSupport m_changeEvent = new PropertyChangeSupport(this);
	protected XmlrpcPollerEvent m_xmlRpcEvent = new XmlrpcPollerEvent();
	
	/**
	 * Constructor
	 */
	public XmlrpcPoller() 
	{
		m_suspended = false;
	}

	public void setXmlRpcMaster(final XmlrpcSingle master) 
	{
		m_xmlrpc = master;		
	}
	
	public XmlrpcSingle getXmlRpcMaster() 
	{
		return m_xmlrpc;
	}
	
	/**
	 * Initialize the poller
	 */
	public synchronized void init(final String methodName,final Vector params) throws IllegalArgumentException
	{
			if (methodName == null)	throw new IllegalArgumentException("Missng method name");
			m_xmlRpcEvent.setMethodName(methodName);
			m_xmlRpcEvent.setParams(params);
		
	}
		
	/**
	 * Start the poller
	 * It is recommended to use an existing PollerTimer (several thread creation otherwise)
	 * @param timer the timer (newly created or shared)
	 */
	public synchronized void start(final PollerTimer timer) 
	{
		m_timer = timer;
		m_timer.addListener(this);
		m_suspended = false;
	}

	/**
	 * Stop the poller
	 */
	public synchronized void stop() 
	{
		if (m_timer != null) {
			m_timer.removeListener(this);
			// The timer may be shared, so it is stopped only when its last listener leaves.
			if (!m_timer.hasListeners()) m_timer.stop();
			m_timer = null;
		}
	}
	
	/**
	 * Suspend the poller: timer events are ignored until resume is called
	 */
	public void suspend() { m_suspended = true; }
	
	/**
	 * Resume the poller after suspension
	 */
	public void resume() { m_suspended = false; }
	
	/** 
	 * Add a listener to the poller
	 * @param listener the listener to the poller (PropertyChangeListener)
	 */
	public synchronized void addListener(final PropertyChangeListener listener) 
	{
		m_changeEvent.addPropertyChangeListener(listener);
	}
	
	/**
	 * Remove a listener from the poller
	 * @param listener the listener to the poller to remove
	 */
	public synchronized void removeListener(final PropertyChangeListener listener) 
	{
		m_changeEvent.removePropertyChangeListener(listener);
	}
	
	/**
	 * Fire a PropertyChange to the listeners
	 * @param property the name of the event
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	protected void firePropertyChange(final String property, final Object oldValue, final Object newValue)
	{
		m_changeEvent.firePropertyChange(property,oldValue,newValue);
	} 
	
	/**
	 * Action performed by the timer event (called by the timer itself)
	 * This action will send the XmlRpcEvent to the listeners using the property change mechanism
	 * Event send :
	 * prop EVENT_VALUE value return by the xmlrpc call (new value of XmlRpcPollerEvent)
	 * prop EVENT_COM_ERROR Fault occured and communication broken (new value of XmlRpcPollerEvent, reset)
	 * prop EVENT_NO_CONNECTION xmlrpc connection not yet done (new value of XmlRpcPollerEvent, reset)
	 * @param event the timer event
	 */
	@Override
	public void timerExpired(final EventObject event) 
	{
		// While suspended no event of any kind is sent.
		if (m_suspended) return;
		
		if(m_xmlrpc==null)
		{
			// reset also clears method and params, so init must run again before a later call
			// carries them.
			m_xmlRpcEvent.reset();
			firePropertyChange(EVENT_NO_CONNECTION,null,m_xmlRpcEvent);
		}
		else
		{
			try 
			{	
				// Locks the shared master for both the call and the dispatch, so pollers sharing
				// it do not interleave; listeners run holding this lock.
				synchronized(m_xmlrpc)
				{			
					// A null result is sent as VALUE with a null response; a non-Vector result
					// throws ClassCastException and is reported as COM_ERROR.
					m_xmlRpcEvent.setResponse((Vector)m_xmlrpc.execute(m_xmlRpcEvent.getMethodName(),m_xmlRpcEvent.getParams()));	
					// oldValue null makes PropertyChangeSupport fire every time; the same event
					// instance is passed on each cycle.
					firePropertyChange(EVENT_VALUE,null,m_xmlRpcEvent);
				}
			} 
			catch (Exception ex) 
			{				
				m_xmlRpcEvent.reset();
				firePropertyChange(EVENT_COM_ERROR,null,m_xmlRpcEvent);				
			}
		}
	}	
 }
