// Stands for the sign-in SDK's OAuth scope: a version and a scope name.
package com.google.android.gms.common.api;

public final class Scope {
    public final int a;
    public final String b;

    public Scope(int version, String name) {
        this.a = version;
        this.b = name;
    }
}
