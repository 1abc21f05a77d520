/*
 * Builds photo file paths inside the app's private files directory. The same name always gives the
 * same path, so a new save overwrites the old one.
 */
package com.obvonor.tmp.uitls;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getSaveFile(Context context, String name) {
        // The name is joined with no separator: "front" gives "frontpic.jpg", the same file as
        // getSaveFrontFile.
        return new File(context.getFilesDir(), name + "pic.jpg");
    }
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
    //获取地分身属证 的照片路径
    public static File getSaveFrontFile(Context context) {
        return new File(context.getFilesDir(), "frontpic.jpg");
    }
    //获取地分身属证 的照片路径
    public static File getSaveBACKFile(Context context) {
        return new File(context.getFilesDir(), "backpic.jpg");
    }
}
