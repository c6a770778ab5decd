/*
 * Reads the client settings from the cpa_client bundle into final fields. get() caches one
 * instance and builds a new one whenever reloadProperties() returns true.
 */
package uk.co.talsatra.cpaclient.constants;

import uk.co.talsatra.util.CustomResourceBundle;

public class CpaClientConstants extends CustomResourceBundle {
	public CpaClientConstants() {
		super("cpa_client");
	}

	private static CpaClientConstants instance = null;
	/**
	 * Synchronized so the check and the rebuild happen as one step. Callers that still hold an
	 * older instance keep its old values, because the fields are read only once, at construction.
	 */
	public static synchronized CpaClientConstants get() {
		if ((instance == null) || instance.reloadProperties())
			instance = new CpaClientConstants();

		return instance;
	}
	
	/**
	 * These initializers run after super("cpa_client") returns, so the bundle is already loaded
	 * when each lookup runs.
	 */
	public final int SERVER_LISTENER_PORT = getInteger("SERVER_LISTENER_PORT");
	public final int SERVER_LISTENER_THREADPOOL_SIZE = getInteger("SERVER_LISTENER_THREADPOOL_SIZE");
	public final int SERVER_EXECUTOR_THREADPOOL_SIZE = getInteger("SERVER_EXECUTOR_THREADPOOL_SIZE");
	public final String CPA_CENTRAL_SERVER_ADDRESS = getString("CPA_CENTRAL_SERVER_ADDRESS");
	public final int CPA_CENTRAL_SERVER_PORT_FOR_MT = getInteger("CPA_CENTRAL_SERVER_PORT_FOR_MT");
	public final int CPA_CENTRAL_SERVER_PORT_FOR_SIP = getInteger("CPA_CENTRAL_SERVER_PORT_FOR_SIP");
	public final String CALLBACK_IP_ADDRESS = getString("CALLBACK_IP_ADDRESS", "");
	public final int REQUEST_TRANSMITTER_THREADPOOL_SIZE = getInteger("REQUEST_TRANSMITTER_THREADPOOL_SIZE");
	/**
	 * Boolean.valueOf yields true only for "true" in any letter case, so a missing or any other
	 * value gives false.
	 */
	public final boolean IS_TEST_MODE = Boolean.valueOf(getString("IS_TEST_MODE"));

}
