/*
 * Maps taps on up to five editor rows to actions: 0 opens the time picker, 1 the date picker, 2 a
 * RenameDialog given the stored WatermarkEditorAdapter and the position, and both 3 and 4 open the
 * address picker; other positions are ignored.
 */
package com.torravia.camera.photo.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.torravia.camera.photo.adapter.WatermarkEditorAdapter

internal class Data7ItemClickListener(private val activity: WatermarkEditorActivity, private val adapter: WatermarkEditorAdapter) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (position) {
            0 -> activity.timePicker()
            1 -> activity.dataPicker()
            2 -> RenameDialog.showDialog(activity, "请输入内容", this.adapter, position)
            3 -> activity.addrPicker()
            4 -> activity.addrPicker()
        }
    }
}
