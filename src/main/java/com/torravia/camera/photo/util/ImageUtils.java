package com.torravia.camera.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.view.View;

import com.torravia.camera.photo.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** bg with fg scaled onto its whole size. */
    public static Bitmap combineBitmap(Bitmap bg, Bitmap fg) {
        Bitmap result = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bg, 0, 0, null);
        // A null source rect stretches all of fg over bg's full size, ignoring fg's aspect. For
        // example, a 100x50 fg over a 400x400 bg is scaled 4x across and 8x down.
        canvas.drawBitmap(fg, null, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** The view drawn into a bitmap of its size; a view not laid out yet is measured and laid out first. */
    public static Bitmap getViewBitmap(View view) {
        // A view that is not laid out yet reports 0 size. UNSPECIFIED lets it take the size it
        // asks for, while a laid-out view keeps its own size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap throws on a 0 width or height, for example a view that still measures 0,
        // hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves to the app's picture folder, where the gallery is told of it; returns the path. */
    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        // The folder is always App's image path. Only a successful write is passed to the media
        // scanner.
        String path = saveBitmapJPG(context, bitmap, App.getContext().getImgPath());
        if (path != null) MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return path;
    }

    /** Saves as dir/<current time>.jpg; returns the path, or null when the file could not be written. */
    public static String saveBitmapJPG(Context context, Bitmap bitmap, String dir) {
        File folder = new File(dir);
        // The result of mkdirs is ignored. A folder that cannot be made shows up as the
        // IOException below, which returns null.
        folder.mkdirs();
        // The name is the current time in milliseconds.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is JPEG's highest. JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
