// Replacement for the obfuscated ORM the app stores beans with: the table annotation
// (the table is named by name(); without it, by the class's simple name).
package h.j.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface h_2 {
    String name();
}
