// Stand-in for the SQLite ORM's table annotation under its shrunk name "e": a = the table name of a model class.
package a.a.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface e {

	/** name */
	String a();
}
