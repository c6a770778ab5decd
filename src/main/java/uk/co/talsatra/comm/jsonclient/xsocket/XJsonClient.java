package uk.co.talsatra.comm.jsonclient.xsocket;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xsocket.connection.BlockingConnection;
import org.xsocket.connection.IBlockingConnection;

import uk.co.talsatra.comm.main.Stopper;
import uk.co.talsatra.util.DefaultThreadFactory;
import uk.co.talsatra.util.ThreadUtil;

/**
 * Sends objects to an XJsonServer, each as one line: the class name, a space and the object as
 * JSON. An asynchronous client writes on its own pool and logs a failed write; a synchronous one
 * writes in the caller's thread and throws.
 */
public class XJsonClient {
	private static Logger log = LoggerFactory.getLogger(XJsonClient.class);

	private ObjectMapper mapper = new ObjectMapper();
	private ExecutorService pool;

	/**
	 * threads is used only when asynchronous. A synchronous client has no pool, so its shutdown()
	 * does nothing. Every client registers with Stopper.
	 */
	public XJsonClient(boolean asynchronous, int threads) {
		if (asynchronous)
			pool = Executors.newFixedThreadPool(threads, new DefaultThreadFactory("XJsonClient"));
		Stopper.started(this);
	}

	/**
	 * The object is written as JSON at once, so later changes to it are not sent.
	 */
	public void sendObject(final String host, final int port, Object obj) throws IOException {
		// The trailing \n ends the object for the server's delimiter read. writeValueAsString
		// writes no raw newline, so one object stays one line. A null obj throws here in the
		// caller's thread, even for an asynchronous client.
		final String line = obj.getClass().getName() + " " + mapper.writeValueAsString(obj) + "\n";
		if (pool == null)
			write(host, port, line);
		else
			pool.execute(new Runnable() {
				public void run() {
					try {
						write(host, port, line);
					} catch (Exception e) {
						log.error("Cannot send to " + host + ":" + port + ": " + line.trim() + " | " + e, e);
					}
				}
			});
	}

	private void write(String host, int port, String line) throws IOException {
		// Each object opens and closes its own connection; none is kept between sends.
		IBlockingConnection connection = new BlockingConnection(host, port);
		try {
			connection.write(line, "UTF-8");
		} finally {
			connection.close();
		}
	}

	/**
	 * Stops the pool once the queued sends are written.
	 */
	public void shutdown() {
		if (pool != null)
			ThreadUtil.stopThreadPool(pool);
	}
}
