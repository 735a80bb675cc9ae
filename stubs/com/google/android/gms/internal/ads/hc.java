// Stands for a shrunk ads-SDK part type (hc) that AdRequestBuilder passes around; it carries nothing.
package com.google.android.gms.internal.ads;

public class hc {
}
