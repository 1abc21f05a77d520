/*
 * Connects MainActivity's bound fields and its search click handler to the views of a layout. The
 * constructor looks up each id in the source view, which defaults to the window's decor view, and
 * fails if a view is missing or has the wrong type. It also gives right_rlt a debouncing listener
 * that forwards to onViewClick. unbind clears the fields and the listener, and a second call
 * throws.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View rightRltView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.msg_img = Utils.findRequiredViewAsType(source, R.id.msg_img, "field 'msg_img'", ImageView.class);
        target.search_edt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'search_edt'", EditText.class);
        // Looked up as a plain View first, because it serves both as the typed field and as the
        // listener owner.
        view = Utils.findRequiredView(source, R.id.right_rlt, "field 'right_rlt' and method 'onViewClick'");
        target.right_rlt = Utils.castView(view, R.id.right_rlt, "field 'right_rlt'", RelativeLayout.class);
        rightRltView = view;
        // The debouncing listener drops further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv = null;
        target.refresh = null;
        target.search_tv = null;
        target.msg_img = null;
        target.search_edt = null;
        target.right_rlt = null;

        rightRltView.setOnClickListener(null);
        rightRltView = null;
    }
}
