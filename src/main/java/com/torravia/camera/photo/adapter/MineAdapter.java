/*
 * Shows each integer of the given list as a drawable resource id in one image view per row, like
 * LoginMineAdapter but with the item_mine layout.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item,item);
    }
}
