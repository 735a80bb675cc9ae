// Stands for the shrunk SDK file type: a File made from a folder and a name.
package com.ironsource.sdk.h;

import java.io.File;

public final class c_2 extends File {

    public c_2(String parent, String name) {
        super(parent, name);
    }
}
