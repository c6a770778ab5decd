/*
 * Runs a manual round trip after initialising the client. It registers print-only MO and
 * MT-callback handlers and sends a `CpaMessage` to the local listener port as if it were an
 * incoming MO. It then sends an MT that asks for confirmation on success and failure, passing the
 * MO as the callback parameter. Finally it waits five seconds and stops.
 */
package uk.co.talsatra.cpaclient.test;

import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaclient.domain.RequestTransmitter;
import uk.co.talsatra.cpaclient.main.Main;
import uk.co.talsatra.cpaclient.main.Stopper;
import uk.co.talsatra.cpaclient.mo.MoRegistrar;
import uk.co.talsatra.cpaclient.mt.MtCallbackRegistrar;
import uk.co.talsatra.cpaclient.mt.MtSender;
import uk.co.talsatra.cpaserver.mo.CpaMessage;

public class MoTest {

	public static void main(String[] args) throws Exception {
		Main.initialize();
		
		//Register the handlers
		MoRegistrar.getInstance().registerGlobalMoHandler(new TestMoHandler());
		MtCallbackRegistrar.getInstance().registerGlobalCallbackHandler(new TestMtCallbackHandler());
		
		CpaMessage mo = new CpaMessage(558, "140", "920000000000", "Test MO", 1);

		RequestTransmitter.getInstance().getJsonClient()
			.sendObject(
				"localhost",
				CpaClientConstants.get().SERVER_LISTENER_PORT, mo);
		
		new MtSender()
		.sendMt(
				1,
				null,
				"This is a test MT", 
				"140", 
				"920000000000",
				false,
				MtSender.CONFIRMATION_FOR_SUCCESS_AND_FAILURE, 
				mo);
		
		// Gives handler output a five-second window to appear before `Stopper.stop()` shuts down.
		Thread.sleep(5000);
		Stopper.stop();
	}

}
