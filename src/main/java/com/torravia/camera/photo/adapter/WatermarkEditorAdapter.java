/*
 * Lists watermark entries for editing. Each row shows an open or closed icon chosen by the item's
 * isOpen flag, plus the item's title and description.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;
import com.torravia.camera.photo.entity.WatermarkModel;

import java.util.List;

public class WatermarkEditorAdapter extends
        BaseQuickAdapter<WatermarkModel, BaseViewHolder> {

    public WatermarkEditorAdapter(List<WatermarkModel> data) {
        super(R.layout.item_watermark_editor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatermarkModel item) {
        // Both branches set the icon, so a recycled row never keeps the icon of the item it showed
        // before.
        if (item.isOpen()){
            helper.setImageResource(R.id.iv_item,R.mipmap.ic_watermark_open);
        }else {
            helper.setImageResource(R.id.iv_item,R.mipmap.ic_watermark_close);
        }

        helper.setText(R.id.tv_item1, item.getTitle());
        helper.setText(R.id.tv_item2, item.getDes());
    }

}
