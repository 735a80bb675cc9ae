/*
 * execute() calls fetch() until an attempt yields a status and returns the last code wrapped in a
 * Result. fetch() copies the body only on 200 and always disconnects.
 */
package downloads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a Group's URL with HTTP GET into the folder dir. A 200 writes the body to the file of the
 * same name there; any other status is only reported.
 */
public final class Table {
    public final Group group;
    public final String dir;

    public Table(Group group, String dir) {
        this.group = group;
        this.dir = dir;
    }

    public static final class Result {
        // The HTTP status, or -1 when no attempt got an answer.
        public final int code;

        Result(int code) {
            this.code = code;
        }
    }

    // A connection that fails is tried again, up to retries more times.
    public final Result execute() {
        int code = -1;
        // The loop stops at the first code other than -1. Example: with retries 2 there are up to
        // three attempts, but a 404 on the first ends it at once, since only failures and -1
        // responses try again.
        for (int attempt = 0; attempt <= this.group.retries && code == -1; attempt++) {
            try {
                code = fetch();
            } catch (IOException e) {
                // A thrown IOException leaves the code at -1, so the loop goes on.
                code = -1;
            }
        }
        return new Result(code);
    }

    private int fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.group.url).openConnection();
        try {
            connection.setConnectTimeout(this.group.connectTimeout);
            connection.setReadTimeout(this.group.readTimeout);
            int code = connection.getResponseCode();
            if (code == 200) {
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(this.dir, this.group.file.getName()))) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the copy.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return code;
        } finally {
            // In finally, so the connection is released even when reading or writing throws.
            connection.disconnect();
        }
    }
}
