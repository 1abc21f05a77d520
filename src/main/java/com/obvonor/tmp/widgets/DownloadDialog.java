/*
 * Non-cancellable, untitled dialog that shows download progress as both a bar and a percentage
 * label.
 */
package com.obvonor.tmp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvonor.tmp.R;

/**
 * 下载进度对话框
 */
public class DownloadDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView progressTv;

    public DownloadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);
        // Back and outside taps cannot close it, so the caller must dismiss it when the download
        // ends.
        setCancelable(false);
        progressBar = findViewById(R.id.progress_bar);
        progressTv = findViewById(R.id.progress_tv);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The same number is shown as text: 42 becomes "42%".
        progressTv.setText(progress + "%");
    }
}
