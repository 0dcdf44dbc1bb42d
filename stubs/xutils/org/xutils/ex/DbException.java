package org.xutils.ex;

/**
 * Stands in for xUtils' DbException (called members only): the checked exception the database
 * layer (app.ui.DbManager) throws when an SQLite call fails.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
