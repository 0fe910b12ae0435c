// Replacement for the obfuscated ORM the app stores beans with: the id field (e_2) is not
// auto-increment; the bean carries its own id.
package h.j.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface f_2 {
}
