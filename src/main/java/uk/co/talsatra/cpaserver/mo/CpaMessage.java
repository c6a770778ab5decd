/*
 * Extends the shortcode, msisdn and text of `Message` with an int correlation id and service id.
 * The text form is labelled "MoMessage".
 */
package uk.co.talsatra.cpaserver.mo;

import uk.co.talsatra.comm.domain.Message;

public class CpaMessage extends Message{
	private int correlationId;
	private int serviceId;
	/**
	 * Leaves both correlationId and serviceId at 0; the superclass fields come from its own
	 * no-argument constructor.
	 */
	public CpaMessage() {
		super();
	}
	public CpaMessage(int correlationId, String shortcode, String msisdn, String text, int serviceId) {
		super(shortcode, msisdn, text);
		this.correlationId = correlationId;
		this.serviceId = serviceId;
	}
	public int getCorrelationId() {
		return correlationId;
	}
	public void setCorrelationId(int correlationId) {
		this.correlationId = correlationId;
	}
	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	@Override
	public String toString() {
		// Reads shortcode, msisdn and text through the superclass getters, since those fields are
		// held there.
		return "MoMessage [correlationId=" + correlationId + ", shortcode="
				+ getShortcode() + ", msisdn=" + getMsisdn() + ", text=" + getText()
				+ ", serviceId=" + serviceId + "]";
	}	
}
