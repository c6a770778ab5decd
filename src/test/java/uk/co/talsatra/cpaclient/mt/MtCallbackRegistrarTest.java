/*
 * Checks that MtCallbackRegistrar picks the handler registered for the service and otherwise the
 * global one. It gives null while neither exists.
 */
package uk.co.talsatra.cpaclient.mt;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import uk.co.talsatra.cpaclient.test.TestMtCallbackHandler;

public class MtCallbackRegistrarTest {

	@Test
	public void handlerIsChosenByServiceThenGlobal() {
		MtCallbackRegistrar registrar = MtCallbackRegistrar.getInstance();
		MtCallbackHandler serviceHandler = new TestMtCallbackHandler();
		MtCallbackHandler globalHandler = new TestMtCallbackHandler();
		registrar.registerCallbackHandlerForService(7, serviceHandler);

		assertNull(registrar.getHandlerForService(8));
		registrar.registerGlobalCallbackHandler(globalHandler);

		assertSame(serviceHandler, registrar.getHandlerForService(7));
		assertSame(globalHandler, registrar.getHandlerForService(8));
		// A null service id is accepted and gets the global handler.
		assertSame(globalHandler, registrar.getHandlerForService(null));
	}
}
