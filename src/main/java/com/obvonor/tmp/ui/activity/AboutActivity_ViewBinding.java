/*
 * Connects the annotated fields of AboutActivity to views found by id, either under the window's
 * decor view or under a given root, and sends clicks on the hotline label to onViewClick. Each
 * lookup is a required one and fails if the id is missing or the view has the wrong type. unbind
 * clears every field and the click listener, and it can run only once.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Holds the hotline view so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131230824;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.official_website_tv = Utils.findRequiredViewAsType(source, R.id.official_website_tv, "field 'official_website_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_service_hotline_tv, "field 'customer_service_hotline_tv' and method 'onViewClick'");
    target.customer_service_hotline_tv = Utils.castView(view, R.id.customer_service_hotline_tv, "field 'customer_service_hotline_tv'", TextView.class);
    view2131230824 = view;
    // ButterKnife's debouncing listener ignores a repeat click that comes before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.check_update_tv = Utils.findRequiredViewAsType(source, R.id.check_update_tv, "field 'check_update_tv'", TextView.class);
    target.app_img = Utils.findRequiredViewAsType(source, R.id.app_img, "field 'app_img'", ImageView.class);
    target.app_package_name_tv = Utils.findRequiredViewAsType(source, R.id.app_package_name_tv, "field 'app_package_name_tv'", TextView.class);
    target.version_name_tv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'version_name_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.official_website_tv = null;
    target.customer_service_hotline_tv = null;
    target.check_update_tv = null;
    target.app_img = null;
    target.app_package_name_tv = null;
    target.version_name_tv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
  }
}
