/*
 * Binds the bank scan result screen's views to its fields and routes clicks on btn to the
 * activity's onViewClick. The button's View is kept in btnView so that unbind can remove its click
 * listener after clearing the fields. Lookups throw if a view is missing or of the wrong type, and
 * unbind throws if it is called twice.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

public class ScanBankResultActivity_ViewBinding implements Unbinder {
    private ScanBankResultActivity target;

    /**
     * Kept only so unbind can detach the click listener. It is null after unbind.
     */
    private View btnView;

    @UiThread
    public ScanBankResultActivity_ViewBinding(ScanBankResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanBankResultActivity_ViewBinding(final ScanBankResultActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // The view is first found untyped because the same object is both stored in a field and
        // given a listener. castView then checks the type.
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClick'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        btnView = view;
        // ButterKnife's DebouncingOnClickListener collapses rapid repeated clicks into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final so this anonymous listener can capture it.
                target.onViewClick(p0);
            }
        });
        target.tv_cardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'tv_cardNo'", TextView.class);
        target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
        target.tv_cardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tv_cardName'", TextView.class);
        target.tv_bankNo = Utils.findRequiredViewAsType(source, R.id.tv_bankNo, "field 'tv_bankNo'", TextView.class);
        target.tv_backName = Utils.findRequiredViewAsType(source, R.id.tv_backName, "field 'tv_backName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanBankResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbar_title = null;
        target.btn = null;
        target.tv_cardNo = null;
        target.tv_cardType = null;
        target.tv_cardName = null;
        target.tv_bankNo = null;
        target.tv_backName = null;

        // Removing the listener breaks the button's link to the activity held by the closure. This
        // line depends on btnView having been set in the constructor.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
