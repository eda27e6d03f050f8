package com.zalbero.rental.ui.photo;

import com.zalbero.rental.MyApplication;

import java.io.File;

/**
 * The folder of the photos taken and cropped for upload (in the app's external files folder).
 */
public class FileUtils {
    public static final String SDPATH2 = new File(MyApplication.context.getExternalFilesDir(null), "photo").getPath();

    /** Deletes the files in SDPATH2. */
    public static void deleteAllDir() {
        File[] files = new File(SDPATH2).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
