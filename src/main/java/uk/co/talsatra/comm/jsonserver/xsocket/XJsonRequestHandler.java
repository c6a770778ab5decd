package uk.co.talsatra.comm.jsonserver.xsocket;

/**
 * Takes each object that an XJsonServer receives.
 */
public interface XJsonRequestHandler<T> {
	/**
	 * An exception thrown here is logged by the server, which goes on.
	 */
	public void processRequest(T request);
}
