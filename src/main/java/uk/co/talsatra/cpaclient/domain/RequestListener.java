/*
 * Receives objects from the central server through an XJsonServer and hands each one to a fixed
 * worker pool: a CpaMessage goes to MoExecutor, an MtCallbackObject goes to MtCallbackExecutor,
 * and anything else is only logged. The single instance is built when the class loads, and
 * building it starts the server. shutdown() sets a flag so that later requests are dropped, then
 * stops the server and the pool.
 */
package uk.co.talsatra.cpaclient.domain;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.talsatra.comm.jsonserver.xsocket.XJsonRequestHandler;
import uk.co.talsatra.comm.jsonserver.xsocket.XJsonServer;
import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaclient.mo.MoExecutor;
import uk.co.talsatra.cpaclient.mt.MtCallbackExecutor;
import uk.co.talsatra.cpaserver.mo.CpaMessage;
import uk.co.talsatra.cpaserver.mt.MtCallbackObject;
import uk.co.talsatra.util.DefaultThreadFactory;
import uk.co.talsatra.util.ThreadUtil;

public class RequestListener implements XJsonRequestHandler<Object> {
	/**
	 * Built on first use of the class, so the first getInstance() call opens the listener port.
	 */
	private static RequestListener instance = new RequestListener();

	private Logger log = LoggerFactory.getLogger(RequestListener.class);
	private XJsonServer<Object> server;
	private boolean isShutdown = false;
	private ThreadPoolExecutor threadPool;

	private RequestListener() {
		try {
			log.info("Starting XJSON server on {} with {} threads", CpaClientConstants.get().SERVER_LISTENER_PORT,
					CpaClientConstants.get().SERVER_LISTENER_THREADPOOL_SIZE);

			// The pool is created before the server, which receives this object, so requests it
			// delivers find the pool already set. Core and maximum sizes are equal, so the pool
			// stays fixed, and the unbounded queue holds tasks while all threads are busy.
			threadPool = new ThreadPoolExecutor(CpaClientConstants.get().SERVER_EXECUTOR_THREADPOOL_SIZE, 
					CpaClientConstants.get().SERVER_EXECUTOR_THREADPOOL_SIZE, 60, 
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory("CpaClientListener"));
			
			// Initialize and start server
			server = new XJsonServer<Object>(CpaClientConstants.get().SERVER_LISTENER_PORT, 
					CpaClientConstants.get().SERVER_LISTENER_THREADPOOL_SIZE, this);

		} catch (Exception e) {
			// The failure is only logged, so the instance still exists with the server or the pool
			// possibly null. shutdown() checks both for null.
			log.error(e.toString(), e);
		}
	}

	/**
	 * Returns the singleton instance of this class
	 */
	public static RequestListener getInstance() {
		return instance;
	}

	/**
	 * Handles incoming MO messages and MT callbacks by handing each one
	 * to the thread pool for processing
	 */
	public void processRequest(Object obj) {
		try {
			if (isShutdown)
				log.info("Ignoring MT request. The shutdown process has already been initiated|Parameters: "
						+ obj);
			else if (obj instanceof CpaMessage)
				this.threadPool
						.execute(new MoExecutor((CpaMessage) obj));
			else if (obj instanceof MtCallbackObject)
				this.threadPool.execute(new MtCallbackExecutor(
						(MtCallbackObject) obj));
			else
				log.warn("Unknown object type received from CPA central server: "
						+ obj);
		} catch (Throwable e) {
			// Catching Throwable keeps any error from escaping to the caller, including the null
			// pointer raised when the constructor failed before the pool was created.
			log.error(obj + " | " + e, e);
		}
	}

	/**
	 * Stops this class
	 */
	public void shutdown() {
		// Set first, so requests that arrive while the server is stopping are ignored rather than
		// queued to a pool that is about to stop.
		this.isShutdown = true;

		log.info("Stopping XJSON server on {} with {} threads", CpaClientConstants.get().SERVER_LISTENER_PORT,
				CpaClientConstants.get().SERVER_LISTENER_THREADPOOL_SIZE);
		if (this.server != null)
			this.server.shutdown();

		if (this.threadPool != null)
			ThreadUtil.stopThreadPool(threadPool);
	}
	
}
