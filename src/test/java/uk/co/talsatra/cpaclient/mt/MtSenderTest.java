/*
 * Listens on the central server's MT port and checks the MtRequest objects that MtSender sends
 * there. It covers an MT with its callback address and parameter, a reply tied to an MO's
 * correlation id, and bad input that must be rejected before anything is sent. Each test waits up
 * to ten seconds for its item in the shared queue.
 */
package uk.co.talsatra.cpaclient.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.talsatra.comm.jsonserver.xsocket.XJsonRequestHandler;
import uk.co.talsatra.comm.jsonserver.xsocket.XJsonServer;
import uk.co.talsatra.comm.main.Stopper;
import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaserver.mo.CpaMessage;
import uk.co.talsatra.cpaserver.mt.MtRequest;

/**
 * Listens on the central server's MT port to see what MtSender sends.
 */
public class MtSenderTest {
	private static BlockingQueue<MtRequest> arrived = new LinkedBlockingQueue<MtRequest>();

	@BeforeClass
	public static void listenOnTheMtPort() throws Exception {
		// The server registers itself with the comm Stopper, which shuts it down after the class.
		new XJsonServer<MtRequest>(CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_MT, 1,
				new XJsonRequestHandler<MtRequest>() {
					public void processRequest(MtRequest request) {
						arrived.add(request);
					}
				});
	}

	@AfterClass
	public static void stop() {
		Stopper.stop();
	}

	@Test
	public void mtArrivesWithItsCallbackAddress() throws Exception {
		CpaMessage parameter = new CpaMessage(558, "140", "920000000000", "Test MO", 5);
		// The arguments are service 5, parent id 558, text, shortcode, msisdn, charging on,
		// confirmation for success, and the callback parameter.
		new MtSender().sendMt(5, 558, "Hi", "140", "920000000000", true, MtSender.CONFIRMATION_FOR_SUCCESS, parameter);

		MtRequest mt = arrived.poll(10, TimeUnit.SECONDS);
		// The 558 arrives as parentCorrelationId while correlationId stays null.
		// CONFIRMATION_FOR_SUCCESS arrives as 2. testMode comes from the settings, so the expected
		// text holds in either mode.
		assertEquals("MtRequest [serviceId=5, correlationId=null, msisdn=920000000000, shortcode=140, messageText=Hi, "
				+ "messageType=1, isChargingRequest=true, testMode=" + CpaClientConstants.get().IS_TEST_MODE
				+ ", isMoResponse=false, deliveryConfirmation=2]", mt.toString());
		assertEquals(Integer.valueOf(558), mt.getParentCorrelationId());
		// The parameter travels as its own JSON text inside the request, to be read back when the
		// callback arrives.
		assertEquals(new ObjectMapper().writeValueAsString(parameter), mt.getMtCallbackParameters());
		assertEquals("127.0.0.1:" + CpaClientConstants.get().SERVER_LISTENER_PORT, mt.getClientIp() + ":" + mt.getClientPort());
	}

	@Test
	public void replyArrivesByCorrelationId() throws Exception {
		// A reply names the MO by correlation id, so serviceId and msisdn arrive null,
		// isMoResponse is true and no confirmation (0) is asked for.
		new MtSender().sendReply("Thanks", "140", 558);

		MtRequest reply = arrived.poll(10, TimeUnit.SECONDS);
		assertEquals("MtRequest [serviceId=null, correlationId=558, msisdn=null, shortcode=140, messageText=Thanks, "
				+ "messageType=1, isChargingRequest=false, testMode=" + CpaClientConstants.get().IS_TEST_MODE
				+ ", isMoResponse=true, deliveryConfirmation=0]", reply.toString());
		assertNull(reply.getMtCallbackParameters());
	}

	@Test
	public void badInputThrowsAndSendsNothing() throws Exception {
		MtSender sender = new MtSender();
		try {
			// An empty msisdn, a null service id, a confirmation of 4, a null correlation id and
			// an empty shortcode must each throw IllegalArgumentException.
			sender.sendMt(5, null, "Hi", "140", "", false, MtSender.NO_CONFIRMATION, null);
			fail("empty msisdn");
		} catch (IllegalArgumentException expected) {
		}
		try {
			sender.sendMt(null, null, "Hi", "140", "920000000000", false, MtSender.NO_CONFIRMATION, null);
			fail("null serviceId");
		} catch (IllegalArgumentException expected) {
		}
		try {
			sender.sendMt(5, null, "Hi", "140", "920000000000", false, 4, null);
			fail("deliveryConfirmation 4");
		} catch (IllegalArgumentException expected) {
		}
		try {
			sender.sendReply("Hi", "140", null);
			fail("null correlationId");
		} catch (IllegalArgumentException expected) {
		}
		try {
			sender.sendReply("Hi", "", 558, false, MtSender.NO_CONFIRMATION, null);
			fail("empty shortcode");
		} catch (IllegalArgumentException expected) {
		}
		// Waiting one second and finding nothing shows that none of the rejected calls reached the
		// server.
		assertNull(arrived.poll(1, TimeUnit.SECONDS));
	}
}
