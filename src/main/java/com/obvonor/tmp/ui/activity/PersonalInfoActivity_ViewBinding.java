/*
 * Binds PersonalInfoActivity's annotated fields to views found under a root view. It also routes
 * clicks on user_img, user_name_tv and login_out_btn to the activity's onViewClick. The
 * constructor looks up and casts each required view, and unbind reverses every assignment and
 * removes the listeners.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

/**
 * One instance serves one activity and can be unbound once; it keeps the clickable views so their
 * listeners can be removed later.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * The user_img view, kept so unbind can detach its listener.
   */
  private View view2131231161;

  /**
   * The user_name_tv view, kept so unbind can detach its listener.
   */
  private View view2131231162;

  /**
   * The login_out_btn view, kept so unbind can detach its listener.
   */
  private View view2131230976;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type, so a
    // layout without any of these views fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Clickable views are fetched as a plain View first, so the same reference serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'user_img' and method 'onViewClick'");
    target.user_img = Utils.castView(view, R.id.user_img, "field 'user_img'", ImageView.class);
    view2131231161 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'user_name_tv' and method 'onViewClick'");
    target.user_name_tv = Utils.castView(view, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.user_phone_tv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'user_phone_tv'", TextView.class);
    target.user_authentication_tv = Utils.findRequiredViewAsType(source, R.id.user_authentication_tv, "field 'user_authentication_tv'", TextView.class);
    target.user_idcard_tv = Utils.findRequiredViewAsType(source, R.id.user_idcard_tv, "field 'user_idcard_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_out_btn, "field 'login_out_btn' and method 'onViewClick'");
    target.login_out_btn = Utils.castView(view, R.id.login_out_btn, "field 'login_out_btn'", Button.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.user_register_time_tv = Utils.findRequiredViewAsType(source, R.id.user_register_time_tv, "field 'user_register_time_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Clearing target before releasing the views makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.user_img = null;
    target.user_name_tv = null;
    target.user_phone_tv = null;
    target.user_authentication_tv = null;
    target.user_idcard_tv = null;
    target.login_out_btn = null;
    target.user_register_time_tv = null;
    target.name_tv = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held by
    // these views.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
  }
}
