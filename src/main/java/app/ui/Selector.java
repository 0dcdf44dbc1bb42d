package app.ui;

import org.xutils.ex.DbException;

import java.util.List;

/**
 * A query on one table of a DbManager: where/and narrow it, orderBy sorts it.
 */
public class Selector<T> {
    private final DbManager db;
    private final Class<T> type;
    private final StringBuilder orderBy = new StringBuilder();
    public WhereBuilder whereBuilder;

    Selector(DbManager db, Class<T> type) {
        this.db = db;
        this.type = type;
    }

    public Selector<T> where(String column, String op, Object value) {
        whereBuilder = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector<T> and(String column, String op, Object value) {
        whereBuilder.and(column, op, value);
        return this;
    }

    public Selector<T> orderBy(String column, boolean desc) {
        orderBy.append(orderBy.length() > 0 ? ", \"" : "\"").append(column).append(desc ? "\" DESC" : "\"");
        return this;
    }

    /**
     * The first matching row, or null when none matches.
     */
    public T findFirst() throws DbException {
        List<T> rows = db.query(type, whereBuilder, orderBy.toString(), true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * All matching rows as an ArrayList, empty when none matches.
     */
    public List<T> findAll() throws DbException {
        return db.query(type, whereBuilder, orderBy.toString(), false);
    }
}
