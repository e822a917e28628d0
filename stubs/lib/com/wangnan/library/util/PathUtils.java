// Stand-in for the wangnan utilities' com.wangnan.library.util.PathUtils (not served): the shared
// external Pictures directory, made when missing so that callers can write into it.
package com.wangnan.library.util;

import android.os.Environment;

import java.io.File;

public class PathUtils {
    public static String getExternalPicturesPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
