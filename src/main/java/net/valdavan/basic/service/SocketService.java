/*
 * Keeps a MINA socket client connected to the host and port passed in the start intent, checking
 * every 10 seconds. onStartCommand reads host, port and a SocketHandler from the intent extras,
 * publishes the service through the static instance and schedules timerRunnable on a named
 * HandlerThread. Each tick asks the handler whether it is connected and, if not, counts the
 * attempt through myHandler and calls socketServer, which blocks until the connect finishes.
 * onDestroy closes the session, cancels the timer and clears instance, which turns
 * isConnectedServer false.
 */
package net.valdavan.basic.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.net.InetSocketAddress;

import net.valdavan.basic.handler.SocketHandler;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.ThreadPoolManager;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

@SuppressWarnings("unchecked")
public class SocketService extends Service {

	private String host;
	private int port;
	private SocketHandler handler;
	private IoSession session;
	public static SocketService instance;
	Handler timer;

	/**
	 * Built with no looper argument, so it runs on the looper of the thread that creates the
	 * service; its count grows by one for each reconnect attempt posted by timerRunnable.
	 */
	Handler myHandler = new Handler() {
		int count = 0;

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x1233) {
				count++;
				System.out.println("第" + count + "次连接开始....");
			}
		}
	};


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent there are no extras to read, so nothing is scheduled.
		if (intent == null) {
			return 0;
		}
		instance = this;
		host = intent.getStringExtra("host");
		port = intent.getIntExtra("port", 80);
		handler = (SocketHandler) intent.getSerializableExtra("handler");
		HandlerThread thread = ThreadPoolManager.getInstance().getThread(
				"SocketService");
		// The thread comes from ThreadPoolManager by name and may already be running; starting a
		// Thread twice throws IllegalThreadStateException.
		if (!thread.isAlive()) {
			thread.start();
		}
		timer = new Handler(thread.getLooper());
		// The first check runs 10 seconds after start, not at once.
		timer.postDelayed(timerRunnable, 10 * 1000);
		return super.onStartCommand(intent, flags, startId);
	}

	private Runnable timerRunnable = new Runnable() {

		@Override
		public void run() {
			Log.d("socket线程", Thread.currentThread().getName());
			// instance is null after onDestroy, so a tick that is already running then does not
			// reconnect.
			if (instance != null && !isConnected()) {
				Message msg = Message.obtain();
				msg.what = 0x1233;
				myHandler.sendMessage(msg);
				socketServer();
			}
			// Reposts itself after every check, whatever the outcome, so polling only stops when
			// onDestroy removes the callback.
			timer.postDelayed(this, 10 * 1000);
		}
	};

	/**
	 * 创建socket客户端
	 */
	@SuppressWarnings("deprecation")
	public void socketServer() {
		System.out.println(2);
		IoConnector connector = new NioSocketConnector();
		System.out.println(3);
		connector.setConnectTimeoutMillis(1000 * 60);//设置连接超时的时间为60s
		System.out.println(4);
		connector.getFilterChain().addLast("object",
				new ProtocolCodecFilter(new ObjectSerializationCodecFactory()));
		//增加心跳机制
		connector.getFilterChain().addLast("keepalive",
				new HachiKeepAliveFilterInMina());
		// The same handler that receives session events is the one isConnected and isOpened query.
		connector.setHandler(handler);
		try {
			System.out.println(5);
			System.out.println(host + "|" + port);
			ConnectFuture future = connector.connect(new InetSocketAddress(host,
					port));
			System.out.println(6);
			// Blocks the timer thread until the connect succeeds, fails or hits the 60 second
			// timeout, so no other tick runs meanwhile.
			future.awaitUninterruptibly();
			System.out.println(7);
			session = future.getSession();
		} catch (Exception e) {
			// On an exception the connector is disposed and session keeps whatever value it had
			// before.
			System.out.println("连接出错关闭连接！");
			connector.dispose();
		}
	}

	@Override
	public void onDestroy() {
		if (session != null) {
			session.close(true);
		}
		if (handler != null) {
			handler = null;
		}
		if (timer != null) {
			timer.removeCallbacks(timerRunnable);
			timer = null;
		}
		instance = null;
		super.onDestroy();
	}

	public IoSession getSession() {
		return session;
	}

	public boolean isConnected() {
		return handler != null && handler.isConnected();
	}

	public boolean isOpened() {
		return handler != null && handler.isOpened();
	}

	public static boolean isConnectedServer() {
		return instance != null
				&& FinalHttpUtils.isNetworkAvailable(instance)
				&& instance.isOpened();
	}
}
