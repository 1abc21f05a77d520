package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Baidu OCR SDK's camera screen (not served by any registry; the camera is a device).
 * The picture "in front of the camera" is the file getFilesDir()/camera/&lt;contentType&gt;.jpg (extra
 * "contentType": "bankCard", "IDCardFront", "IDCardBack"); it is copied to the extra "outputFilePath" and
 * the screen finishes at once with RESULT_OK, or with RESULT_CANCELED when there is no such picture.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        File picture = new File(getFilesDir(), "camera/" + getIntent().getStringExtra("contentType") + ".jpg");
        int result = RESULT_CANCELED;
        if (picture.isFile() && outputFilePath != null) {
            try {
                copy(picture, new File(outputFilePath));
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }

    private void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
