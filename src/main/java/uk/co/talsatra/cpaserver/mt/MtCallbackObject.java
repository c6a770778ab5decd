/*
 * Holds three values: a service id, a response string and the callback parameters as a string. The
 * no-argument constructor leaves all three null, because the service id is a boxed Integer. Every
 * field has a plain getter and setter.
 */
package uk.co.talsatra.cpaserver.mt;

public class MtCallbackObject {
	/**
	 * Kept as one string rather than a typed object; nothing here parses it.
	 */
	private String callbackParametersJsonQuery;	
	private String cpaResponse;
	private Integer serviceId;	
	
	public MtCallbackObject(){}
	
	public MtCallbackObject(String callbackParametersJsonQuery,
			String cpaResponse, Integer serviceId) {
		this.callbackParametersJsonQuery = callbackParametersJsonQuery;
		this.cpaResponse = cpaResponse;
		this.serviceId = serviceId;
	}
	public String getCallbackParametersJsonQuery() {
		return callbackParametersJsonQuery;
	}
	public void setCallbackParametersJsonQuery(String callbackParametersJsonQuery) {
		this.callbackParametersJsonQuery = callbackParametersJsonQuery;
	}	
	public String getCpaResponse() {
		return cpaResponse;
	}
	public void setCpaResponse(String cpaResponse) {
		this.cpaResponse = cpaResponse;
	}
	public Integer getServiceId() {
		return serviceId;
	}
	public void setServiceId(Integer serviceId) {
		this.serviceId = serviceId;
	}	
	@Override
	public String toString() {
		// Lists the response and service id before the callback parameters, in a different order
		// from the constructor.
		return "MtCallbackObject [cpaResponse=" + cpaResponse + ", serviceId=" + serviceId
				+ ", callbackParametersJsonQuery=" + callbackParametersJsonQuery + "]";
	}	
}
