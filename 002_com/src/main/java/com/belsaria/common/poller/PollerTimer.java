package com.belsaria.common.poller;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

public class PollerTimer implements Runnable {
	
		/** Timer thread executing the task */
	private Thread m_timerThread;
		/** Event to deliver to listeners */
	private EventObject m_event = new EventObject(this);
		/** User timer interval (resolution is few milliseconds)*/
	private long m_timerInterval;
		/** Listeners to receive time events */
	private Vector m_listeners = new Vector();
		/** Flag : Fire time event when starting */
	private boolean m_fireOnStart;
		/** Duration of the last, longest and shortest dispatch cycle in msec */
	private int m_timeRunCurrent;
	private int m_timeRunMax;
	private int m_timeRunMin;
		
		// Constant used to implement a kind of modulo-32 (to get the diff between 2 time in msec)
	public static final long MOD32 = (long) Integer.MAX_VALUE-Integer.MIN_VALUE + 1; // 4294967296 ms
	
		/** Return the diff between a msec value from System.currentTimeMillis() and a base value, within the value limits
		  * of an int and the useful range of time. Solve the problem of an integer overflowing */
	private static int diff32(long now, long then) {
		long diff = now - then;
		if (diff > (long) Integer.MAX_VALUE + 1) diff -= MOD32;
		else if (diff < (long) Integer.MIN_VALUE) diff += MOD32;
		return (int) diff;
	}
	
	/**
	 * Default constructor
	 * Initialize the timer interval to 1000 msec but don't start the thread
	 */
	public PollerTimer() {
		setTimerInterval(1000);
	}

	/**
	 * Special constructor, with a call to start the poller timer
	 * It's possible to interfere with the listener registration. It's safer to use
	 * the normal constructor and then start the timer.
	 * Cyclic process goes on executing until stop is called
	 * @param timerInterval the timer interval in milliseconds
	 */
	public PollerTimer(long timerInterval) {
		// The thread starts before any listener can be added, so the immediate first dispatch may
		// find none.
		setTimerInterval(timerInterval);
		start();
	}
	
	/**
	 * Add a listener for a poller event, time expired
	 */
	public void addListener(IPollerTimerListener listener) {
		m_listeners.addElement(listener);
	}

	/**
	 * Remove a listener to poller event
	 */
	public void removeListener(IPollerTimerListener listener) {
		m_listeners.removeElement(listener);
	}

	/**
	 * @return true while a listener is registered
	 */
	public boolean hasListeners() {
		return !m_listeners.isEmpty();
	}

	/**
	  * Get the timer interval
	  * @return the timer interval in msec
	  */
	public long getTimerInterval() {
		return m_timerInterval;
	}
	
	/**
	 * Set the timer interval
	 * @param timerInterval the new timer interval in msec (limited to the range 10 msec - 10 minutes)
	 */
	public void setTimerInterval(long timerInterval) {
		// Clamped to 10 ms .. 10 min: 5 becomes 10, 900000 becomes 600000.
		m_timerInterval = Math.max(Math.min(timerInterval, 10 * 60 * 1000), 10);
	}

	// ======================================================================================
	// Performance management
	// ======================================================================================

	public synchronized void resetPerfCounters() {
		m_timeRunCurrent = 0;
		m_timeRunMax = 0;
		m_timeRunMin = 0;
	}
	
	private synchronized void updateStatisticsCounters(long photoTime) {
		// Zero in max or min means "no sample yet", so a 0 ms cycle makes min be taken again from
		// the next cycle.
		m_timeRunCurrent = diff32(System.currentTimeMillis(), photoTime);
		m_timeRunMax = (m_timeRunMax == 0) ? m_timeRunCurrent : Math.max(m_timeRunMax, m_timeRunCurrent);
		m_timeRunMin = (m_timeRunMin == 0) ? m_timeRunCurrent : Math.min(m_timeRunMin, m_timeRunCurrent);
	}
	
	public int getPerfCounterCurrentTime() { return m_timeRunCurrent; }
	
	public int getPerfCounterMaxTime() { return m_timeRunMax; }
	
	public int getPerfCounterMinTime() { return m_timeRunMin; }
	
	// ======================================================================================

	/**
	 * Start the poller timer
	 */
	public synchronized void start() {
		start(true);
	}
	
	/**
	 * Start the poller timer
	 * @param fireOnStart fire time expiration immediately if true
	 */
	public synchronized void start(boolean fireOnStart) {
		// Only one timer thread at a time; a second call while running does nothing, even with a
		// different fireOnStart.
		if (m_timerThread == null) {
			m_fireOnStart = fireOnStart;
			m_timerThread = new Thread(this);
			m_timerThread.setName("Thread-LiteTimer");
			m_timerThread.start();
		}
	}

	/**
	 * Stop the poller timer
	 */
	public void stop() {
		stop(false);		
	}

	/**
	 * Stop the poller timer (join allowed)
	 * @param join wait for timer termination
	 */
	public void stop(boolean join) {
		Thread timerThread;
		synchronized (this) {
			// Clearing the field ends the run loop, and notify cuts the current wait short instead
			// of letting it last the full interval.
			timerThread = m_timerThread;
			m_timerThread = null;
			notify();
		}
		// No join from the timer thread itself (a listener calling stop), since a thread joining
		// itself never returns.
		if (join && timerThread != null && timerThread != Thread.currentThread()) {
			try {
				timerThread.join();
			}
			catch (InterruptedException e) {
			}
		}
	}
	
	@Override
	public void run() {
		boolean firstTime = true;
		// Counters restart with every new timer thread.
		resetPerfCounters();
		// The loop ends once stop clears the field or a new start replaces it, so an old thread
		// never keeps dispatching.
		while (m_timerThread == Thread.currentThread()) {
			if (m_fireOnStart || !firstTime) {
				long photoTime = System.currentTimeMillis();
				// A cycle with no listeners, or with any listener throwing, is left out of the
				// statistics.
				boolean noCompute =  m_listeners.isEmpty();
				Enumeration targets = m_listeners.elements();
				while (targets.hasMoreElements()) {
					IPollerTimerListener target = (IPollerTimerListener) targets.nextElement();
					try {
						target.timerExpired(m_event);
					}
					catch (Exception e) {
						noCompute = true;
						System.err.println("Exception while dispatching timer event: " + e);
					}
				}
				if (!noCompute) updateStatisticsCounters(photoTime);
			}
			firstTime = false;
			
				// Wait for the next cycle (timer )
			synchronized (this) {
				// Checked under the same lock stop uses, so a stop that ran before this point is
				// not followed by a full-interval wait.
				if (m_timerThread != null) {
					try {
						// Period is dispatch time plus this interval, not a fixed rate.
						wait(m_timerInterval);
					}
					catch (InterruptedException e) {
					}
				}
			}
		}
	}
}
