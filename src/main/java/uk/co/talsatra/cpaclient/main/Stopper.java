package uk.co.talsatra.cpaclient.main;

import uk.co.talsatra.cpaclient.domain.RequestListener;
import uk.co.talsatra.cpaclient.domain.RequestTransmitter;

/**
 * This class is responsible for shutting down
 * all thread pools used in this JVM.
 */
public class Stopper {

	public static void main(String[] args) {
		stop();
	}

	/**
	 * The listener stops first so no new work comes in while the transmitter and the shared comm
	 * threads stop.
	 */
	public static void stop() {
		// getInstance() creates the transmitter if it was never used, just so it can be shut down.
		RequestListener.getInstance().shutdown();
		RequestTransmitter.getInstance().shutdown();

		uk.co.talsatra.comm.main.Stopper.stop();
	}

}
