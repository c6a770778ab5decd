package uk.co.talsatra.cpaclient.mt;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaclient.domain.RequestTransmitter;
import uk.co.talsatra.cpaserver.mt.MtRequest;
import uk.co.talsatra.util.SystemUtil;

/**
 * This class simplifies sending MT and reply messages. This call can be useful
 * in applications which handle MO messages. For example: <br/><br/>
 * 
 * Sending a reply message (as a billable request): <br/> 
 * <pre> 
 * new MtSender().sendReply("Hi", "82345", correlationId, true, MtSender.CONFIRMATION_FOR_SUCCESS, offer); 
 * </pre> 
 * 
 * Sending an MT message (as a non-billable request): <br/>
 * <pre> 
 * new MtSender().sendMt(serviceId, parentCorrelationId, "Hi", "82345", "+1234567", false, MtSender.NO_CONFIRMATION, offer); 
 * </pre> 
 * 
 */
public class MtSender {
	private static Logger log = LoggerFactory.getLogger(MtSender.class);

	//
	// Different type of delivery confirmation
	//
	
	public static final int NO_CONFIRMATION = 0;
	/**
	 * The valid range is 0 to 3, and the send methods reject anything outside it.
	 */
	public static final int CONFIRMATION_FOR_SUCCESS_AND_FAILURE = 1;
	public static final int CONFIRMATION_FOR_SUCCESS = 2;
	public static final int CONFIRMATION_FOR_FAILURE = 3;
	
	/**
	 * If the static block fails, this stays null and outgoing requests carry no callback address.
	 */
	private static String clientIp;
	/**
	 * Callbacks come back to this client's own listener port.
	 */
	private static int clientPort = CpaClientConstants.get().SERVER_LISTENER_PORT;
	
	static {
		// This runs once per class load, so later property reloads do not change the callback
		// address.
		try {
			// If the value for CALLBACK_IP_ADDRESS in cpa_client.properties
			// file is empty, the callback IP address is determined
			// from the CPA central server address.
			if (!CpaClientConstants.get().CALLBACK_IP_ADDRESS.trim().equals(""))
				clientIp = CpaClientConstants.get().CALLBACK_IP_ADDRESS;
			else
				clientIp = SystemUtil.getIpAddress(CpaClientConstants.get().CPA_CENTRAL_SERVER_ADDRESS);
		} catch (Throwable e) {
			LoggerFactory.getLogger(MtSender.class).error(e.toString(), e);
		}
	}
	
	/**
	 * Building an MtSender makes sure the transmitter and its JSON client exist before a send.
	 */
	public MtSender() {
		// Make sure the RequestTransmitter instance is
		// initialized and JsonClient is available
		RequestTransmitter.getInstance();
	}

	/**
	 * Sends a reply message. This call is equivalent to the following call:<br/>
	 * <br/>
	 * 
	 * <pre>
	 * sendReply(messageText, shortcode, correlationId, false, MtSender.NO_CONFIRMATION, null);
	 * </pre>
	 * 
	 * @see MtSender#sendReply(String, String, Integer, boolean, int, Object)
	 * @throws Exception
	 */
	public void sendReply(String messageText, String shortcode,
			Integer correlationId) throws Exception {
		this.sendReply(messageText, shortcode, correlationId, false, MtSender.NO_CONFIRMATION, null);
	}

	/**
	 * Sends a reply message for an MO sms. This method can be used to send both
	 * billable and non-billable messages. For sending a billable message to the
	 * subscriber, set <b>isChargingRequest</b> to 'true'.
	 * 
	 * @param messageText
	 *            Message text that users will receive.
	 * 
	 * @param shortcode
	 *            Shortcode ("shortcode" in CpaMessage for MO request)
	 * 
	 * @param correlationId
	 *            "correlationId" in CpaMessage for MO request
	 * 
	 * @param isChargingRequest
	 *            If 'true', then a CPA request for charging users will be
	 *            generated to the selected CPA service. If 'false' then a
	 *            non-billable request will be generated
	 * 
	 * @param deliveryConfirmation
	 *            MtSender.NO_CONFIRMATION or
	 *            MtSender.CONFIRMATION_FOR_SUCCESS_AND_FAILURE or
	 *            MtSender.CONFIRMATION_FOR_SUCCESS or
	 *            MtSender.CONFIRMATION_FOR_FAILURE
	 * 
	 * @param callbackParameter
	 *            This can be used distinguish between MT requests to the same
	 *            service (e.g. "start" and "stop" for subscription service).
	 *            The value provided here will be returned by the framework when
	 *            the delivery notification for this request
	 *            (MtCallbackObject) is received. This can be any java object
	 *            that can be written as JSON, or null for none.
	 * 
	 * @throws Exception
	 */
	public void sendReply(String messageText, String shortcode,
			Integer correlationId, boolean isChargingRequest,
			int deliveryConfirmation, Object callbackParameter) throws Exception {
		// The checks run in order and only the first failure is reported.
		if (messageText == null) {
			throw new IllegalArgumentException("Message Text cannot be NULL");
		} else if (shortcode == null || shortcode.equals("")) {
			throw new IllegalArgumentException(
					"Shortcode cannot be NULL or EMPTY");
		} else if (correlationId == null) {
			throw new IllegalArgumentException("CorrelationID cannot be NULL");
        } else if ((deliveryConfirmation < MtSender.NO_CONFIRMATION) || (deliveryConfirmation > MtSender.CONFIRMATION_FOR_FAILURE)) {
			throw new IllegalArgumentException(
					"Invalid value for delivery confirmation parameter: "
							+ deliveryConfirmation);
		} else {
			// The parameter is stored as a JSON string. MtCallbackExecutor reads it back using the
			// handler's parameter class.
			String mtCallbackParameter = null;
			if (callbackParameter != null)
				mtCallbackParameter = new ObjectMapper()
						.writeValueAsString(callbackParameter);

			// Replies are addressed by correlationId alone, with no msisdn or serviceId.
			MtRequest request = new MtRequest(correlationId, shortcode,
					messageText, MtRequest.MESSAGE_TYPE_SMS,
					deliveryConfirmation, mtCallbackParameter, isChargingRequest);
			
			// This must run before sending, so the request carries the callback address and test
			// mode.
			updateExtraParamsForMtRequests(request);
			
			log.info(
					"OUTGOING|correlationId={}|shortcode={}|text={}",
					correlationId, shortcode, messageText);
			
			// The configuration is read again at send time, so reloaded server settings take
			// effect for the next message.
			RequestTransmitter
			.getInstance()
			.getJsonClient()
			.sendObject(CpaClientConstants.get().CPA_CENTRAL_SERVER_ADDRESS,
					CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_MT,
					request);
		}
	}

	/**
	 * Sends an MT message to a client. This call is equivalent to the following
	 * call:<br/>
	 * <br/>
	 * 
	 * <pre>
	 * sendMt(serviceId, parentCorrelationId, messageText, shortcode, msisdn, false, MtSender.NO_CONFIRMATION, null);
	 * </pre>
	 * 
	 * @see MtSender#sendMt(Integer, Integer, String, String, String, boolean,
	 *      int, Object)
	 * @throws Exception
	 */
	public void sendMt(Integer serviceId, Integer parentCorrelationId,
			String messageText, String shortcode, String msisdn)
			throws Exception {
		this.sendMt(serviceId, parentCorrelationId, messageText, shortcode,
				msisdn, false, MtSender.NO_CONFIRMATION, null);
	}

	/**
	 * Sends an MT message to a client without requiring an MO request. This
	 * method can be used to send both billable and non-billable messages. For
	 * sending a billable message to the subscriber, set <b>isChargingRequest</b>
	 * to 'true'.
	 * 
	 * @param serviceId
	 *            Valid CPA serviceId ("serviceId" in CpaMessage for MO request)
	 * 
	 * @param parentCorrelationId
	 *            Original correlation ID (correlation ID of an MO request).
	 * 
	 * @param messageText
	 *            Message text that users will receive.
	 * 
	 * @param shortcode
	 *            Valid shortcode ("shortcode" in CpaMessage for MO request)
	 * 
	 * @param msisdn
	 *            msisdn to send the message to. This
	 *            should be in +countrycode-number format.
	 *            example)+44400123456, +1123456789, ...
	 * 
	 * @param isChargingRequest
	 *            If 'true', then a CPA request for charging users will be
	 *            generated to the selected CPA service. If 'false' then a
	 *            non-billable request will be generated
	 * 
	 * @param deliveryConfirmation
	 *            MtSender.NO_CONFIRMATION or
	 *            MtSender.CONFIRMATION_FOR_SUCCESS_AND_FAILURE or
	 *            MtSender.CONFIRMATION_FOR_SUCCESS or
	 *            MtSender.CONFIRMATION_FOR_FAILURE
	 * 
	 * @param callbackParameter
	 *            This can be used to distinguish between MT requests to the
	 *            same service (e.g. "start" and "stop" for subscription
	 *            service). The value provided here will be returned by the
	 *            framework when the delivery notification for this request
	 *            (MtCallbackObject) is received. This can be any java object
	 *            that can be written as JSON, or null for none.
	 * 
	 * @throws Exception
	 */
	public void sendMt(Integer serviceId, Integer parentCorrelationId,
			String messageText, String shortcode, String msisdn,
			boolean isChargingRequest, int deliveryConfirmation,
			Object callbackParameter) throws Exception {
		// Unlike sendReply, parentCorrelationId may be null.
		if (messageText == null) {
			throw new IllegalArgumentException("Message Text cannot be NULL");
		} else if (shortcode == null || shortcode.equals("")) {
			throw new IllegalArgumentException(
					"Shortcode cannot be NULL or EMPTY");
		} else if (msisdn == null || msisdn.equals("")) {
			throw new IllegalArgumentException(
					"MSISDN cannot be NULL or EMPTY");
		} else if (serviceId == null) {
			throw new IllegalArgumentException("ServiceID cannot be NULL");
        } else if ((deliveryConfirmation < MtSender.NO_CONFIRMATION) || (deliveryConfirmation > MtSender.CONFIRMATION_FOR_FAILURE)) {
			throw new IllegalArgumentException(
					"Invalid value for delivery confirmation parameter: "
							+ deliveryConfirmation);
		} else {
			String mtCallbackParameter = null;
			if (callbackParameter != null)
				mtCallbackParameter = new ObjectMapper()
						.writeValueAsString(callbackParameter);

			// The argument order differs from the reply constructor. This form carries serviceId,
			// msisdn and parentCorrelationId.
			MtRequest request = new MtRequest(serviceId, msisdn, shortcode,
					messageText, MtRequest.MESSAGE_TYPE_SMS,
					deliveryConfirmation, mtCallbackParameter,
					isChargingRequest, parentCorrelationId);

			updateExtraParamsForMtRequests(request);
			
			log.info(
					"OUTGOING|msisdn={}|shortcode={}|serviceId={}|text={}",
					msisdn, shortcode, serviceId, messageText);
			
			RequestTransmitter
					.getInstance()
					.getJsonClient()
					.sendObject(CpaClientConstants.get().CPA_CENTRAL_SERVER_ADDRESS,
							CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_MT,
							request);
		}
	}
	
	/**
	 * Populates "extra parameters" of MtRequest requests before
	 * sending them to CPA central server.
	 */
	private void updateExtraParamsForMtRequests(MtRequest request) {
		// Set the IP address and port number of this client on
		// requests generated from this JVM, so that callback
		// requests can be sent back to this client's address.
		request.setClientIp(clientIp);
		request.setClientPort(clientPort);
		
		// Read on every send, so a reload of IS_TEST_MODE applies without a restart.
		request.setTestMode(CpaClientConstants.get().IS_TEST_MODE);
	}
	
}
