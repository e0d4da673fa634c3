/*
 * Takes the confirmed free-form text, writes it into the adapter row at the stored position and
 * copies it to the preview's tv_content5 label.
 */
package com.torravia.camera.photo.activity

import android.widget.TextView
import com.torravia.camera.photo.R
import com.torravia.camera.photo.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

internal class WatermarkEditorData4SureListener(
    private val owner: WatermarkEditorData4ItemClickListener,
    val position: Int
) : InputDialog.OnSureListener {

    override fun onSureClick(dialog: InputDialog, s: String) {
        // Only an empty string is rejected, and text made only of spaces passes. On rejection the
        // dialog stays open and the error tip is shown against the top bar.
        if (s.isEmpty()) {
            owner.activity.showErrorTip(owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar), "自定义内容不能为空！")
        } else {
            QMUIKeyboardHelper.hideKeyboard(owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar))
            dialog.dismiss()
            // The row is changed before notifyItemChanged, so the redraw shows the new des.
            owner.editorAdapter.getItem(position)!!.des = s
            owner.editorAdapter.notifyItemChanged(position)
            owner.activity.findViewById<TextView>(R.id.tv_content5).text = s
        }
    }
}
