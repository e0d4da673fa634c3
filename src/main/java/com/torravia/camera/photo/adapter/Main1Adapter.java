/*
 * Renders weather entries as rows with a temperature, a time and an icon.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;
import com.torravia.camera.photo.entity.WeatherModel;

import java.util.List;

public class Main1Adapter extends BaseQuickAdapter<WeatherModel, BaseViewHolder> {

    public Main1Adapter(List<WeatherModel> data) {
        super(R.layout.item_main1,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherModel item) {
        // A Celsius sign is appended to the temperature, so a temperature of 23 shows as "23℃".
        // The icon value below is used as a drawable resource id.
        helper.setText(R.id.tv_item1,item.getTemperature()+"℃");
        helper.setText(R.id.tv_item2,item.getTime());
        helper.setImageResource(R.id.iv_item1,item.getIcon());
    }

}
