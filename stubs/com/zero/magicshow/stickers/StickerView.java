/**
 * Stand-in for the MagicShow sticker layer (not served by the registry): holds its stickers, drags
 * the touched one, locks, draws them (a border marks the selected one) and renders them to a bitmap.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    public interface MyOnTouchListener {
        void onTouch(MotionEvent event);
    }

    public static class Sticker {
        final Drawable drawable;
        final RectF rect = new RectF();
        boolean placed;

        Sticker(Drawable drawable) {
            this.drawable = drawable;
        }

        void draw(Canvas canvas) {
            drawable.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
            drawable.draw(canvas);
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private boolean locked;
    private MyOnTouchListener myOnTouchListener;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setMyOnTouchListener(MyOnTouchListener listener) {
        myOnTouchListener = listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        postInvalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    void addSticker(Drawable drawable) {
        currentSticker = new Sticker(drawable);
        stickers.add(currentSticker);
        place();
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** The stickers alone, on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker s : stickers) s.draw(canvas);
        return bitmap;
    }

    /** New stickers go to the centre, shrunk to at most 80% of the view; before layout they wait for a size. */
    private void place() {
        if (getWidth() == 0 || getHeight() == 0) return;
        for (Sticker s : stickers) {
            if (s.placed) continue;
            float w = Math.max(1, s.drawable.getIntrinsicWidth()), h = Math.max(1, s.drawable.getIntrinsicHeight());
            float scale = Math.min(1f, Math.min(getWidth() * 0.8f / w, getHeight() * 0.8f / h));
            w *= scale;
            h *= scale;
            s.rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            s.placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            float x = event.getX(), y = event.getY();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                currentSticker = null; // the topmost sticker under the finger, if any
                for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                    if (stickers.get(i).rect.contains(x, y)) currentSticker = stickers.get(i);
                }
                invalidate();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && currentSticker != null) {
                currentSticker.rect.offset(x - lastX, y - lastY);
                invalidate();
            }
            lastX = x;
            lastY = y;
        }
        if (myOnTouchListener != null) myOnTouchListener.onTouch(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker s : stickers) s.draw(canvas);
        if (!locked && currentSticker != null) canvas.drawRect(currentSticker.rect, border);
    }
}
