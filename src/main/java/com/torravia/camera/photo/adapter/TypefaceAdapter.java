package com.torravia.camera.photo.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;

import java.util.List;

/**
 * Typeface picker. Each item other than the first is an asset path to a font file.
 */
public class TypefaceAdapter extends
        BaseCheckPositionAdapter<String, BaseViewHolder> {

    public TypefaceAdapter(List<String> data) {
        super(R.layout.item_typeface, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final TextView tv=helper.getView(R.id.tv_item);
        int position=getItemPosition(item);
        tv.setTag(item);
        // Position 0 is the system font and is never loaded from assets.
        if (position==0){
            tv.setText("系统字体");
            tv.setTypeface(Typeface.DEFAULT);
        }else {
            // Each bind starts a new thread and loads the font again. A late typeface from an
            // earlier bind of a recycled view is dropped, since the view's tag has moved on.
            tv.setText("示例文字");
            // Load the font off the main thread, then apply it on the main thread
            new Thread(() -> {
                final Typeface typeface = Typeface.createFromAsset(
                        getContext().getAssets(),item);
                // The Handler is bound to the main looper, so setTypeface runs on the UI thread.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (item.equals(tv.getTag())) tv.setTypeface(typeface);
                    }
                }.sendEmptyMessage(0);
            }).start();
        }

        // The checked row is inverted to white text on the selected background.
        if (position==baseCheckPosition){
            tv.setBackgroundResource(R.mipmap.ic_txt_style_c);
            tv.setTextColor(Color.WHITE);
        }else {
            tv.setBackgroundResource(R.mipmap.ic_txt_style);
            tv.setTextColor(Color.BLACK);
        }
    }

}
