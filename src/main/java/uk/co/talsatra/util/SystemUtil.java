package uk.co.talsatra.util;

import java.net.DatagramSocket;
import java.net.InetAddress;

public class SystemUtil {

	/**
	 * Returns the IP address of this machine's interface that reaches the host. Connecting a UDP
	 * socket only picks the route; nothing is sent.
	 */
	public static String getIpAddress(String host) throws Exception {
		DatagramSocket socket = new DatagramSocket();
		try {
			// Any port would do, as nothing is sent.
			socket.connect(InetAddress.getByName(host), 9);
			InetAddress local = socket.getLocalAddress();
			// A wildcard address names no interface, so the local host's address is used instead.
			if (local.isAnyLocalAddress())
				local = InetAddress.getLocalHost();

			return local.getHostAddress();
		} finally {
			socket.close();
		}
	}
}
