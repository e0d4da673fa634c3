/** Stand-in for the MagicShow camera/filter library (not served by the registry): photo callback. */
package com.zero.magicshow.common.iface;

import android.graphics.Bitmap;

public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
