package uk.co.talsatra.cpaclient.main;

import uk.co.talsatra.cpaclient.domain.RequestListener;
import uk.co.talsatra.cpaclient.domain.RequestTransmitter;

public class Main {

	public static void main(String[] args) {
		// Only builds the singletons; the listener and client threads keep the JVM running after
		// main returns.
		initialize();
	}
	
	/**
	 * Initializes the request listener and request transmitter.
	 * This should be called when the client application is loading.
	 */
	public static void initialize() {
		// Initializing request listener
		RequestListener.getInstance();

		// Initializing request transmitter
		RequestTransmitter.getInstance();
	}
	
}
