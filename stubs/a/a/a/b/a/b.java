// Stand-in for the SQLite ORM's row model under its shrunk name "b": one result row, column name -> value.
package a.a.a.b.a;

import java.util.HashMap;

public class b {

	protected final HashMap<String, String> values = new HashMap<String, String>();

	/** getString */
	public String b(String column) {
		return values.get(column);
	}

	/** getInt */
	public int c(String column) {
		return Integer.parseInt(values.get(column));
	}
}
