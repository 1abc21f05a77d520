/*
 * Connects the annotated fields of AddBankCardActivity to required view lookups and sends clicks
 * on the next button and the camera area to onViewClick, which tells them apart by id. unbind
 * nulls every field, removes both click listeners and throws if it is called a second time.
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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Holds the next button so that unbind can remove its listener.
   */
  private View view2131230781;

  /**
   * Holds the camera area so that unbind can remove its listener.
   */
  private View view2131231105;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Each view has one lookup that serves both as the field and as the click source for
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.bank_no_edt = Utils.findRequiredViewAsType(source, R.id.bank_no_edt, "field 'bank_no_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.take_camera_rlt, "field 'take_camera_rlt' and method 'onViewClick'");
    target.take_camera_rlt = Utils.castView(view, R.id.take_camera_rlt, "field 'take_camera_rlt'", RelativeLayout.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Bindings can be cleared only once; target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.bank_no_edt = null;
    target.take_camera_rlt = null;
    target.right_icon = null;

    // Removing both listeners drops the anonymous classes' references to the activity.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
  }
}
