/*
 * Exercises XmlrpcPoller and PollerTimer, both against a live Device and without any connection.
 * Every poller made by the helper sends its events to one blocking queue. This lets the test
 * thread wait, with a timeout, for events raised on the timer's thread. Other tests count ticks
 * with latches and collect thread identities to check how the timer behaves across stop, restart,
 * sharing and listener exceptions. The last two tests check how the interval is clamped and how a
 * malformed URL is rejected.
 */
package com.belsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.belsaria.common.poller.PollerTimer;
import com.belsaria.xmlrpcclient.XmlrpcSingle;
import com.belsaria.xmlrpcclient.poller.XmlrpcPoller;
import com.belsaria.xmlrpcclient.poller.XmlrpcPollerEvent;

import stubs.Device;

public class PollerTest {

    /**
     * A thread-safe queue, because listeners may run on the timer's thread while the test reads on
     * its own.
     */
    private final BlockingQueue<PropertyChangeEvent> events = new LinkedBlockingQueue<>();

    private XmlrpcPoller poller(XmlrpcSingle master) {
        XmlrpcPoller poller = new XmlrpcPoller();
        poller.setXmlRpcMaster(master);
        // Polls ntp.getDiag with an empty parameter list.
        poller.init("ntp.getDiag", new Vector());
        poller.addListener(events::add);
        return poller;
    }

    @Test
    public void deliversTheAnswerOfEachTickAsValueEvent() throws Exception {
        Device device = new Device(0, 2);
        XmlrpcSingle master = XmlrpcSingle.getInstance();
        // The same URL path that Device routes to its XML-RPC handlers.
        master.connect("127.0.0.1:" + device.port() + "/unsecure/embedded/xmlrpc");
        XmlrpcPoller poller = poller(master);
        PollerTimer timer = new PollerTimer();
        // 50 ms keeps two ticks well inside the 5-second wait for each event.
        timer.setTimerInterval(50);
        poller.start(timer);
        timer.start();
        for (int request = 1; request <= 2; request++) {
            // Returns null after 5 seconds without an event, which makes the next line fail.
            PropertyChangeEvent event = events.poll(5, TimeUnit.SECONDS);
            assertEquals(XmlrpcPoller.EVENT_VALUE, event.getPropertyName());
            Vector response = ((XmlrpcPollerEvent) event.getNewValue()).getResponse();
            // Ntp.getDiag returns 13 values.
            assertEquals(13, response.size());
            // Index 4 is Device's request counter, so it reads 1 then 2 if each tick makes exactly
            // one new call, in order.
            assertEquals(request, response.get(4));
        }
        poller.stop();
        device.stop();
    }

    @Test
    public void reportsNoConnectionWithoutMasterAndNothingWhileSuspended() throws Exception {
        XmlrpcPoller poller = poller(null);
        // Called directly, without a timer. Because poll() below does not wait, the event must
        // already be queued when timerExpired returns.
        poller.timerExpired(null);
        PropertyChangeEvent event = events.poll();
        assertEquals(XmlrpcPoller.EVENT_NO_CONNECTION, event.getPropertyName());
        // The test expects no method name in a no-connection event, even though init named
        // ntp.getDiag.
        assertNull(((XmlrpcPollerEvent) event.getNewValue()).getMethodName());
        poller.suspend();
        // While suspended, a tick must produce no event at all.
        poller.timerExpired(null);
        assertTrue(events.isEmpty());
        poller.resume();
        poller.timerExpired(null);
        assertEquals(XmlrpcPoller.EVENT_NO_CONNECTION, events.poll().getPropertyName());
    }

    @Test
    public void aListenersExceptionDoesNotStopTheTimer() throws Exception {
        CountDownLatch ticks = new CountDownLatch(3);
        XmlrpcPoller poller = new XmlrpcPoller();
        // Counts the tick and then throws. Reaching 3 counts proves that ticks keep coming after a
        // listener fails.
        poller.addListener(event -> {
            ticks.countDown();
            throw new IllegalStateException("listener fault");
        });
        PollerTimer timer = new PollerTimer();
        timer.setTimerInterval(10);
        poller.start(timer);
        timer.start();
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        // The poller is never stopped here, so the timer is stopped directly.
        timer.stop(true);
    }

    @Test
    public void stoppingOnePollerKeepsTheSharedTimerRunningForTheOthers() throws Exception {
        PollerTimer timer = new PollerTimer();
        timer.setTimerInterval(100);
        // Built with a null master and started on the same timer as the other poller.
        XmlrpcPoller stopped = poller(null);
        stopped.start(timer);
        XmlrpcPoller other = new XmlrpcPoller();
        CountDownLatch ticks = new CountDownLatch(3);
        other.addListener(event -> ticks.countDown());
        other.start(timer);
        timer.start();
        // Stopping this poller before any wait must leave the shared timer ticking, so other still
        // reaches 3 ticks.
        stopped.stop();
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        other.stop();
    }

    @Test
    public void aTimerStoppedAndStartedAgainTicksFromOneThreadOnly() throws Exception {
        // A concurrent set, because listener calls arrive on timer threads.
        Set<Thread> threads = ConcurrentHashMap.newKeySet();
        PollerTimer timer = new PollerTimer();
        timer.setTimerInterval(10);
        timer.addListener(event -> threads.add(Thread.currentThread()));
        timer.start();
        Thread.sleep(50);
        // Holding the timer's monitor keeps any other code synchronized on the timer from running
        // between stop and start.
        synchronized (timer) {
            timer.stop();
            timer.start();
        }
        Thread.sleep(50);
        // Threads seen before and just after the restart are dropped, so only ticks from the
        // settled state count.
        threads.clear();
        Thread.sleep(100);
        timer.stop(true);
        // Exactly one thread: 2 would mean the old and new threads both tick, and 0 would mean no
        // ticks at all.
        assertEquals(1, threads.size());
    }

    @Test
    public void boundsTheTimerIntervalFrom10MillisecondsTo10Minutes() {
        PollerTimer timer = new PollerTimer();
        // Values outside the range are clamped, not refused: 1 ms becomes 10 ms.
        timer.setTimerInterval(1);
        assertEquals(10, timer.getTimerInterval());
        // One hour, 3,600,000 ms, becomes 600,000 ms, which is ten minutes.
        timer.setTimerInterval(60 * 60 * 1000);
        assertEquals(10 * 60 * 1000, timer.getTimerInterval());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesABadUrl() {
        // The port part "port" is not a number, so connect throws IllegalArgumentException.
        XmlrpcSingle.getInstance().connect("127.0.0.1:port/unsecure/embedded/xmlrpc");
    }
}
