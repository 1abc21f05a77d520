/*
 * Binds each DemandHallListBean entry to a row showing the title, amount and customer name, and
 * exposes the row's button to the hosting screen.
 */
package com.obvonor.tmp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.DemandHallListBean;

import java.util.List;

public class DemandHallAdapter extends BaseQuickAdapter<DemandHallListBean.DataBean.ListBean, BaseViewHolder> {

    public DemandHallAdapter(int layoutResId, @Nullable List<DemandHallListBean.DataBean.ListBean> listBeans) {
        super(layoutResId, listBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, DemandHallListBean.DataBean.ListBean item) {
        // The amount is shown raw after a "¥" sign, without the two-decimal formatting the record
        // adapters use.
        helper.setText(R.id.title_tv,item.getTitle())
                .setText(R.id.money_tv,"¥"+item.getAmount())
                .setText(R.id.company_tv,item.getCustomerName());

        // Registers item_btn as a child-click view, so taps on it reach the adapter's item-child
        // click listener rather than the whole-row click.
        helper.addOnClickListener(R.id.item_btn);
    }
}
