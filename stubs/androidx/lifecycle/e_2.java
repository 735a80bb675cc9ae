// Stands for the shrunk lifecycle registry: keeps the last event handled and passes each one to its owner.
package androidx.lifecycle;

public final class e_2 {
    public final c_2 a;
    public Lifecycle.Event b;

    public e_2(c_2 owner) {
        this.a = owner;
    }

    public final void c(Lifecycle.Event event) {
        this.b = event;
        this.a.a(event);
    }
}
