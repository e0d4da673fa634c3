/**
 * Stand-in for the MagicShow camera/filter library (not served by the registry): the picture
 * editor's image view. The GL filters are a renderer, so it plainly shows its bitmap: no filter is
 * rendered, restore() has no filter to drop and commit() keeps the current bitmap as it is.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends ImageView {
    private Bitmap bitmap;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No surface here: the bitmap is drawn in the view itself. */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setFilter(MagicFilterType type) {
    }

    public void restore() {
    }

    public void commit() {
    }

    public void refreshDisplay() {
        invalidate();
    }
}
