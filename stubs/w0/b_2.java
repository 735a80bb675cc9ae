// Stands for the shrunk Room cursor helper: a column's index by name.
package w0;

import android.database.Cursor;

public final class b_2 {

    public static int f(Cursor cursor, String name) {
        // Room's own helper also tries the backtick-quoted name.
        return cursor.getColumnIndexOrThrow(name);
    }
}
