package com.baidu.idl.face.platform.ui.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    public static File getSaveFile(Context context, String name) {
        File pictureFile = new File(context.getFilesDir(), name+"pic.jpg");
        return pictureFile;
    }

    public static File getSaveFile(Context context) {
        File pictureFile = new File(context.getFilesDir(), "pic.jpg");
        return pictureFile;
    }

    public static File getSaveFrontFile(Context context) {
        File pictureFile = new File(context.getFilesDir(), "frontpic.jpg");
        return pictureFile;
    }

    public static File getSaveBACKFile(Context context) {
        File pictureFile = new File(context.getFilesDir(), "backpic.jpg");
        return pictureFile;
    }
}
