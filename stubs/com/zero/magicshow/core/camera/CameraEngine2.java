/**
 * Stand-in for the MagicShow camera/filter library (not served by the registry): the camera engine.
 * The camera is a device: focus completes after a moment, only the back camera has a flash, and a
 * picture is the view's plain frame.
 */
package com.zero.magicshow.core.camera;

import android.os.Handler;
import android.os.Looper;

import com.zero.magicshow.core.widget.MagicCameraView2;

public class CameraEngine2 {
    public interface OnFocusCompleteListener {
        void OnFocusComplete();
    }

    private final MagicCameraView2 view;
    private boolean flash;

    public CameraEngine2(MagicCameraView2 view) {
        this.view = view;
    }

    public void clickFocus(float x, float y, OnFocusCompleteListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(listener::OnFocusComplete, 500);
    }

    /** Returns whether the flash is now on. */
    public boolean switchFlash(boolean on) {
        flash = on && !view.isFront();
        return flash;
    }

    public void takePicture() {
        view.takePhoto(flash);
    }

    /** The device is let go; its flash goes off. */
    public void releaseCamera() {
        flash = false;
    }
}
