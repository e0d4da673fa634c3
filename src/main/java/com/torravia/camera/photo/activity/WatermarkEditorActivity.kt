/*
 * Lets the user edit one of nine watermark templates and turns the chosen one into an image. init
 * reads type and flag from the intent, and one initData builder then fills a list of shared
 * WatermarkModel rows, giving each its list index as position, shows the matching
 * ll_watermark_editor layout and wires row and toggle clicks. Row clicks open time, date, weather,
 * temperature or location pickers; each picker writes a model's des, redraws that row through
 * mAdapter and rewrites the matching text views across the template layouts. The confirm button
 * calls showVideoAd, and the adCloseCallBack override captures the visible layout, saves it as a
 * JPG and finishes.
 */
package com.torravia.camera.photo.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.location.LocationClient
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.hjq.permissions.XXPermissions
import com.torravia.camera.photo.App
import com.torravia.camera.photo.R
import com.torravia.camera.photo.ad.AdActivity
import com.torravia.camera.photo.adapter.WatermarkEditorAdapter
import com.torravia.camera.photo.entity.LocationModel
import com.torravia.camera.photo.entity.WatermarkModel
import com.torravia.camera.photo.util.ImageUtils
import com.torravia.camera.photo.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torravia.camera.photo.util.MyPermissionsUtils
import java.util.Calendar

/**
 * Inherits init, showVideoAd, adCloseCallBack, mContext and mActivity from the AdActivity chain;
 * init runs only one initData builder, so the shared models below belong to a single row list per
 * instance.
 */
class WatermarkEditorActivity : AdActivity() {
    /**
     * Captured once at creation; it seeds the time row text and is the time picker's initial
     * selection, and no pick writes back to it.
     */
    private val timeEntity = TimeEntity.now()
    /**
     * Today's date at creation; it seeds the date texts in every builder and is the date picker's
     * initial selection.
     */
    private val dateEntity = DateEntity.today()
    /**
     * Copied from the intent in init; only the value 1 changes behaviour, sending the saved image
     * on to CameraActivity in adCloseCallBack.
     */
    private var flag = 0
    /**
     * Template index from the intent; init and adCloseCallBack both branch on it, so 1..8 pick
     * layouts 2..9 and anything else, including the intent default 0, picks layout 1.
     */
    private var type = -1
    /**
     * Set once in init to the builder's adapter; pickers and the location result use it to redraw
     * one row by the model's position, and the ?. calls do nothing while it is null.
     */
    private var mAdapter: WatermarkEditorAdapter? = null
    /**
     * Each picker is built lazily on first use and then reused, so its listener and wheel state
     * last between openings.
     */
    private var timePicker: TimePicker? = null
    private var datePicker: DatePicker? = null
    private var temperaturePicker: OptionPicker? = null
    private var weatherPicker: OptionPicker? = null
    /**
     * lateinit: created in init before any initData builder runs, because every builder sets its
     * click listener.
     */
    private lateinit var sureBtn: QMUIAlphaImageButton
    /**
     * Row models shared between the builders and the pickers: des holds the text shown in the row
     * and position the row index in the current list, which the pickers pass to notifyItemChanged.
     */
    private var timeModel = WatermarkModel("时间")
    private var dateModel = WatermarkModel("日期")
    /**
     * Address and coordinate models start with placeholder text until a location result arrives;
     * initData3, initData6 and initData7 are the only builders that put tudeModel in a list.
     */
    private var addrModel = WatermarkModel("地址", "未知")
    private var tudeModel = WatermarkModel("经纬度", "未知")
    private var weatherModel = WatermarkModel("天气", "晴")
    private var temperatureModel = WatermarkModel("温度", "28℃")

    // Result launchers have to be registered before the activity is started
    private val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled picker or a result without an intent leaves every text unchanged.
        if (it.resultCode != RESULT_OK || it.data == null)
            return@registerForActivityResult
        val intent = it.data
        // The extra key location has to match the key PickerLocationActivity uses for its result.
        val picker = intent?.getParcelableExtra<LocationModel>("location")
        if (picker != null) {
            // A position of -1 skips the update. The address goes to the address view of all nine
            // layouts, each with its own prefix, even though only one layout is visible; layout 4
            // shows province and city joined by a middle dot instead.
            if (addrModel.position != -1) {
                addrModel.des = picker.getAddress()
                mAdapter?.notifyItemChanged(addrModel.position)
                findViewById<TextView>(R.id.tv_addr1).text = picker.getAddress()
                findViewById<TextView>(R.id.tv_addr2).text = picker.getAddress()
                findViewById<TextView>(R.id.tv_addr3).text = picker.getAddress()
                findViewById<TextView>(R.id.tv_addr4).text = "${picker.getProvince()}·${picker.getCity()}"
                findViewById<TextView>(R.id.tv_addr5).text = "工作地点：${picker.getAddress()}"
                findViewById<TextView>(R.id.tv_addr6).text = "地点：${picker.getAddress()}"
                findViewById<TextView>(R.id.tv_addr7).text = "工作地点：${picker.getAddress()}"
                findViewById<TextView>(R.id.tv_addr8).text = "工程地点：${picker.getAddress()}"
                findViewById<TextView>(R.id.tv_addr9).text = picker.getAddress()
            }
            // The coordinate row gets longitude then latitude on two lines, while layouts 4, 7 and
            // 8 get values formatted by ThisUtils.getLocationTude: layout 4 stacks latitude over
            // longitude in one view, and 7 and 8 split them into separate views with °E and °N
            // suffixes.
            if (tudeModel.position != -1) {
                tudeModel.des = "经度：${picker.getLongitude()}\n纬度：${picker.getLatitude()}"
                mAdapter?.notifyItemChanged(tudeModel.position)
                findViewById<TextView>(R.id.tv_tude4).text = "北纬\n" + ThisUtils.getLocationTude(picker.getLatitude()) + "\n东经\n" + ThisUtils.getLocationTude(picker.getLongitude())
                findViewById<TextView>(R.id.tv_longitude7).text = "经度：${ThisUtils.getLocationTude(picker.getLongitude(), "°E")}"
                findViewById<TextView>(R.id.tv_latitude7).text = "纬度：${ThisUtils.getLocationTude(picker.getLatitude(), "°N")}"
                findViewById<TextView>(R.id.tv_longitude8).text = "经度：${ThisUtils.getLocationTude(picker.getLongitude(), "°E")}"
                findViewById<TextView>(R.id.tv_latitude8).text = "纬度：${ThisUtils.getLocationTude(picker.getLatitude(), "°N")}"
            }
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("水印编辑").setTextColor(Color.BLACK)
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // Sets privacy consent for the Baidu location SDK before anything in this screen can reach
        // location code.
        LocationClient.setAgreePrivacy(true)
        sureBtn = findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_watermark_sure, R.id.top_bar_right_image)
        sureBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Both extras default to 0 when absent, so a missing type shows template 0 on layout 1 and
        // a missing flag just returns a result to the caller.
        type = intent.getIntExtra("type", 0)
        flag = intent.getIntExtra("flag", 0)
        // Each builder makes its own preview layout visible, and that layout is the one
        // adCloseCallBack captures for the same type, so both when blocks must stay in step.
        when (type) {
            1 -> mAdapter = initData1()
            2 -> mAdapter = initData2()
            3 -> mAdapter = initData3()
            4 -> mAdapter = initData4()
            5 -> mAdapter = initData5()
            6 -> mAdapter = initData6()
            7 -> mAdapter = initData7()
            8 -> mAdapter = initData8()
            else -> mAdapter = initData0()
        }
        findViewById<RecyclerView>(R.id.recycler_watermark_editor).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_watermark_editor).adapter = mAdapter
        (findViewById<RecyclerView>(R.id.recycler_watermark_editor).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Passes both banner containers from the content layout to the inherited ad helper.
        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    /**
     * 更新时间model的值
     */
    private fun initTimeModel(position: Int) {
        // Zero-padded hour and minute, e.g. hour 9 and minute 5 give 09:05.
        timeModel.des = "${get02dStr(timeEntity.hour)}:${get02dStr(timeEntity.minute)}"
        // Callers pass listModel.size just before add, so the position equals the index the model
        // is about to take.
        timeModel.position = position
    }

    /**
     * 更新日期model的值
     */
    private fun initDateModel(position: Int) {
        // Year, then padded month and day, each followed by its unit character; e.g. month 3 and
        // day 7 appear as 03 and 07.
        dateModel.des = "${dateEntity.year}年${get02dStr(dateEntity.month)}月${get02dStr(dateEntity.day)}日"
        dateModel.position = position
    }

    private fun initData0(): WatermarkEditorAdapter {
        // Template 0: time, date and address rows at positions 0, 1 and 2, shown on layout 1.
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        addrModel.position = listModel.size
        listModel.add(addrModel)

        // This local adapter shadows the field; the field is assigned only when init stores the
        // return value, which happens before any click can arrive.
        var mAdapter = WatermarkEditorAdapter(listModel)
        // Taps on the iv_item child view toggle isOpen for the row; taps elsewhere on the row go
        // to the item click listener below.
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            // The when keys on the adapter position, which equals the list index because rows are
            // never added or removed; each preview view follows the new isOpen value.
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time1).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date1).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_addr1).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            // Redraws the row so it reflects the toggled isOpen state.
            mAdapter.notifyItemChanged(position)
        }
        // Row positions map to pickers in list order; positions outside the list do nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()
                1 -> dataPicker()
                2 -> addrPicker()
            }
        }

        // Initial preview text is read from the models just built, so it matches the row texts.
        findViewById<LinearLayout>(R.id.ll_watermark_editor1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time1).text = listModel[0].des
        findViewById<TextView>(R.id.tv_date1).text = listModel[1].des
        findViewById<TextView>(R.id.tv_addr1).text = listModel[2].des
        // The confirm button only shows a video ad; the capture and save happen in
        // adCloseCallBack.
        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Captures the visible preview layout as a bitmap, saves it as JPG under the app temp path,
     * and returns. The type-to-layout mapping must match init(): type N captures
     * ll_watermark_editor(N+1); a type outside 1..8 was shown with layout 1, as in init().
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        when (type) {
            !in 1..8 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor1))
            }
            1 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor2))
            }
            2 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor3))
            }
            3 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor4))
            }
            4 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor5))
            }
            5 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor6))
            }
            6 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor7))
            }
            7 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor8))
            }
            8 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(findViewById<LinearLayout>(R.id.ll_watermark_editor9))
            }
        }
        // Every type value reaches exactly one branch above, so currentWatermark is always
        // reassigned from the visible layout before it is saved under the application temp path.
        var img = ImageUtils.saveBitmapJPG(this@WatermarkEditorActivity, ThisUtils.currentWatermark, App.getContext().tempPath)
        // With flag 1, the value returned by saveBitmapJPG goes to a new CameraActivity under img,
        // together with flag 1.
        if (flag == 1) {
            val intent = Intent(this@WatermarkEditorActivity, CameraActivity::class.java)
            intent.putExtra("flag", 1)
            intent.putExtra("img", img)
            startActivity(intent)
            finish()
        }
        // RESULT_OK is set in both flag cases, and the caller can read the new image from
        // ThisUtils.currentWatermark.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Template 1 on layout 2: time, date, weather, temperature and address rows at 0 to 4.
     */
    private fun initData1(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        weatherModel.position = listModel.size
        listModel.add(weatherModel)
        temperatureModel.position = listModel.size
        listModel.add(temperatureModel)
        addrModel.position = listModel.size
        listModel.add(addrModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time2).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date2).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                    // The date row controls both the date and the weekday views.
                    findViewById<TextView>(R.id.tv_week2).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_weather2).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_temperature2).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_addr2).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()
                1 -> dataPicker()
                // Template 1 is the only one with weather and temperature rows, so these are the
                // only callers of the two option pickers.
                2 -> weatherPicker()
                3 -> temperaturePicker()
                4 -> addrPicker()
            }
        }

        findViewById<LinearLayout>(R.id.ll_watermark_editor2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time2).text = listModel[0].des
        // Layout 2 shows a dashed date, not the date row's text, and its weekday comes from
        // ThisUtils.getWeek with the month lowered by one, as in dataPicker's listener, so both
        // paths give the same weekday.
        findViewById<TextView>(R.id.tv_date2).text = "${dateEntity.year}-${get02dStr(dateEntity.month)}-${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_week2).text = ThisUtils.getWeek(dateEntity.year, (dateEntity.month - 1), dateEntity.day)
        findViewById<TextView>(R.id.tv_weather2).text = listModel[2].des
        findViewById<TextView>(R.id.tv_temperature2).text = listModel[3].des
        findViewById<TextView>(R.id.tv_addr2).text = listModel[4].des

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Template 2 on layout 3: time, date and address rows, where hiding the date row also hides
     * the weekday.
     */
    private fun initData2(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        addrModel.position = listModel.size
        listModel.add(addrModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time3).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date3).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_week3).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_addr3).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()
                1 -> dataPicker()
                2 -> addrPicker()
            }
        }

        findViewById<LinearLayout>(R.id.ll_watermark_editor3).visibility = View.VISIBLE
        // Time and date use bundled asset fonts; Typeface.createFromAsset throws if a font file is
        // missing from assets.
        findViewById<TextView>(R.id.tv_time3).typeface = Typeface.createFromAsset(assets, "fonts/fonts01.ttf")
        findViewById<TextView>(R.id.tv_time3).text = listModel[0].des
        findViewById<TextView>(R.id.tv_date3).typeface = Typeface.createFromAsset(assets, "fonts/fonts02.ttf")
        // Dotted date, e.g. month 3 and day 7 appear as .03.07 after the year.
        findViewById<TextView>(R.id.tv_date3).text = "${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_week3).text = ThisUtils.getWeek(dateEntity.year, (dateEntity.month - 1), dateEntity.day)
        findViewById<TextView>(R.id.tv_addr3).text = listModel[2].des

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Template 3 on layout 4 has no time row: date, address and coordinates at 0, 1 and 2.
     */
    private fun initData3(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initDateModel(listModel.size)
        listModel.add(dateModel)
        addrModel.position = listModel.size
        listModel.add(addrModel)
        tudeModel.position = listModel.size
        listModel.add(tudeModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_date4).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_addr4).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_tude4).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> dataPicker()
                // Rows 1 and 2 both open the location picker, because one result fills both the
                // address and the coordinates.
                1 -> addrPicker()
                2 -> addrPicker()
            }
        }

        findViewById<LinearLayout>(R.id.ll_watermark_editor4).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_date4).text = "${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_addr4).text = listModel[1].des
        // Until a location arrives, the coordinates view shows the placeholder des.
        findViewById<TextView>(R.id.tv_tude4).text = listModel[2].des

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Template 4 on layout 5 puts an inline content row between date and address.
     */
    private fun initData4(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        // listModel.size is 2 here, so the content row's position equals its index.
        listModel.add(WatermarkModel("内容", "自定义内容", listModel.size))
        addrModel.position = listModel.size
        listModel.add(addrModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time5).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date5).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                    // When the date is hidden, the shooting-time label moves onto the time view so
                    // it stays visible; timePicker applies the same rule when it rewrites
                    // tv_time5.
                    if (findViewById<TextView>(R.id.tv_date5).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tv_time5).text = "拍摄时间：${timeModel.des}"
                    }else{
                        findViewById<TextView>(R.id.tv_time5).text = timeModel.des
                    }
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_content5).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_addr5).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        // Row clicks go to WatermarkEditorData4ItemClickListener, whose content dialog also updates
        // the preview.
        mAdapter.setOnItemClickListener(WatermarkEditorData4ItemClickListener(this, mAdapter))
        findViewById<LinearLayout>(R.id.ll_watermark_editor5).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time5).text = listModel[0].des
        // The date view carries the label in front of the dashed date, which is why hiding it
        // moves the label onto the time view.
        findViewById<TextView>(R.id.tv_date5).text = "拍摄时间：${dateEntity.year}-${get02dStr(dateEntity.month)}-${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_content5).text = listModel[2].des
        findViewById<TextView>(R.id.tv_addr5).text = "工作地点：${listModel[3].des}"

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Template 5 on layout 6: the same four rows as template 4, with row clicks handled by
     * WatermarkEditorData5ItemClickListener.
     */
    private fun initData5(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        listModel.add(WatermarkModel("内容", "自定义内容", listModel.size))
        addrModel.position = listModel.size
        listModel.add(addrModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time6).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date6).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_content6).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_addr6).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        mAdapter.setOnItemClickListener(WatermarkEditorData5ItemClickListener(this, mAdapter))
        findViewById<LinearLayout>(R.id.ll_watermark_editor6).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time6).text = listModel[0].des
        // Layout 6 shows the date row's text behind a time prefix, and the address behind a place
        // prefix.
        findViewById<TextView>(R.id.tv_date6).text = "时间：${listModel[1].des}"
        findViewById<TextView>(R.id.tv_content6).text = listModel[2].des
        findViewById<TextView>(R.id.tv_addr6).text = "地点：${listModel[3].des}"

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Template 6 on layout 7: time, date, address and coordinate rows, where the coordinate row
     * controls separate longitude and latitude views.
     */
    private fun initData6(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        addrModel.position = listModel.size
        listModel.add(addrModel)
        tudeModel.position = listModel.size
        listModel.add(tudeModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time7).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date7).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                    // Same label move as template 4, here between tv_date7 and tv_time7.
                    if (findViewById<TextView>(R.id.tv_date7).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tv_time7).text = "拍摄时间：${timeModel.des}"
                    }else{
                        findViewById<TextView>(R.id.tv_time7).text = timeModel.des
                    }
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_addr7).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_longitude7).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_latitude7).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()
                1 -> dataPicker()
                // Rows 2 and 3 both open the location picker, since one result fills the address
                // and the coordinates.
                2 -> addrPicker()
                3 -> addrPicker()
            }
        }

        findViewById<LinearLayout>(R.id.ll_watermark_editor7).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time7).text = listModel[0].des
        findViewById<TextView>(R.id.tv_date7).text = "拍摄时间：${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        findViewById<TextView>(R.id.tv_addr7).text = "工作地点：${listModel[2].des}"
        // Both views start with the whole placeholder des; a location result later gives each its
        // own formatted value.
        findViewById<TextView>(R.id.tv_longitude7).text = "经度：${listModel[3].des}"
        findViewById<TextView>(R.id.tv_latitude7).text = "纬度：${listModel[3].des}"

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Template 7 on layout 8: five rows, with an inline company row at index 2 followed by address
     * and coordinates at 3 and 4.
     */
    private fun initData7(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        // Built with listModel.size, which is 2 at this point.
        listModel.add(WatermarkModel("公司名称","******",listModel.size))
        addrModel.position = listModel.size
        listModel.add(addrModel)
        tudeModel.position = listModel.size
        listModel.add(tudeModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time8).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date8).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                    if (findViewById<TextView>(R.id.tv_date8).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tv_time8).text = "拍摄时间：${timeModel.des}"
                    }else{
                        findViewById<TextView>(R.id.tv_time8).text = timeModel.des
                    }
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_company8).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_addr8).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_longitude8).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_latitude8).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        // Row taps go to WatermarkEditorData7ItemClickListener, which receives this activity and
        // the adapter.
        mAdapter.setOnItemClickListener(WatermarkEditorData7ItemClickListener(this,mAdapter))

        findViewById<LinearLayout>(R.id.ll_watermark_editor8).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time8).text = listModel[0].des
        findViewById<TextView>(R.id.tv_date8).text = "拍摄时间：${dateEntity.year}.${get02dStr(dateEntity.month)}.${get02dStr(dateEntity.day)}"
        // The company line joins the model's title and des with a full-width colon.
        findViewById<TextView>(R.id.tv_company8).text = "${listModel[2].title}：${listModel[2].des}"
        findViewById<TextView>(R.id.tv_addr8).text = "工程地点：${listModel[3].des}"
        findViewById<TextView>(R.id.tv_longitude8).text = "经度：${listModel[4].des}"
        findViewById<TextView>(R.id.tv_latitude8).text = "纬度：${listModel[4].des}"

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * Template 8 on layout 9: time, date and address rows, with the preview showing the model
     * texts unchanged.
     */
    private fun initData8(): WatermarkEditorAdapter {
        val listModel = ArrayList<WatermarkModel>()
        initTimeModel(listModel.size)
        listModel.add(timeModel)
        initDateModel(listModel.size)
        listModel.add(dateModel)
        addrModel.position = listModel.size
        listModel.add(addrModel)

        var mAdapter = WatermarkEditorAdapter(listModel)
        mAdapter.addChildClickViewIds(R.id.iv_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            model.isOpen = !model.isOpen
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_time9).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_date9).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_addr9).visibility = if (model.isOpen) View.VISIBLE else View.GONE
                }
            }
            mAdapter.notifyItemChanged(position)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()
                1 -> dataPicker()
                2 -> addrPicker()
            }
        }

        findViewById<LinearLayout>(R.id.ll_watermark_editor9).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time9).text = listModel[0].des
        findViewById<TextView>(R.id.tv_date9).text = listModel[1].des
        findViewById<TextView>(R.id.tv_addr9).text = listModel[2].des

        sureBtn.setOnClickListener {
            showVideoAd()
        }
        return mAdapter
    }

    /**
     * 选择时间
     */
    fun timePicker() {
        // Built on the first call only; later calls reuse the same dialog and listener.
        if (timePicker == null) {
            timePicker = TimePicker(this)
            timePicker!!.title = "时间"
            timePicker!!.wheelLayout.setTimeMode(0)
            timePicker!!.wheelLayout.setTimeLabel("时", "分", "")
            // Start and end are null, and timeEntity, captured at creation, is the initially
            // selected time.
            timePicker!!.wheelLayout.setRange(null, null, timeEntity)
            // The picked hour and minute replace the time row's text; the third value is ignored.
            timePicker!!.setOnTimePickedListener { hour, minute, _ ->
                timeModel.des = "${get02dStr(hour)}:${get02dStr(minute)}"
                mAdapter?.notifyItemChanged(timeModel.position)
                findViewById<TextView>(R.id.tv_time1).text = timeModel.des
                findViewById<TextView>(R.id.tv_time2).text = timeModel.des
                findViewById<TextView>(R.id.tv_time3).text = timeModel.des
                // For layouts 5, 7 and 8 the label goes on the time view only while that layout's
                // date view is hidden, matching the toggle handlers.
                if (findViewById<TextView>(R.id.tv_date5).visibility == View.GONE) {
                    findViewById<TextView>(R.id.tv_time5).text = "拍摄时间：${timeModel.des}"
                }else{
                    findViewById<TextView>(R.id.tv_time5).text = timeModel.des
                }
                findViewById<TextView>(R.id.tv_time6).text = timeModel.des
                if (findViewById<TextView>(R.id.tv_date7).visibility == View.GONE) {
                    findViewById<TextView>(R.id.tv_time7).text = "拍摄时间：${timeModel.des}"
                }else{
                    findViewById<TextView>(R.id.tv_time7).text = timeModel.des
                }
                if (findViewById<TextView>(R.id.tv_date8).visibility == View.GONE) {
                    findViewById<TextView>(R.id.tv_time8).text = "拍摄时间：${timeModel.des}"
                }else{
                    findViewById<TextView>(R.id.tv_time8).text = timeModel.des
                }
                findViewById<TextView>(R.id.tv_time9).text = timeModel.des

            }
        }
        // The isShowing check stops a second tap from showing the dialog again while it is open.
        if (!timePicker!!.isShowing)
            timePicker!!.show()
    }

    /**
     * 选择日期
     */
    fun dataPicker() {
        if (datePicker == null) {
            datePicker = DatePicker(this)
            datePicker!!.title = "日期"
            datePicker!!.wheelLayout.setDateMode(0)
            datePicker!!.wheelLayout.setDateLabel("年", "月", "日")
            // The range runs from January 1, ten years before the current calendar year, to ten
            // years ahead, with today preselected.
            val startEntity = DateEntity.target(Calendar.getInstance()[Calendar.YEAR] - 10, 1, 1)
            val endEntity = DateEntity.yearOnFuture(10)
            datePicker!!.wheelLayout.setRange(startEntity, endEntity, dateEntity)
            // The date row keeps the year, month, day text with unit characters; the other layouts
            // get dashed or dotted forms.
            datePicker!!.setOnDatePickedListener { year, month, day ->
                dateModel.des = "${year}年${get02dStr(month)}月${get02dStr(day)}日"
                mAdapter?.notifyItemChanged(dateModel.position)
                findViewById<TextView>(R.id.tv_date1).text = dateModel.des
                findViewById<TextView>(R.id.tv_date2).text = "$year-${get02dStr(month)}-${get02dStr(day)}"
                findViewById<TextView>(R.id.tv_week2).text = ThisUtils.getWeek(year, (month - 1), day)
                // Order matters: tv_date2, tv_week2 and tv_date3 are written first because the
                // lines after them copy their text into layouts 3 to 8.
                findViewById<TextView>(R.id.tv_date3).text = "$year.${get02dStr(month)}.${get02dStr(day)}"
                findViewById<TextView>(R.id.tv_week3).text = findViewById<TextView>(R.id.tv_week2).text
                findViewById<TextView>(R.id.tv_date4).text = findViewById<TextView>(R.id.tv_date3).text
                findViewById<TextView>(R.id.tv_date5).text = "拍摄时间：${findViewById<TextView>(R.id.tv_date2).text}"
                findViewById<TextView>(R.id.tv_date6).text = "时间：${dateModel.des}"
                findViewById<TextView>(R.id.tv_date7).text = "拍摄时间：${findViewById<TextView>(R.id.tv_date3).text}"
                findViewById<TextView>(R.id.tv_date8).text = "拍摄时间：${findViewById<TextView>(R.id.tv_date3).text}"
                findViewById<TextView>(R.id.tv_date9).text = dateModel.des
            }
        }
        if (!datePicker!!.isShowing)
            datePicker!!.show()
    }

    /**
     * 选择地址
     */
    fun addrPicker() {
        // Both coarse and fine location must be granted; if either is missing, both are requested
        // with a rationale, and the picker then opens only from the havePermission callback.
        if (!XXPermissions.isGranted(mContext, ACCESS_COARSE_LOCATION) || !XXPermissions.isGranted(mContext, ACCESS_FINE_LOCATION)) {
            MyPermissionsUtils.requestPermissions(mActivity, "读取位置编辑水印位置信息", object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    openLocationPicker()
                }
            }, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        } else {
            openLocationPicker()
        }
    }

    /**
     * Opens the location picker; the result comes back to locationLauncher.
     */
    private fun openLocationPicker() {
        locationLauncher.launch(Intent(this, PickerLocationActivity::class.java))
    }

    /**
     * 选择天气
     */
    private fun weatherPicker() {
        // Built once, with the weather list from ThisUtils and the current des preselected.
        if (weatherPicker == null) {
            weatherPicker = OptionPicker(this)
            weatherPicker!!.title = ""
            weatherPicker!!.setData(ThisUtils.getWeather())
            weatherPicker!!.setDefaultValue(weatherModel.des)
            // Resetting the default to the picked item keeps it selected when the reused dialog
            // opens again.
            weatherPicker!!.setOnOptionPickedListener { _, item ->
                weatherPicker!!.setDefaultValue(item)
                // The item is stored through toString, and only layout 2 has a weather view to
                // update.
                weatherModel.des = item.toString()
                mAdapter?.notifyItemChanged(weatherModel.position)
                findViewById<TextView>(R.id.tv_weather2).text = weatherModel.des
            }
        }
        if (!weatherPicker!!.isShowing)
            weatherPicker!!.show()
    }

    /**
     * 选择温度
     */
    private fun temperaturePicker() {
        // Same lazy pattern as the weather picker, using ThisUtils.getTemperature and starting
        // from the model's placeholder value.
        if (temperaturePicker == null) {
            temperaturePicker = OptionPicker(this)
            temperaturePicker!!.title = ""
            temperaturePicker!!.setData(ThisUtils.getTemperature())
            temperaturePicker!!.setDefaultValue(temperatureModel.des)
            temperaturePicker!!.setOnOptionPickedListener { _, item ->
                temperaturePicker!!.setDefaultValue(item)
                temperatureModel.des = item.toString()
                mAdapter?.notifyItemChanged(temperatureModel.position)
                // Only layout 2 shows temperature.
                findViewById<TextView>(R.id.tv_temperature2).text = temperatureModel.des
            }
        }
        if (!temperaturePicker!!.isShowing)
            temperaturePicker!!.show()

    }

    /**
     * Pads to at least two digits with leading zeros: 7 gives 07, 12 stays 12, and 123 keeps all
     * three digits.
     */
    private fun get02dStr(num: Int): String {
        return String.format("%02d", num)
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }

    /**
     * This single layout holds the recycler, both banners and all nine preview layouts that the
     * builders and pickers look up by id.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_watermark_editor
    }
}
