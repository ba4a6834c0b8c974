/*
 * Keep-alive timeout handler for a MINA session: it closes the session at once, because
 * close(true) drops pending writes instead of flushing them.
 */
package net.valdavan.basic.service;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;

/**
 * 心跳超时（对方没有及时回应KEEP_ALIVE）时关闭会话，SocketService的定时任务随后重新连接
 */
public class ExceptionHandler implements KeepAliveRequestTimeoutHandler {

	@Override
	public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) throws Exception {
		session.close(true);
	}
}
