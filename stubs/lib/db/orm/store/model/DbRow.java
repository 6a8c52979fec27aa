// Stand-in for the SQLite ORM's row of a raw query: the cursor's current row, read as text.
package lib.db.orm.store.model;

import android.database.Cursor;

import a.a.a.b.a.b;

public class DbRow extends b {

	public DbRow(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			values.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}
}
