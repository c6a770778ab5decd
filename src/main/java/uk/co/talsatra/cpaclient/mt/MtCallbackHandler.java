package uk.co.talsatra.cpaclient.mt;

/**
 * The class from getParameterClassName() must match what was serialised as callbackParameter when
 * the MT was sent.
 */
public interface MtCallbackHandler {
	/**
	 * Returns the name of the class for the parameter
	 * that will be passed as the second parameter to 
	 * processCallbackRequest()
	 */
	public String getParameterClassName();

	/**
	 * Handles an MT callback request (for MT delivery confirmation)
	 * for an MT request.
	 * 
	 * @param jsonReponse
	 *            MT delivery confirmation message in JSON format.
	 * @param jsonQuery
	 *            The callbackParameter given to the MtSender.sendMt() or
	 *            MtSender.sendReply() call, read back as an instance of the
	 *            class named by getParameterClassName(). This can be used to
	 *            distinguish between MT requests to the same service (e.g.
	 *            "start" and "stop" for subscription service.)
	 */
	public void processCallbackRequest(String jsonReponse, Object jsonQuery);
}
