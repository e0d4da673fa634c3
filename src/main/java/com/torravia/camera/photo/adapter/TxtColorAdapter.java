/*
 * Offers the palette from ThisUtils.getTxtColor as color swatches and shows a marker only on the
 * swatch at baseCheckPosition.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;
import com.torravia.camera.photo.util.ThisUtils;

public class TxtColorAdapter extends
        BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public TxtColorAdapter() {
        super(R.layout.item_txt_color, ThisUtils.getTxtColor());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Items are color ints applied as the swatch background, not resource ids.
        helper.setBackgroundColor(R.id.qiv2_item, item);
        // setVisible hides the marker on other swatches instead of removing it.
        helper.setVisible(R.id.iv_item, getItemPosition(item) == baseCheckPosition);
    }

}
