/*
 * Installs the crash handler at startup. handlerCrash shows an exit notice, waits three seconds
 * and then kills the process.
 */
package net.valdavan.basic.widget;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import net.valdavan.basic.handler.CrashHandler;

public class BaseApplication  extends Application {

	@Override  
	public void onCreate() {
		super.onCreate();
		System.out.println("++++++++++++++++++创建baseapplication++++++++++++++++");
		CrashHandler crashHandler=CrashHandler.getInstance();
		crashHandler.init(getApplicationContext(), this);
	}

	
	//崩溃了
	public void handlerCrash(final Throwable ex){
		new Thread(){
			public void run() {
				// The crash may arrive on a thread with no Looper, so the Toast gets its own
				// looping thread.
				Looper.prepare();  //初始化一个Looper对象
				Toast.makeText(getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
				Looper.loop();     //轮询消息队列
			};
		}.start();
		
		// The pause gives the Toast time to appear; finally still runs after an interrupt, so the
		// process is killed either way.
		try {
			Thread.sleep(3000);		//线程休眠3秒
		} catch (InterruptedException e) {
			return;
		}finally{
			//杀死进程
			ex.printStackTrace();
			killProcess();
		}
	}
	
	public static void killProcess(){
		System.out.println("杀掉进程，关闭程序");
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
	
}
