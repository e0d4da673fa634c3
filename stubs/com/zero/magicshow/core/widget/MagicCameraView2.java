/**
 * Stand-in for the MagicShow camera/filter library (not served by the registry): the camera preview.
 * The camera is a device and the GL filters a renderer, so the preview is a plain frame, one colour
 * per camera (back/front), and filters are not rendered.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.zero.magicshow.common.iface.TakePhotoListener;
import com.zero.magicshow.core.camera.CameraEngine2;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicCameraView2 extends View {
    private final CameraEngine2 cameraEngine2 = new CameraEngine2(this);
    private TakePhotoListener takePhotoListener;
    private float ratio = 16f / 9f; // height over width
    private boolean front;

    public MagicCameraView2(Context context) {
        super(context);
    }

    /** No surface here: the frame is drawn in the view itself. */
    public void setZOrderOnTop(boolean onTop) {
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public CameraEngine2 getCameraEngine2() {
        return cameraEngine2;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** A renderer: the plain frame is shown unfiltered. */
    public void setFilter(MagicFilterType type) {
    }

    public void switchCamera() {
        front = !front;
        cameraEngine2.switchFlash(false);
        invalidate();
    }

    /** For the engine. */
    public boolean isFront() {
        return front;
    }

    /** For the engine: a frame of the view's width and ratio (lighter with the flash), handed to the listener on the main thread. */
    public void takePhoto(boolean flash) {
        int w = Math.max(1, getWidth());
        Bitmap frame = Bitmap.createBitmap(w, Math.max(1, Math.round(w * ratio)), Bitmap.Config.ARGB_8888);
        int c = frameColor();
        frame.eraseColor(flash ? Color.rgb(Color.red(c) + 80, Color.green(c) + 80, Color.blue(c) + 80) : c);
        post(() -> {
            if (takePhotoListener != null) takePhotoListener.onTakePhoto(frame);
        });
    }

    private int frameColor() {
        return front ? 0xFF6D4C41 : 0xFF37474F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(frameColor());
    }
}
