/*
 * Connects DemandDetailsActivity's annotated fields and click handler to the views of its layout,
 * and undoes that in unbind. The constructor looks up each view by id under a root view, casts it
 * to the field's type and assigns it directly on the activity, which is why those fields are
 * package-visible. Only the button also gets a click listener forwarding to onViewClick, and its
 * view is kept so unbind can remove that listener later. unbind may run once; a second call
 * throws.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

public class DemandDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private DemandDetailsActivity target;

    /**
     * The button view, held only so unbind can detach its click listener.
     */
    private View btnView;

    @UiThread
    public DemandDetailsActivity_ViewBinding(DemandDetailsActivity target) {
        // Binding against the activity's decor view searches the whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemandDetailsActivity_ViewBinding(final DemandDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the quoted text names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClick'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        btnView = view;
        // The debouncing listener drops a click that arrives before it has re-enabled itself after
        // the previous one, on top of the activity's own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Each remaining lookup also checks the view's class and throws if the layout's view has
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.company_tv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'company_tv'", TextView.class);
        target.demand_type_tv = Utils.findRequiredViewAsType(source, R.id.demand_type_tv, "field 'demand_type_tv'", TextView.class);
        target.demand_title_tv = Utils.findRequiredViewAsType(source, R.id.demand_title_tv, "field 'demand_title_tv'", TextView.class);
        target.demand_desc_tv = Utils.findRequiredViewAsType(source, R.id.demand_desc_tv, "field 'demand_desc_tv'", TextView.class);
        target.demand_address_tv = Utils.findRequiredViewAsType(source, R.id.demand_address_tv, "field 'demand_address_tv'", TextView.class);
        target.demand_money_tv = Utils.findRequiredViewAsType(source, R.id.demand_money_tv, "field 'demand_money_tv'", TextView.class);
        target.demand_num_tv = Utils.findRequiredViewAsType(source, R.id.demand_num_tv, "field 'demand_num_tv'", TextView.class);
        target.demand_day_tv = Utils.findRequiredViewAsType(source, R.id.demand_day_tv, "field 'demand_day_tv'", TextView.class);
        target.invoice_type_tv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoice_type_tv'", TextView.class);
        target.invoice_subject_tv = Utils.findRequiredViewAsType(source, R.id.invoice_subject_tv, "field 'invoice_subject_tv'", TextView.class);
        target.invoice_nature_tv = Utils.findRequiredViewAsType(source, R.id.invoice_nature_tv, "field 'invoice_nature_tv'", TextView.class);
        target.link_person_tv = Utils.findRequiredViewAsType(source, R.id.link_person_tv, "field 'link_person_tv'", TextView.class);
        target.demand_address_llt = Utils.findRequiredViewAsType(source, R.id.demand_address_llt, "field 'demand_address_llt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DemandDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that any later call fails the check above.
        this.target = null;

        target.btn = null;
        target.toolbar = null;
        target.toolbar_title = null;
        target.company_tv = null;
        target.demand_type_tv = null;
        target.demand_title_tv = null;
        target.demand_desc_tv = null;
        target.demand_address_tv = null;
        target.demand_money_tv = null;
        target.demand_num_tv = null;
        target.demand_day_tv = null;
        target.invoice_type_tv = null;
        target.invoice_subject_tv = null;
        target.invoice_nature_tv = null;
        target.link_person_tv = null;
        target.demand_address_llt = null;
        // Removing the listener stops the button from calling into the activity after unbind.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
