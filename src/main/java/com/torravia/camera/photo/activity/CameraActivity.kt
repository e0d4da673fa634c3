/*
 * Runs the camera screen: a live filtered preview with stickers on top, controls for flash, aspect
 * ratio, countdown, filter and watermark, and a shutter that merges the photo with the sticker
 * layer and opens the result screen. init registers two result launchers, then either builds the
 * camera at once or shows an empty view that asks for camera and storage permissions. Because
 * initCamera can run again after permissions are granted, the code it calls tolerates repeats. The
 * preview is created in initCamera2 and kept in magicCameraView2, which every control reaches
 * through null-safe calls. The filter and watermark panels slide up from the bottom, and most
 * controls, a touch on the preview or Back slide them down first.
 */
package com.torravia.camera.photo.activity

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.XXPermissions
import com.torravia.camera.photo.App
import com.torravia.camera.photo.R
import com.torravia.camera.photo.ad.AdActivity
import com.torravia.camera.photo.adapter.FilterAdapter
import com.torravia.camera.photo.adapter.WatermarkAdapter
import com.torravia.camera.photo.decoration.GridSpaceItemDecoration
import com.torravia.camera.photo.util.ImageUtils
import com.torravia.camera.photo.util.ThisUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.torravia.camera.photo.util.PickerMediaContract
import com.torravia.camera.photo.entity.PickerMediaParameter
import com.torravia.camera.photo.util.MyPermissionsUtils
import com.zero.magicshow.common.iface.TakePhotoListener
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.camera.CameraEngine2
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.widget.CountdownView

import kotlinx.android.synthetic.main.activity_camera.*

import org.jetbrains.anko.startActivity

/**
 * Camera screen built on AdActivity, which supplies the layout through getContentViewId, calls
 * init, and provides mContext, mActivity and the back and permission hooks overridden here.
 */
class CameraActivity : AdActivity() {
    /**
     * Null until initCamera2 runs, so every use goes through ?. and silently does nothing before
     * the camera is built.
     */
    var magicCameraView2: MagicCameraView2? = null
    /**
     * Launcher for the media picker; it is registered in init, and the album button uses it.
     */
    private var pickerMeida: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Launcher for WatermarkEditorActivity; its callback turns the edited watermark into a
     * sticker.
     */
    private var watermarkEditor: ActivityResultLauncher<Intent>? = null
    /**
     * Read from the launching intent; 1 means the current watermark is placed as a sticker as soon
     * as the screen opens.
     */
    private var flag: Int = 0
    private var img: String? = null
    /**
     * Selected preview ratio: 1 is 9:16, 2 is 3:4 and 3 is 1:1. It starts at 1, so picking 9:16
     * first is a no-op.
     */
    private var sizeType = 1
    /**
     * Shutter delay in seconds, always one of 0, 3, 5 or 10 from the countdown menu; 0 means shoot
     * immediately.
     */
    private var countdownSeconds = 0

    override fun getContentViewId() = R.layout.activity_camera

    /**
     * Setup order matters: the launchers are registered here, while the activity is being created,
     * before any click can launch them.
     */
    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initView()
        // Picker result: only the path of the first picked item opens PictureEditorActivity;
        // nothing happens if the user picked nothing.
        pickerMeida = registerForActivityResult(PickerMediaContract()) { resutl ->
            if (resutl.isPicker()) {
                PictureEditorActivity.show(mContext, resutl.resultData[0].path)
            }
        }
        // The edited watermark is added as a sticker
        watermarkEditor =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                slideOut(ll_watermark)
                if (result.resultCode == RESULT_OK) {
                    // ThisUtils.currentWatermark is read at this moment, so it must already hold
                    // the edited bitmap when the editor returns RESULT_OK.
                    StickerUtils.addSticker(
                        sticker_view, BitmapDrawable(
                            resources, ThisUtils.currentWatermark
                        )
                    )
                }
            }
        // Both permissions must be granted; with either one missing, the camera is not built and
        // the empty view offers a button that requests both.
        if (XXPermissions.isGranted(this, CAMERA) && XXPermissions.isGranted(
                this, WRITE_EXTERNAL_STORAGE
            )
        ) {
            initCamera()
        } else {
            // 没有权限
            empty_view.show(
                false,
                "",
                "未授予相机权限及储存权限，无法使用",
                "去授权",
                View.OnClickListener {
                    // The request goes through MyPermissionsUtils with a rationale string; only
                    // the granted path is handled, and it builds the camera.
                    MyPermissionsUtils.requestPermissions(
                        this@CameraActivity,
                        App.getContext().getString(R.string.permission_camera_storage),
                        object : MyPermissionsUtils.HavePermissionListener {
                            override fun havePermission() {
                                initCamera()
                            }
                        }, CAMERA, WRITE_EXTERNAL_STORAGE
                    )
                })
        }
        // Both extras have defaults: flag is 0 and img is null when the caller sets nothing.
        flag = intent.getIntExtra("flag", 0)
        img = intent.getStringExtra("img")

        // The sticker goes onto sticker_view even if the camera is still waiting for permission,
        // because only the preview depends on it.
        if (flag == 1) {
            StickerUtils.addSticker(
                sticker_view, BitmapDrawable(
                    resources,
                    ThisUtils.currentWatermark
                )
            )
        }

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun initView() {
        // Back arrow: it only finishes, so the camera is released later by onStop.
        qib_back.setOnClickListener {
            finish()
        }

        qtv_album.setOnClickListener {
            pickerMeida?.launch(PickerMediaParameter().picture())
        }
    }

    /**
     * Hook from the base class: after super, it checks both permissions again and builds the
     * camera if they are now granted.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, CAMERA) && XXPermissions.isGranted(
                this, WRITE_EXTERNAL_STORAGE
            )
        ) {
            initCamera()
        }
    }

    /**
     * Can run more than once (on first grant and again from the permission hook). For this reason
     * initCamera2 clears fl_main and initWatermark checks the decoration count.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initCamera() {
        empty_view.hide()
        // Building the preview is posted to the container instead of done inline, so it runs in a
        // later main-thread turn than this setup code.
        fl_main_container.post {
            initCamera2()
        }

        // Touches reach the preview through the sticker layer. A tap focuses the camera only when
        // no sticker is selected, so dragging a sticker does not refocus.
        sticker_view.setMyOnTouchListener(object : StickerView.MyOnTouchListener {
            override fun onTouch(event: MotionEvent) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (sticker_view.getCurrentSticker() == null) {
                        // The focus rectangle is drawn at the touch point and removed in the
                        // focus-complete callback below.
                        camera_focus_view.setTouchFoucusRect(
                            event.x,
                            event.y
                        )
                        magicCameraView2?.cameraEngine2?.clickFocus(
                            event.x,
                            event.y,
                            object : CameraEngine2.OnFocusCompleteListener {
                                override fun OnFocusComplete() {
                                    camera_focus_view.disDrawTouchFocusRect()
                                }
                            })
                    }
                    // Any press on the preview also closes an open panel.
                    hideFilter()
                    hideWatermark()
                }
            }
        })

        qib_flash.setOnClickListener {
            hideFilter()
            hideWatermark()
            // The button's state becomes the return value of switchFlash, so it stays off when the
            // view or engine is missing or the engine refuses. Example: off, tap,
            // switchFlash(true) returns true, button shows on.
            qib_flash.isSelected =
                (magicCameraView2 != null && magicCameraView2!!.cameraEngine2 != null
                        && magicCameraView2!!.cameraEngine2!!.switchFlash(!qib_flash.isSelected))
            if (qib_flash.isSelected) {
                qib_flash.setImageResource(R.mipmap.ic_main_flash)
            } else {
                qib_flash.setImageResource(R.mipmap.ic_main_flash_f)
            }
        }
        qib_size.setOnClickListener {
            updateSize()
        }
        qib_countdown.setOnClickListener {
            updateCountdown()
        }

        // When the countdown reaches its end, the engine takes the picture; the shutter button has
        // already been disabled by its click handler.
        tv_countdown.setListener(object : CountdownView.Listener {
            override fun onFinish() {
                magicCameraView2?.cameraEngine2?.takePicture()
            }
        })
        qib_switch.setOnClickListener {
            // With flash on, performClick runs the flash handler, which turns the flash off and
            // also closes the panels; otherwise the panels are closed here. Either way the camera
            // is switched with the flash off.
            if (qib_flash.isSelected) {
                qib_flash.performClick()
            } else {
                hideFilter()
                hideWatermark()
            }
            magicCameraView2?.switchCamera()
        }
        initWatermark()
        initFilter()

        // The shutter is disabled until onTakePhoto enables it again, so taps during a countdown
        // or capture do not queue more shots.
        qib_photograph.setOnClickListener {
            qib_photograph.isClickable = false
            if (countdownSeconds != 0) {
                tv_countdown.downSecond(countdownSeconds)
            } else {
                magicCameraView2?.cameraEngine2?.takePicture()
            }
        }
    }

    /**
     * Removing old children first keeps a single preview in fl_main when initCamera runs again.
     */
    private fun initCamera2() {
        fl_main.removeAllViews()

        magicCameraView2 = MagicCameraView2(this).apply {
            setZOrderOnTop(false)
        }
        magicCameraView2?.setTakePhotoListener(object : TakePhotoListener {
            // The callback hops to the UI thread with runOnUiThread before it touches any view.
            override fun onTakePhoto(takenBitmap: Bitmap) {
                this@CameraActivity.runOnUiThread {
                    qib_flash.isSelected = false
                    qib_flash.setImageResource(R.mipmap.ic_main_flash_f)
                    // The sticker layer is locked while it is drawn into a bitmap and merged on
                    // top of the photo; the result is handed to PhotoActivity through
                    // ThisUtils.currentPhoto.
                    sticker_view.setLocked(true)
                    qib_photograph.isClickable = true
                    ThisUtils.currentPhoto =
                        ImageUtils.combineBitmap(
                            takenBitmap, sticker_view.createBitmap()
                        )
                    // One second later the layer is unlocked and emptied, so the next shot starts
                    // without stickers; PhotoActivity reads the merged bitmap, not the live
                    // stickers.
                    sticker_view.postDelayed({
                        sticker_view.setLocked(false)
                        sticker_view.removeAllStickers()
                    }, 1000)
                    startActivity<PhotoActivity>()
                }
            }
        })

        fl_main.addView(magicCameraView2)
    }

    /**
     * Shows a popup of three ratios anchored to the size button. Each action returns early when
     * its ratio is already selected; otherwise it updates sizeType, the icon, the camera ratio and
     * the container's ConstraintLayout ratio.
     */
    private fun updateSize() {
        hideFilter()
        hideWatermark()
        QMUIPopups.quickAction(
            this,
            QMUIDisplayHelper.dp2px(this, 50),
            QMUIDisplayHelper.dp2px(this, 70)
        )
            .borderColor(Color.parseColor("#80000000"))
            .bgColor(Color.parseColor("#80000000"))
            .radius(QMUIDisplayHelper.dp2px(this, 5))
            .skinManager(QMUISkinManager.defaultInstance(this))
            .edgeProtection(QMUIDisplayHelper.dp2px(this, 10))
            .arrow(false)
            .shadow(false)
            .apply {
                // 9:16 passes 16f / 9f to setRatio, while the layout ratio string is written as
                // "9:16".
                addAction(
                    QMUIQuickAction.Action().icon(
                        R.mipmap.ic_main_size1
                    ).text("9:16").onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (sizeType == 1) return@onClick
                        sizeType = 1
                        qib_size.setImageResource(R.mipmap.ic_main_size1)
                        magicCameraView2?.setRatio(16f / 9f)
                        val params =
                            fl_main_container.layoutParams as ConstraintLayout.LayoutParams
                        params.dimensionRatio = "9:16"
                        // 9:16 pins only the top (UNSET clears the bottom constraint), so the tall
                        // preview hangs from the top. 3:4 and 1:1 pin both to the parent and are
                        // centred vertically in it.
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        fl_main_container.layoutParams = params
                    })
                addAction(
                    QMUIQuickAction.Action().icon(
                        R.mipmap.ic_main_size2
                    ).text("3:4").onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (sizeType == 2) return@onClick
                        sizeType = 2
                        qib_size.setImageResource(R.mipmap.ic_main_size2)
                        // 3:4 passes 4f / 3f to setRatio; the container is pinned top and bottom,
                        // so it is centred in the parent.
                        magicCameraView2?.setRatio(4f / 3f)
                        val params =
                            fl_main_container.layoutParams as ConstraintLayout.LayoutParams
                        params.dimensionRatio = "3:4"
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        fl_main_container.layoutParams = params
                    })
                addAction(
                    QMUIQuickAction.Action().icon(
                        R.mipmap.ic_main_size3
                    ).text("1:1").onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (sizeType == 3) return@onClick
                        sizeType = 3
                        qib_size.setImageResource(R.mipmap.ic_main_size3)
                        // 1:1 passes 1f; like 3:4, it is centred between the top and bottom of the
                        // parent.
                        magicCameraView2?.setRatio(1f)
                        val params =
                            fl_main_container.layoutParams as ConstraintLayout.LayoutParams
                        params.dimensionRatio = "1:1"
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        fl_main_container.layoutParams = params
                    })
                show(qib_size)
            }
    }

    /**
     * Popup of four delays. Each choice stores the seconds and shows them in tv_countdown; 0
     * blanks the label, and the shutter then skips the countdown.
     */
    private fun updateCountdown() {
        hideFilter()
        hideWatermark()
        QMUIPopups.quickAction(
            this,
            QMUIDisplayHelper.dp2px(this, 50),
            QMUIDisplayHelper.dp2px(this, 70)
        )
            .borderColor(Color.parseColor("#80000000"))
            .bgColor(Color.parseColor("#80000000"))
            .radius(QMUIDisplayHelper.dp2px(this, 5))
            .skinManager(QMUISkinManager.defaultInstance(this))
            .arrow(false)
            .shadow(false)
            .apply {
                addAction(
                    QMUIQuickAction.Action().icon(
                        R.mipmap.ic_main_countdown1
                    ).text("0s").onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        // Choosing the current value only dismisses the popup.
                        if (countdownSeconds == 0) return@onClick
                        countdownSeconds = 0
                        tv_countdown.text = ""
                    })
                addAction(
                    QMUIQuickAction.Action().icon(
                        R.mipmap.ic_main_countdown2
                    ).text("3s").onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (countdownSeconds == 3) return@onClick
                        countdownSeconds = 3
                        tv_countdown.text = countdownSeconds.toString()
                    })
                addAction(
                    QMUIQuickAction.Action().icon(
                        R.mipmap.ic_main_countdown3
                    ).text("5s").onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (countdownSeconds == 5) return@onClick
                        countdownSeconds = 5
                        tv_countdown.text = countdownSeconds.toString()
                    })
                addAction(
                    QMUIQuickAction.Action().icon(
                        R.mipmap.ic_main_countdown4
                    ).text("10s").onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (countdownSeconds == 10) return@onClick
                        countdownSeconds = 10
                        tv_countdown.text = countdownSeconds.toString()
                    })
                show(qib_countdown)
            }
    }

    /**
     * Each cell opens the watermark editor with its grid position as the "type" extra, and the
     * result arrives in the watermarkEditor callback from init.
     */
    private fun initWatermark() {
        qtv_watermark.setOnClickListener {
            slideIn(ll_watermark)
        }

        val watermarkAdapter = WatermarkAdapter()
        watermarkAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val intent = Intent(this@CameraActivity, WatermarkEditorActivity::class.java)
                intent.putExtra("type", position)
                watermarkEditor?.launch(intent)


            }
        })

        // Three columns to match the GridSpaceItemDecoration, which takes 3 spans with 10dp
        // spacing both ways.
        recycler_watermark.layoutManager = GridLayoutManager(this, 3)
        // initCamera can run more than once; the spacing is added only the first time.
        if (recycler_watermark.itemDecorationCount == 0) recycler_watermark.addItemDecoration(
            GridSpaceItemDecoration(
                3, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(
                    mActivity,
                    10
                )
            )
        )
        recycler_watermark.adapter = watermarkAdapter
    }

    /**
     * Returns true when the panel was already hidden and false when this call had to slide it out;
     * doOnBackPressed depends on this meaning.
     */
    fun hideWatermark(): Boolean {
        return if (ll_watermark.visibility == View.VISIBLE) {
            slideOut(ll_watermark)
            false
        } else true
    }

    /**
     * Both slide helpers animate over 200ms, sliding in upward and out downward.
     */
    private fun slideIn(view: View) {
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    fun slideOut(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun initFilter() {
        // Filter strip built from Constants.FILTER_TYPES; a tap applies a filter only when
        // updateCheckPosition reports a change, so tapping the checked item again does nothing.
        val filterAdapter = FilterAdapter(Constants.FILTER_TYPES.asList())
        filterAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (filterAdapter.updateCheckPosition(position)) {
                    magicCameraView2?.setFilter(filterAdapter.getItem(position))
                }
            }
        })
        // Horizontal single-row list.
        recycler_filter.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Opens the filter panel; the preview touch, the other controls or Back close it again.
        qtv_filter.setOnClickListener {
            slideIn(ll_filter)
        }
    }

    /**
     * Same contract as hideWatermark: true when the filter panel was already hidden.
     */
    fun hideFilter(): Boolean {
        return if (ll_filter.visibility == View.VISIBLE) {
            slideOut(ll_filter)
            false
        } else true
    }

    /**
     * The camera is released 200ms after the activity stops, through a post on the preview view;
     * the lambda reads magicCameraView2 again when it runs.
     */
    override fun onStop() {
        super.onStop()
        magicCameraView2?.postDelayed({ magicCameraView2?.cameraEngine2?.releaseCamera() }, 200)
    }

    /**
     * Back closes one open panel per press. If the watermark panel is open, its hide returns false
     * and hideFilter is skipped; only when both are already hidden does the activity go back.
     */
    override fun doOnBackPressed() {
        if (hideWatermark() && hideFilter()) super.doOnBackPressed()
    }
}
