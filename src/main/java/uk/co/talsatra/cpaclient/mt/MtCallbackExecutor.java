/*
 * Runs one MT delivery callback on a pool thread. It finds the handler for the callback's
 * serviceId, uses Jackson to read the JSON callback parameter back into the class the handler
 * names, and passes that object to the handler along with the server response.
 */
package uk.co.talsatra.cpaclient.mt;

import java.lang.instrument.IllegalClassFormatException;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.talsatra.cpaserver.mt.MtCallbackObject;

public class MtCallbackExecutor implements Runnable {
	private MtCallbackObject mtCallbackObject;
	private static Logger log = LoggerFactory.getLogger(MtCallbackExecutor.class);
	
	public MtCallbackExecutor(MtCallbackObject mtCallbackObject) {
		this.mtCallbackObject = mtCallbackObject;
	}

	@Override
	public void run() {
		try {
			MtCallbackHandler handler = MtCallbackRegistrar
					.getInstance().getHandlerForService(
							mtCallbackObject.getServiceId());

			if (handler != null) {
				// This names the class that the JSON callback parameter is read back into, and it
				// must be loadable with Class.forName. An MT sent with no parameter gets null.
				String className = handler.getParameterClassName();
				// A null class name is treated as a handler error. It is thrown here and then
				// logged by the catch below.
				if (className != null)
					handler.processCallbackRequest(mtCallbackObject
							.getCpaResponse(), mtCallbackObject.getCallbackParametersJsonQuery() == null ? null : new ObjectMapper()
							.readValue(mtCallbackObject
									.getCallbackParametersJsonQuery(), Class
									.forName(className)));
				else
					throw new IllegalClassFormatException(handler.getClass().getName()
							+ " returned NULL for getParameterClassName(). It must return a valid class name.");
			} else
				log.error("No handler registered for MT callback confirmation for serviceId: "
						+ mtCallbackObject.getServiceId());
		} catch (Throwable e) {
			// Catches Throwable so that a class that cannot be loaded, unreadable JSON or a
			// handler error is logged rather than escaping run().
			log.error(e.toString(), e);
		}
	}

}
