/*
 * Shows each filter type as a thumbnail and a name, and keeps the check marker only on the row at
 * baseCheckPosition.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter extends
        BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter(List<MagicFilterType> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.qiv2_item,
                FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item,
                FilterTypeHelper.FilterType2Name(item));
        // The marker is set gone on every row whose position, looked up by finding the item in the
        // data list, differs from the checked index, so unchecked rows take no space for it.
        helper.setGone(R.id.iv_item, baseCheckPosition != getItemPosition(item));
    }

}
