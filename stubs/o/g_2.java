// Stands for the shrunk SQLite statement wrapper over android.database.sqlite.SQLiteStatement.
package o;

import android.database.sqlite.SQLiteStatement;

public final class g_2 {
    public final SQLiteStatement a;

    public g_2(SQLiteStatement statement) {
        this.a = statement;
    }

    public final void e(int index) {
        this.a.bindNull(index);
    }

    public final void f(int index, String value) {
        this.a.bindString(index, value);
    }

    public final void d(int index, long value) {
        this.a.bindLong(index, value);
    }

    // Runs the statement; returns the number of rows changed.
    public final int g() {
        return this.a.executeUpdateDelete();
    }
}
