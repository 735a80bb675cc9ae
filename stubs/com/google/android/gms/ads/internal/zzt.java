// Stands for the shrunk ads-SDK service locator: zzo() gives it, c() the client info.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.z10;

public final class zzt {
    private static final zzt INSTANCE = new zzt();

    public static zzt zzo() {
        return INSTANCE;
    }

    public final z10 c() {
        return new z10();
    }
}
