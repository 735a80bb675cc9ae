// Stands for the shrunk lifecycle dispatch runnable: hands one event to the registry, at most once.
package androidx.lifecycle;

public final class j_2 implements Runnable {
    public final e_2 a;
    public final Lifecycle.Event b;
    public boolean c;

    public j_2(e_2 registry, Lifecycle.Event event) {
        this.a = registry;
        this.b = event;
    }

    @Override
    public final void run() {
        if (!this.c) {
            this.a.c(this.b);
            this.c = true;
        }
    }
}
