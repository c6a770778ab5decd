/*
 * Starts the client through Main.initialize, then sends requests to its own listener port, as the
 * central server would, and checks that each one reaches the registered handler. Handlers put what
 * they receive into a shared queue. Each test waits up to ten seconds for it, because the send and
 * the dispatch run on other threads.
 */
package uk.co.talsatra.cpaclient.domain;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaclient.main.Main;
import uk.co.talsatra.cpaclient.main.Stopper;
import uk.co.talsatra.cpaclient.mo.MoHandler;
import uk.co.talsatra.cpaclient.mo.MoRegistrar;
import uk.co.talsatra.cpaclient.mt.MtCallbackHandler;
import uk.co.talsatra.cpaclient.mt.MtCallbackRegistrar;
import uk.co.talsatra.cpaserver.mo.CpaMessage;
import uk.co.talsatra.cpaserver.mt.MtCallbackObject;

/**
 * MOs and delivery callbacks sent over the listener's port, as the central server sends them.
 */
public class RequestListenerTest {
	/**
	 * Both tests share this queue and take one item per send, so an extra item would show up as a
	 * wrong value in a later poll.
	 */
	private static BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	@BeforeClass
	public static void start() {
		Main.initialize();
	}

	@AfterClass
	public static void stop() {
		// Shuts the listener and its pools down so the port is free again, as StopperTest checks.
		Stopper.stop();
	}

	private void sendToListener(Object request) throws Exception {
		// XJsonClient writes the class name and the JSON on one line, and the listener's
		// XJsonServer turns that line back into the same class.
		RequestTransmitter.getInstance().getJsonClient()
			.sendObject("localhost", CpaClientConstants.get().SERVER_LISTENER_PORT, request);
	}

	@Test
	public void moReachesTheHandlerForItsKeyword() throws Exception {
		// The handler is registered under quiz for service 7. The text QUIZ answer b still
		// matches, because the first word is compared without regard to case, as MoRegistrarTest
		// also shows.
		MoRegistrar.getInstance().registerMoHandlerForService("quiz", 7, new MoHandler() {
			public void processMoRequest(CpaMessage message) {
				received.add(message);
			}
		});

		sendToListener(new CpaMessage(558, "140", "920000000000", "QUIZ answer b", 7));

		// CpaMessage prints itself as MoMessage. String.valueOf turns a timed-out null into the
		// text null, so the failure message shows it.
		assertEquals("MoMessage [correlationId=558, shortcode=140, msisdn=920000000000, text=QUIZ answer b, serviceId=7]",
				String.valueOf(received.poll(10, TimeUnit.SECONDS)));
	}

	@Test
	public void deliveryCallbackReachesTheServiceHandlerWithItsParameterOrNull() throws Exception {
		// The test expects the JSON parameter to come back as an object of the class named here,
		// so it prints as a CpaMessage.
		MtCallbackRegistrar.getInstance().registerCallbackHandlerForService(8, new MtCallbackHandler() {
			public String getParameterClassName() {
				return CpaMessage.class.getName();
			}

			public void processCallbackRequest(String response, Object parameter) {
				received.add(response + "|" + parameter);
			}
		});
		String parameter = new ObjectMapper().writeValueAsString(new CpaMessage(559, "140", "920000000001", "Hi", 8));

		sendToListener(new MtCallbackObject(parameter, "{\"status\":\"DELIVERED\"}", 8));

		assertEquals("{\"status\":\"DELIVERED\"}|MoMessage [correlationId=559, shortcode=140, msisdn=920000000001, text=Hi, serviceId=8]",
				received.poll(10, TimeUnit.SECONDS));

		// With no parameter the handler still runs and gets null.
		sendToListener(new MtCallbackObject(null, "{\"status\":\"DELIVERED\"}", 8));

		assertEquals("{\"status\":\"DELIVERED\"}|null", received.poll(10, TimeUnit.SECONDS));
	}
}
