/*
 * Binds each CollectionRecordsBean entry to one list row, much like CashListAdapter. It reads
 * amount and business type instead of personamount and state, and hides the balance column.
 */
package com.obvonor.tmp.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.CollectionRecordsBean;
import com.obvonor.tmp.uitls.NumberFormat;

import java.util.List;

public class CollectionRecordsAdapter extends BaseQuickAdapter<CollectionRecordsBean.DataBean.ListBean, BaseViewHolder> {


    public CollectionRecordsAdapter(int layoutResId, @Nullable List<CollectionRecordsBean.DataBean.ListBean> listBeans) {
        super(layoutResId, listBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionRecordsBean.DataBean.ListBean item) {
        // The balance text is still set here even though the line below hides its view.
        helper.setText(R.id.order_no_tv,"订单编号："+item.getOrderNo())
                .setText(R.id.time_tv,item.getCreateTime()+"")
                .setText(R.id.money_tv,item.getInputType()+NumberFormat.keepTwo(item.getAmount()+""))
                .setText(R.id.total_money_tv,NumberFormat.keepTwo(item.getAfterBalance()+""))
                .setText(R.id.money_text_tv,item.getBusType());
        // Hiding on every bind keeps recycled rows consistent, since each row is rebound through
        // this method.
        helper.getView(R.id.total_money_tv).setVisibility(View.GONE);
    }
}
