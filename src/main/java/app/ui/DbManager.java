/*
 * Tables are described by reflection from DbTable and DbColumn and cached per class; the first use
 * of a class runs its CREATE TABLE. Every statement quotes table and column names in double quotes
 * and passes values as bound arguments, never inside the SQL text. Inserts go through
 * ContentValues with a conflict strategy. Queries bind their arguments in a cursor factory, build
 * each object with its no-argument constructor and fill it column by column.
 */
package app.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores objects of classes marked with DbTable in an SQLite database, one row per object and
 * one column per DbColumn field. A table is created on its first use. Every failing SQLite call
 * is thrown as a DbException.
 */
public class DbManager {
    private final SQLiteDatabase db;
    /**
     * Filled only by table(), so each class's CREATE TABLE runs at most once for each manager.
     */
    private final Map<Class<?>, Table> tables = new HashMap<>();

    DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    public <T> Selector<T> selector(Class<T> type) throws DbException {
        // Describes, and if needed creates, the table before any query is built, so a class that
        // cannot be described fails here.
        table(type);
        return new Selector<>(this, type);
    }

    /**
     * Inserts the object; a row with the same primary key makes it fail.
     */
    public void save(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /**
     * Inserts the object, replacing the row with the same primary key.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        // An int or long key of 0 is left out by insert, so such an object is always added as a
        // new row rather than replacing one.
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteById(Class<?> type, Object id) throws DbException {
        Table table = table(type);
        // The WHERE clause uses the column name of the primary-key field, and the id is bound as
        // the single argument.
        exec("DELETE FROM \"" + table.name + "\" WHERE \"" + table.key.getAnnotation(DbColumn.class).name() + "\" = ?",
                Collections.singletonList(id));
    }

    /**
     * Deletes every row.
     */
    public void delete(Class<?> type) throws DbException {
        exec("DELETE FROM \"" + table(type).name + "\"", Collections.emptyList());
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        // where.sql is appended as raw SQL; its placeholders are filled from where.args in order.
        exec("DELETE FROM \"" + table(type).name + "\" WHERE " + where.sql, where.args);
    }

    public void update(Class<?> type, WhereBuilder where, KeyValue... values) throws DbException {
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table(type).name).append("\" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            // Example: values (name,"a") and (age,3) give UPDATE "t" SET "name" = ?, "age" = ?
            // WHERE ... with args ["a",3] followed by the where args, matching the order of the
            // placeholders.
            sql.append(i == 0 ? "\"" : ", \"").append(values[i].key).append("\" = ?");
            args.add(values[i].value);
        }
        sql.append(" WHERE ").append(where.sql);
        args.addAll(where.args);
        exec(sql.toString(), args);
    }

    <T> List<T> query(Class<T> type, WhereBuilder where, String orderBy, boolean first) throws DbException {
        Table table = table(type);
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.name).append('"');
        // A null where adds no WHERE clause and binds no arguments. The list is final so the
        // factory lambda can use it.
        final List<Object> args = where == null ? Collections.emptyList() : where.args;
        if (where != null) {
            sql.append(" WHERE ").append(where.sql);
        }
        // orderBy is raw SQL and must not be null; an empty string leaves the result unordered.
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (first) {
            // With first set, the returned list holds at most one object.
            sql.append(" LIMIT 1");
        }
        // The factory binds the values with their own types before the query runs.
        SQLiteDatabase.CursorFactory factory = (database, driver, editTable, query) -> {
            for (int i = 0; i < args.size(); i++) {
                // Binding here keeps Integer and Long values numeric; rawQuery's own selectionArgs
                // are Strings only, which is why null is passed for them below. Bind indexes start
                // at 1.
                DatabaseUtils.bindObjectToProgram(query, i + 1, args.get(i));
            }
            return new SQLiteCursor(driver, editTable, query);
        };
        try (Cursor cursor = db.rawQueryWithFactory(factory, sql.toString(), null, null)) {
            List<T> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Needs the no-argument constructor that Table found and made accessible.
                T entity = type.cast(table.constructor.newInstance());
                for (Field field : table.fields) {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    // A NULL column is skipped, and the field keeps the value the constructor gave
                    // it.
                    int index = cursor.getColumnIndex(field.getAnnotation(DbColumn.class).name());
                    if (!cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                rows.add(entity);
            }
            return rows;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /**
     * An int or long key of 0 is left out, so the database picks it; it is then written back.
     */
    private void insert(Object entity, int conflict) throws DbException {
        Table table = table(entity.getClass());
        try {
            ContentValues values = new ContentValues();
            boolean newKey = false;
            for (Field field : table.fields) {
                Object value = field.get(entity);
                // Example: an int key id of 0 is skipped and newKey is set. The database picks the
                // row id, say 7, and entity.id becomes 7, because an INTEGER PRIMARY KEY column is
                // the rowid.
                if (field == table.key && table.integerKey && ((Number) value).longValue() == 0) {
                    newKey = true;
                    continue;
                }
                // ContentValues keys carry the quoted column name, matching the quoting used in
                // CREATE TABLE.
                put(values, '"' + field.getAnnotation(DbColumn.class).name() + '"', value);
            }
            long rowId = db.insertWithOnConflict('"' + table.name + '"', null, values, conflict);
            if (newKey) {
                // An int field must be set with an Integer, so the long row id is narrowed to int.
                if (table.key.getType() == int.class || table.key.getType() == Integer.class) {
                    table.key.set(entity, (int) rowId);
                } else {
                    table.key.set(entity, rowId);
                }
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql, List<Object> args) throws DbException {
        try {
            db.execSQL(sql, args.toArray());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * The table of the class, created in the database on first use.
     */
    private synchronized Table table(Class<?> type) throws DbException {
        // synchronized, so two threads cannot build and create the same table at once. The table
        // is cached only after CREATE succeeds, so a failed create is tried again on the next
        // call.
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
            for (int i = 0; i < table.fields.size(); i++) {
                Field field = table.fields.get(i);
                sql.append(i == 0 ? "\"" : ", \"").append(field.getAnnotation(DbColumn.class).name()).append("\" ");
                if (field == table.key) {
                    // Example: long id (primaryKey) and String title give ("id" INTEGER PRIMARY
                    // KEY AUTOINCREMENT, "title" TEXT). A String key would instead give "id" TEXT
                    // PRIMARY KEY.
                    sql.append(table.integerKey ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()) + " PRIMARY KEY");
                } else {
                    sql.append(sqlType(field.getType()));
                }
            }
            exec(sql.append(')').toString(), Collections.emptyList());
            tables.put(type, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // Any other field type becomes TEXT, and put stores it as value.toString().
        return "TEXT";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value);
        } else if (value instanceof Float || value instanceof Double) {
            // Float and Double are stored as double. Every other Number, such as Integer or Long,
            // is stored as long.
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        // Mirrors sqlType: each Java type is read with the cursor getter that matches its column
        // type.
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    /**
     * A DbTable class: its table name, its DbColumn fields and its primary key field.
     */
    private static final class Table {
        final String name;
        final Constructor<?> constructor;
        final List<Field> fields = new ArrayList<>();
        Field key;
        boolean integerKey;

        Table(Class<?> type) throws DbException {
            // The table name is the DbTable annotation's name.
            name = type.getAnnotation(DbTable.class).name();
            try {
                // Only a no-argument constructor is accepted; setAccessible lets a private one be
                // used.
                constructor = type.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }
            constructor.setAccessible(true);
            // Only fields declared on the class itself are stored, not inherited ones. Their order
            // sets the column order in CREATE TABLE, and getDeclaredFields does not promise any
            // order.
            for (Field field : type.getDeclaredFields()) {
                DbColumn column = field.getAnnotation(DbColumn.class);
                if (column != null) {
                    field.setAccessible(true);
                    fields.add(field);
                    // If more than one field is marked primaryKey, the last one met becomes the
                    // key.
                    if (column.primaryKey()) {
                        key = field;
                        Class<?> t = field.getType();
                        integerKey = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                    }
                }
            }
        }
    }
}
