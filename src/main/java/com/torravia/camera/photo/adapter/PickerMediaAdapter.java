/*
 * Binds each media path into a grid cell with Glide and keeps the checked items in checkModels. A
 * tap toggles an item in that list, and the list decides whether the cell's check mark is shown.
 * Checked items are matched by MediaModel equality, which compares paths.
 */
package com.torravia.camera.photo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torravia.camera.photo.R;
import com.torravia.camera.photo.entity.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local media; a tap checks or unchecks an item, at most max checked (past that the listener
 * is told). picked: items checked from the start.
 */
public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public interface Listener {
        void maxPickerPrompt();
    }

    public final ArrayList<MediaModel> checkModels = new ArrayList<>();
    private final int max;
    private Listener listener;

    public PickerMediaAdapter(List<MediaModel> list, int max) {
        super(R.layout.item_picker_media, list);
        this.max = max;
        setOnItemClickListener((adapter, view, position) -> {
            MediaModel model = getItem(position);
            // With max 3 and three items checked, tapping a checked item unchecks it. Tapping a
            // fourth returns before notifyItemChanged, so nothing redraws and the listener, if
            // set, is prompted.
            if (checkModels.contains(model)) {
                checkModels.remove(model);
            } else if (checkModels.size() >= this.max) {
                if (listener != null) listener.maxPickerPrompt();
                return;
            } else {
                checkModels.add(model);
            }
            notifyItemChanged(position);
        });
    }

    public PickerMediaAdapter(List<MediaModel> list, int max, ArrayList<MediaModel> picked) {
        this(list, max);
        // Items in picked are matched later by path, so models built separately for the same file
        // still show as checked.
        checkModels.addAll(picked);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView image = helper.getView(R.id.iv_item_picker_media);
        Glide.with(getContext()).load(item.getPath()).into(image);
        helper.setGone(R.id.iv_item_picker_check, !checkModels.contains(item));
    }
}
