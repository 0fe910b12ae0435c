// Replacement for the obfuscated ORM the app stores beans with (shelf, local books, author
// drafts), over android.database.sqlite. A bean's table is named by @h_2(name) (else the class's
// simple name); its columns are its fields (and its superclasses'), named by @b(column) or the
// field name, static and transient fields left out; the id is the @e_2 field, auto-increment
// unless @f_2. As in the library: reads of a table that does not exist yet answer null, inserts
// and save-or-update create it, updates and deletes of a missing table do nothing; delete(entity) is
// named here (the shelf's delete calls it). Every failure comes as the
// checked h.j.a.c.b.
package h.j.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import h.j.a.b.a.b;
import h.j.a.b.a.e_2;
import h.j.a.b.a.f_2;
import h.j.a.b.a.h_2;

public class a {

    /** Upgrade listener, told when the version passed to b(...) is higher than the file's. */
    public interface c {
        void a(a db, int oldVersion, int newVersion);
    }

    public static final List<Class<?>> COLUMN_TYPES = Arrays.<Class<?>>asList(String.class,
            int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class,
            float.class, Float.class, double.class, Double.class);

    public final SQLiteOpenHelper helper;
    public final Set<String> knownTables = new HashSet<>();

    public a(Context context, String name, int version, final c upgradeListener) {
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (upgradeListener != null) {
                    upgradeListener.a(a.this, oldVersion, newVersion);
                }
            }
        };
    }

    public static a b(Context context, String name, int version, c upgradeListener) {
        return new a(context, name, version, upgradeListener);
    }

    /** Find by id; null when there is no such row (or no table yet). */
    public <T> T m(Class<T> entityType, Object id) throws h.j.a.c.b {
        Table table = new Table(entityType);
        List<T> rows = query(table, quote(table.idColumn) + " = ?",
                new String[]{String.valueOf(id)}, null, "1");
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** Find all rows the selector matches, in its order; null when the table doesn't exist yet. */
    public <T> List<T> l(h.j.a.b.c.e_2 selector) throws h.j.a.c.b {
        String where = selector.where.length() == 0 ? null : selector.where.toString();
        return query(new Table(selector.entityType), where,
                selector.whereArgs.toArray(new String[0]), selector.orderBy, null);
    }

    /** Insert. */
    public void r(Object entity) throws h.j.a.c.b {
        try {
            Table table = new Table(entity.getClass());
            createTableIfMissing(table);
            helper.getWritableDatabase().insertOrThrow(table.name, null, table.values(entity, !table.autoIncrement));
        } catch (Exception e) {
            throw new h.j.a.c.b(e);
        }
    }

    /** Update the row with the entity's id. */
    public void x(Object entity) throws h.j.a.c.b {
        try {
            Table table = new Table(entity.getClass());
            if (!tableExists(table)) {
                return;
            }
            helper.getWritableDatabase().update(table.name, table.values(entity, false),
                    quote(table.idColumn) + " = ?", new String[]{String.valueOf(table.idField.get(entity))});
        } catch (Exception e) {
            throw new h.j.a.c.b(e);
        }
    }

    /** Save or update: a new auto-increment entity (id unset) is inserted, any other replaces its row. */
    public void f(Object entity) throws h.j.a.c.b {
        try {
            Table table = new Table(entity.getClass());
            createTableIfMissing(table);
            Object id = table.idField.get(entity);
            if (table.autoIncrement && (id == null || ((Number) id).longValue() == 0)) {
                // A row inserted here leaves the entity's id field as it was, unlike the library's
                // save-or-update, which writes the new row id back into the entity.
                helper.getWritableDatabase().insertOrThrow(table.name, null, table.values(entity, false));
            } else {
                helper.getWritableDatabase().replaceOrThrow(table.name, null, table.values(entity, true));
            }
        } catch (Exception e) {
            throw new h.j.a.c.b(e);
        }
    }

    /** Delete the row with the entity's id; nothing when the table doesn't exist yet. */
    public void delete(Object entity) throws h.j.a.c.b {
        try {
            Table table = new Table(entity.getClass());
            if (tableExists(table)) {
                helper.getWritableDatabase().delete(quote(table.name), quote(table.idColumn) + " = ?",
                        new String[]{String.valueOf(table.idField.get(entity))});
            }
        } catch (Exception e) {
            throw new h.j.a.c.b(e);
        }
    }

    public <T> List<T> query(Table table, String where, String[] whereArgs, String orderBy, String limit)
            throws h.j.a.c.b {
        try {
            if (!tableExists(table)) {
                return null;
            }
            List<T> rows = new ArrayList<>();
            Cursor cursor = helper.getReadableDatabase().query(quote(table.name), null, where, whereArgs,
                    null, null, orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    rows.add(table.<T>read(cursor));
                }
            } finally {
                cursor.close();
            }
            return rows;
        } catch (Exception e) {
            throw new h.j.a.c.b(e);
        }
    }

    public boolean tableExists(Table table) {
        if (knownTables.contains(table.name)) {
            return true;
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table.name});
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                knownTables.add(table.name);
                return true;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    public void createTableIfMissing(Table table) {
        if (tableExists(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(table.columns.get(i))).append(' ').append(sqlType(field.getType()));
            if (field == table.idField) {
                sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        helper.getWritableDatabase().execSQL(sql.append(')').toString());
        knownTables.add(table.name);
    }

    public static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** What a bean class is stored as: its table, its columns and its id. */
    public static class Table {
        public final Class<?> type;
        public final String name;
        public final List<Field> fields = new ArrayList<>();
        public final List<String> columns = new ArrayList<>();
        public Field idField;
        public String idColumn;
        public boolean autoIncrement;

        public Table(Class<?> type) {
            this.type = type;
            h_2 tableAnnotation = type.getAnnotation(h_2.class);
            name = tableAnnotation != null ? tableAnnotation.name() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields of any other type, such as Date, byte[], short or char, are left out
                    // of the table in this stub, whereas the library stores them through its
                    // column converters.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !COLUMN_TYPES.contains(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    b column = field.getAnnotation(b.class);
                    fields.add(field);
                    columns.add(column != null ? column.column() : field.getName());
                    if (field.isAnnotationPresent(e_2.class)) {
                        idField = field;
                        idColumn = columns.get(columns.size() - 1);
                        autoIncrement = !field.isAnnotationPresent(f_2.class);
                    }
                }
            }
        }

        public ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (field == idField && !withId) {
                    continue;
                }
                String column = columns.get(i);
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else {
                    values.put(column, (String) value);
                }
            }
            return values;
        }

        @SuppressWarnings("unchecked")
        public <T> T read(Cursor cursor) throws ReflectiveOperationException {
            Object entity = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (fieldType == float.class || fieldType == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else {
                    field.set(entity, cursor.getDouble(index));
                }
            }
            return (T) entity;
        }
    }
}
