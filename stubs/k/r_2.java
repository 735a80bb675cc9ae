// Stands for the shrunk Room query: SQL text plus its arguments, bound when the query runs.
package k;

import android.database.sqlite.SQLiteProgram;

public final class r_2 {
    public final String b;
    public final String[] c;

    private r_2(int argCount, String sql) {
        this.b = sql;
        this.c = new String[argCount + 1];
    }

    public static r_2 c(int argCount, String sql) {
        return new r_2(argCount, sql);
    }

    public final void f(int index) {
        this.c[index] = null;
    }

    public final void g(int index, String value) {
        this.c[index] = value;
    }

    // Binds the arguments to the compiled program (index 0 is unused).
    public final void a(SQLiteProgram program) {
        for (int i = 1; i < this.c.length; i++) {
            if (this.c[i] == null) {
                program.bindNull(i);
            } else {
                program.bindString(i, this.c[i]);
            }
        }
    }

    public final void h() {
        java.util.Arrays.fill(this.c, null);
    }
}
