/*
 * Shows the captured photo from ThisUtils.currentPhoto in a zoomable view and offers retake, save
 * and share. If no photo is held, the screen shows a failure toast and closes at once. Save and
 * share both write the bitmap through ImageUtils.saveBitmapJPG, and they share the local isSave
 * flag so that a share followed by a save writes the file only once.
 */
package com.torravia.camera.photo.activity

import android.view.View
import android.widget.Toast
import com.github.chrisbanes.photoview.PhotoView
import com.torravia.camera.photo.R
import com.torravia.camera.photo.ad.AdActivity
import com.torravia.camera.photo.util.FileUtils
import com.torravia.camera.photo.util.ImageUtils
import com.torravia.camera.photo.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class PhotoActivity : AdActivity() {

    override fun init() {
        // With no photo, the return stops the listeners below from being attached to a screen that
        // is already finishing.
        if (ThisUtils.currentPhoto == null) {
            Toast.makeText(this, "拍摄失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        findViewById<PhotoView>(R.id.photo_view).setImageBitmap(ThisUtils.currentPhoto)
        findViewById<QMUIAlphaTextView>(R.id.qtv_rephotograph).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Recycling frees the bitmap memory once the photo view no longer draws it;
                    // clearing the reference afterwards keeps the next screen from reading a
                    // recycled bitmap.
                    findViewById<PhotoView>(R.id.photo_view).setImageDrawable(null)
                    ThisUtils.currentPhoto?.recycle()
                    ThisUtils.currentPhoto = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This runs even if the cleanup above threw, so retake always leaves the screen.
                finish()
            }

        })

        // Set once sharing has already written the photo to storage
        var isSave = false
        findViewById<QMUIAlphaTextView>(R.id.qtv_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When a share has already written the file, save skips the write but still shows
                // the success toast and closes.
                if (!isSave) {
                    ImageUtils.saveBitmapJPG(this@PhotoActivity, ThisUtils.currentPhoto)
                }
                Toast.makeText(this@PhotoActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }

        })

        // Share writes the photo first and hands the returned path to FileUtils.shareFile; unlike
        // save, it leaves the screen open.
        findViewById<QMUIAlphaTextView>(R.id.qtv_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isSave = true
                val path = ImageUtils.saveBitmapJPG(this@PhotoActivity, ThisUtils.currentPhoto)
                FileUtils.shareFile(this@PhotoActivity, path)
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_photo
    }
}
