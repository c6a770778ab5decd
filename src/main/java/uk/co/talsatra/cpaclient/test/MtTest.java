/*
 * Sends one test MT with a plain string as callback parameter, then stops; any exception is
 * printed instead of thrown.
 */
package uk.co.talsatra.cpaclient.test;

import uk.co.talsatra.cpaclient.main.Stopper;
import uk.co.talsatra.cpaclient.mt.MtSender;

public class MtTest {

	public static void main(String[] args) {
		try {
			MtSender sender = new MtSender();
			sender.sendMt(1, null, "This is a test", "140", "920000000000", false, MtSender.CONFIRMATION_FOR_SUCCESS_AND_FAILURE, "This is a callback parameter");
			
			Stopper.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
