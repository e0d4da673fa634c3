/*
 * Shows the current weather and an hourly forecast for a stored city, and lets the user choose
 * another city. Tapping the title or the refresh button only records the tapped view and starts a
 * video ad. When the ad closes, fragmentAdClose uses that view to open the city picker or to
 * reload. A reload disables the controls with over(false), fetches asynchronously, refills the
 * shared data list with a "NOW" entry followed by hourly entries, and ends in show(), which fills
 * the header and calls over(true).
 */
package com.torravia.camera.photo.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.torravia.camera.photo.R
import com.torravia.camera.photo.ad.AdFragment
import com.torravia.camera.photo.adapter.Main1Adapter
import com.torravia.camera.photo.entity.WeatherModel
import com.torravia.camera.photo.entity.XmWeatherModel
import com.torravia.camera.photo.pai.WeatherService
import com.torravia.camera.photo.util.CityDbUtil
import com.torravia.camera.photo.util.SpUtils
import com.torravia.camera.photo.util.ThisUtils
import com.torravia.camera.photo.util.XmWeatherUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class TianqiFragment  : AdFragment() {

    /**
     * Sent as "weathercn:<cityNum>" in each request; it changes only when changeCity gets a
     * non-empty number from the city lookup.
     */
    private var cityNum: String = "101010100"
    internal var province: String = "北京"
    internal var city: String = "北京"
    private lateinit var adapter: Main1Adapter
    private lateinit var spUtils: SpUtils
    private lateinit var data: LinkedList<WeatherModel>
    /**
     * Set by both click listeners just before the ad and read when it closes; it is not reset
     * here, so it keeps the last tapped view.
     */
    private var clickView: View? = null

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Posting runs the check after the current message; the stored view is matched by identity
        // against the views found by id.
        requireView().findViewById<TextView>(R.id.tv_main1_title).post {
            if (clickView != null) {
                if (clickView === requireView().findViewById<TextView>(R.id.tv_main1_title)) {
                    selectCity()
                } else if (clickView === requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main1_refresh)) {
                    // Disabling the controls first keeps a second tap from starting another
                    // request while this one is pending.
                    over(false)
                    loadData()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_net_util
    }

    override fun initKotlinWidget() {
        // 显示今天日期
        requireView().findViewById<TextView>(R.id.tv_date).text = SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis())

        // Neither listener does the work itself; the action runs only after the ad closes, through
        // fragmentAdClose.
        requireView().findViewById<TextView>(R.id.tv_main1_title)
            .setOnClickListener { view ->
                clickView = view
                showVideoAd()
            }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main1_refresh)
            .setOnClickListener { view ->
                clickView = view
                showVideoAd()
            }



        val manager = LinearLayoutManager(activity)
        // Horizontal list: position 0 is the current reading and the rest are hourly entries.
        manager.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recycler_main1).setLayoutManager(manager)


        // This single list is handed to the adapter and later cleared and refilled in place, so
        // notifyDataSetChanged is enough to show new data.
        data = LinkedList()
        adapter = Main1Adapter(data)
        requireView().findViewById<RecyclerView>(R.id.recycler_main1).setAdapter(adapter)
        spUtils = SpUtils(activity, ThisUtils.SharedPreferencesName)

        // The current field values act as defaults, so a first launch loads Beijing before any
        // city has been saved.
        province = spUtils.getValue(ThisUtils.WeatherProvince, province)
        cityNum = spUtils.getValue(ThisUtils.WeatherCityNum, cityNum)
        city = spUtils.getValue(ThisUtils.WeatherCity, city)

        loadData()

        showFeedAd(requireView().findViewById<FrameLayout>(R.id.fl_feed))
    }


    /**
     * A new Retrofit client is built on every call; the result arrives through the callback, and
     * both failure paths re-enable the controls through over(true). A reply that comes after the
     * view is gone is dropped.
     */
    private fun loadData() {
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty("weather.base.url", "https://weatherapi.market.xiaomi.com")).addConverterFactory(GsonConverterFactory.create()).build()
        val service = retrofit.create(WeatherService::class.java)

        // On Android, Retrofit delivers these callbacks on the main thread, which lets the
        // handlers touch views directly.
        service.getWeather("0", "0", "weathercn:$cityNum", "1", "YOUR_APP_KEY", "YOUR_SIGN", "false", "zh_cn").enqueue(object : Callback<XmWeatherModel> {
            override fun onFailure(call: Call<XmWeatherModel>, t: Throwable) {
                // Without this check, requireView() inside over() would throw once the fragment's
                // view is destroyed.
                if (view == null) return
                Toast.makeText(activity, "天气查询错误！", Toast.LENGTH_LONG).show()
                over(true)
            }

            override fun onResponse(call: Call<XmWeatherModel>, response: Response<XmWeatherModel>) {
                if (view == null) return
                if (response.isSuccessful) {
                    loadData(response.body())
                } else {
                    Toast.makeText(activity, "天气查询失败！", Toast.LENGTH_LONG).show()
                    over(true)
                }
            }
        })
    }

    /**
     * Turns a parsed reply into list entries, then hands off to show().
     */
    private fun loadData(result: XmWeatherModel?) {
        // A null body gives the title and refresh controls back and shows nothing new.
        if (result == null) {
            over(true)
            return
        }
        // Clearing first makes addFirst put the current reading at index 0, ahead of every hourly
        // entry.
        data.clear()

        //temperature-当前气温 icon-当前气温的天气图标 bg-背景图 time-temperature的时间
        var temperature = WeatherModel()
        // If the reply lacks any field along these chains, !! throws a NullPointerException. The
        // daily low and high are taken from the first daily entry, with " ℃" appended.
        temperature.temperature = result.current!!.temperature!!.value
        temperature.icon = XmWeatherUtils.weatherIconUtils(result.current!!.weather)
        temperature.bg = XmWeatherUtils.weatherBgUtils(result.current!!.weather)
        temperature.title = XmWeatherUtils.weatherTextUtils(result.current!!.weather)
        temperature.time = "NOW"
        temperature.from = result.forecastDaily!!.temperature!!.value!![0].from + " ℃"
        temperature.to = result.forecastDaily!!.temperature!!.value!![0].to + " ℃"
        data.addFirst(temperature)


        // Formats only the hour, with no leading zero, in the device's time zone, whatever offset
        // pubTime carries.
        val sdf = SimpleDateFormat("H", Locale.CHINA)
        // 逐小时预报的起始小时，解析失败时为0
        var time = 0

        // If pubTime is missing or does not match the pattern, the exception is caught and the
        // hours start at 0.
        try {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA)
            val date = sdf1.parse(result.forecastHourly!!.temperature!!.pubTime) ?: return
            time = sdf.format(date).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val temperatures = result.forecastHourly!!.temperature!!.value
        val icons = result.forecastHourly!!.weather!!.value
        var index: Int

        // icons is read at the same index, so it needs at least as many entries as temperatures.
        for (i in temperatures.indices) {
            temperature = WeatherModel()
            temperature.temperature = temperatures[i]
            temperature.icon = XmWeatherUtils.weatherIconUtils(icons[i])
            // Wraps past midnight once: with time 21 and i 5, the index is 26, which becomes 2 and
            // is shown as "02:00".
            index = time + i
            if (index >= 24) {
                index -= 24
            }
            if (index < 10) {
                temperature.time = "0$index:00"
            } else {
                temperature.time = "$index:00"
            }
            data.addLast(temperature)
        }

        show()
    }

    private fun show() {
        requireView().findViewById<TextView>(R.id.tv_main1_title).text = city
        // data.first is the "NOW" entry built in loadData(result).
        requireView().findViewById<TextView>(R.id.tv_main1_1).text = data.first.temperature
        requireView().findViewById<TextView>(R.id.tv_main1_2).text = data.first.title
        requireView().findViewById<TextView>(R.id.tv_main1_3).text = data.first.from
        requireView().findViewById<TextView>(R.id.tv_main1_4).text = data.first.to
        adapter.notifyDataSetChanged()
        // Returns the list to the current reading after a reload or a city change.
        requireView().findViewById<RecyclerView>(R.id.recycler_main1).scrollToPosition(0)
        over(true)
    }


    /**
     * true ends a load by enabling both controls; false starts one by showing the progress bar and
     * disabling them.
     */
    private fun over(over: Boolean) {
        if (over) {
            requireView().findViewById<TextView>(R.id.tv_main1_title).isEnabled = true
            requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main1_refresh).isEnabled = true
            // The progress bar is hidden after a 500 ms delay rather than right away, if the view is still there.
            requireView().findViewById<ProgressBar>(R.id.progress_main1).postDelayed({ view?.findViewById<ProgressBar>(R.id.progress_main1)?.visibility = View.GONE }, 500)
        } else {
            requireView().findViewById<ProgressBar>(R.id.progress_main1).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_main1_title).isEnabled = false
            requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_main1_refresh).isEnabled = false
        }
    }

    private fun selectCity() {
        val picker = AddressPicker(requireActivity())
        picker.setAddressMode(1)
        picker.setOnAddressPickedListener(object : OnAddressPickedListener {
            override fun onAddressPicked(province: ProvinceEntity, city: CityEntity?, county: CountyEntity?) {
                // The province field is updated even when no city comes back, but it is saved only
                // through changeCity.
                this@TianqiFragment.province = province.name ?: ""
                if (city != null) {
                    this@TianqiFragment.city = city.name ?: ""
                    changeCity()
                } else {
                    // Posting defers the tip until after the picker callback returns.
                    requireView().findViewById<TextView>(R.id.tv_main1_1).post { showErrorTip(requireView().findViewById<TextView>(R.id.tv_main1_1), "暂不支持该地区天气查询！") }
                }
            }
        })
        picker.show()
    }


    internal fun changeCity() {
        // The lookup uses the city name alone; an empty result means the city has no number.
        val num = CityDbUtil.queryCityNumByName(city)
        if (!TextUtils.isEmpty(num)) {
            cityNum = num
            spUtils.putValue(ThisUtils.WeatherProvince, province)
            spUtils.putValue(ThisUtils.WeatherCityNum, cityNum)
            spUtils.putValue(ThisUtils.WeatherCity, city)
            over(false)
            loadData()
        } else {
            // Only the city name reverts to its saved value; cityNum is unchanged, so the shown
            // weather stays that of the previous city.
            city = spUtils.getValue(ThisUtils.WeatherCity, "北京")
            Toast.makeText(activity, "暂不支持该城市", Toast.LENGTH_SHORT).show()
        }
    }

}
