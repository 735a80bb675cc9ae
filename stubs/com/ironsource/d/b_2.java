// Stands for the shrunk HTTP client: POST and GET through HttpURLConnection, answering the status code.
package com.ironsource.d;

import android.util.Pair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class b_2 {

    // POSTs the body to the url with the headers.
    public static c_2 a(String url, String body, List headers) throws IOException {
        a_2.a_3 builder = new a_2.a_3();
        builder.b = url;
        builder.d = body;
        builder.c = "POST";
        builder.a(headers);
        return a(builder.a());
    }

    // Sends the request; only a POST writes the body.
    public static c_2 a(a_2 request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.b).openConnection();
        try {
            connection.setRequestMethod(request.c);
            for (Object header : request.e) {
                connection.setRequestProperty((String) ((Pair) header).first, (String) ((Pair) header).second);
            }
            if ("POST".equals(request.c) && request.d != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.d.getBytes(StandardCharsets.UTF_8));
                }
            }
            c_2 response = new c_2();
            response.a = connection.getResponseCode();
            return response;
        } finally {
            connection.disconnect();
        }
    }

    // A request: url b, method c, body d, headers e.
    public static final class a_2 {
        public final String b;
        public final String c;
        public final String d;
        public final List e;

        a_2(a_3 builder) {
            this.b = builder.b;
            this.c = builder.c;
            this.d = builder.d;
            this.e = builder.e;
        }

        public static final class a_3 {
            public String b;
            public String c;
            public String d;
            public List e = new ArrayList();

            public final void a(List headers) {
                this.e = headers;
            }

            public final a_2 a() {
                return new a_2(this);
            }
        }
    }
}
