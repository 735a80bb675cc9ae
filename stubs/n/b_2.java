// Stands for the shrunk open-helper configuration: context a, database name b, callback c.
package n;

import android.content.Context;

public final class b_2 {
    public final Context a;
    public final String b;
    public final a_2 c;

    public b_2(Context context, String name, a_2 callback) {
        this.a = context;
        this.b = name;
        this.c = callback;
    }
}
