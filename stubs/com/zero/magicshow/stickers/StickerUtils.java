/** Stand-in for the MagicShow sticker layer (not served by the registry): adds picture and text stickers. */
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class StickerUtils {
    public static void addSticker(StickerView view, Drawable drawable) {
        view.addSticker(drawable);
    }

    /** The text (one line per line break) drawn in its colour and typeface on a transparent bitmap. */
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, view.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        String[] lines = text.split("\n");
        float width = 1;
        for (String line : lines) width = Math.max(width, paint.measureText(line));
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 0, i * lineHeight - fm.ascent, paint);
        view.addSticker(new BitmapDrawable(view.getResources(), bitmap));
    }
}
