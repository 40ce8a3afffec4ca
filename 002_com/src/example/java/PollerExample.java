import java.util.Vector;

import com.belsaria.common.poller.PollerTimer;
import com.belsaria.xmlrpcclient.XmlrpcSingle;
import com.belsaria.xmlrpcclient.poller.XmlrpcPoller;
import com.belsaria.xmlrpcclient.poller.XmlrpcPollerEvent;

/**
 * Example of the com.belsaria poller library: polls ntp.getDiag on a device once a second,
 * prints each event with the response it carries, and stops after a few ticks.
 * Usage: PollerExample HOST:PORT
 */
public class PollerExample {

	public static void main(String[] args) throws InterruptedException {
		XmlrpcSingle master = XmlrpcSingle.getInstance();
		// args[0] is HOST:PORT, and the device's XML-RPC path is appended to it.
		master.connect(args[0] + "/unsecure/embedded/xmlrpc");

		XmlrpcPoller poller = new XmlrpcPoller();
		poller.setXmlRpcMaster(master);
		poller.init("ntp.getDiag", new Vector());
		poller.addListener(event -> System.out.println(event.getPropertyName() + " "
				+ ((XmlrpcPollerEvent) event.getNewValue()).getResponse()));

		PollerTimer timer = new PollerTimer();
		poller.start(timer);
		timer.start();
		// Lets a few ticks run on the timer thread before the poller is stopped.
		Thread.sleep(3500);
		poller.stop();
	}
}
