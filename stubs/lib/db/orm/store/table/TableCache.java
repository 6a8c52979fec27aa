// Stand-in for the SQLite ORM's table cache: per model class its table name, id column and columns, read by reflection.
package lib.db.orm.store.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import a.a.a.a.a.a_2;
import a.a.a.a.a.e;
import a.a.a.a.a.f;

public class TableCache {

	private static final HashMap<Class<?>, TableCache> tables = new HashMap<Class<?>, TableCache>();

	public final String name;
	public Field id;
	public String idColumn;
	public final List<Field> columns = new ArrayList<Field>();

	private TableCache(Class<?> clazz) {
		e table = clazz.getAnnotation(e.class);
		name = table != null ? table.a() : clazz.getSimpleName();
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(f.class)) {
				continue;
			}
			field.setAccessible(true);
			a_2 idAnnotation = field.getAnnotation(a_2.class);
			if (idAnnotation != null) {
				id = field;
				idColumn = idAnnotation.a();
			} else {
				columns.add(field);
			}
		}
	}

	public static synchronized TableCache get(Class<?> clazz) {
		TableCache table = tables.get(clazz);
		if (table == null) {
			table = new TableCache(clazz);
			tables.put(clazz, table);
		}
		return table;
	}

	public static synchronized void clear() {
		tables.clear();
	}
}
