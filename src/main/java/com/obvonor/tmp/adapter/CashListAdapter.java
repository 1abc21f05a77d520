/*
 * Binds each CashListBean list entry to one row of a BaseQuickAdapter list, showing the order
 * number, creation time, a signed amount, the balance afterwards and the entry's state.
 * BaseQuickAdapter calls convert once per visible row as rows are bound or recycled.
 */
package com.obvonor.tmp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.CashListBean;
import com.obvonor.tmp.uitls.NumberFormat;

import java.util.List;

public class CashListAdapter extends BaseQuickAdapter<CashListBean.DataBean.ListBean, BaseViewHolder> {


    public CashListAdapter(int layoutResId, @Nullable List<CashListBean.DataBean.ListBean> listBeans) {
        super(layoutResId, listBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, CashListBean.DataBean.ListBean item) {
        // Values are turned into strings with +"" before keepTwo formats them. The input type text
        // is joined straight onto the formatted amount with no separator.
        helper.setText(R.id.order_no_tv,"订单编号："+item.getOrderNo())
                .setText(R.id.time_tv,item.getCreateTime()+"")
                .setText(R.id.money_tv,item.getInputType()+ NumberFormat.keepTwo(item.getPersonamount()+""))
                .setText(R.id.total_money_tv, NumberFormat.keepTwo(item.getAfterBalance()+""))
                .setText(R.id.money_text_tv, item.getState());
    }
}
