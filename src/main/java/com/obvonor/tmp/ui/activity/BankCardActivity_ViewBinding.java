/*
 * Assigns BankCardActivity's annotated fields from the views of its layout, sends taps on the
 * add-card button to onViewClick, and undoes both on unbind. Each lookup throws if the id is
 * missing from the view tree or the view has a different type, so the layout must be in place
 * before construction.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View addBankCardView;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // With no source given, views are searched in the activity's whole window, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.bank_name_tv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bank_name_tv'", TextView.class);
    target.bank_no_tv = Utils.findRequiredViewAsType(source, R.id.bank_no_tv, "field 'bank_no_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_bank_card_tv, "field 'add_bank_card_tv' and method 'onViewClick'");
    target.add_bank_card_tv = Utils.castView(view, R.id.add_bank_card_tv, "field 'add_bank_card_tv'", TextView.class);
    // Kept so that unbind can remove the listener from the same view after the activity's field
    // has been cleared.
    addBankCardView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself and passes
    // the rest to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bank_rlt = Utils.findRequiredViewAsType(source, R.id.bank_rlt, "field 'bank_rlt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.refresh = null;
    target.bank_name_tv = null;
    target.bank_no_tv = null;
    target.add_bank_card_tv = null;
    target.bank_rlt = null;

    addBankCardView.setOnClickListener(null);
    addBankCardView = null;
  }
}
