package uk.co.talsatra.comm.main;

import java.util.ArrayList;
import java.util.List;

import uk.co.talsatra.comm.jsonclient.xsocket.XJsonClient;
import uk.co.talsatra.comm.jsonserver.xsocket.XJsonServer;

/**
 * Stops the comm servers and clients started in this JVM, so that a program can end by itself.
 */
public class Stopper {
	/**
	 * Every XJsonServer and XJsonClient constructor adds itself here. Nothing is removed before
	 * stop().
	 */
	private static List<XJsonServer<?>> servers = new ArrayList<XJsonServer<?>>();
	private static List<XJsonClient> clients = new ArrayList<XJsonClient>();

	public static synchronized void started(XJsonServer<?> server) {
		servers.add(server);
	}

	public static synchronized void started(XJsonClient client) {
		clients.add(client);
	}

	/**
	 * Shutting down again what was already shut down does no harm.
	 */
	public static synchronized void stop() {
		// Each shutdown runs in the calling thread and may wait up to ten seconds for its pool.
		for (XJsonServer<?> server : servers)
			server.shutdown();
		for (XJsonClient client : clients)
			client.shutdown();
		// Cleared so that a later stop() leaves these alone and their objects can be collected.
		servers.clear();
		clients.clear();
	}
}
