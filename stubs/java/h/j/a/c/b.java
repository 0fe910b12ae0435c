// Replacement for the obfuscated ORM the app stores beans with: the checked exception every
// database call throws, wrapping the SQLite or reflection failure.
package h.j.a.c;

public class b extends Exception {
    public b(Throwable cause) {
        super(cause);
    }
}
