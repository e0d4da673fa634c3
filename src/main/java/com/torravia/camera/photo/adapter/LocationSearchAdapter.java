/*
 * Lists map search results as rows of name and address, with a divider under every row except the
 * last.
 */
package com.torravia.camera.photo.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;

public class LocationSearchAdapter extends
        BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public LocationSearchAdapter() {
        super(R.layout.item_location_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_item1, item.name);
        helper.setText(R.id.tv_item2, item.address);
        // For 5 results, rows 0 to 3 show the divider and row 4 hides it, using setVisible instead
        // of removing the view.
        helper.setVisible(R.id.v_item,
                getItemPosition(item) != getItemCount() - 1);
    }

}
