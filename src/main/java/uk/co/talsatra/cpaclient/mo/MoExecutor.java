/*
 * Runs one incoming MO message on a pool thread. It logs the message's fields, asks MoRegistrar
 * for a handler by message text and serviceId, and passes the message to that handler, logging an
 * error when none is found.
 */
package uk.co.talsatra.cpaclient.mo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.talsatra.cpaserver.mo.CpaMessage;

public class MoExecutor implements Runnable {
	private CpaMessage moMessage;
	private static Logger log = LoggerFactory.getLogger(MoExecutor.class);
	
	public MoExecutor(CpaMessage moMessage) {
		this.moMessage = moMessage;
	}

	@Override
	public void run() {
		try {
			log.info("INCOMING|serviceId={}|msisdn={}|shortcode={}|correlationId={}|text={}",
					moMessage.getServiceId(), moMessage.getMsisdn(), moMessage.getShortcode(),
					moMessage.getCorrelationId(), moMessage.getText());

			MoHandler handler = MoRegistrar.getInstance()
					.getHandlerForService(moMessage.getText(),
							moMessage.getServiceId());

			if (handler != null)
				handler.processMoRequest(moMessage);
			else
				log.error("No handler registered for MO message for serviceId: "
						+ moMessage);
		} catch (Throwable e) {
			// Any error, including one thrown by the handler, is logged here and does not escape
			// run().
			log.error(e.toString(), e);
		}
	}

}
