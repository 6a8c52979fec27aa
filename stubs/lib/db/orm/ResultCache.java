// Stand-in for the SQLite ORM the chat store uses: maps annotated model classes to SQLite tables.
package lib.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import a.a.a.a_2;
import lib.db.orm.store.model.DbRow;
import lib.db.orm.store.table.TableCache;

/**
 * Maps model classes onto SQLite tables through reflection over the fields TableCache lists.
 * table() creates each table once per instance, on first use, with an autoincrement INTEGER id
 * plus one column per field: INTEGER for int and long, TEXT otherwise. Writes go through values(),
 * and reads go through findAllByWhere, which fills new instances column by column and skips
 * columns the cursor lacks. onCreate and onUpgrade are empty, so a version change alters no table.
 */
public class ResultCache extends a_2 {

	private static final String TAG = "ResultCache";

	private final SQLiteDatabase db;
	private final boolean debug;
	private final HashSet<String> createdTables = new HashSet<String>();
	private final HashMap<Class<?>, String[]> keys = new HashMap<Class<?>, String[]>();

	private ResultCache(SQLiteDatabase db, boolean debug) {
		this.db = db;
		this.debug = debug;
	}

	/** Opens (or creates) dbName, in dir or, when dir is empty, in the app's database folder. */
	public static ResultCache create(Context context, String dir, String dbName, boolean debug, int version,
			SQLiteDatabase.CursorFactory factory) {
		String path = TextUtils.isEmpty(dir) ? dbName : new File(dir, dbName).getAbsolutePath();
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, path, factory, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return new ResultCache(helper.getWritableDatabase(), debug);
	}

	/** The columns that tell one row of clazz from another in saveOrUpdate. */
	public void registerKeys(Class<?> clazz, String[] columns) {
		table(clazz);
		keys.put(clazz, columns);
	}

	public void save(Object entity) {
		TableCache table = table(entity.getClass());
		db.insert(table.name, null, values(table, entity));
	}

	public void update(Object entity) {
		TableCache table = table(entity.getClass());
		db.update(table.name, values(table, entity), table.idColumn + " = ?",
				new String[] { String.valueOf(read(table.id, entity)) });
	}

	/** Updates the rows with the same key columns (the registered ones when columns is null), else inserts. */
	public void saveOrUpdate(Object entity, String[] columns) {
		TableCache table = table(entity.getClass());
		String[] keyColumns = columns != null ? columns : keys.get(entity.getClass());
		StringBuilder where = new StringBuilder();
		String[] args = new String[keyColumns.length];
		for (int i = 0; i < keyColumns.length; i++) {
			where.append(i > 0 ? " AND " : "").append(keyColumns[i]).append(" = ?");
			args[i] = String.valueOf(read(field(entity.getClass(), keyColumns[i]), entity));
		}
		ContentValues values = values(table, entity);
		// Example: keys {"a", "b"} give "a = ? AND b = ?"; when no row matches, update returns 0
		// and the same values are inserted instead.
		if (db.update(table.name, values, where.toString(), args) == 0) {
			db.insert(table.name, null, values);
		}
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		db.delete(table(clazz).name, where, null);
	}

	public void deleteAll(Class<?> clazz) {
		db.delete(table(clazz).name, null, null);
	}

	public boolean hasRecord(Class<?> clazz, String where) {
		Cursor cursor = db.rawQuery(select(table(clazz), where, null) + " LIMIT 1", null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return findAllByWhere(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return findAllByWhere(clazz, where, null);
	}

	/** orderBy may carry a LIMIT / OFFSET tail. */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
		TableCache table = table(clazz);
		Cursor cursor = db.rawQuery(select(table, where, orderBy), null);
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T item = clazz.newInstance();
				write(table.id, item, cursor, cursor.getColumnIndex(table.idColumn));
				for (Field field : table.columns) {
					write(field, item, cursor, cursor.getColumnIndex(field.getName()));
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The first row of a raw query, or null. */
	public DbRow findRowBySql(String sql) {
		log(sql);
		Cursor cursor = db.rawQuery(sql, null);
		try {
			return cursor.moveToFirst() ? new DbRow(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	private TableCache table(Class<?> clazz) {
		TableCache table = TableCache.get(clazz);
		if (createdTables.add(table.name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name)
					.append(" (").append(table.idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : table.columns) {
				Class<?> type = field.getType();
				sql.append(", ").append(field.getName())
						.append(type == int.class || type == long.class ? " INTEGER" : " TEXT");
			}
			log(sql.append(")").toString());
			db.execSQL(sql.toString());
		}
		return table;
	}

	private String select(TableCache table, String where, String orderBy) {
		String sql = "SELECT * FROM " + table.name
				+ (TextUtils.isEmpty(where) ? "" : " WHERE " + where)
				+ (TextUtils.isEmpty(orderBy) ? "" : " ORDER BY " + orderBy);
		log(sql);
		return sql;
	}

	/** Every column but the id, which SQLite assigns. */
	private static ContentValues values(TableCache table, Object entity) {
		ContentValues values = new ContentValues();
		for (Field field : table.columns) {
			Object value = read(field, entity);
			if (value instanceof Integer) {
				values.put(field.getName(), (Integer) value);
			} else if (value instanceof Long) {
				values.put(field.getName(), (Long) value);
			} else {
				values.put(field.getName(), (String) value);
			}
		}
		return values;
	}

	private static Field field(Class<?> clazz, String name) {
		try {
			return clazz.getField(name);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object read(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void write(Field field, Object entity, Cursor cursor, int index) throws IllegalAccessException {
		if (index < 0) {
			return;
		}
		Class<?> type = field.getType();
		if (type == int.class) {
			field.setInt(entity, cursor.getInt(index));
		} else if (type == long.class) {
			field.setLong(entity, cursor.getLong(index));
		} else {
			field.set(entity, cursor.getString(index));
		}
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}
