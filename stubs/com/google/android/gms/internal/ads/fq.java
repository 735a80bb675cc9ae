// Stands for a shrunk ads-SDK part made from a number (AdRequestBuilder passes 25, 13 and 21).
package com.google.android.gms.internal.ads;

public final class fq {
    public final int a;

    public fq(int kind) {
        this.a = kind;
    }
}
