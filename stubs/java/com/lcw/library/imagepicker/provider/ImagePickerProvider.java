// Stand-in for ImagePicker's (com.lcw.library.imagepicker) FileProvider; the manifest declares it with authority ${applicationId}.provider.
package com.lcw.library.imagepicker.provider;

import android.content.Context;
import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
