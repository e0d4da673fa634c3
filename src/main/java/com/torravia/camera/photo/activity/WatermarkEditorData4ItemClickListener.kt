/*
 * Maps taps on the watermark editor list to the activity's time, date and address pickers, or to a
 * text dialog for the free-form row. Only the row index chooses the action, so the adapter's row
 * order must match these cases. The dialog is filled with the row's current des, and its confirm
 * button is handled by WatermarkEditorData4SureListener.
 */
package com.torravia.camera.photo.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.torravia.camera.photo.adapter.WatermarkEditorAdapter
import com.torravia.camera.photo.view.InputDialog

internal class WatermarkEditorData4ItemClickListener(
    val activity: WatermarkEditorActivity,
    val editorAdapter: WatermarkEditorAdapter
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Any index above 3 matches no branch, so the tap does nothing.
        when (position) {
            0 -> {
                activity.timePicker()
            }
            1 -> {
                activity.dataPicker()
            }
            2 -> {
                InputDialog(activity)
                    .setDialogTitle("内容")
                    .setDialogHint("请输入自定义内容")
                    .setDialogContent(editorAdapter.getItem(position)!!.des)
                    .setOnSureListener(WatermarkEditorData4SureListener(this, position))
                    .show()
            }
            3 -> {
                activity.addrPicker()
            }
        }
    }
}
