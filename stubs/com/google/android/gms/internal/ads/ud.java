// Stands for the shrunk offline-signal result: its type T() and request time B().
package com.google.android.gms.internal.ads;

public final class ud {
    public final int a;
    public final long b;

    public ud(int type, long time) {
        this.a = type;
        this.b = time;
    }

    public final int T() {
        return this.a;
    }

    public final long B() {
        return this.b;
    }
}
