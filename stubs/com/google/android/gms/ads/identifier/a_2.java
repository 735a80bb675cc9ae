// Stands for the shrunk string-concatenation helper: the prefix followed by the number.
package com.google.android.gms.ads.identifier;

public final class a_2 {

    public static String n(String prefix, int number) {
        return prefix + number;
    }
}
