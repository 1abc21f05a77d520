/*
 * Binds the task list screen's toolbar, title, RecyclerView and SmartRefreshLayout fields by
 * resource id, and sets them to null on unbind. The single-argument constructor searches the whole
 * window. A missing or mistyped view throws, and a second unbind throws IllegalStateException.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalTaskListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private PersonalTaskListActivity target;

  @UiThread
  public PersonalTaskListActivity_ViewBinding(PersonalTaskListActivity target) {
    // The window must already have its content set for these lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalTaskListActivity_ViewBinding(PersonalTaskListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalTaskListActivity target = this.target;
    // The field is nulled before the views so that only the first call clears anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.rlv = null;
    target.refresh = null;
  }
}
