/*
 * Lets the user choose a location on a Baidu map and returns it as a LocationModel under the
 * "location" extra. A location client delivers repeated fixes that move the my-location dot and
 * set the centre for nearby searches; the first usable fix seeds the choice. Tapping the map
 * starts a reverse geocode, and picking a search result sets the choice directly. Both paths
 * overwrite the shared model, the address text, the single marker and the camera. The resultShow
 * flag and the adapter's item count together decide whether the result list and its toggle are
 * visible.
 */
package com.torravia.camera.photo.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.hjq.permissions.XXPermissions
import com.torravia.camera.photo.R
import com.torravia.camera.photo.ad.AdActivity
import com.torravia.camera.photo.adapter.LocationSearchAdapter
import com.torravia.camera.photo.entity.LocationModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

/**
 * The activity receives the POI search and geocoder callbacks itself, because those objects
 * register it as their listener.
 */
class PickerLocationActivity : AdActivity(), OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

    override fun init() {

        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener { finish() }

        havePermissions()
        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // After the user returns from the system permission screen, setup reruns only when both
        // location permissions are granted.
        if (XXPermissions.isGranted(mActivity, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)) {
            havePermissions()
        }
    }

    /**
     * Builds the location client, POI search and geocoder and attaches all UI listeners. It can
     * run twice, once from init and once after a permission grant.
     */
    private fun havePermissions() {


        findViewById<MapView>(R.id.baidu_map).map.isMyLocationEnabled = true
        // A second run (back from the permission screen) replaces the client, search and geocoder
        // of the first, so those are released first.
        mBaiduLocationClient?.stop()
        mPoiSearch?.destroy()
        mGeoCoder?.destroy()
        //定位初始化
        mBaiduLocationClient = LocationClient(mContext)
        mBaiduLocationClient?.registerLocationListener(mBaiduLocationListener)
        val option = LocationClientOption()

        option.openGps = true // 打开gps

        option.setCoorType("bd09ll") // 设置坐标类型

        // A 1000 ms scan span makes the client report repeated fixes about once a second, and each
        // one reaches onReceiveLocation.
        option.setScanSpan(1000)

        option.setIsNeedAddress(true) //需要地址

        //设置locationClientOption
        mBaiduLocationClient?.locOption = option

        mBaiduLocationClient?.start()

        mPoiSearch = PoiSearch.newInstance()
        mPoiSearch?.setOnGetPoiSearchResultListener(this)

        findViewById<EditText>(R.id.et_location_search)
                .setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {

                        // Searching only on ACTION_UP makes one Enter press search once instead of
                        // on both down and up. Returning false lets the field still handle the
                        // key.
                        if (event.action == KeyEvent.ACTION_UP) {
                            search()
                        }
                    }
                    false
                }

        mGeoCoder = GeoCoder.newInstance()
        mGeoCoder?.setOnGetGeoCodeResultListener(this)

        findViewById<QMUIAlphaImageButton>(R.id.qib_sure).setOnClickListener { sureLocation() }

        mAdapter = LocationSearchAdapter()
        // Picking a result collapses the list, moves the single marker and the camera to the item,
        // and copies the item into the model.
        mAdapter.setOnItemClickListener { _, _, position ->

            resultShow = false
            resultShow()

            // clear removes every overlay, so only the newly chosen marker remains on the map.
            findViewById<MapView>(R.id.baidu_map).map.clear()

            val item = mAdapter.getItem(position)

            findViewById<MapView>(R.id.baidu_map).map.addOverlay(
                    MarkerOptions()
                            .position(item.location)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_watermark0_02_location)))

            findViewById<MapView>(R.id.baidu_map)?.apply {
                val newMapStatus = MapStatus.Builder().target(item.location).zoom(20F).build()
                map?.setMapStatus(MapStatusUpdateFactory.newMapStatus(newMapStatus))
            }

            model.setInfo(item)
            findViewById<TextView>(R.id.tv_location).text = model.getAddress()
        }
        findViewById<RecyclerView>(R.id.recycler_location_picker).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_location_picker).adapter = mAdapter

        findViewById<QMUIAlphaImageButton>(R.id.ib_location_shrink).setOnClickListener {
            // Flipping the flag has a visible effect only when results exist; with an empty
            // adapter, resultShow() keeps the toggle and list hidden.
            resultShow = !resultShow
            resultShow()
        }

        // Both kinds of tap only request a reverse geocode within 100 m. The model changes later,
        // in onGetReverseGeoCodeResult, and only if that lookup succeeds.
        findViewById<MapView>(R.id.baidu_map).map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapPoiClick(poi: MapPoi?) {
                poi?.apply {
                    // Because apply is inline, this return exits onMapPoiClick itself.
                    if (position == null) return
                    mGeoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(position).newVersion(1).radius(100))
                }
            }

            override fun onMapClick(latLng: LatLng?) {
                latLng?.apply {
                    mGeoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(this).newVersion(1).radius(100))
                }
            }

        })
    }

    /**
     * Searches around the most recent fix, within 3000 m. Before the first fix, the centre is
     * still 0.0, 0.0. Blank input gives a toast and starts no search.
     */
    private fun search() {
        val s = findViewById<EditText>(R.id.et_location_search).text.toString()
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(mActivity, "请输入关键字搜索", Toast.LENGTH_LONG).show()
            return
        }
        showLoading("")

        mPoiSearch?.searchNearby(
                PoiNearbySearchOption()
                        .location(LatLng(mLatitude, mLongitude))
                        .radius(3000)
                        .keyword(s)
                        .scope(2)
        )
    }

    override fun onGetPoiResult(result: PoiResult?) {
        // Loading is hidden before any check, so the spinner clears on every outcome. A result
        // with an error code changes nothing else and keeps the old list.
        hideLoading()
        try {
            if (result == null) {
                showNormalTip(findViewById(R.id.qib_back), "未在此附近找到相应位置")
                return
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                val list = result.allPoi

                // With no places found, the adapter is emptied, so resultShow() hides both the
                // toggle and the list.
                if (list == null || list.isEmpty()) {
                    mAdapter.setNewInstance(ArrayList())
                    showNormalTip(findViewById(R.id.qib_back), "未在此附近找到相应位置")
                    resultShow = false
                    resultShow()
                } else {
                    mAdapter.setNewInstance(result.allPoi)
                    // Scrolling to the top stops a new result set from opening at the old scroll
                    // offset.
                    findViewById<RecyclerView>(R.id.recycler_location_picker).scrollToPosition(0)
                    resultShow = true
                    resultShow()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null results, errors and results missing an address or location are ignored, which leaves
     * the previous choice in place.
     */
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        if (result == null) {
            return
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.addressDetail == null || result.location == null) {
                return
            }

            model.setInfo(result.addressDetail, result.location)
            findViewById<TextView>(R.id.tv_location).text = model.getAddress()

            findViewById<MapView>(R.id.baidu_map).map.clear()
            findViewById<MapView>(R.id.baidu_map).map.addOverlay(
                    MarkerOptions()
                            .position(result.location)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_watermark0_02_location)))

            findViewById<MapView>(R.id.baidu_map)?.apply {
                val newMapStatus = MapStatus.Builder().target(result.location).zoom(20F).build()
                map?.setMapStatus(MapStatusUpdateFactory.newMapStatus(newMapStatus))
            }
        }
    }

    /**
     * The shown code only calls reverseGeoCode and searchNearby, so this and the other empty
     * callbacks below never have results to handle.
     */
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {

    }

    override fun onGetPoiDetailResult(result: PoiDetailResult?) {

    }

    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {

    }

    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
    }

    /**
     * The adapter is created in havePermissions, which must run before resultShow() or a search
     * result touches it.
     */
    private lateinit var mAdapter: LocationSearchAdapter

    /**
     * This is true when the result list should be expanded; it only takes effect while the adapter
     * holds items.
     */
    private var resultShow = false

    /**
     * Every fix updates the search centre and the my-location dot, whatever its type.
     */
    private val mBaiduLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            location?.apply {
                mLatitude = location.latitude
                mLongitude = location.longitude

                val locData = MyLocationData.Builder()
                        .accuracy(location.radius)
                        .direction(location.direction)
                        .latitude(location.latitude)
                        .longitude(location.longitude)
                        .build()
                findViewById<MapView>(R.id.baidu_map)?.map?.setMyLocationData(locData)

                // Only the first successful fix (GPS, network or offline) sets the chosen location
                // and reveals the confirm button; after that, taps and search picks control the choice.
                if (mIsFirst && location.locType in intArrayOf(BDLocation.TypeGpsLocation, BDLocation.TypeNetWorkLocation, BDLocation.TypeOffLineLocation)) {
                    mIsFirst = false
                    model.setInfo(location)
                    findViewById<TextView>(R.id.tv_location).text = model.getAddress()
                    findViewById<QMUIAlphaImageButton>(R.id.qib_sure).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progress_location).visibility = View.GONE
                    val locA = LatLng(location.latitude, location.longitude)
                    findViewById<MapView>(R.id.baidu_map)?.apply {
                        val newMapStatus = MapStatus.Builder().target(locA).zoom(20F).build()
                        map?.setMapStatus(MapStatusUpdateFactory.newMapStatus(newMapStatus))
                    }
                }
            }
        }
    }

    /**
     * The map view is given the activity's resume, pause and destroy events so it can follow the
     * screen's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.baidu_map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.baidu_map).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // On destroy, fixes stop, the my-location layer is disabled and the map, search and
        // geocoder are released.
        mBaiduLocationClient?.stop()
        findViewById<MapView>(R.id.baidu_map)?.apply {
            map?.isMyLocationEnabled = false
        }
        findViewById<MapView>(R.id.baidu_map)?.onDestroy()
        mPoiSearch?.destroy()
        mGeoCoder?.destroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_location
    }

    private var mBaiduLocationClient: LocationClient? = null
    /**
     * This stays true until the first GPS, network or offline fix arrives.
     */
    private var mIsFirst = true

    /**
     * Both start at 0.0 and then hold the latest fix's coordinates.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0

    /**
     * This is the single selection that every path overwrites; sureLocation returns whatever it
     * holds last.
     */
    private val model = LocationModel()

    private var mPoiSearch: PoiSearch? = null

    private var mGeoCoder: GeoCoder? = null

    /**
     * Returns the model with RESULT_OK. The confirm button is made visible only by the first
     * usable fix, so a choice exists by then.
     */
    private fun sureLocation() {
        setResult(RESULT_OK, Intent().apply {
            putExtra("location", model)
        })
        finish()
    }

    /**
     * Picks one of three states. With no items, the toggle and list are gone. With items and
     * collapsed, the toggle shows image level 1 and the list is gone. With items and expanded, the
     * toggle shows level 2 and the list is visible. For example, after 5 results with resultShow
     * true, the list shows at level 2; one toggle tap gives level 1 and hides it.
     */
    private fun resultShow() {

        if (mAdapter.itemCount > 0) {
            if (resultShow) {
                findViewById<QMUIAlphaImageButton>(R.id.ib_location_shrink).visibility = View.VISIBLE
                findViewById<QMUIAlphaImageButton>(R.id.ib_location_shrink).setImageLevel(2)

            } else {
                findViewById<QMUIAlphaImageButton>(R.id.ib_location_shrink).visibility = View.VISIBLE
                findViewById<QMUIAlphaImageButton>(R.id.ib_location_shrink).setImageLevel(1)

                findViewById<RecyclerView>(R.id.recycler_location_picker).visibility = View.GONE
                return
            }
        } else {
            findViewById<QMUIAlphaImageButton>(R.id.ib_location_shrink).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_location_picker).visibility = View.GONE
            return
        }


        findViewById<RecyclerView>(R.id.recycler_location_picker).visibility = View.VISIBLE
    }
}
