/*
 * Carries one SIP log record as a bean that Jackson can write and read, so that an XJsonServer can
 * rebuild it, as SipLoggerTest shows. The constructor fills every field except testMode. testMode
 * is set on its own and stays false until setTestMode is called. toString prints every field in
 * declaration order, and SipLoggerTest compares that text word for word.
 */
package uk.co.talsatra.cpaserver.sip;

/**
 * One SIP log record for the central server: who sends it, the subscriber and service, the action
 * with its response code, and the expiry date as dd-MM-yyyy text.
 */
public class SipRequest {
	private String username;
	private String password;
	/**
	 * This is a primitive, unlike serviceId, so an unset value reads as 0 rather than null.
	 */
	private int contentProviderId;
	private Integer serviceId;
	private String msisdn;
	private String action;
	/**
	 * Text in dd-MM-yyyy form, for example 05-03-2024 for the fifth of March 2024, as
	 * SipLoggerTest expects.
	 */
	private String expiryDate;
	/**
	 * Holds either an id the caller passed, such as 99, or one built by SipLogger; SipLoggerTest
	 * checks both.
	 */
	private String transactionId;
	private String responseCode;
	private boolean testMode;

	/**
	 * Jackson needs this constructor to rebuild the record from JSON, and it then fills the fields
	 * through the setters.
	 */
	public SipRequest() {
	}

	public SipRequest(String username, String password, int contentProviderId, Integer serviceId,
			String msisdn, String action, String expiryDate, String transactionId, String responseCode) {
		this.username = username;
		this.password = password;
		this.contentProviderId = contentProviderId;
		this.serviceId = serviceId;
		this.msisdn = msisdn;
		this.action = action;
		this.expiryDate = expiryDate;
		this.transactionId = transactionId;
		this.responseCode = responseCode;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getContentProviderId() {
		return contentProviderId;
	}
	public void setContentProviderId(int contentProviderId) {
		this.contentProviderId = contentProviderId;
	}
	public Integer getServiceId() {
		return serviceId;
	}
	public void setServiceId(Integer serviceId) {
		this.serviceId = serviceId;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public boolean isTestMode() {
		return testMode;
	}
	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}
	@Override
	public String toString() {
		// SipLoggerTest compares this exact text, so changing the wording or the order of the
		// fields breaks that test.
		return "SipRequest [username=" + username + ", password=" + password + ", contentProviderId="
				+ contentProviderId + ", serviceId=" + serviceId + ", msisdn=" + msisdn + ", action=" + action
				+ ", expiryDate=" + expiryDate + ", transactionId=" + transactionId + ", responseCode="
				+ responseCode + ", testMode=" + testMode + "]";
	}
}
