package net.valdavan.basic.service;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * @Describe Filter that sends keep-alive messages. It also closes the session if KEEP_ALIVE response message from the
 * peer is not received in time.
 */
public class HachiKeepAliveFilterInMina extends KeepAliveFilter {

    // 客户端发送keep-alive信息间隔时间：30秒
    private static final int INTERVAL = 30;

    // 客户端等待收到回应信息的最长时间：10秒
    private static final int TIMEOUT = 10;

    public HachiKeepAliveFilterInMina(KeepAliveMessageFactory messageFactory) {
        // Checks when the session is idle in both directions for 30 seconds and waits 10 seconds
        // for the reply.
        super(messageFactory, IdleStatus.BOTH_IDLE, new ExceptionHandler(), INTERVAL, TIMEOUT);
    }

    public HachiKeepAliveFilterInMina() {
        super(new KeepAliveMessageFactoryImpl(), IdleStatus.BOTH_IDLE, new ExceptionHandler(), INTERVAL, TIMEOUT);
        // Only this constructor stops idle events from being forwarded to the handler.
        setForwardEvent(false);
    }
}
