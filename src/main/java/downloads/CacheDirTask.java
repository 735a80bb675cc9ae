/*
 * Creates the target file's parent directory, runs a Table built from the config against that
 * directory, and posts the resulting code to the handler. The Message always carries the new file
 * object as obj. Its what field is 1020 when makeDir returns null, 1016 when the table yields 200,
 * and the table's own code otherwise.
 */
package downloads;

import android.os.Handler;
import android.os.Message;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

public final class CacheDirTask implements Runnable {
    public final Group config;
    public final Handler handler;

    public CacheDirTask(Group config, Handler handler) {
        this.config = config;
        this.handler = handler;
    }

    @Override
    public final void run() {
        com.ironsource.sdk.h.c_2 file = new com.ironsource.sdk.h.c_2(this.config.file.getParent(), this.config.file.getName());
        Message message = new Message();
        message.obj = file;
        // The directory string returned here is both the failure check and the second argument to
        // Table, so a null result skips the table entirely.
        String cacheDir = IronSourceStorageUtils.makeDir(file.getParent());
        int code;
        if (cacheDir == null) {
            code = 1020;
        } else {
            // The new Group takes the rebuilt file object, with the url, both timeouts and the
            // retry count copied unchanged from config.
            Group group = new Group(file, this.config.url, this.config.connectTimeout, this.config.readTimeout, this.config.retries);
            Table table = new Table(group, cacheDir);
            code = table.execute().code;
            if (code == 200) {
                code = 1016;
            }
        }
        message.what = code;
        this.handler.sendMessage(message);
    }
}
