/*
 * Base for list adapters that mark one row as checked. It keeps a single checked index, and on a
 * change it redraws only the old and new rows. Subclasses compare each row's position with
 * baseCheckPosition in convert.
 */
package com.torravia.camera.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    /**
     * Starts at 0, so the first row shows as checked before any update; the value is never checked
     * against the data size.
     */
    protected int baseCheckPosition = 0;

    public BaseCheckPositionAdapter(int layoutResId,
                                    List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false and redraws nothing when the position is unchanged. For example, moving from 0
     * to 3 refreshes rows 0 and 3 and returns true.
     */
    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition == position) {
            return false;
        }
        int old = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

}
