// Stand-in for the SQLite ORM's database type under its shrunk name "a_2"; lib.db.orm.ResultCache is the working one.
package a.a.a;

public abstract class a_2 {
}
