/*
 * Checks the order in which MoRegistrar picks an MO handler. It tries the handler for the text's
 * first word and the service first, then the one for the service alone, then the global one.
 */
package uk.co.talsatra.cpaclient.mo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import uk.co.talsatra.cpaclient.test.TestMoHandler;

public class MoRegistrarTest {

	@Test
	public void handlerIsChosenByFirstWordAndServiceThenServiceThenGlobal() {
		MoRegistrar registrar = MoRegistrar.getInstance();
		MoHandler keywordHandler = new TestMoHandler();
		MoHandler serviceHandler = new TestMoHandler();
		MoHandler globalHandler = new TestMoHandler();
		registrar.registerMoHandlerForService("RtAd", 101, keywordHandler);
		registrar.registerMoHandlerForService(101, serviceHandler);

		// Before a global handler exists, a request that matches nothing gets null.
		assertNull(registrar.getHandlerForService("rtad", 102));
		registrar.registerGlobalMoHandler(globalHandler);

		// Leading blanks are skipped and case is ignored, so RtAd matches RTAD.
		assertSame(keywordHandler, registrar.getHandlerForService("  RTAD please", 101));
		assertSame(serviceHandler, registrar.getHandlerForService("please rtad", 101));
		// Blank or null text has no first word, so it falls through to the service handler.
		assertSame(serviceHandler, registrar.getHandlerForService(" ", 101));
		assertSame(serviceHandler, registrar.getHandlerForService(null, 101));
		assertSame(globalHandler, registrar.getHandlerForService("rtad", 102));
	}
}
