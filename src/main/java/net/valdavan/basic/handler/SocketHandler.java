/*
 * Tracks whether a MINA session exists and is open, keeping that as two flags and printing
 * received messages, errors and state changes to standard output. MINA calls sessionCreated, then
 * sessionOpened, and finally sessionClosed. Creating a session sets isConnected, opening sets
 * isOpened, and closing clears both. Each callback also runs the IoHandlerAdapter default, so
 * nothing beyond the logging and flags happens here. Callers poll isConnected and isOpened to
 * learn whether a usable session is up.
 */
package net.valdavan.basic.handler;

import java.io.Serializable;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * SocketHandler 核心类
 * <p>
 * 记录 Session 的连接与开启状态
 */
public class SocketHandler extends IoHandlerAdapter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * False until the first session is created; set in sessionCreated and cleared again in
     * sessionClosed.
     */
    private boolean isConnected;

    /**
     * Set in sessionOpened, which follows sessionCreated, and cleared together with isConnected
     * when the session closes.
     */
    private boolean isOpened;

    /**
     * 接收到消息时执行的方法
     */
    @Override
    public void messageReceived(IoSession session, Object message)
            throws Exception {
        System.out.println("session received:" + message);
        super.messageReceived(session, message);
    }

    /**
     * session 活动出错的情况（通常会执行sessionClose方法）
     */
    @Override
    public void exceptionCaught(IoSession session, Throwable cause)
            throws Exception {
        System.out.println("session caught:" + cause.getMessage());
        super.exceptionCaught(session, cause);
    }

    /**
     * Session 关闭执行的方法
     */
    @Override
    public void sessionClosed(IoSession session) throws Exception {
        System.out.println("session closed");
        super.sessionClosed(session);
        isOpened = false;
        isConnected = false;
    }

    /**
     * 创建Session 执行的方法（此时 Connect 已经连接）
     */
    @Override
    public void sessionCreated(IoSession session) throws Exception {
        System.out.println("session created");
        super.sessionCreated(session);
        isConnected = true;
    }

    /**
     * Session 空闲是执行的方法
     */
    @Override
    public void sessionIdle(IoSession session, IdleStatus status)
            throws Exception {
        super.sessionIdle(session, status);
    }

    /**
     * 开启Ssssion 执行的方法
     */
    @Override
    public void sessionOpened(IoSession session) throws Exception {
        System.out.println("session opened");
        super.sessionOpened(session);
        isOpened = true;
    }

    /**
     * 套接字 Session 是否开启 true 已开启 false 未开启
     */
    public boolean isOpened() {
        return isOpened;
    }

    /**
     * 套接字Connect 是否连接 true 已连接 false 未连接
     */
    public boolean isConnected() {
        return isConnected;
    }
}
