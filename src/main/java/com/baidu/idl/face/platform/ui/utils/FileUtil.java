/*
 * Builds File handles for saved JPEG images inside the app's private files directory; each method
 * only forms a path and creates nothing on disk.
 */
package com.baidu.idl.face.platform.ui.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The name is joined straight onto "pic.jpg" with no separator, so "a" gives "apic.jpg" and a
     * null name gives "nullpic.jpg".
     */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name+"pic.jpg");
    }

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static File getSaveFrontFile(Context context) {
        return new File(context.getFilesDir(), "frontpic.jpg");
    }

    public static File getSaveBACKFile(Context context) {
        return new File(context.getFilesDir(), "backpic.jpg");
    }
}
