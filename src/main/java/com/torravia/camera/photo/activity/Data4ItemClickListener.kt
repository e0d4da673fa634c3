/*
 * Routes row clicks to the editor activity by position: rows 0, 1 and 3 open its time, date and
 * address pickers, row 2 opens RenameDialog, and any other position is ignored.
 */
package com.torravia.camera.photo.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.torravia.camera.photo.adapter.WatermarkEditorAdapter

internal class Data4ItemClickListener(private val activity: WatermarkEditorActivity, private val adapter: WatermarkEditorAdapter) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (position) {
            0 -> activity.timePicker()
            1 -> activity.dataPicker()
            // this.adapter is the WatermarkEditorAdapter field, not the BaseQuickAdapter parameter
            // that shadows it.
            2 -> RenameDialog.showDialog(activity, "请输入内容", this.adapter, position)
            3 -> activity.addrPicker()
        }
    }
}
