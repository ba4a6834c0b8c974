/*
 * Builds a JDK dynamic proxy over the interfaces given to setInterfaces. Every call is routed to
 * the callback when it is a MethodInterceptor, and returns null otherwise. Set both interfaces and
 * callback before calling create.
 */
package net.lorrevio.core.tools.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds a JDK dynamic proxy for the given interfaces that forwards calls to
 * a {@link MethodInterceptor} callback.
 */
public class Enhancer {

	private Callback callback;
	private Class<?>[] interfaces;

	public void setInterfaces(Class<?>[] interfaces) {
		this.interfaces = interfaces;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Object create() {
		InvocationHandler ih = new InvocationHandler() {

			@Override
			public Object invoke(Object proxy, Method method, Object[] args)
					throws Throwable {
				// The callback field is read on every call, so a later setCallback also changes
				// proxies that already exist.
				if (callback instanceof MethodInterceptor) {
					return ((MethodInterceptor) callback).intercept(proxy,
							method, args);
				}
				return null;
			}
		};
		return Proxy.newProxyInstance(this.getClass().getClassLoader(),
				interfaces, ih);
	}
}
