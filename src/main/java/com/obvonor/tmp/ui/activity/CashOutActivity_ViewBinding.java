/*
 * Connects CashOutActivity to its layout. The constructor looks up each required view by id, casts
 * it and assigns it to the matching activity field, and routes button clicks to onViewClick.
 * unbind reverses this by nulling those fields and removing the click listener; it can run only
 * once, because it sets target to null and a second call throws.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

public class CashOutActivity_ViewBinding implements Unbinder {
    private CashOutActivity target;

    private View btnView;

    @UiThread
    public CashOutActivity_ViewBinding(CashOutActivity target) {
        // With no explicit root, views are searched in the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashOutActivity_ViewBinding(final CashOutActivity target, View source) {
        this.target = target;

        target.bank_icon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bank_icon'", ImageView.class);
        target.bank_name_tv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bank_name_tv'", TextView.class);
        target.next_rlt = Utils.findRequiredViewAsType(source, R.id.next_rlt, "field 'next_rlt'", RelativeLayout.class);
        target.available_balance_tv = Utils.findRequiredViewAsType(source, R.id.available_balance_tv, "field 'available_balance_tv'", TextView.class);
        // The button is looked up once as a plain View, so the same reference can be cast for the
        // field, wired for clicks and kept in btnView for unbind.
        View view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClick'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        btnView = view;
        // Clicks reach onViewClick through ButterKnife's DebouncingOnClickListener, which
        // suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.cash_edt = Utils.findRequiredViewAsType(source, R.id.cash_edt, "field 'cash_edt'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.true_cash_tv = Utils.findRequiredViewAsType(source, R.id.true_cash_tv, "field 'true_cash_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashOutActivity target = this.target;
        // target is cleared before the fields, so a second unbind fails fast with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bank_icon = null;
        target.bank_name_tv = null;
        target.next_rlt = null;
        target.available_balance_tv = null;
        target.btn = null;
        target.cash_edt = null;
        target.toolbar = null;
        target.toolbar_title = null;
        target.true_cash_tv = null;

        // The listener is removed through the stored btnView, because the activity's btn field has
        // just been set to null.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
