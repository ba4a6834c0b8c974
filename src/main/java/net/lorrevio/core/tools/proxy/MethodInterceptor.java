/*
 * Callback that receives each proxied call's proxy, method and arguments.
 */
package net.lorrevio.core.tools.proxy;

import java.lang.reflect.Method;

public interface MethodInterceptor extends Callback {
	public abstract Object intercept(Object obj, Method method,
			Object[] args) throws Throwable;
}
