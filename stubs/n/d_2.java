// Stands for the shrunk open helper: names its database and opens it.
package n;

import android.database.sqlite.SQLiteDatabase;

public interface d_2 {
    String a();

    SQLiteDatabase b();
}
