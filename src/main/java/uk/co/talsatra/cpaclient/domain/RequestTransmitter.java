package uk.co.talsatra.cpaclient.domain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.talsatra.comm.jsonclient.xsocket.XJsonClient;
import uk.co.talsatra.cpaclient.constants.CpaClientConstants;

public class RequestTransmitter {
	private static volatile RequestTransmitter instance = null;
	private static Logger log = LoggerFactory.getLogger(RequestTransmitter.class);

	private XJsonClient jsonClient;
	
	private RequestTransmitter() {
		log.info("Initializing request transmitter...");
		
		// Initialize json client which is responsible for
		// sending MT requests to CPA central server
		jsonClient = new XJsonClient(true, CpaClientConstants.get().REQUEST_TRANSMITTER_THREADPOOL_SIZE);
	}
	
	/**
	 * Returns the singleton instance of this class
	 */
	public static RequestTransmitter getInstance() {
		// Checked once here without the lock, and again inside initalize() under the lock, so only
		// one instance is ever created; instance is volatile, so a thread that sees it set also sees
		// it fully built.
		if (instance == null)
			initalize();
		
		return instance;
	}
	
	private static synchronized void initalize() {
		if (instance == null)
			instance = new RequestTransmitter();
	}
	
	public XJsonClient getJsonClient() {
		return jsonClient;
	}

	/**
	 * Stops this class
	 */
	public void shutdown() {
		log.info("Shutting down request transmitter...");
		if (jsonClient != null)
			jsonClient.shutdown();
	}
	
}
