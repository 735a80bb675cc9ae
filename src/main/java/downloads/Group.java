/*
 * Immutable settings for one download, read by Table. Table uses only the file's name, not its
 * folder.
 */
package downloads;

import java.io.File;

/**
 * One download: the target file, its URL, the two timeouts in milliseconds and how many times a
 * failed connection is tried again.
 */
public final class Group {
    public final File file;
    public final String url;
    public final int connectTimeout;
    public final int readTimeout;
    /**
     * 0 means a single attempt; n allows up to n + 1.
     */
    public final int retries;

    public Group(File file, String url, int connectTimeout, int readTimeout, int retries) {
        this.file = file;
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retries = retries;
    }
}
