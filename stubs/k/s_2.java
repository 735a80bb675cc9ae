// Stands for the shrunk Room copy helper: copies a prepackaged database (asset or file) before the first open.
package k;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class s_2 implements n.d_2 {
    public final Context a;
    public final String b;
    public final File c;
    public final n.d_2 d;
    public boolean e;

    // The version is not compared here: an existing database file is never replaced.
    public s_2(Context context, String assetPath, File file, int version, n.d_2 delegate) {
        this.a = context;
        this.b = assetPath;
        this.c = file;
        this.d = delegate;
    }

    @Override
    public final String a() {
        return this.d.a();
    }

    @Override
    public final synchronized SQLiteDatabase b() {
        if (!this.e) {
            File target = this.a.getDatabasePath(a());
            if (!target.exists()) {
                f(target);
            }
            this.e = true;
        }
        return this.d.b();
    }

    private void f(File target) {
        target.getParentFile().mkdirs();
        // Writes straight into the target, whereas Room's copy helper writes a temporary file and
        // then renames it into place.
        try (InputStream in = this.b != null ? this.a.getAssets().open(this.b) : new FileInputStream(this.c);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to copy the prepackaged database", e);
        }
    }
}
