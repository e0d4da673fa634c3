/*
 * Checks a company name confirmed in the dialog, stores it in the adapter row at the saved
 * position and shows it in the preview's tv_company8 label, prefixed by the row's title.
 */
package com.torravia.camera.photo.activity

import android.widget.TextView
import com.torravia.camera.photo.R
import com.torravia.camera.photo.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

internal class WatermarkEditorData7SureListener(
    private val owner: WatermarkEditorData7ItemClickListener,
    val position: Int
) : InputDialog.OnSureListener {

    override fun onSureClick(dialog: InputDialog, s: String) {
        // Only an empty name is refused, and the dialog stays open with the tip.
        if (s.isEmpty()) {
            owner.activity.showErrorTip(owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar), "公司名称不能为空！")
        } else {
            QMUIKeyboardHelper.hideKeyboard(owner.activity.findViewById<QMUITopBarLayout>(R.id.topBar))
            dialog.dismiss()
            owner.editorAdapter.getItem(position)!!.des = s
            owner.editorAdapter.notifyItemChanged(position)
            // The label joins title, a full-width colon and des. A row titled Company and given
            // North Mill shows Company：North Mill.
            owner.activity.findViewById<TextView>(R.id.tv_company8).text = "${owner.editorAdapter.getItem(position)!!.title}：${owner.editorAdapter.getItem(position)!!.des}"
        }
    }
}
