// Replacement for the obfuscated ORM the app stores beans with: names the column a field is
// stored in (without it, the field's name).
package h.j.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b {
    String column();
}
