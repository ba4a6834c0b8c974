// Small replacement of afinal for this project: stores plain beans in SQLite, one table per class.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.ManyToOne;
import net.tsz.afinal.annotation.sqlite.Transient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FinalDb {

	private static FinalDb instance;

	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<Class<?>> created = new HashSet<Class<?>>();

	private FinalDb(Context context, boolean debug) {
		this.db = context.getApplicationContext().openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
		this.debug = debug;
	}

	public static FinalDb create(Context context) {
		return create(context, false);
	}

	/** debug为true时记录执行的SQL */
	public static synchronized FinalDb create(Context context, boolean debug) {
		if (instance == null) {
			instance = new FinalDb(context, debug);
		}
		return instance;
	}

	public synchronized void save(Object entity) {
		Field id = idField(entity.getClass());
		ContentValues values = values(entity);
		// 整数主键为0时由数据库分配
		Object key = get(id, entity);
		if (isInteger(id.getType()) && (key == null || ((Number) key).longValue() == 0)) {
			values.remove(id.getName());
		}
		log("insert " + table(entity.getClass()));
		db.insertOrThrow(table(entity.getClass()), null, values);
	}

	public synchronized void update(Object entity) {
		Field id = idField(entity.getClass());
		log("update " + table(entity.getClass()));
		db.update(table(entity.getClass()), values(entity), id.getName() + "=?",
				new String[] { String.valueOf(get(id, entity)) });
	}

	public synchronized <T> T findById(Object id, Class<T> clazz) {
		List<T> list = query(clazz, idField(clazz).getName() + "=?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	/** where为调用者给出的SQL条件 */
	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return query(clazz, where, null);
	}

	/** where为调用者给出的SQL条件 */
	public synchronized void deleteByWhere(Class<?> clazz, String where) {
		log("delete " + table(clazz) + " where " + where);
		db.delete(table(clazz), where, null);
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args) {
		log("select " + table(clazz) + " where " + where);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table(clazz), null, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				T bean = clazz.newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						f.set(bean, read(c, i, f.getType()));
					}
				}
				list.add(bean);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) return c.getInt(i);
		if (t == long.class || t == Long.class) return c.getLong(i);
		if (t == short.class || t == Short.class) return c.getShort(i);
		if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
		if (t == float.class || t == Float.class) return c.getFloat(i);
		if (t == double.class || t == Double.class) return c.getDouble(i);
		if (t == java.util.Date.class) return new java.util.Date(c.getLong(i));
		return c.getString(i);
	}

	private ContentValues values(Object entity) {
		ContentValues v = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			Object o = get(f, entity);
			if (o == null) {
				v.putNull(f.getName());
			} else if (o instanceof Boolean) {
				v.put(f.getName(), (Boolean) o ? 1 : 0);
			} else if (o instanceof java.util.Date) {
				v.put(f.getName(), ((java.util.Date) o).getTime());
			} else if (o instanceof Float || o instanceof Double) {
				v.put(f.getName(), ((Number) o).doubleValue());
			} else if (o instanceof Number) {
				v.put(f.getName(), ((Number) o).longValue());
			} else {
				v.put(f.getName(), o.toString());
			}
		}
		return v;
	}

	/** 表名，首次使用时建表 */
	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		if (created.add(clazz)) {
			Field id = idField(clazz);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			boolean first = true;
			for (Field f : fields(clazz)) {
				sql.append(first ? "" : ", ").append(f.getName()).append(' ').append(type(f.getType()));
				if (f.equals(id)) {
					sql.append(isInteger(f.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				first = false;
			}
			log(sql.append(')').toString());
			db.execSQL(sql.toString());
		}
		return name;
	}

	private static String type(Class<?> t) {
		if (isInteger(t) || t == boolean.class || t == Boolean.class || t == short.class || t == Short.class
				|| t == java.util.Date.class) return "INTEGER";
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
		return "TEXT";
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	/** 保存的字段：非static、非@Transient、非@ManyToOne的简单类型字段（含父类） */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)
						|| f.isAnnotationPresent(ManyToOne.class)
						|| !(t.isPrimitive() && t != char.class && t != byte.class || t == String.class
								|| t == java.util.Date.class || t == Boolean.class || t == Integer.class || t == Long.class
								|| t == Short.class || t == Float.class || t == Double.class)) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	/** 主键：名为id或_id的字段 */
	private static Field idField(Class<?> clazz) {
		for (Field f : fields(clazz)) {
			if (f.getName().equals("id") || f.getName().equals("_id")) {
				return f;
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " has no id field");
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void log(String sql) {
		if (debug) {
			Log.d("FinalDb", sql);
		}
	}
}
