/*
 * Opens an input dialog prefilled with one adapter row's des and, on confirm, writes the new text
 * back into that row and redraws only that row.
 */
package com.torravia.camera.photo.activity

import android.view.View
import com.torravia.camera.photo.R
import com.torravia.camera.photo.adapter.WatermarkEditorAdapter
import com.torravia.camera.photo.base.BaseActivity
import com.torravia.camera.photo.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

/**
 * Edits the des of one editor row in an InputDialog; an empty text is refused and the dialog stays.
 */
internal object RenameDialog {
    fun showDialog(activity: BaseActivity, title: String, adapter: WatermarkEditorAdapter, position: Int) {
        InputDialog(activity)
            .setDialogTitle(title)
            .setDialogContent(adapter.getItem(position).des)
            .setOnSureListener { dialog, s ->
                val topBar = activity.findViewById<View>(R.id.topBar)
                // The dialog is not dismissed here, so the user can retype; the tip is anchored to
                // the activity's topBar.
                if (s.isEmpty()) {
                    activity.showErrorTip(topBar, "内容不能为空！")
                } else {
                    // The keyboard is hidden before dismiss. The item is changed in place, so
                    // notifyItemChanged is what makes the row show the new text.
                    QMUIKeyboardHelper.hideKeyboard(topBar)
                    dialog.dismiss()
                    adapter.getItem(position).des = s
                    adapter.notifyItemChanged(position)
                }
            }
            .show()
    }
}
