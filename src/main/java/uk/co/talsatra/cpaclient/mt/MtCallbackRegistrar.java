package uk.co.talsatra.cpaclient.mt;

import java.util.HashMap;

/**
 * This class stores all MT callback (for delivery confirmation) handlers
 * and the global MT callback handler.
 * 
 * IMPORTANT: a new MT callback handler must be registered for each new CPA service
 */
public class MtCallbackRegistrar {
	private static MtCallbackRegistrar instance = new MtCallbackRegistrar();
	
	private MtCallbackHandler globalCallbackHandler;
	/**
	 * Keyed by serviceId alone. This is a plain HashMap, so register handlers before callbacks
	 * arrive.
	 */
	private HashMap<Integer, MtCallbackHandler> callbackHandlers = new HashMap<Integer, MtCallbackHandler>();
	
	private MtCallbackRegistrar() {
	}
	
	/**
	 * Returns the singleton instance of this class
	 */
	public static MtCallbackRegistrar getInstance() {
		return instance;
	}
	
	/**
	 * Returns a MT callback (for delivery confirmation) handler. If a specific handler for the 
	 * given serviceId is not found and if a global MT callback handler is available
	 * it will be returned. Else, the null value is returned.
	 */
	public MtCallbackHandler getHandlerForService(Integer serviceId) {
		// A specific handler registered as null cannot be told apart from no handler, so the
		// global handler is used in that case.
		if (callbackHandlers.get(serviceId) != null)
			return callbackHandlers.get(serviceId);
		else
			return globalCallbackHandler;
	}
	
	/**
	 * Registers a global MT callback handler that must be called for
	 * all MT delivery confirmations, which do not have their own MT
	 * callback handler.
	 */
	public void registerGlobalCallbackHandler(MtCallbackHandler handler) {
		this.globalCallbackHandler = handler;
	}
	
	/**
	 * Registers an MT callback handler for a specific service.
	 * The specific MT callback handler is for all callback requests
	 * (MT delivery confirmations) destined for the given serviceId.
	 */
	public void registerCallbackHandlerForService(Integer serviceId, MtCallbackHandler handler) {
		// Registering again for the same serviceId replaces the earlier handler.
		this.callbackHandlers.put(serviceId, handler);
	}
	
}
