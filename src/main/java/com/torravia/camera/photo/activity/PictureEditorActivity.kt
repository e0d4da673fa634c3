/*
 * Loads the image whose path arrives in the launching intent, shows it in magic_image, and lets
 * the user add watermark and text stickers, apply a filter and crop before saving it as a JPEG.
 * Once the bitmap is decoded, updateImgSize fits magic_image, sticker_view and crop_image to one
 * shared rectangle, so the sticker and crop layers cover exactly the displayed image. Each tool
 * opens a bottom panel with slideIn, which hides the ll_picture_editor toolbar when the animation
 * ends, and slideOut shows the toolbar again. Filter and crop act only on magic_image's bitmap, so
 * pending stickers must first be merged or dropped through applySticker. Saving commits the
 * filter, merges the stickers into the bitmap on the UI thread, writes the file on a worker thread
 * and finishes the activity.
 */
package com.torravia.camera.photo.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torravia.camera.photo.R
import com.torravia.camera.photo.ad.AdActivity
import com.torravia.camera.photo.adapter.FilterAdapter
import com.torravia.camera.photo.adapter.TxtColorAdapter
import com.torravia.camera.photo.adapter.TypefaceAdapter
import com.torravia.camera.photo.adapter.WatermarkAdapter
import com.torravia.camera.photo.decoration.GridSpaceItemDecoration
import com.torravia.camera.photo.util.ImageUtils
import com.torravia.camera.photo.util.ThisUtils
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.stickers.StickerUtils

import java.io.File
import java.util.concurrent.FutureTask

import kotlinx.android.synthetic.main.activity_picture_editor.*
import org.jetbrains.anko.startActivity

/**
 * 功能：图片编辑
 */
class PictureEditorActivity : AdActivity() {
    /**
     * Read from the intent in init and not changed afterwards; it stays null until init runs.
     */
    private var picturePath: String? = null

    //水印编辑（须在界面启动前注册）
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // Runs for every result, so the watermark panel closes even when the editor was backed out
        // of. A sticker is added only on RESULT_OK, built from whatever bitmap
        // ThisUtils.currentWatermark holds at that moment.
        qib_cancel_watermark.performClick()
        if(it.resultCode != RESULT_OK) return@registerForActivityResult
        //将水印处理图添加到贴图控件
        StickerUtils.addSticker(sticker_view, BitmapDrawable(resources, ThisUtils.currentWatermark))
    }

    companion object {
        /**
         * Extra key that show() writes the path under and init reads it back from.
         */
        private const val paramsPath = "paramsPath"

        @JvmStatic
        fun show(context: Context?, path: String) {
            // With a null context the safe call makes this a no-op; Anko's startActivity puts the
            // pair into the intent as a string extra.
            context?.startActivity<PictureEditorActivity>(paramsPath to path)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_picture_editor

    /**
     * The tool buttons get their listeners only in initView, after Glide has decoded the bitmap,
     * so they do nothing while the image is loading or if it fails.
     */
    override fun init() {
        // Keeps magic_image from being placed above the window's other views, so the sticker and
        // crop views laid over it stay visible.
        magic_image.setZOrderOnTop(false)
        topBar.setTitle("图片编辑")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_picture_editor_save, R.id.top_bar_right_image).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { save() }
        }

        picturePath = intent.getStringExtra(paramsPath)
        // A null, empty or nonexistent path shows a toast and finishes; the return stops the Glide
        // load from starting.
        if (picturePath.isNullOrEmpty() || !File(picturePath).exists()) {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The loading dialog stays up until Glide calls either onResourceReady or onLoadFailed,
        // each of which hides it.
        showLoadingC("加载图片中...")
        Glide.with(this).asBitmap().load(picturePath).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                magic_image.setImageBitmap(resource)
                crop_image.setImageBitmap(resource)
                // Posted so it runs once the container has been laid out; updateImgSize divides by
                // the container's height and width, which can still be zero before that.
                fl_picture_editor.post {
                    updateImgSize(resource.width, resource.height)
                }
                // Wires every tool panel against the bitmap just set on both image views.
                initView()
            }

            // A file that cannot be decoded is refused like a missing one.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                hideLoading()
                Toast.makeText(this@PictureEditorActivity, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
                finish()
            }

            // Nothing to release: the decoded bitmap stays set on both image views.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

        showSecondPageAd_TwoBanner(bannerView,this.llContainer)
    }

    /**
     * Closing the ad starts the same save that the top-bar save button starts.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        save()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        initWatermark()
        initTxt()
        initFilter()
        initCrop()
    }

    /**
     * 初始化水印功能
     */
    private fun initWatermark() {
        //打开
        qib_watermark.setOnClickListener {
            // The panel slides up and the main toolbar is hidden when the slide ends.
            slideIn(rl_watermark)
        }
        //关闭
        qib_cancel_watermark.setOnClickListener {
            slideOut(rl_watermark)
        }
        //Adapter
        WatermarkAdapter().let { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(this, WatermarkEditorActivity::class.java)
                // The grid position is passed as "type" to WatermarkEditorActivity; its result
                // comes back through launcher.
                intent.putExtra("type", position)
                launcher.launch(intent)
            }
            // Three columns, matching the span count given to GridSpaceItemDecoration, with 20dp
            // and 5dp spacings converted to pixels.
            recycler_watermark.layoutManager = GridLayoutManager(this, 3)
            recycler_watermark.addItemDecoration(
                    GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 20), QMUIDisplayHelper.dp2px(mActivity, 5)))
            recycler_watermark.adapter = adapter
        }
    }

    /**
     * 初始化文字相关功能
     */
    private fun initTxt() {
        // Shared by the style radio group and the font list below, so picking a font keeps the
        // style already chosen.
        var txtStyle = Typeface.NORMAL
        //打开
        qib_txt.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_content)
            slideIn(rl_txt)
        }
        //关闭
        qib_cancel_txt.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_content)
            slideOut(rl_txt)
        }
        //设置
        qib_sure_txt.setOnClickListener {
            val txt = et_content.text.toString()
            // An empty entry shows the field's hint as an error and leaves the panel open.
            if(txt.isEmpty()) {
                showErrorTip(topBar,et_content.hint.toString())
                return@setOnClickListener
            }
            QMUIKeyboardHelper.hideKeyboard(et_content)
            // The sticker takes et_content's current color and typeface, i.e. whatever the color
            // and font lists and the style group last set on it.
            slideOut(rl_txt)
            //开始贴图
            StickerUtils.addTextSticker(sticker_view, txt, et_content.currentTextColor, et_content.typeface)
        }

        rg_txt_style.setOnCheckedChangeListener { _, checkedId ->
            txtStyle = when (checkedId) {
                R.id.rb_txt_style2 -> Typeface.BOLD
                R.id.rb_txt_style3 -> Typeface.ITALIC
                R.id.rb_txt_style4 -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
            // Typeface.create(base, style) reapplies a style to the current family; choosing BOLD
            // and then ITALIC yields the italic face of the same family, not bold italic.
            et_content.typeface = Typeface.create(et_content.typeface, txtStyle)
        }

        //字体Adapter
        val typefaceList = mutableListOf("")
        // Entry 0 stays "" and stands for the default font; each file under assets/fonts becomes
        // "fonts/<name>". The !! throws if assets.list returns null.
        mContext.assets.list("fonts")!!.forEach { typefaceList.add("fonts/${it}") }
        TypefaceAdapter(typefaceList).let { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                if (adapter.updateCheckPosition(position)) {
                    // Position 0 sets Typeface.DEFAULT, which drops txtStyle until the style is
                    // picked again; every other position loads the asset and applies txtStyle.
                    et_content.typeface = if (position == 0) Typeface.DEFAULT else Typeface.create(Typeface.createFromAsset(assets, adapter.getItem(position)), txtStyle)
                }
            }
            recycler_txt_typeface.layoutManager = GridLayoutManager(this, 4)
            recycler_txt_typeface.adapter = adapter
            (recycler_txt_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        //颜色Adapter
        TxtColorAdapter().let { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                if (adapter.updateCheckPosition(position)) {
                    // Items are color ints applied directly to the text preview, which
                    // addTextSticker later reads.
                    et_content.setTextColor(adapter.getItem(position))
                }
            }
            recycler_txt_color.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            recycler_txt_color.adapter = adapter
            (recycler_txt_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * 初始化滤镜功能
     */
    private fun initFilter() {
        //Adapter
        FilterAdapter(Constants.FILTER_TYPES.asList()).let { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                if (adapter.updateCheckPosition(position)) {
                    // Only a preview on magic_image; the sure button commits it and the cancel
                    // button restores the unfiltered image.
                    magic_image.setFilter(adapter.getItem(position))
                }
            }
            recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            recycler_filter.adapter = adapter
            (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        qib_filter.setOnClickListener {
            // With stickers on screen the panel is not opened here; applySticker asks whether to
            // merge them and opens the panel from its dialog.
            if(!sticker_view.isNoneSticker) {
                applySticker(rl_filter, false)
                return@setOnClickListener
            }
            //打开
            slideIn(rl_filter)
        }
        // Cancel drops any uncommitted filter and resets the list to entry 0 (no filter) so the
        // next opening starts clean.
        qib_cancel_filter.setOnClickListener {
            //关闭
            slideOut(rl_filter)
            //取消
            magic_image.restore()
            //恢复没有滤镜的状态
            (recycler_filter.adapter as FilterAdapter?)?.updateCheckPosition(0)
            //滚动到首位
            recycler_filter.scrollToPosition(0)
        }
        // Position 0 means no filter, so nothing is committed for it; a null adapter also passes
        // the check, since null != 0.
        qib_sure_filter.setOnClickListener {
            //提交修改
            if((recycler_filter.adapter as FilterAdapter?)?.baseCheckPosition != 0) {
                // Makes the previewed filter part of magic_image's image, then resets the list so
                // a later opening starts from no filter.
                magic_image.commit()
                //恢复没有滤镜的状态
                (recycler_filter.adapter as FilterAdapter?)?.updateCheckPosition(0)
                //滚动到首位
                recycler_filter.scrollToPosition(0)
            }
            //关闭
            slideOut(rl_filter)
        }
    }

    /**
     * 初始化裁剪功能
     */
    private fun initCrop() {
        //打开
        qib_crop.setOnClickListener {
            // Same gate as the filter button, with isCrop true so the crop view is filled with the
            // merged bitmap.
            if(!sticker_view.isNoneSticker) {
                applySticker(rl_crop, true)
                return@setOnClickListener
            }
            // Each opening copies magic_image's current bitmap into the crop view, so the crop
            // includes any committed filter or merged stickers.
            crop_image.setImageBitmap(magic_image.bitmap)
            crop_image.visibility = View.VISIBLE
            slideIn(rl_crop)
        }
        //关闭
        qib_cancel_crop.setOnClickListener {
            // Cancelling only hides the crop view; magic_image keeps its image.
            crop_image.visibility = View.GONE
            slideOut(rl_crop)
        }
        //确定
        qib_sure_crop.setOnClickListener {
            crop_image.visibility = View.GONE
            slideOut(rl_crop)
            // When croppedImage is null, nothing changes but the panel still closes. Otherwise
            // both views get the cropped bitmap and updateImgSize refits the layers to its new
            // aspect ratio.
            crop_image.croppedImage?.apply {
                magic_image.setImageBitmap(this)
                magic_image.refreshDisplay()
                crop_image.setImageBitmap(this)
                updateImgSize(width, height)
            }
        }
        //自由裁剪
        qib_crop1.setOnClickListener {
            // Each ratio button tints itself with the primary color and the other three white,
            // marking the active mode.
            qib_crop1.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(Color.WHITE)
            // Free mode lets the crop frame take any aspect ratio.
            crop_image.setFixedAspectRatio(false)
        }
        //1:1裁剪
        qib_crop2.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(1, 1)
        }
        //3:4裁剪
        qib_crop3.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(true)
            // Arguments are width then height, so 3:4 here and 9:16 below are portrait frames.
            crop_image.setAspectRatio(3, 4)
        }
        //9:16裁剪
        qib_crop4.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(9, 16)
        }
    }

    /**
     * 应用贴图修改
     *
     * @param view View
     * @param isCrop Boolean
     */
    private fun applySticker(view: View, isCrop: Boolean) {
        // Both actions clear the stickers and open the requested panel; only "确定" first merges
        // them into magic_image.
        QMUIDialog.MessageDialogBuilder(this)
                .setMessage("是否应用当前修改？")
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    slideIn(view)
                    // Cancelling discards the stickers without merging them into the image.
                    sticker_view.removeAllStickers()
                    // the crop panel needs its crop view with the current image, as when no sticker was there
                    if (isCrop) {
                        crop_image.setImageBitmap(magic_image.bitmap)
                        crop_image.visibility = View.VISIBLE
                    }
                }
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    // Stickers are locked while sticker_view renders its bitmap and unlocked
                    // before being removed, as in save.
                    sticker_view.isLocked = true
                    // The sticker layer is drawn over the current image, and the result replaces
                    // magic_image's bitmap so the filter or crop that follows acts on it.
                    val bitmap = ImageUtils.combineBitmap(magic_image.bitmap, sticker_view.createBitmap())
                    magic_image.setImageBitmap(bitmap)
                    magic_image.refreshDisplay()
                    slideIn(view)
                    sticker_view.isLocked = false
                    sticker_view.removeAllStickers()
                    if (isCrop) {
                        // The crop view gets the same merged bitmap, as in the no-sticker path of
                        // the crop button.
                        crop_image.setImageBitmap(bitmap)
                        crop_image.visibility = View.VISIBLE
                    }
                }.show()
    }

    /**
     * 从下往上滚出
     *
     * @param view View
     */
    private fun slideIn(view: View) {
        // Panel slides up over 200 ms; the toolbar is hidden only when the slide ends, so it shows
        // until the panel covers it.
        QMUIViewHelper.slideIn(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                ll_picture_editor.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * 从上往下滚入
     *
     * @param view View
     */
    private fun slideOut(view: View) {
        // The toolbar is made visible as the slide starts, so it is already in place while the
        // panel moves away.
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                ll_picture_editor.visibility = View.VISIBLE
            }
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * 更新 MagicImageView 与 StickerView 的大小
     *
     * @param imgWidth Int 图片的宽度
     * @param imgHeight Int 图片的高度
     */
    private fun updateImgSize(imgWidth: Int, imgHeight: Int) {
        // Fits the image inside fl_picture_editor and keeps its aspect ratio. With a 1080x1600
        // container (ratio 0.675), a 4000x3000 image (1.333) is width-bound: 1080x810. A 1080x1920
        // image (0.5625) is height-bound: 900x1600.
        val layoutParams = magic_image.layoutParams
        val imgRatio: Float = imgWidth.toFloat() / imgHeight
        if (imgRatio > fl_picture_editor.width.toFloat() / fl_picture_editor.height) {
            layoutParams.width = fl_picture_editor.width
            layoutParams.height = (fl_picture_editor.width / imgRatio).toInt()
        } else {
            layoutParams.width = (imgRatio * fl_picture_editor.height).toInt()
            layoutParams.height = fl_picture_editor.height
        }
        magic_image.layoutParams = layoutParams

        // The sticker and crop layers get exactly the image's size, so their coordinates line up
        // with the displayed bitmap.
        val stickerParams = sticker_view.layoutParams
        stickerParams.width = layoutParams.width
        stickerParams.height = layoutParams.height
        sticker_view.layoutParams = stickerParams

        val cropParams = crop_image.layoutParams
        cropParams.width = layoutParams.width
        cropParams.height = layoutParams.height
        crop_image.layoutParams = cropParams
    }

    /**
     * 保存图片
     */
    private fun save() {
        // Stickers stay locked until the worker has written the file.
        showLoadingC("保存中...")
        sticker_view.isLocked = true
        // The wait and the file write run off the main thread; the image and sticker views are
        // touched only inside runOnUiThread, where the worker waits for the combined bitmap.
        Thread(Runnable {
            // The commit is posted to the UI thread, and the worker then sleeps two seconds before
            // capturing the image.
            runOnUiThread { magic_image.commit() }
            Thread.sleep(2000)
            // The FutureTask runs on the UI thread, where the views live; get() blocks the worker
            // until the merged bitmap is returned.
            val bitmap = FutureTask { ImageUtils.combineBitmap(magic_image.bitmap, sticker_view.createBitmap()) }.also { runOnUiThread(it) }.get()
            // The JPEG is written on the worker thread; ImageUtils chooses where it goes.
            ImageUtils.saveBitmapJPG(this, bitmap)
            runOnUiThread{
                // Back on the UI thread: the dialog is hidden, the stickers unlocked, and the
                // activity finishes after the success toast.
                hideLoading()
                sticker_view.isLocked = false
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }).start()
    }

    /**
     * 根据界面顺序栈处理返回状态
     */
    override fun doOnBackPressed() {
        // Panels are checked in a fixed order and only the first visible one is cancelled through
        // its cancel button (for the filter this also undoes the preview). With none open, the
        // default back handling runs.
        when {
            rl_watermark.visibility == View.VISIBLE -> qib_cancel_watermark.performClick()
            rl_txt.visibility == View.VISIBLE -> qib_cancel_txt.performClick()
            rl_filter.visibility == View.VISIBLE -> qib_cancel_filter.performClick()
            rl_crop.visibility == View.VISIBLE -> qib_cancel_crop.performClick()
            else -> super.doOnBackPressed()
        }
    }
}
