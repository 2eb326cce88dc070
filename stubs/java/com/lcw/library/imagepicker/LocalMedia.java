// Stand-in for the picked-media item of ImagePicker (com.lcw.library.imagepicker): a picked file's path; nothing is
// compressed here, so its compressed path is the file itself.
package com.lcw.library.imagepicker;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
