/*
 * Connects DemandHallActivity's annotated views and its cancel handler to the layout, and reverses
 * it in unbind. Each view is looked up by id under a root and assigned straight into the
 * activity's package-visible fields. Only cancel_tv also gets a click listener forwarding to
 * onViewClick, and that view is kept so unbind can detach it. A second unbind throws.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DemandHallActivity_ViewBinding implements Unbinder {
    private DemandHallActivity target;

    private View cancelTvView;

    @UiThread
    public DemandHallActivity_ViewBinding(DemandHallActivity target) {
        // The decor view makes the whole window the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemandHallActivity_ViewBinding(final DemandHallActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.sort_rlt = Utils.findRequiredViewAsType(source, R.id.sort_rlt, "field 'sort_rlt'", RelativeLayout.class);
        // findRequiredView throws when the id is missing; the text describes the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onViewClick'");
        target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.search_edt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'search_edt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DemandHallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.toolbar = null;
        target.toolbar_title = null;
        target.rlv = null;
        target.refresh = null;
        target.sort_rlt = null;
        target.cancel_tv = null;
        target.search_edt = null;
        // Detaching the listener stops the cancel text from calling into the activity after
        // unbind.
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
    }
}
