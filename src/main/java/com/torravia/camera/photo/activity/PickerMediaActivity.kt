/*
 * Lets the user pick local pictures, videos or audio items from a four-column grid and returns the
 * picked items to the caller. init reads the options and any preselected items from the intent and
 * builds the adapter with the max limit. It then either loads media at once or shows an empty view
 * that leads to a permission request. Loading goes through loadData to one of three MediaUtils
 * loaders, whose callbacks fill the adapter and call isEmpty to switch between the grid and the
 * empty view. The top-bar confirm button runs nextStep, which checks the picked count against min
 * and finishes with result code 1000.
 */
package com.torravia.camera.photo.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torravia.camera.photo.R
import com.torravia.camera.photo.ad.AdActivity
import com.torravia.camera.photo.adapter.PickerMediaAdapter
import com.torravia.camera.photo.entity.MediaModel
import com.torravia.camera.photo.entity.PickerMediaParameter
import com.torravia.camera.photo.util.MediaUtils
import com.torravia.camera.photo.util.MyPermissionsUtils
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.io.Serializable

/**
 * 本地文件选择页
 */
class PickerMediaActivity : AdActivity() {
    /**
     * Holds the loaded media and the models the user has checked (checkModels), which nextStep
     * returns.
     */
    private lateinit var adapter: PickerMediaAdapter
    /**
     * Supplies type, min and max; type picks both the loader in loadData and the word stored in
     * title.
     */
    private lateinit var pickerMediaParameter: PickerMediaParameter
    /**
     * Media word derived from type, reused in the top-bar title, the limit tips and the empty-view
     * messages.
     */
    private lateinit var title:String

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        val rightImageButton = findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(
            R.mipmap.ic_watermark_sure,
            R.id.top_bar_right_image
        )
        rightImageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rightImageButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                nextStep()
            }
        })
        // Falls back to a default PickerMediaParameter when the caller passed no options, so the
        // later reads of type, min and max always have an object.
        pickerMediaParameter = intent.getParcelableExtra("PickerMediaOptions") ?: PickerMediaParameter()
        // 1 = 图片, 2 = 视频, 其余为音频
        title =  when(pickerMediaParameter.type){
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选择$title").setTextColor(Color.BLACK)
        val pickerMedia = intent.getParcelableArrayListExtra<MediaModel>("PickerMedia")
        // Items the caller already picked are handed to the adapter only when the list is non-null
        // and non-empty, so they start checked; otherwise the adapter starts with no checked
        // items.
        adapter =  if (pickerMedia != null&&pickerMedia.isNotEmpty()) {
            PickerMediaAdapter(arrayListOf(),pickerMediaParameter.max,pickerMedia)
        }else{
            PickerMediaAdapter(arrayListOf(),pickerMediaParameter.max)
        }
        adapter.setListener(object : PickerMediaAdapter.Listener{
            // Called by the adapter when a pick would exceed max; pictures (type 1) get a
            // different measure word from the other types, e.g. max 9 with type 1 gives "最多9张图片".
            override fun maxPickerPrompt() {
                val unit = if (pickerMediaParameter.type == 1) "张" else "个"
                showNormalTip(
                    findViewById<QMUITopBarLayout>(R.id.topBar),
                    "最多${pickerMediaParameter.max}$unit$title"
                )
            }
        })
        findViewById<RecyclerView>(R.id.recycler_picker_media).layoutManager = GridLayoutManager(this,4)
        findViewById<RecyclerView>(R.id.recycler_picker_media).adapter = adapter
        (findViewById<RecyclerView>(R.id.recycler_picker_media).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Loading starts immediately if either storage permission is granted; only when both are
        // missing does the empty view offer the explanation dialog.
        if (!XXPermissions.isGranted(
                this,
                Permission.MANAGE_EXTERNAL_STORAGE
            ) && !XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)
        ) {
            findViewById<QMUIEmptyView>(R.id.empty_picker_media).show(
                false, "未授予访问存储权限，无法访问本地${title}！", "",
                "去授权",
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        //权限说明弹窗
                        QMUIDialog.MessageDialogBuilder(this@PickerMediaActivity)
                            .setTitle("授权提醒：使用该功能需要以下权限：")
                            .setMessage("存储权限/照片权限说明:"
                                    +"用于在添加本地${title}场景中读取和写入相册和文件内容")
                            .addAction("取消", object :QMUIDialogAction.ActionListener{
                                override fun onClick(dialog: QMUIDialog?, index: Int) {
                                    dialog?.dismiss()
                                }
                            })
                            .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                object :QMUIDialogAction.ActionListener{
                                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                                        // Only MANAGE_EXTERNAL_STORAGE is requested here; on grant
                                        // the empty view switches to a loading state before
                                        // loadData refills the grid. The dialog is dismissed right
                                        // after the request call, whatever its outcome.
                                        MyPermissionsUtils.requestPermissionsTurn(this@PickerMediaActivity,object :MyPermissionsUtils.HavePermissionListener{
                                            override fun havePermission() {
                                                findViewById<QMUIEmptyView>(R.id.empty_picker_media).show(true, "正在加载...", null, null, null)
                                                loadData()
                                            }
                                        }, Permission.MANAGE_EXTERNAL_STORAGE)
                                        dialog?.dismiss()
                                    }
                                })
                            .show()
                    }
                })
        }else{
            loadData()
        }
    }

    /**
     * Offers a button that sends the user straight to the system permission page for
     * MANAGE_EXTERNAL_STORAGE, with no explanation dialog first.
     */
    private fun noPermission(){
        findViewById<QMUIEmptyView>(R.id.empty_picker_media).show(
            false, "未授予访问存储权限，无法访问本地${title}！", "",
            "去授权", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    XXPermissions.startPermissionActivity(
                        this@PickerMediaActivity,
                        arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
                    )
                }
            }
        )
    }

    /**
     * Runs when the user comes back from the system permission page; data is reloaded only if
     * MANAGE_EXTERNAL_STORAGE is now granted, and WRITE_EXTERNAL_STORAGE is not checked here.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)){
            findViewById<QMUIEmptyView>(R.id.empty_picker_media).show(true, "正在加载...", null, null, null)
            loadData()
        }
    }

    /**
     * Uses the same type mapping as title, so the loaded media always matches the word shown in
     * the prompts.
     */
    fun loadData(){
        when (pickerMediaParameter.type) {
            1 -> {
                loadPic()
            }
            2 -> {
                loadVideo()
            }
            else -> {
                loadAudio()
            }
        }
    }

    private fun loadPic(){
        // setNewInstance replaces any earlier list, so a repeated load after permission is granted
        // does not add duplicate items.
        MediaUtils.loadPictures(this,object : MediaUtils.LoadMediaCallback{
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    //加载视频数据
    private fun loadVideo() {
        MediaUtils.loadVideos(this,object : MediaUtils.LoadMediaCallback{
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    //加载音频数据
    private fun loadAudio() {
        MediaUtils.loadAudios(this,object : MediaUtils.LoadMediaCallback{
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    /**
     * Hides the empty view and shows the grid when the adapter has items; otherwise it shows a
     * "none" message with no action button.
     */
    private fun isEmpty(){
        if (adapter.itemCount > 0){
            findViewById<QMUIEmptyView>(R.id.empty_picker_media).hide()
            findViewById<RecyclerView>(R.id.recycler_picker_media).visibility = View.VISIBLE
        }else{
            findViewById<QMUIEmptyView>(R.id.empty_picker_media).show(false, "暂无$title", null, null, null)
        }
    }

    private fun nextStep(){
        // An empty selection is caught before the min check, so the user sees "please select"
        // rather than a minimum-count tip even when min is 0.
        if (adapter.checkModels.isEmpty()){
            showNormalTip(findViewById(R.id.topBar),"请选择$title")
            return
        }else if (adapter.checkModels.size < pickerMediaParameter.min){
            val unit = if (pickerMediaParameter.type == 1) "张" else "个"
            showNormalTip(findViewById(R.id.topBar),"最少${pickerMediaParameter.min}$unit$title")
            return
        }
        val intent = Intent()
        // The checked models go back under the same key used for the incoming options, cast to
        // Serializable, together with result code 1000.
        intent.putExtra("PickerMediaOptions",adapter.checkModels as Serializable)
        setResult(1000,intent)
        finish()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_media
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }
}
