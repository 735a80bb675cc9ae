// Stands for a shrunk ads-SDK part type (z10) that AdRequestBuilder passes around; it carries nothing.
package com.google.android.gms.internal.ads;

public class z10 {
}
