/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes clicks on
 * four of them to onViewClick. The one-argument constructor searches the activity window's decor
 * view. Each required lookup fails, naming the field, if the id is missing or the view has the
 * wrong type. The four clickable views are kept in fields so unbind can remove their listeners and
 * clear every view reference on the activity.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then treats a null target as meaning the bindings are already gone.
   */
  private RegisterActivity target;

  /**
   * Each of these view fields holds a click listener and is kept only so unbind can detach it.
   */
  private View view2131231158;

  private View view2131231069;

  private View view2131230975;

  private View view2131231074;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "field 'user_agreement_tv' and method 'onViewClick'");
    target.user_agreement_tv = Utils.castView(view, R.id.user_agreement_tv, "field 'user_agreement_tv'", TextView.class);
    view2131231158 = view;
    // Butter Knife's debouncing listener drops a click that follows right after another one and
    // passes the rest to onViewClick; the activity also checks isFastClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClick'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", EditText.class);
    target.code_edt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'code_edt'", EditText.class);
    target.password_edt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'password_edt'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_hide_img, "field 'show_hide_img' and method 'onViewClick'");
    target.show_hide_img = Utils.castView(view, R.id.show_hide_img, "field 'show_hide_img'", ImageView.class);
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_agreement_tv = null;
    target.logoImg = null;
    target.sendCodeTv = null;
    target.loginBtn = null;
    target.phone_edt = null;
    target.code_edt = null;
    target.password_edt = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.show_hide_img = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
  }
}
