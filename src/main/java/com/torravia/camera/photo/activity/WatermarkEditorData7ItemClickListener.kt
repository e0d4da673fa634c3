/*
 * Routes taps on this editor list to the activity's time, date and address pickers, or to a
 * company-name dialog on row 2. Only the position chooses the branch, so the adapter order must
 * match. The dialog opens with the row's des, and its confirm is handled by
 * WatermarkEditorData7SureListener.
 */
package com.torravia.camera.photo.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.torravia.camera.photo.adapter.WatermarkEditorAdapter
import com.torravia.camera.photo.view.InputDialog

internal class WatermarkEditorData7ItemClickListener(
    val activity: WatermarkEditorActivity,
    val editorAdapter: WatermarkEditorAdapter
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (position) {
            0 -> {
                activity.timePicker()
            }
            1 -> {
                activity.dataPicker()
            }
            2 -> {
                InputDialog(activity)
                    .setDialogTitle("公司名称")
                    .setDialogHint("请输入公司名称")
                    .setDialogContent(editorAdapter.getItem(position)!!.des)
                    .setOnSureListener(WatermarkEditorData7SureListener(this, position))
                    .show()
            }
            // Rows 3 and 4 both open the same address picker.
            3 -> {
                activity.addrPicker()
            }
            4 -> {
                // Any position above 4 matches no branch, so the tap does nothing.
                activity.addrPicker()
            }
        }
    }
}
