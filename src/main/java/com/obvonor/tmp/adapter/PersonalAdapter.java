/*
 * Renders each PersonalMenuBean as a row with its label text and image.
 */
package com.obvonor.tmp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.PersonalMenuBean;

import java.util.List;

public class PersonalAdapter extends BaseQuickAdapter<PersonalMenuBean, BaseViewHolder> {

    public PersonalAdapter(int layoutResId, @Nullable List<PersonalMenuBean> listBeans) {
        super(layoutResId, listBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalMenuBean item) {
                    // itemImg must be a valid drawable resource id, because setImageResource
                    // resolves it against the app's resources.
                    helper.setText(R.id.item_name, item.getItemName())
                    .setImageResource(R.id.item_img,item.getItemImg());
    }
}
