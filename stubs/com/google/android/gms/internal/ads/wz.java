// Stands for a shrunk ads-SDK part type (wz) that AdRequestBuilder passes around; it carries nothing.
package com.google.android.gms.internal.ads;

public class wz {
}
