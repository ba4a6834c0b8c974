/*
 * Binder base whose subclasses return their Service from getService, so a bound client can reach
 * it.
 */
package net.valdavan.basic.widget;

import android.app.Service;
import android.os.Binder;

/**
 * 继承Binder 重写方法，使利用getService方法方便获取该Service
 */
public abstract class BaseBinder extends Binder{

	public abstract Service getService();
	
}
