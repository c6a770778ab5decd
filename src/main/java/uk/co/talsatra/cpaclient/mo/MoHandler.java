/*
 * Callback type that MoExecutor invokes with each routed MO message.
 */
package uk.co.talsatra.cpaclient.mo;

import uk.co.talsatra.cpaserver.mo.CpaMessage;

public interface MoHandler{
	public void processMoRequest(CpaMessage message);
}
