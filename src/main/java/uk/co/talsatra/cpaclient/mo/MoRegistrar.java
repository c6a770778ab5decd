package uk.co.talsatra.cpaclient.mo;

import java.util.HashMap;

import uk.co.talsatra.util.SmsUtil;

/**
 * This class stores all registered MO handlers and the global MO handler.
 * 
 * IMPORTANT: a new MO handler must be registered for each new CPA service.
 */
public class MoRegistrar {
	private static MoRegistrar instance = new MoRegistrar();

	private MoHandler globalMoHandler;
	/**
	 * Key format is "keyword|serviceId" with a lowercased keyword; an empty keyword means any
	 * keyword. A plain HashMap, so register handlers before traffic arrives.
	 */
	private HashMap<String, MoHandler> moHandlers = new HashMap<String, MoHandler>();

	private MoRegistrar() {
	}

	/**
	 * Returns the singleton instance of this class
	 */
	public static MoRegistrar getInstance() {
		return instance;
	}

	/**
	 * Returns a MO handler. If a specific handler for the given serviceId and
	 * keyword is not found and if a global MO handler is available it will be
	 * returned. Else, the null value is returned.
	 */
	public MoHandler getHandlerForService(String messageText, Integer serviceId) {
		// Lookup order is keyword and service first, then the service alone, then the global
		// handler.
		String keyword = SmsUtil.extractKeywordFromSms(messageText);

		// Return a specific MO handler for this serviceId and keyword
		if (moHandlers.get(getMoHandlerKey(keyword, serviceId)) != null) {
			return moHandlers.get(getMoHandlerKey(keyword, serviceId));
		}
		// Return a specific MO handler for this serviceId
		else {
		// A null keyword maps to "" in the key, so this finds the catch-all handler for the
		// service.
		if (moHandlers.get(getMoHandlerKey(null, serviceId)) != null) {
			return moHandlers.get(getMoHandlerKey(null, serviceId));
		}
		// Return the global default MO handler
		else {
			return globalMoHandler;
		}
		}
	}

	/**
	 * Registers a global MO handler that must process all MO messages which do
	 * not have their own MO handler.
	 */
	public void registerGlobalMoHandler(MoHandler handler) {
		this.globalMoHandler = handler;
	}

	/**
	 * Registers a MO handler for a specific service. This specific MO handler
	 * is for all MO messages (with any keyword) destined for the given
	 * serviceId.
	 */
	public void registerMoHandlerForService(Integer serviceId, MoHandler handler) {
		this.registerMoHandlerForService(null, serviceId, handler);
	}

	/**
	 * Registers a MO handler for a specific service. This specific MO handler
	 * is for any of (or specific) keywords destined for the given serviceId.
	 * For example, a call can be as follows to process all MO messages for a
	 * USSD service such as the Ringtone a Day service.
	 * 
	 * <pre>
	 * MoRegistrar.getInstance().registerMoHandlerForService(&quot;rtad&quot;, 101, new RingtoneADayMo());
	 * </pre>
	 */
	public void registerMoHandlerForService(String keyword, Integer serviceId,
			MoHandler handler) {
		// Registering again under the same key replaces the earlier handler.
		this.moHandlers.put(getMoHandlerKey(keyword, serviceId), handler);
	}

	/**
	 * Returns a string for MO handler lookup, with the format of
	 * 'keyword|serviceId'
	 */
	private String getMoHandlerKey(String keyword, Integer serviceId) {
		if (keyword == null)
			keyword = "";

		// Example: ("RTAD", 101) gives "rtad|101". A null serviceId throws a NullPointerException.
		return keyword.toLowerCase() + "|" + serviceId.toString();
	}
}
