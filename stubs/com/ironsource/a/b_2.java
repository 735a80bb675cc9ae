// Stands for the shrunk events tracker: holds its config in b.
package com.ironsource.a;

public final class b_2 {
    public final a_2 b;

    public b_2(a_2 config) {
        this.b = config;
    }
}
