// Stands for a shrunk ads-SDK part made from a number (AdRequestBuilder passes 25, 13 and 21; nothing reads it).
package com.google.android.gms.internal.ads;

public final class fq {

    public fq(int kind) {
    }
}
