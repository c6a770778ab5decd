package uk.co.talsatra.cpaserver.mt;

/**
 * One MT send request. Its two constructors differ in how the recipient is addressed, and the
 * isMoResponse flag records which one built it.
 */
public class MtRequest {

	/**
	 * Values allowed for messageType.
	 */
	public static final int MESSAGE_TYPE_SMS = 1;
	public static final int MESSAGE_TYPE_WAPPUSH = 2;

	/**
	 * Values allowed for deliveryConfirmation, which selects which outcomes are reported back.
	 */
	public static final int NO_CONFIRMATION = 0;
	public static final int CONFIRMATION_FOR_SUCCESS_AND_FAILURE = 1;
	public static final int CONFIRMATION_FOR_SUCCESS = 2;
	public static final int CONFIRMATION_FOR_FAILURE = 3;

	private Integer serviceId;
	private Integer correlationId;
	private String msisdn;
	private String shortcode;
	private String messageText;
	private Integer messageType;
	private String mtCallbackParameters;
	private boolean isChargingRequest;
	/**
	 * Neither constructor sets testMode, so it stays false until setTestMode is called.
	 */
	private boolean testMode;
	private boolean isMoResponse;
	private int deliveryConfirmation;
	/**
	 * clientIp and clientPort are not set by either constructor, so they stay null and 0 until
	 * their setters are called.
	 */
	private String clientIp;
	private int clientPort;
	private Integer parentCorrelationId;

	public MtRequest() {
	}

	/**
	 * Creates a new {@link MtRequest} instance.
	 * 
	 * @param serviceId
	 * @param msisdn
	 * @param shortcode
	 * @param messageText
	 * @param messageType
	 * @param deliveryConfirmation
	 * @param mtCallbackParameters
	 *            If there are no parameters to be used at call back time, set
	 *            this to null.
	 * @param isChargingRequest
	 * @param parentCorrelationId
	 *            The correlation ID of the MO to which this MT is a response
	 */
	public MtRequest(Integer serviceId, String msisdn, String shortcode,
			String messageText, Integer messageType,
			int deliveryConfirmation, String mtCallbackParameters,
			boolean isChargingRequest, Integer parentCorrelationId) {
		// Standalone MT: the recipient is given by msisdn and correlationId stays null.
		// isMoResponse is false even when parentCorrelationId names an MO.
		super();
		this.serviceId = serviceId;
		this.msisdn = msisdn;
		this.shortcode = shortcode;
		this.messageText = messageText;
		this.messageType = messageType;
		this.mtCallbackParameters = mtCallbackParameters;
		this.isChargingRequest = isChargingRequest;
		this.isMoResponse = false;
		this.deliveryConfirmation = deliveryConfirmation;
		this.parentCorrelationId = parentCorrelationId;
	}

	/**
	 * Creates a new {@link MtRequest} instance for Mt message that is a
	 * response to an MO.
	 * 
	 * @param correlationId
	 * @param shortcode
	 * @param messageText
	 * @param messageType
	 * @param deliveryConfirmation
	 * @param mtCallbackParameters
	 * @param isChargingRequest
	 */
	public MtRequest(Integer correlationId, String shortcode, String messageText,
			Integer messageType, int deliveryConfirmation,
			String mtCallbackParameters, boolean isChargingRequest) {
		// Reply to an MO: only the correlationId identifies the recipient. msisdn, serviceId and
		// parentCorrelationId stay null here and must be set afterwards if needed.
		super();
		this.correlationId = correlationId;
		this.shortcode = shortcode;
		this.messageText = messageText;
		this.messageType = messageType;
		this.mtCallbackParameters = mtCallbackParameters;
		this.isChargingRequest = isChargingRequest;
		// Callers can tell which addressing applies by this flag, so it must stay consistent with
		// whether correlationId or msisdn is filled.
		this.isMoResponse = true;
		this.deliveryConfirmation = deliveryConfirmation;
	}

	/**
	 * @return the serviceId
	 */
	public Integer getServiceId() {
		return serviceId;
	}

	/**
	 * @param serviceId
	 *            the serviceId to set
	 */
	public void setServiceId(Integer serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * @return the correlationId
	 */
	public Integer getCorrelationId() {
		return correlationId;
	}

	/**
	 * @param correlationId
	 *            the correlationId to set
	 */
	public void setCorrelationId(Integer correlationId) {
		this.correlationId = correlationId;
	}

	/**
	 * @return the msisdn
	 */
	public String getMsisdn() {
		return msisdn;
	}

	/**
	 * @param msisdn
	 *            the msisdn to set
	 */
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	/**
	 * @return the shortcode
	 */
	public String getShortcode() {
		return shortcode;
	}

	/**
	 * @param shortcode
	 *            the shortcode to set
	 */
	public void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}

	/**
	 * @return the messageText
	 */
	public String getMessageText() {
		return messageText;
	}

	/**
	 * @param messageText
	 *            the messageText to set
	 */
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	/**
	 * @return the messageType
	 */
	public Integer getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType
	 *            the messageType to set
	 */
	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}

	/**
	 * @return the mtCallbackParameters
	 */
	public String getMtCallbackParameters() {
		return mtCallbackParameters;
	}

	/**
	 * @param mtCallbackParameters
	 *            the mtCallbackParameters to set
	 */
	public void setMtCallbackParameters(String mtCallbackParameters) {
		this.mtCallbackParameters = mtCallbackParameters;
	}

	/**
	 * @return the isChargingRequest
	 */
	public boolean isChargingRequest() {
		return isChargingRequest;
	}

	/**
	 * @param isChargingRequest
	 *            the isChargingRequest to set
	 */
	public void setChargingRequest(boolean isChargingRequest) {
		this.isChargingRequest = isChargingRequest;
	}

	/**
	 * @return the isMoResponse
	 */
	public boolean isMoResponse() {
		return isMoResponse;
	}

	/**
	 * @param isMoResponse
	 *            the isMoResponse to set
	 */
	public void setMoResponse(boolean isMoResponse) {
		// Changing this flag after construction does not fill in or clear correlationId or msisdn
		// to match.
		this.isMoResponse = isMoResponse;
	}

	/**
	 * @return the testMode
	 */
	public boolean isTestMode() {
		return testMode;
	}

	/**
	 * @param testMode
	 *            the testMode to set
	 */
	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * @return the deliveryConfirmation
	 */
	public int getDeliveryConfirmation() {
		return deliveryConfirmation;
	}

	/**
	 * @param deliveryConfirmation
	 *            the deliveryConfirmation to set
	 */
	public void setDeliveryConfirmation(int deliveryConfirmation) {
		this.deliveryConfirmation = deliveryConfirmation;
	}

	/**
	 * @return the clientIp
	 */
	public String getClientIp() {
		return clientIp;
	}

	/**
	 * @return the clientPort
	 */
	public int getClientPort() {
		return clientPort;
	}

	/**
	 * @param clientIp
	 *            the clientIp to set
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	/**
	 * @param clientPort
	 *            the clientPort to set
	 */
	public void setClientPort(int clientPort) {
		this.clientPort = clientPort;
	}
	
	/**
	 * @return the parentCorrelationId
	 */
	public Integer getParentCorrelationId() {
		return parentCorrelationId;
	}	

	/**
	 * @param parentCorrelationId
	 *            the parentCorrelationId to set
	 */
	public void setParentCorrelationId(Integer parentCorrelationId) {
		this.parentCorrelationId = parentCorrelationId;
	}

	@Override
	public String toString() {
		// The output leaves out mtCallbackParameters, clientIp, clientPort and
		// parentCorrelationId.
		return "MtRequest [serviceId=" + serviceId + ", correlationId="
				+ correlationId + ", msisdn=" + msisdn + ", shortcode="
				+ shortcode + ", messageText=" + messageText + ", messageType="
				+ messageType + ", isChargingRequest=" + isChargingRequest
				+ ", testMode=" + testMode + ", isMoResponse=" + isMoResponse
				+ ", deliveryConfirmation=" + deliveryConfirmation + "]";
	}
}
