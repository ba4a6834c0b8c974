/*
 * Copies values between JSON, beans and maps by reflection, plus a Gson path for JSON strings.
 * transJsonArrayToList turns each array element into a bean through transJsonToBean(JSONObject),
 * which gets a fresh instance from createInstance and fills its fields. That method and
 * transBeanToBean walk the target class and its superclasses, and skip static, final,
 * collection-typed and Transient-annotated fields. transBeanToMap applies the same static, final
 * and collection checks when collecting values. Any method that gets null from createInstance
 * returns null.
 */
package net.valdavan.basic.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.annotation.Transient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON与JAVA类互转工具类
 */
public class BeanUtils {

	/**
	 * 将JSONArray 转成 List 集合
	 * 
	 * @param ja
	 * @param clazz
	 * @return
	 */
	public static <T> List<T> transJsonArrayToList(JSONArray ja, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// A null or empty array gives an empty list, never null.
		if (ja == null || ja.length() <= 0) {
			return list;
		} else {
			T t = null;
			for (int i = 0; i < ja.length(); i++) {
				try {
					// An element that is not a JSONObject is logged and skipped; a null bean from
					// a failed instantiation is still added.
					t = transJsonToBean(ja.getJSONObject(i), clazz);
					list.add(t);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return list;
		}
	}

	/**
	 * 
	 * 将字符串转换成Bean
	 * 
	 * @param joStr
	 * @param clazz
	 * @return
	 */
	public static <T> T transJsonToBean(String joStr, Class<T> clazz) {
		// Gson maps the string by its own rules, so the field-skipping checks of the JSONObject
		// overload do not apply here.
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();
		return gson.fromJson(joStr, clazz);
	}

	/**
	 * 将JSONObject转换成Bean
	 * 
	 * @param jo
	 * @param clazz
	 * @return
	 */
	public static <T> T transJsonToBean(JSONObject jo, Class<T> clazz) {
        T t = BeanUtils.createInstance(clazz);
        if (t == null) {
            return t;
        }
        Field[] fie = null;
        Class<?> c = clazz;
        // Fields are handled class by class, from clazz up to Object, and each class's declared
        // fields are looked up in the JSON by their own name.
        while (c != null) {
        	fie = c.getDeclaredFields();
        	for (Field f : fie) {
        		// isNull is true both for a missing key and for a JSON null, so those fields keep
        		// the values the constructor gave them.
        		if (jo.isNull(f.getName())) {
        			continue;
        		}
        		// These checks match text in Field.toString(), which looks like "private
        		// java.util.List a.b.Foo.items", so modifiers and type are tested as substrings.
        		if (f.toString().contains("java.util.List")
        				|| f.toString().contains("java.util.ArrayList")
        				|| f.toString().contains("java.util.HashMap")
        				|| f.toString().contains("java.util.Map")
        				|| f.toString().contains("java.util.Set")) {
        			continue;
        		}
        		if (f.toString().contains("static")
        				|| f.toString().contains("final")) {
        			continue;
        		}
        		Transient tran = f.getAnnotation(Transient.class);
        		net.tsz.afinal.annotation.sqlite.Transient tr = f
        				.getAnnotation(net.tsz.afinal.annotation.sqlite.Transient.class);
        		if (tran != null || tr != null) {
        			continue;
        		}
        		f.setAccessible(true);
        		try {
        			// jo.get returns the raw JSON type, so a type mismatch (for example a JSON
        			// number into a String field) throws IllegalArgumentException; it is logged
        			// and the field is left unchanged.
        			Object o = jo.get(f.getName());
        			f.set(t, o);
        		} catch (JSONException e) {
        			e.printStackTrace();
        		} catch (IllegalAccessException e) {
        			e.printStackTrace();
        		} catch (IllegalArgumentException e) {
        			System.out.println("属性：" + f.getName() + "，转换出错");
        			e.printStackTrace();
        		}

        	}
        	c = c.getSuperclass();
		}
        return t;
    }

	/**
	 * 将Bean转换成Bean
	 * 
	 * @param o
	 * @param clazz
	 * @return
	 */
	public static <T> T transBeanToBean(Object o, Class<T> clazz) {
		try {
			T t = BeanUtils.createInstance(clazz);
			if (t == null) {
				return t;
			}
			Field[] fie = null;
			// 子类中有同名字段时，子类遮蔽父类，这样保证正确获得转换的值
			Class<?> c = clazz;
			Class<?> cc = null;
			while (c != null) {
				fie = c.getDeclaredFields();
				for (Field f : fie) {

					if (f.toString().contains("static")
							|| f.toString().contains("final")) {
						continue;
					}
					if (f.toString().contains("java.util.List")
							|| f.toString().contains("java.util.ArrayList")
							|| f.toString().contains("java.util.HashMap")
							|| f.toString().contains("java.util.Map")
							|| f.toString().contains("java.util.Set")) {
						continue;
					}
					Transient tran = f.getAnnotation(Transient.class);
					net.tsz.afinal.annotation.sqlite.Transient tr = f
							.getAnnotation(net.tsz.afinal.annotation.sqlite.Transient.class);
					if (tran != null || tr != null) {
						continue;
					}
					f.setAccessible(true);// 设置访问private
					// The source is searched from its runtime class upward for a field with the
					// same name. The first one whose value can be assigned wins and ends the
					// search, while a missing, inaccessible or type-mismatched field moves the
					// search to the superclass.
					cc = o.getClass();
					while (cc != null) {
						try {
							Field fp = cc.getDeclaredField(f.getName());
							fp.setAccessible(true);
							f.set(t, fp.get(o));
							break;
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (NoSuchFieldException e) {
							cc = cc.getSuperclass();
						} catch (IllegalAccessException e) {
							cc = cc.getSuperclass();
						} catch (IllegalArgumentException e) {
							cc = cc.getSuperclass();
						}
					}
				}
				c = c.getSuperclass();
			}
			return t;

		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Reached only when a SecurityException escapes the field walk.
		return null;
	}

	/**
	 * 
	 * 创建类的实例,有多个构造函数，默认创建第一个构造函数
	 * 
	 * @param clazz
	 * @return
	 */
	public static <T> T createInstance(Class<T> clazz) {
		T t = null;
		try {
			// Class.toString() reads "class a.b.Outer$Inner"; splitting at "$" and dropping the
			// 6-character "class " prefix gives "a.b.Outer". The first declared constructor is
			// then called with a new Outer instance, so Outer needs a no-argument constructor.
			if (clazz.toString().contains("$")) {// 判断类是否是内部类，是的话要调用构造函数。
				String outClassName = clazz.toString().split("\\$")[0]
						.substring(6);
				Class<?> extClass = Class.forName(outClassName);
				Constructor<?> c = clazz.getDeclaredConstructors()[0];
				c.setAccessible(true);
				t = (T) c.newInstance(extClass.newInstance());
			} else {
				t = clazz.newInstance();
			}
		} catch (InstantiationException e) {
			t = null;
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			t = null;
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			t = null;
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			t = null;
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			t = null;
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 将类对象的非静态，非final变量值存放到map中
	 * 
	 * @param o
	 * @return
	 */
	public static Map<String, Object> transBeanToMap(Object o) {
		Map<String, Object> map = new HashMap<String, Object>();
		Field[] fie = null;
		// o must be non-null; the walk starts from its runtime class.
		Class<?> cc = o.getClass();
		while (cc != null) {
			try {
				fie = cc.getDeclaredFields();
				for (Field f : fie) {
					// Unlike the other converters, Transient annotations are not checked here.
					if (f.toString().contains("static") || f.toString().contains("final")) {
						continue;
					}
					if (f.toString().contains("java.util.List") || f.toString().contains("java.util.ArrayList")
							|| f.toString().contains("java.util.HashMap") || f.toString().contains("java.util.Map")
							|| f.toString().contains("java.util.Set")) {
						continue;
					}
					f.setAccessible(true);
					// Subclass fields are stored first, so a superclass field with the same name
					// overwrites the entry; a child name "a" over a parent name "b" leaves "b" in
					// the map.
					map.put(f.getName(), f.get(o));
				}
				cc = cc.getSuperclass();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				// An access failure skips the rest of that class's fields and goes on with its
				// superclass.
				cc = cc.getSuperclass();
			} catch (IllegalArgumentException e) {
				cc = cc.getSuperclass();
			}
		}
		return map;
	}
	/**
	 * 获取包含父类的属性对象
	 * @param c
	 * @param name
	 * @return
	 */
	public static Field getDeclaredFieldIncludeSuper(Class c, String name) {
			// Recurses up the hierarchy and returns null once it passes Object.
			try {
				if (c == null) {
					return null;
				}
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				Log.d("BeanUtils", name + "在" + c.toString() + "中不存在，查找父类");
				return getDeclaredFieldIncludeSuper(c.getSuperclass(), name);
			}
	}
}
