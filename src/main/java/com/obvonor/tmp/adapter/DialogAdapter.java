/*
 * Fills one dialog list row per InsufficientWithdrawableBalanceBean.DataBean, showing its business
 * area code, maximum amount and usable amount.
 */
package com.obvonor.tmp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.InsufficientWithdrawableBalanceBean;

import java.util.List;

public class DialogAdapter extends BaseQuickAdapter<InsufficientWithdrawableBalanceBean.DataBean, BaseViewHolder> {


    public DialogAdapter(int layoutResId, @Nullable List<InsufficientWithdrawableBalanceBean.DataBean> listBeans) {
        super(layoutResId, listBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, InsufficientWithdrawableBalanceBean.DataBean item) {

        // The company_tv view shows the business area code. Both amounts are shown unformatted
        // through +"", so a null boxed value would show as "null".
        helper.setText(R.id.company_tv, item.getBusinessAreaCode())
        .setText(R.id.max_amount_tv,item.getMaxAmount()+"")
        .setText(R.id.useable_amount_tv,item.getUseableAmount()+"");
    }
}
