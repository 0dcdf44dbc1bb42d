package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause joined with AND. Values are bound as parameters; "in" takes an array and
 * matches any of its elements, every other operator (=, <, ...) is written as given.
 */
public class WhereBuilder {
    final StringBuilder sql = new StringBuilder();
    final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(column).append("\" ").append(op);
        if ("in".equalsIgnoreCase(op)) {
            sql.append(" (");
            Object[] values = (Object[]) value;
            for (int i = 0; i < values.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(values[i]);
            }
            sql.append(')');
        } else {
            sql.append(" ?");
            args.add(value);
        }
        return this;
    }
}
