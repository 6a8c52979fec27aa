// Stand-in for the SQLite ORM's id annotation under its shrunk name "a_2": marks the id field, a = its column.
package a.a.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {

	/** column */
	String a();
}
