package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for OkGo 3.x (not served by any registry): a callback that saves the answer's body as the file
 * destFileName in destFileDir (made if missing) and whose body is that file. downloadProgress is called on
 * the main thread each time the saved share grows by a whole percent, and with 1 at the end.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        int lastPercent = 0;
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent > lastPercent && percent < 100) {
                    lastPercent = percent;
                    postProgress(mainHandler, percent / 100f);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        postProgress(mainHandler, 1f);
        return file;
    }

    private void postProgress(Handler mainHandler, final float fraction) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(new Progress(fraction));
            }
        });
    }
}
