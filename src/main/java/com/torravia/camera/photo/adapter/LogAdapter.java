/*
 * Binds each log entry's title and content to a row with two text views. The constructor supplies
 * no data, so rows appear only once data is set on the adapter.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;
import com.torravia.camera.photo.entity.LogModel;

public class LogAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {

    public LogAdapter() {
        super(R.layout.item_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogModel item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.content,item.getContent());
    }

}
