/*
 * Shows each integer of the given list as an image in one image view per row.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;

import java.util.List;

public class LoginMineAdapter extends
        BaseQuickAdapter<Integer, BaseViewHolder> {

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.login_item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The value goes straight to setImageResource, so each entry must be a valid drawable
        // resource id.
        helper.setImageResource(R.id.iv_item, item);
    }

}
