/*
 * Handles an incoming MO by printing its `toString()` between two separator lines, so each message
 * stands out in the console.
 */
package uk.co.talsatra.cpaclient.test;

import uk.co.talsatra.cpaclient.mo.MoHandler;
import uk.co.talsatra.cpaserver.mo.CpaMessage;

public class TestMoHandler implements MoHandler{

	@Override
	public void processMoRequest(CpaMessage mo) {
		System.out.println("***************************************************************************************************");
		System.out.println(mo);				
		System.out.println("***************************************************************************************************");
	}

}
