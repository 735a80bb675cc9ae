// Stands for a shrunk ads-SDK part type (zr0) that AdRequestBuilder passes around; it carries nothing.
package com.google.android.gms.internal.ads;

public class zr0 {
}
