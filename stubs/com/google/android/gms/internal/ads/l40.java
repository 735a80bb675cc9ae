// Stands for the shrunk ads-SDK builder interface that AdRequestBuilder implements (no member is called).
package com.google.android.gms.internal.ads;

public interface l40 {
}
