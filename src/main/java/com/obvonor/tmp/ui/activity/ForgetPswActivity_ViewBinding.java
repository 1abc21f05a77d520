/*
 * Binds ForgetPswActivity's views and click handlers from a root view. Each required view is
 * looked up by id and cast to its field type. The code button, eye icon and submit button get
 * debouncing listeners that forward to onViewClick. unbind clears every bound field and listener,
 * and it may be called only once.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  private View sendCodeTvClickView;

  private View showHideImgClickView;

  private View btnClickView;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", EditText.class);
    target.code_edt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'code_edt'", EditText.class);
    // The view with id send_code_tv is bound to the field sendCodeTv, and it is kept here so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClick'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    sendCodeTvClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass. This applies on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.password_edt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'password_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_hide_img, "field 'show_hide_img' and method 'onViewClick'");
    target.show_hide_img = Utils.castView(view, R.id.show_hide_img, "field 'show_hide_img'", ImageView.class);
    showHideImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.phone_edt = null;
    target.code_edt = null;
    target.sendCodeTv = null;
    target.password_edt = null;
    target.show_hide_img = null;
    target.btn = null;

    // Listeners are removed as well as the fields being nulled, so the views no longer hold a
    // reference back to the activity.
    sendCodeTvClickView.setOnClickListener(null);
    sendCodeTvClickView = null;
    showHideImgClickView.setOnClickListener(null);
    showHideImgClickView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}
