/** Stand-in for the MagicShow focus indicator (not served by the registry): a rectangle drawn where the user tapped. */
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean drawRect;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFD54F);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTouchFoucusRect(float x, float y) {
        float half = 35 * getResources().getDisplayMetrics().density;
        rect.set(x - half, y - half, x + half, y + half);
        drawRect = true;
        invalidate();
    }

    public void disDrawTouchFocusRect() {
        drawRect = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawRect) canvas.drawRect(rect, paint);
    }
}
