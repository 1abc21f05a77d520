/*
 * Untitled dialog whose own layout provides a title, message, list and two buttons. setList shows
 * quota entries in a RecyclerView through DialogAdapter. Callers set the text and handlers through
 * the setters, and each button click only forwards to the supplied listener. Closing the dialog is
 * left to the listener.
 */
package com.obvonor.tmp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvonor.tmp.R;
import com.obvonor.tmp.adapter.DialogAdapter;
import com.obvonor.tmp.bean.InsufficientWithdrawableBalanceBean;

import java.util.List;

/**
 * 本月可提现额度不足时，列出各业务区域的额度
 */
public class InsufficientWithDrawableBalanceDialog extends Dialog {

    private TextView title_tv;
    private TextView message_tv;
    private RecyclerView rlv;
    private Button yes_btn;
    private Button no_btn;

    public InsufficientWithDrawableBalanceDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, or the request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_insufficient_balance);
        title_tv = findViewById(R.id.title_tv);
        message_tv = findViewById(R.id.message_tv);
        rlv = findViewById(R.id.rlv);
        yes_btn = findViewById(R.id.yes_btn);
        no_btn = findViewById(R.id.no_btn);
        // The layout manager is set once here. setList can then swap adapters freely.
        rlv.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setList(List<InsufficientWithdrawableBalanceBean.DataBean> list) {
        // Each call builds a new adapter over the given list, replacing any earlier one.
        rlv.setAdapter(new DialogAdapter(R.layout.item_dialog, list));
    }

    /**
     * Writes to the layout's own title view, because the window's title bar was removed.
     */
    public void setTitle(String title) {
        title_tv.setText(title);
    }

    public void setMessage(String message) {
        message_tv.setText(message);
    }

    /**
     * The button's label and action are set together. The click does not dismiss the dialog.
     */
    public void setYesOnclickListener(String str, final onYesOnclickListener listener) {
        yes_btn.setText(str);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String str, final onNoOnclickListener listener) {
        no_btn.setText(str);
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
