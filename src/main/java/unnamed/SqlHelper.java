/*
 * Static helpers over a Database wrapper. They read one int or long from the first column of the
 * first row, falling back to a default when the query gives no result or no rows. They also run
 * statements that return nothing, including transaction begin and end. Every QueryResult and
 * Statement obtained here is closed before returning.
 */
package unnamed;

public class SqlHelper {
    public static int getChanges(Database db) {
        int changes = 0;

        // SQLite's changes() gives the rows modified by the most recent INSERT, UPDATE or DELETE
        // on this connection; 0 is returned if no row comes back.
        QueryResult results = db.query("SELECT changes()", null);
        if (results != null) {
            if (results.hasRows()) {
                changes = results.getInt(0);
            }
            results.close();
        }

        return changes;
    }

    public static int queryInt(Database db, String sql, String[] params,
            int defaultValue) {
        int value = defaultValue;

        QueryResult results = db.query(sql, params);
        if (results != null) {
            if (results.hasRows()) {
                value = results.getInt(0);
            }
            results.close();
        }

        return value;
    }

    public static long queryLong(Database db, String sql, String[] params,
            long defaultValue) {
        long value = defaultValue;

        QueryResult results = db.query(sql, params);
        if (results != null) {
            if (results.hasRows()) {
                value = results.getLong(0);
            }
            results.close();
        }

        return value;
    }

    public static void execute(Database db, String sql) {
        Statement stmt = db.compileStatement(sql);
        // The finally closes the statement even when execute throws, and the exception still
        // reaches the caller.
        try {
            stmt.execute();
        } finally {
            stmt.close();
        }
    }

    public static void beginTransaction(Database db) {
        // Pairs with endTransaction, whose END TRANSACTION commits in SQLite.
        execute(db, "BEGIN TRANSACTION");
    }

    public static void endTransaction(Database db) {
        execute(db, "END TRANSACTION");
    }
}
