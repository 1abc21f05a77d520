package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's cropping screen (not served by any registry): with no user interaction it reads the
 * source picture (a file: Uri from its path, any other through the ContentResolver), cuts the largest
 * centred part with the requested aspect ratio (the whole picture when none was given), writes it as a
 * JPEG to the destination and finishes with RESULT_OK and the destination Uri (UCrop.getOutput), or with
 * RESULT_CANCELED when the source cannot be read or the destination written.
 */
public class UCropActivity extends Activity {

    public static final int NONE = 0;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            InputStream in = open(source);
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            if (picture == null) {
                throw new IOException("not a picture: " + source);
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                float ratio = ratioX / ratioY;
                if (width > height * ratio) {
                    width = Math.max(1, Math.round(height * ratio));
                } else {
                    height = Math.max(1, Math.round(width / ratio));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                    ? new FileOutputStream(destination.getPath())
                    : getContentResolver().openOutputStream(destination);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        return getContentResolver().openInputStream(uri);
    }
}
