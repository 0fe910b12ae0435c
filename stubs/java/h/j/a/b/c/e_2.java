// Replacement for the obfuscated ORM the app stores beans with: the selector for a.l(...).
// b(Class) selects from the bean's table; f(...) is the where clause, a(...) adds "and", e(...) the
// order. Column names and operators come from the code; values are kept as SQL parameters.
package h.j.a.b.c;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final Class<?> entityType;
    public final StringBuilder where = new StringBuilder();
    public final List<String> whereArgs = new ArrayList<>();
    public String orderBy;

    public e_2(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static e_2 b(Class<?> entityType) {
        return new e_2(entityType);
    }

    public e_2 f(String column, String op, Object value) {
        where.setLength(0);
        whereArgs.clear();
        return a(column, op, value);
    }

    public e_2 a(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(' ').append(op).append(" ?");
        whereArgs.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public e_2 e(String column, boolean desc) {
        orderBy = column + (desc ? " DESC" : " ASC");
        return this;
    }
}
