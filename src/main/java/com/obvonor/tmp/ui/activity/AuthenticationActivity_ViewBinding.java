/*
 * Binds AuthenticationActivity's views and click handlers from a root view. Each required view is
 * looked up by id and cast to its field type. The two card areas and the submit button get
 * debouncing listeners that forward to onViewClick. unbind clears every bound field and listener,
 * and it may be called only once.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View frontRltClickView;

  private View backRltClickView;

  private View btnClickView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Each clickable view is also kept in a field of this binder, so unbind can detach its
    // listener after the target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.front_rlt, "field 'front_rlt' and method 'onViewClick'");
    target.front_rlt = Utils.castView(view, R.id.front_rlt, "field 'front_rlt'", RelativeLayout.class);
    frontRltClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass. This applies on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.front_img = Utils.findRequiredViewAsType(source, R.id.front_img, "field 'front_img'", ImageView.class);
    target.front_tv = Utils.findRequiredViewAsType(source, R.id.front_tv, "field 'front_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_rlt, "field 'back_rlt' and method 'onViewClick'");
    target.back_rlt = Utils.castView(view, R.id.back_rlt, "field 'back_rlt'", RelativeLayout.class);
    backRltClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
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
    AuthenticationActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.front_rlt = null;
    target.front_img = null;
    target.front_tv = null;
    target.back_rlt = null;
    target.back_img = null;
    target.back_tv = null;
    target.btn = null;

    // Listeners are removed as well as the fields being nulled, so the views no longer hold a
    // reference back to the activity.
    frontRltClickView.setOnClickListener(null);
    frontRltClickView = null;
    backRltClickView.setOnClickListener(null);
    backRltClickView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}
