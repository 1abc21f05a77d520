/*
 * Downloads a file with OkGo into a chosen folder and, on success, builds an install Intent that
 * treats the file as an APK. Callers register three listeners: the start and progress listeners
 * are fired from the download callback, and the install listener receives the finished Intent,
 * which this class never starts itself. customLocalStoragePath can create the target folder under
 * external storage first. The start and progress listeners are called without null checks, so both
 * must be set before downloadFile.
 */
package com.obvonor.tmp.uitls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

/*下载文件的工具类*/
public class DownLoadFileUtils {
    /*文件下载*/
    private final String mSDPath;/*SD卡路径*/
    /**
     * Static, so the path of the last downloaded file is shared by every instance.
     */
    private static String mBasePath;/*安装包路径*/
    private String mClassifyPath = null;/*文件夹路径*/
    private InstallListener installListener;
    private startDownloadListener startDownloadListener;
    private DownloadProgressListener downloadProgressListener;

    public DownLoadFileUtils() {
        this.mSDPath = Environment.getExternalStorageDirectory().getPath();
    }

    /*下载文件*/
    public void downloadFile(final Context context, String url, String destFileDir, String destFileName) {
        // The request is tagged with the context, the key OkGo uses to cancel requests by tag.
        // FileCallback writes the body to destFileDir/destFileName.
        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        startDownloadListener.onStartDownload();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Success passes the saved file straight to installApk, whatever its type.
                        mBasePath = response.body().getAbsolutePath();
                        installApk(mBasePath, context);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1, for example 0.25 after a quarter of the
                        // bytes.
                        float dLProgress = progress.fraction;
                        downloadProgressListener.onDownloadProgress(dLProgress);
                        Log.d("dLProgress", dLProgress + "");
                    }
                });
    }

    public void installApk(String path, Context activity) {
        File apkFile = new File(path);
        // A missing file ends the call with no Intent and no listener call.
        if (!apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在Android7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3  共享的文件(相当于上面获取的下载好的apk文件)
            Uri apkUri =
                    FileProvider.getUriForFile(activity, "com.obvonor.tmp.fileprovider", apkFile);
            // setFlags replaces every flag, so the read grant must be added after it. NEW_TASK
            // lets the Intent start from a non-Activity context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The Intent is only handed to the listener, which must be set, and starting it is left to
        // the caller.
        installListener.onInstall(i);

    }

    /*自定义本地存储文件夹*/
    public String customLocalStoragePath(String folderName) {
        // For folderName "apk" this yields "<sd path>/apk/" with a trailing slash, which is also
        // stored in mClassifyPath.
        File mSD = new File(mSDPath + "/" + folderName + "/");
        mClassifyPath = mSDPath + "/" + folderName + "/";
        if (!mSD.exists()) {
            mSD.mkdirs();//不存在则创建
            Log.d("*=*=*", "文件夹创建成功");
        }
        return mClassifyPath;
    }

    public interface InstallListener {
        void onInstall(Intent i);
    }

    public void onInstallListener(InstallListener installListener) {
        this.installListener = installListener;
    }

    public interface DownloadProgressListener {
        void onDownloadProgress(float dLProgress);
    }

    public void onDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
    }
    public interface startDownloadListener {
        void onStartDownload();
    }

    public void startDownloadListener(DownLoadFileUtils.startDownloadListener startDownloadListener) {
        this.startDownloadListener = startDownloadListener;
    }
}
