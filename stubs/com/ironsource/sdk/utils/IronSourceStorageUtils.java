// Stands for the SDK storage helper: makes a folder (with its parents) and gives its path, or null when it can't.
package com.ironsource.sdk.utils;

import java.io.File;

public final class IronSourceStorageUtils {

    public static String makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() ? path : null;
    }
}
