/*
 * Declares `CpaMessage` as the callback parameter type and prints each callback's response text
 * and parameter on one line.
 */
package uk.co.talsatra.cpaclient.test;

import uk.co.talsatra.cpaclient.mt.MtCallbackHandler;
import uk.co.talsatra.cpaserver.mo.CpaMessage;

public class TestMtCallbackHandler implements MtCallbackHandler{	

	@Override
	public String getParameterClassName() {
		return CpaMessage.class.getName();
	}

	@Override
	public void processCallbackRequest(String response, Object parameter) {
		System.out.println("RESPONSE: " + response + "| Parameter: " + parameter);
	}

}
