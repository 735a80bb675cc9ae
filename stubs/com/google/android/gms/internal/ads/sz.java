// Stands for the shrunk ads component that AdRequestBuilder.b() builds from its parts; it does nothing.
package com.google.android.gms.internal.ads;

public final class sz {

    public sz(wz context, z10 clientInfo, w90 adConfig, fq a, fq b, s70 request, n40 adUnitId, fq c, rs0 listener, zr0 settings) {
    }
}
