// Replacement for the obfuscated ORM the app stores beans with: marks the id field (primary key,
// auto-increment unless f_2 is present too; the column is the field's name).
package h.j.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface e_2 {
}
