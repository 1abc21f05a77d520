/*
 * Binds each PersonalTaskListBean entry to a task row and offers a helper that turns a millisecond
 * timestamp string into a day string.
 */
package com.obvonor.tmp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.PersonalTaskListBean;
import com.obvonor.tmp.uitls.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonalTaskListAdapter extends BaseQuickAdapter<PersonalTaskListBean.DataBean.ListBean, BaseViewHolder> {


    public PersonalTaskListAdapter(int layoutResId, @Nullable List<PersonalTaskListBean.DataBean.ListBean> listBeans) {
        super(layoutResId, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalTaskListBean.DataBean.ListBean item) {
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.money_tv, "¥" + item.getAmount())
                .setText(R.id.company_tv, item.getCustomerName())
                .setText(R.id.item_btn, item.getTaskState());

        // Every row's button gets the gray background and shows the task state text, with no
        // per-state styling.
        helper.setBackgroundRes(R.id.item_btn,R.drawable.btn_gray_bg);
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone. Input that is
     * empty (by the project TextUtils) or the literal "null" becomes 0, the epoch start. Any other
     * text that is not a whole number makes parseLong throw NumberFormatException.
     */
    public String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt ;
        if(TextUtils.isEmpty(s)){
            lt=0;
        }else if(s.equals("null")){
            lt=0;
        } else {
            lt = Long.parseLong(s);
        }
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
