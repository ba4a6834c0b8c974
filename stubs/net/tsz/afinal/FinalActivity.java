// Small replacement of afinal for this project: an Activity that binds @ViewInject fields when its content view is set.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView();
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView();
	}

	/** 绑定本类及父类中所有 @ViewInject 字段 */
	private void initInjectedView() {
		for (Class<?> c = getClass(); c != null && c != FinalActivity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				View v = findViewById(vi.id());
				try {
					f.setAccessible(true);
					f.set(this, v);
				} catch (Exception e) {
					Log.e("FinalActivity", "cannot bind " + f.getName(), e);
					continue;
				}
				if (v == null) {
					continue;
				}
				// Only click and itemClick are bound here; afinal's @ViewInject also binds
				// long-click and item-long-click handlers.
				if (vi.click().length() > 0) {
					final String name = vi.click();
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							invoke(name, new Class<?>[] { View.class }, view);
						}
					});
				}
				if (vi.itemClick().length() > 0 && v instanceof AdapterView) {
					final String name = vi.itemClick();
					((AdapterView<?>) v).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							invoke(name, new Class<?>[] { AdapterView.class, View.class, int.class, long.class },
									parent, view, position, id);
						}
					});
				}
			}
		}
	}

	/** 反射调用处理方法；方法不存在或出错只记日志 */
	private void invoke(String name, Class<?>[] types, Object... args) {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				m.invoke(this, args);
				return;
			} catch (NoSuchMethodException e) {
				// 继续在父类中查找
			} catch (InvocationTargetException e) {
				// 处理方法自身抛出的异常照常抛出
				Throwable t = e.getCause();
				throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		Log.e("FinalActivity", "no handler method " + name);
	}
}
