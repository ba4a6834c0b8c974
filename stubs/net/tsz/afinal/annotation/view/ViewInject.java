// Small replacement of afinal for this project: marks an Activity field bound by FinalActivity.setContentView.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/** 控件id */
	int id();

	/** 点击时调用的方法名，方法签名为 (View) */
	String click() default "";

	/** 列表项点击时调用的方法名，方法签名为 (AdapterView, View, int, long) */
	String itemClick() default "";
}
