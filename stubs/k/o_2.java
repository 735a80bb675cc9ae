// Stands for the shrunk Room database: transactions and queries on an android.database.sqlite database.
package k;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public class o_2 {
    public final SQLiteDatabase a;

    public o_2(SQLiteDatabase database) {
        this.a = database;
    }

    // Checks that the database can still be used.
    public final void b() {
        if (!this.a.isOpen()) {
            throw new IllegalStateException("database is closed");
        }
    }

    public final void c() {
        this.a.beginTransaction();
    }

    public final void h() {
        this.a.setTransactionSuccessful();
    }

    public final void f() {
        this.a.endTransaction();
    }

    // Runs the query with its bound arguments (nulls included, which rawQuery's strings cannot carry).
    public final Cursor g(final r_2 query) {
        return this.a.rawQueryWithFactory((db, driver, table, program) -> {
            query.a(program);
            return new SQLiteCursor(driver, table, program);
        }, query.b, new String[0], null);
    }

    public final o.g_2 d(String sql) {
        return new o.g_2(this.a.compileStatement(sql));
    }
}
