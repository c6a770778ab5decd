/*
 * Listens on the central server's SIP port and checks the SipRequest that each form of
 * SipLogger.log sends. The logger's username, password and content provider id go with every
 * record, and the date arrives as dd-MM-yyyy text. The transaction id is either built by the
 * logger or taken from the last argument.
 */
package uk.co.talsatra.cpaclient.sip;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.talsatra.comm.jsonserver.xsocket.XJsonRequestHandler;
import uk.co.talsatra.comm.jsonserver.xsocket.XJsonServer;
import uk.co.talsatra.comm.main.Stopper;
import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaserver.sip.SipRequest;

/**
 * Listens on the central server's SIP port to see what SipLogger sends.
 */
public class SipLoggerTest {
	private static BlockingQueue<SipRequest> arrived = new LinkedBlockingQueue<SipRequest>();

	@BeforeClass
	public static void listenOnTheSipPort() throws Exception {
		new XJsonServer<SipRequest>(CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_SIP, 1,
				new XJsonRequestHandler<SipRequest>() {
					public void processRequest(SipRequest request) {
						arrived.add(request);
					}
				});
	}

	@AfterClass
	public static void stop() {
		Stopper.stop();
	}

	@Test
	public void bothFormsArriveWithTheDateAndTransactionId() throws Exception {
		// The arguments are the username, password and contentProviderId that every record
		// carries.
		SipLogger logger = new SipLogger("cp", "secret", 12);
		// testMode comes from the settings, so the expected text holds in either mode.
		String testMode = ", testMode=" + CpaClientConstants.get().IS_TEST_MODE + "]";

		// GregorianCalendar counts months from 0, so month 2 is March and the date arrives as
		// 05-03-2024.
		logger.log(7, "920000000000", "SUBSCRIBE", new GregorianCalendar(2024, 2, 5).getTime(), "200");
		// Without an explicit transaction id the logger builds one itself, and this test expects
		// that exact value.
		assertEquals("SipRequest [username=cp, password=secret, contentProviderId=12, serviceId=7, msisdn=920000000000, "
				+ "action=SUBSCRIBE, expiryDate=05-03-2024, transactionId=00120" + "0000000000, responseCode=200" + testMode,
				arrived.poll(10, TimeUnit.SECONDS).toString());

		// The extra 99 becomes the transaction id as text, and month 11 is December, so the date
		// arrives as 31-12-2024.
		logger.log(7, "920000000000", "UNSUBSCRIBE", new GregorianCalendar(2024, 11, 31).getTime(), "201", 99);
		assertEquals("SipRequest [username=cp, password=secret, contentProviderId=12, serviceId=7, msisdn=920000000000, "
				+ "action=UNSUBSCRIBE, expiryDate=31-12-2024, transactionId=99, responseCode=201" + testMode,
				arrived.poll(10, TimeUnit.SECONDS).toString());
	}
}
