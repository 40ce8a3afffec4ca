package com.belsaria.common.poller;

import java.util.EventObject;

/**
 * Listener of the PollerTimer: called on each timer expiration
 */
public interface IPollerTimerListener {

	/**
	 * Called by the timer thread each time the timer interval expires
	 * @param event the timer event (its source is the PollerTimer)
	 */
	public void timerExpired(EventObject event);
}
