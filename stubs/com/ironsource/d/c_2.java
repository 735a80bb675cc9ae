// Stands for the shrunk HTTP response: its status code in a.
package com.ironsource.d;

public final class c_2 {
    public int a;
}
