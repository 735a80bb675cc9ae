// Stands for the shrunk null-safe equality helper.
package com.google.android.gms.internal.ads;

public final class iq1 {

    public static boolean v(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
