// Stands for the shrunk events-tracker config: url a, HTTP method c, log flag e, headers f (android.util.Pair of name, value).
package com.ironsource.a;

import java.util.List;

public final class a_2 {
    public final String a;
    public final String c;
    public final boolean e;
    public final List f;

    public a_2(String url, String method, boolean log, List headers) {
        this.a = url;
        this.c = method;
        this.e = log;
        this.f = headers;
    }
}
