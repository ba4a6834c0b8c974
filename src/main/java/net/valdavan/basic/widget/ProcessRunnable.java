/*
 * Runnable that opens a root shell with "su", writes cmd to its standard input and closes it, then
 * waits three seconds before destroying the process; any error is only printed.
 */
package net.valdavan.basic.widget;

import java.io.IOException;
import java.io.OutputStream;

public class ProcessRunnable implements Runnable {

	private String cmd;

	public ProcessRunnable(String cmd) {
		this.cmd = cmd;
	}

	@Override
	public void run() {
		Process process = null;
		try {
			// 获取root权限
			process = Runtime.getRuntime().exec("su");
			OutputStream os = process.getOutputStream();
			// 执行命令
			os.write(cmd.getBytes());
			os.flush();
			os.close();
			Thread.sleep(3000);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}

	}

}
