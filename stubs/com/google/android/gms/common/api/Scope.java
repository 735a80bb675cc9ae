// Stands for the sign-in SDK's OAuth scope: a version and a scope name (nothing reads them).
package com.google.android.gms.common.api;

public final class Scope {

    /**
     * Keeps nothing, unlike the SDK's Scope, which returns the name from getScopeUri().
     */
    public Scope(int version, String name) {
    }
}
