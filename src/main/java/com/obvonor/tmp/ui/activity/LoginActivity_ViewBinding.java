/*
 * Connects LoginActivity to its layout. The constructor looks up each view by id under the given
 * root, which defaults to the window's decor view, and assigns it to the matching activity field.
 * For the four clickable views it also installs a DebouncingOnClickListener that forwards to
 * onViewClick. unbind reverses this by nulling the fields and removing the listeners, and it may
 * run only once per binding.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's own fields are cleared.
   */
  private View loginBtnClickView;

  private View registerTvClickView;

  private View showHideImgClickView;

  private View forgetPswTvClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the quoted field and method in its
    // message, when the id is missing, and castView throws when the view is not a Button. So a
    // layout mismatch fails here, during binding.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnClickView = view;
    // DebouncingOnClickListener drops a click that follows another before the next frame; this
    // happens before onViewClick's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Views without click handlers are only looked up and cast to their field type.
    target.accountEdt = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'accountEdt'", EditText.class);
    target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'passwordEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClick'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_hide_img, "field 'show_hide_img' and method 'onViewClick'");
    target.show_hide_img = Utils.castView(view, R.id.show_hide_img, "field 'show_hide_img'", ImageView.class);
    showHideImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psw_tv, "field 'forget_psw_tv' and method 'onViewClick'");
    target.forget_psw_tv = Utils.castView(view, R.id.forget_psw_tv, "field 'forget_psw_tv'", TextView.class);
    forgetPswTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.user_agreement_tv = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'user_agreement_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before anything else makes a second unbind call throw instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;
    target.accountEdt = null;
    target.passwordEdt = null;
    target.registerTv = null;
    target.logoImg = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.show_hide_img = null;
    target.forget_psw_tv = null;
    target.user_agreement_tv = null;

    // Removing the listeners breaks the views' references to listeners that capture the activity.
    loginBtnClickView.setOnClickListener(null);
    loginBtnClickView = null;
    registerTvClickView.setOnClickListener(null);
    registerTvClickView = null;
    showHideImgClickView.setOnClickListener(null);
    showHideImgClickView = null;
    forgetPswTvClickView.setOnClickListener(null);
    forgetPswTvClickView = null;
  }
}
