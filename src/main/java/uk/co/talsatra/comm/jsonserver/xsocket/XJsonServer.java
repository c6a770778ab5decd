package uk.co.talsatra.comm.jsonserver.xsocket;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.INonBlockingConnection;
import org.xsocket.connection.Server;

import uk.co.talsatra.comm.main.Stopper;
import uk.co.talsatra.util.DefaultThreadFactory;
import uk.co.talsatra.util.ThreadUtil;

/**
 * Listens on a port for the objects that XJsonClient sends, one a line: the class name, a space
 * and the object as JSON. Each object is rebuilt as that class and handed to the handler on the
 * server's worker pool.
 */
public class XJsonServer<T> implements IDataHandler {
	private static Logger log = LoggerFactory.getLogger(XJsonServer.class);

	private ObjectMapper mapper = new ObjectMapper();
	private XJsonRequestHandler<T> handler;
	private Server server;
	private ExecutorService workerPool;

	/**
	 * The port is open and served before this returns. A port already in use fails here with the
	 * exception.
	 */
	public XJsonServer(int port, int threads, XJsonRequestHandler<T> handler) throws IOException {
		this.handler = handler;
		server = new Server(port, this);
		workerPool = Executors.newFixedThreadPool(threads, new DefaultThreadFactory("XJsonServer-" + port));
		server.setWorkerpool(workerPool);
		server.start();
		Stopper.started(this);
	}

	/**
	 * Handles every complete line; an incomplete one stays buffered until the rest arrives.
	 */
	@SuppressWarnings("unchecked")
	public boolean onData(INonBlockingConnection connection) throws IOException, BufferUnderflowException {
		// The loop ends only when readStringByDelimiter throws BufferUnderflowException because no
		// full line is buffered. xsocket keeps the partial line and calls onData again when more
		// data comes.
		while (true) {
			String line = connection.readStringByDelimiter("\n", "UTF-8");
			try {
				// A line with no space gives -1. substring(0, -1) then throws, and that line is
				// logged and skipped like any other failure.
				int space = line.indexOf(' ');
				// The class is looked up by the name as sent, so it must be on this server's
				// classpath.
				Object request = mapper.readValue(line.substring(space + 1),
						Class.forName(line.substring(0, space)));
				// The cast is unchecked. A handler typed to another class throws
				// ClassCastException, which the catch below logs.
				handler.processRequest((T) request);
			} catch (Exception e) {
				// Only this line is lost; the loop goes on with the next one.
				log.error("Cannot handle request: " + line + " | " + e, e);
			}
		}
	}

	/**
	 * Closes the port and stops the worker pool.
	 */
	public void shutdown() {
		// The port is closed first, so no new work reaches the pool while it drains.
		server.close();
		ThreadUtil.stopThreadPool(workerPool);
	}
}
