// Stands for the shrunk Room shared statement: one compiled statement reused while nobody holds it.
package k;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class t_2 {
    public final o_2 d;
    public final AtomicBoolean e = new AtomicBoolean(false);
    public o.g_2 f;

    public t_2(o_2 database) {
        this.d = database;
    }

    // The SQL of this statement.
    public abstract String b();

    public final o.g_2 a() {
        this.d.b();
        if (!this.e.compareAndSet(false, true)) {
            return this.d.d(b());
        }
        if (this.f == null) {
            this.f = this.d.d(b());
        }
        return this.f;
    }

    public final void c(o.g_2 statement) {
        if (statement == this.f) {
            this.e.set(false);
        }
    }
}
