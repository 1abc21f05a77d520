/*
 * Finds each view of the task details screen by resource id and stores it in the matching field of
 * a PersonalTaskDetailsActivity, then sets those fields back to null when unbind is called. The
 * one-argument constructor uses the window's decor view as the search root and hands off to the
 * two-argument constructor, which does every lookup. unbind works once per binding, and a second
 * call throws IllegalStateException.
 */
package com.obvonor.tmp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvonor.tmp.R;

public class PersonalTaskDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value afterwards means the binding has already been
     * cleared.
     */
    private PersonalTaskDetailsActivity target;

    @UiThread
    public PersonalTaskDetailsActivity_ViewBinding(PersonalTaskDetailsActivity target) {
        // Searching the whole window tree only finds views once the layout is in place.
        // BaseActivity binds straight after setContentView, so the views exist by then.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalTaskDetailsActivity_ViewBinding(PersonalTaskDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the layout or the view is not the declared type,
        // and the message names the field. The layout and these fields must therefore change
        // together.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.company_tv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'company_tv'", TextView.class);
        target.demand_type_tv = Utils.findRequiredViewAsType(source, R.id.demand_type_tv, "field 'demand_type_tv'", TextView.class);
        target.demand_title_tv = Utils.findRequiredViewAsType(source, R.id.demand_title_tv, "field 'demand_title_tv'", TextView.class);
        target.demand_desc_tv = Utils.findRequiredViewAsType(source, R.id.demand_desc_tv, "field 'demand_desc_tv'", TextView.class);
        target.demand_money_tv = Utils.findRequiredViewAsType(source, R.id.demand_money_tv, "field 'demand_money_tv'", TextView.class);
        target.demand_num_tv = Utils.findRequiredViewAsType(source, R.id.demand_num_tv, "field 'demand_num_tv'", TextView.class);
        target.demand_day_tv = Utils.findRequiredViewAsType(source, R.id.demand_day_tv, "field 'demand_day_tv'", TextView.class);
        target.invoice_type_tv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoice_type_tv'", TextView.class);
        target.invoice_subject_tv = Utils.findRequiredViewAsType(source, R.id.invoice_subject_tv, "field 'invoice_subject_tv'", TextView.class);
        target.invoice_nature_tv = Utils.findRequiredViewAsType(source, R.id.invoice_nature_tv, "field 'invoice_nature_tv'", TextView.class);
        target.link_person_tv = Utils.findRequiredViewAsType(source, R.id.link_person_tv, "field 'link_person_tv'", TextView.class);
        // The address row is bound twice: as its LinearLayout container and, on the next line, as
        // its own TextView. The screen can then handle the row as a whole.
        target.demand_address_llt = Utils.findRequiredViewAsType(source, R.id.demand_address_llt, "field 'demand_address_llt'", LinearLayout.class);
        target.demand_address_tv = Utils.findRequiredViewAsType(source, R.id.demand_address_tv, "field 'demand_address_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local and the field is nulled before anything else. A
        // repeated call then fails the null check instead of clearing fields twice.
        PersonalTaskDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field lets the views be collected after the activity is destroyed,
        // even if the activity object itself is still referenced.
        target.toolbar = null;
        target.toolbar_title = null;
        target.company_tv = null;
        target.demand_type_tv = null;
        target.demand_title_tv = null;
        target.demand_desc_tv = null;
        target.demand_money_tv = null;
        target.demand_num_tv = null;
        target.demand_day_tv = null;
        target.invoice_type_tv = null;
        target.invoice_subject_tv = null;
        target.invoice_nature_tv = null;
        target.link_person_tv = null;
        target.demand_address_llt = null;
        target.demand_address_tv = null;
    }
}
