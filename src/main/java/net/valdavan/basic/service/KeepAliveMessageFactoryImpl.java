/*
 * Supplies MINA's keep-alive filter with two fixed string markers, one sent as the heartbeat
 * request and the other returned as its reply. A message is recognised only when it is a String
 * equal to the matching marker, so any other type or text is not treated as keep-alive traffic.
 */
package net.valdavan.basic.service;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

	private static final String KAMSG_REQ = "###$$$";
	private static final String KAMSG_REP = "$$$###";

	public Object getRequest(IoSession session) {
		return KAMSG_REQ;
	}

	public Object getResponse(IoSession session, Object request) {
		return KAMSG_REP;
	}

	public boolean isRequest(IoSession session, Object message) {
		if (!(message instanceof String))
			return false;
		return KAMSG_REQ.equals(message);
	}

	public boolean isResponse(IoSession session, Object message) {
		if (!(message instanceof String))
			return false;
		return KAMSG_REP.equals(message);
	}

}
