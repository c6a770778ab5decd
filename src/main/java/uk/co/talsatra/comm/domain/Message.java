/*
 * Holds one short message as plain data: the shortcode, the subscriber's msisdn and the text, each
 * of which can be set after construction.
 */
package uk.co.talsatra.comm.domain;

/**
 * A short message: the shortcode, the subscriber's msisdn and the text.
 */
public class Message {
	private String shortcode;
	private String msisdn;
	private String text;

	/**
	 * Makes an empty message to be filled through the setters, which is how Jackson's ObjectMapper
	 * builds one when it reads JSON.
	 */
	public Message() {
	}

	public Message(String shortcode, String msisdn, String text) {
		this.shortcode = shortcode;
		this.msisdn = msisdn;
		this.text = text;
	}
	public String getShortcode() {
		return shortcode;
	}
	public void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
