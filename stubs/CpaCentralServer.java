/*
 * A stand-in for the CPA central server, which can't be had here. It has no phone network: it
 * prints each MtRequest and SipRequest that it receives, takes every MT as delivered, and calls
 * the client back with an MtCallbackObject when the MT asks to hear of success.
 *
 * Start it from the project's root after `mvn package`:
 *   java -cp "target/classes:target/lib/*" stubs/CpaCentralServer.java
 */
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

import uk.co.talsatra.comm.jsonclient.xsocket.XJsonClient;
import uk.co.talsatra.comm.jsonserver.xsocket.XJsonRequestHandler;
import uk.co.talsatra.comm.jsonserver.xsocket.XJsonServer;
import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaserver.mt.MtCallbackObject;
import uk.co.talsatra.cpaserver.mt.MtRequest;

public class CpaCentralServer implements XJsonRequestHandler<Object> {
	private XJsonClient client = new XJsonClient(false, 1);

	public static void main(String[] args) throws Exception {
		CpaCentralServer standIn = new CpaCentralServer();
		new XJsonServer<Object>(CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_MT, 2, standIn);
		new XJsonServer<Object>(CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_SIP, 2, standIn);
		System.out.println("CPA central server stand-in: MT on " + CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_MT
				+ ", SIP on " + CpaClientConstants.get().CPA_CENTRAL_SERVER_PORT_FOR_SIP);
	}

	public void processRequest(Object request) {
		System.out.println("RECEIVED " + request);
		if (!(request instanceof MtRequest))
			return;

		MtRequest mt = (MtRequest) request;
		System.out.println("  callback to " + mt.getClientIp() + ":" + mt.getClientPort()
				+ " | mtCallbackParameters=" + mt.getMtCallbackParameters());
		if (mt.getDeliveryConfirmation() != MtRequest.CONFIRMATION_FOR_SUCCESS_AND_FAILURE
				&& mt.getDeliveryConfirmation() != MtRequest.CONFIRMATION_FOR_SUCCESS)
			return;

		try {
			Map<String, Object> response = new LinkedHashMap<String, Object>();
			response.put("status", "DELIVERED");
			response.put(mt.isMoResponse() ? "correlationId" : "msisdn",
					mt.isMoResponse() ? mt.getCorrelationId() : mt.getMsisdn());
			response.put("shortcode", mt.getShortcode());
			client.sendObject(mt.getClientIp(), mt.getClientPort(), new MtCallbackObject(
					mt.getMtCallbackParameters(), new ObjectMapper().writeValueAsString(response), mt.getServiceId()));
		} catch (Exception e) {
			System.out.println("  callback failed: " + e);
		}
	}
}
