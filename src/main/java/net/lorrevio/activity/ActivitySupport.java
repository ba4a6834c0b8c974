package net.lorrevio.activity;

import roboguice.activity.RoboActivity;

/**
 * net.lorrevio各Activity的基类（roboguice注入@InjectView）。不设置内容视图：子类在onCreate中自己调用
 * setContentView(getLayoutResID())，这样之前还能requestWindowFeature。
 */
public abstract class ActivitySupport extends RoboActivity {

	/**
	 * 页面布局
	 */
	protected abstract int getLayoutResID();
}
