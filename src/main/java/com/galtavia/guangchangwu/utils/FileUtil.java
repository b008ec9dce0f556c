package com.galtavia.guangchangwu.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage, and deleting what lies in them.
 */
public class FileUtil {
    // CameraActivity.ABSOLUTEPATH without its trailing slash
    public static final String PICTUREPATH = Environment.getExternalStorageDirectory() + "/guangchangwu/pictures";
    // downloaded videos, each named by its video_type_id
    public static final String DOWNLOADPATH = Environment.getExternalStorageDirectory() + "/guangchangwu/download";

    // true when the file existed and was deleted
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    // deletes the folder with all inside it; true when it existed and is gone
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteDirectory(file.getPath());
            } else {
                file.delete();
            }
        }
        return dir.delete();
    }
}
