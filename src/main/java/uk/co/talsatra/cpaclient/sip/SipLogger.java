/*
 * Reports a subscription action for one subscriber to a central server. The two `log` overloads
 * that take separate values log one pipe-delimited line, format the expiry date as day-month-year,
 * build a `SipRequest` and pass it to `log(SipRequest)`. That method stamps the configured
 * test-mode flag on the request and sends it through the shared JSON client to the configured
 * server address and SIP port. Credentials and the content provider id are fixed per instance and
 * go into every request.
 */
package uk.co.talsatra.cpaclient.sip;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaclient.domain.RequestTransmitter;
import uk.co.talsatra.cpaserver.sip.SipRequest;

public class SipLogger {
	private static Logger log = LoggerFactory.getLogger(SipLogger.class);
	
	private String username, password;
	private int contentProviderId;

	public SipLogger(String username, String password, int contentProviderId) {
		this.username = username;
		this.password = password;
		this.contentProviderId = contentProviderId;
	}

	public void log(Integer serviceId, String msisdn, String action,
			Date expiryDate, String responseCode) throws Exception {
		
		// A new formatter is made on each call, so concurrent callers never share a
		// `SimpleDateFormat` instance, which is not thread-safe.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
		// `msisdn` must be non-null with at least two characters, or `substring` throws. For
		// provider 12 and msisdn "920000000000" this gives "00120" followed by "0000000000".
		String transactionId = "00" + contentProviderId + "0" + msisdn.substring(2);

		log.info("SIP-LOGGING|msisdn={}|serviceId={}|action={}|response={}|expiry={}",
				new Object[] { msisdn, serviceId, action, responseCode, dateFormatter.format(expiryDate) });

		SipRequest request = new SipRequest(username, password, contentProviderId, serviceId, msisdn, action,
			dateFormatter.format(expiryDate), transactionId,
			responseCode);

		log(request);
	}

	/**
	 * Unlike the overload above, this one uses the caller's `transactionId` as given, both in the
	 * log line (as correlationId) and as the request's transaction id.
	 */
	public void log(Integer serviceId, String msisdn, String action,
			Date expiryDate, String responseCode, int transactionId)
			throws Exception {
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");

		log.info("SIP-LOGGING|msisdn={}|correlationId={}|serviceId={}|action={}|response={}|expiry={}",
				new Object[] { msisdn, transactionId, serviceId, action, responseCode, dateFormatter.format(expiryDate) });

		SipRequest request = new SipRequest(username, password, contentProviderId, serviceId, msisdn, action,
			dateFormatter.format(expiryDate), String.valueOf(transactionId),
			responseCode);

		log(request);
	}
	
	/**
	 * The request is modified in place, since test mode is set from configuration before sending.
	 * Any exception from the send reaches the caller.
	 */
	public void log(SipRequest request) throws Exception{
		request.setTestMode(CpaClientConstants.get().IS_TEST_MODE);
		// Send the object
		RequestTransmitter.getInstance().getJsonClient()
			.sendObject(CpaClientConstants.get().CPA_CENTRAL_SERVER_ADDRESS,
				CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_SIP, request);
	}
}
