/*
 * Shows the weather station's main screen: a pager of three channel pages, plus a top bar with
 * indoor readings, the selected channel's outdoor temperature and forecast icon, and an online
 * indicator. initView builds the binding, the listeners and the pager, then initData checks stored
 * login values, starts MQTT, subscribes to RxBus events and logs the session to fetch the device
 * id. Bus events and page changes both go through refreshPosition or updatePosition, which redraw
 * the top bar only for the page held in mIndex. A 60-second CountTimer, restarted by status
 * events, marks the station offline when it runs out.
 */
package com.dravelor.wmr500.ui.activity

import android.databinding.DataBindingUtil
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.base.BaseFragment
import com.dravelor.wmr500.config.CountTimer
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.config.StackManager
import com.dravelor.wmr500.config.http.RetrofitFactory
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.config.rx.RxSubscriber
import com.dravelor.wmr500.databinding.ActivityMainBinding
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.ui.fragment.ChannelFragment
import com.dravelor.wmr500.util.SPUtil
import com.dravelor.wmr500.util.TextUtil
import org.json.JSONObject

class MainActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Index of the selected channel page, 0 to 2; updateOutdoorPosition compares against it, so it
     * must be set before the top bar is redrawn.
     */
    private var mIndex = 0
    /**
     * Holds one ChannelFragment per channel; the adapter overwrites entries with the instances the
     * fragment manager actually shows.
     */
    private lateinit var mFragments: Array<BaseFragment>
    private lateinit var mBinding: ActivityMainBinding
    /**
     * Assigned in initData before the login check, so onResume, onPause and onDestroy can use it
     * even when the activity finishes early.
     */
    private lateinit var mTimer: CountTimer
    private lateinit var mAdapter: ChannelAdapter

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        mBinding.vpMainWeather.addOnPageChangeListener(this)
        mBinding.llMainIndoor.setOnClickListener(this)
        mBinding.rlMainTemp.setOnClickListener(this)
        mBinding.ivMainUser.setOnClickListener(this)

        mFragments = arrayOf<BaseFragment>(
                ChannelFragment.newInstance(0),
                ChannelFragment.newInstance(1),
                ChannelFragment.newInstance(2)
        )
        mAdapter = ChannelAdapter(supportFragmentManager)

        // A limit of 3 keeps every channel page alive off screen, so all of them can be updated
        // without being recreated.
        mBinding.vpMainWeather.offscreenPageLimit = mFragments.size
        mBinding.vpMainWeather.currentItem = mIndex
        mBinding.vpMainWeather.adapter = mAdapter
    }

    override fun initData() {
        // station connected status
        isOnline(MQTTClient.isOnline())

        // loading
        dialog.setContent(getString(R.string.connecting)).show()

        // title
        mBinding.tvMainTitle.text = getString(R.string.weather_station)

        val uid = SPUtil.getString("uid")
        val sn = SPUtil.getString("sn")

        // timer for station
        mTimer = object : CountTimer(60 * 1000, 500) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                isOnline(false)
            }

        }.start()

        // If any of uid, sn or deviceId is empty, it opens the login screen and finishes every
        // activity in the task. MQTT, the bus subscription and the log request are then never set
        // up.
        if (uid.isEmpty() || sn.isEmpty() || deviceId.isEmpty()) {
            StackManager.start(LoginActivity::class.java)
            finishAffinity()
            return
        }

        // mqtt config
        MQTTClient.initialize()

        // RxBus
        addSubscribe(RxBus.instance.toFlowable(RxEvent::class.java)
                .compose(RxSchedulers.compose())
                .subscribe { event ->
                    when (event.type) {
                        "refresh" -> {
                            // refresh position
                            refreshPosition(mIndex)
                        }
                        "indoor" -> {
                            refreshPosition(mIndex)
                            resetOnline()
                        }
                        "getChannel1Status" -> {
                            // A channel status update refreshes its own fragment, but the top bar
                            // changes only if that channel is the selected one.
                            refreshPosition(0)
                            resetOnline()
                        }
                        "getChannel2Status" -> {
                            refreshPosition(1)
                            resetOnline()
                        }
                        "getChannel3Status" -> {
                            refreshPosition(2)
                            resetOnline()
                        }
                        "getInfo" -> {
                            // check firmware version
                            checkNewVersion()
                        }
                        "check_version" -> {
                            // The badge icon follows App.version.new, which checkNewVersion sets
                            // before posting this event.
                            if (App.version.new) mBinding.ivMainUser.setImageResource(R.drawable.main_user_badge)
                            else mBinding.ivMainUser.setImageResource(R.drawable.main_user)
                        }
                        else -> {

                        }
                    }
                })

        // insert log & get device id
        addSubscribe(RetrofitFactory.instance
                .insertLog(uid, getLocation()[0], getLocation()[1], sn)
                .compose(RxSchedulers.compose(this))
                .subscribeWith(object : RxSubscriber<Any>(this@MainActivity) {
                    override fun onSuccess(any: Any?) {
                        try {
                            // Expects a JSON body with a "devs" array. The last entry is stored as
                            // the device id, so ["a","b"] saves "b".
                            val obj = JSONObject(any.toString())
                            val array = obj.getJSONArray("devs")

                            if (array.length() > 0) {
                                val id = array.get(array.length() - 1) as String
                                SPUtil.putString("device_id", id)
                                dialog.dismiss()
                                mTimer.start()
                            } else {
                                StackManager.start(WifiConnectActivity::class.java)
                                finishAffinity()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            dialog.dismiss()
                        }
                    }

                    override fun onFailure(any: Any?) {
                        super.onFailure(any)
                        dialog.dismiss()
                        toast(getString(R.string.error))
                    }
                }))

        // init position
        updatePosition(0)
    }

    /**
     * Called on every status event: it shows the station as online and restarts the full 60-second
     * window.
     */
    private fun resetOnline() {
        isOnline(true)
        mTimer.cancel()
        mTimer.start()
    }

    private fun isOnline(online: Boolean) {
        if (online) mBinding.ivMainOnline.setImageResource(R.drawable.main_connect)
        else mBinding.ivMainOnline.setImageResource(R.drawable.main_disconnect)
    }

    /**
     * Fetches firmware info from the address in the system property wmr500.firmware, or from the
     * default. It stores the "url" and "ver" fields in App.version.
     */
    private fun checkNewVersion() {
        addSubscribe(RetrofitFactory.update(System.getProperty("wmr500.firmware", "https://firmware.example"))
                .firmware()
                .compose(RxSchedulers.compose())
                .subscribe({
                    try {
                        val json = it.string()
                        val new = JSONObject(json).getString("ver").toInt()
                        App.version.suffix = JSONObject(json).getString("url")
                        App.version.ver = new.toString()

                        // The "ver" string is parsed as an integer. With "12" against an installed
                        // version of 11, the flag is set and the badge is shown. A version that is
                        // not newer leaves the flag unchanged.
                        if (new > App.weather.general.firmware_version) {
                            App.version.new = true
                            RxBus.post(RxEvent("check_version", true))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { it.printStackTrace() })
        )
    }

    private fun updateIndoor() {
        // Any failure while formatting the readings is printed and leaves the previous text on
        // screen.
        try {
            val temp = TextUtil.formatTemp(App.weather.indoor.temperature) + TextUtil.tempUnit()
            val hum = App.weather.indoor.humidity.toString()

            mBinding.tvMainTopTemp.text = temp
            mBinding.tvMainTopHumidity.text = TextUtil.noneText(hum, getString(R.string.percent))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Redraws the top bar and passes the position to that page's fragment. Because getItem reads
     * mFragments directly, the adapter's instantiateItem override is what makes this reach the
     * fragment on screen.
     */
    private fun refreshPosition(position: Int) {
        try {
            // top indoor data
            updateIndoor()
            // top outdoor data
            updateOutdoorPosition(position)

            (mAdapter.getItem(position) as ChannelFragment).updatePosition(position)
            mAdapter.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateOutdoorPosition(position: Int) {
        // Only the selected channel drives the top bar; a position outside 0 to 2 matches no
        // branch and changes nothing.
        if (mIndex == position) {
            when (position) {
                0 -> refreshOutdoor(App.weather.outdoor.channel1) // channel 1
                1 -> refreshOutdoor(App.weather.outdoor.channel2) // channel 2
                2 -> refreshOutdoor(App.weather.outdoor.channel3) // channel 3
            }
        }
    }

    private fun refreshOutdoor(channel: Weather.Outdoor.Channel) {
        val temp = TextUtil.formatTemp(channel.temperature_humidity.temperature_reading)
        mBinding.tvMainTemperature.text = TextUtil.formatText(temp, 36, 64, TextUtil.tempUnit())

        // The partly-cloudy icon is the default for any forecast code other than 1 to 5.
        var weather = R.drawable.main_weather_partly
        when (channel.pressure.weather_forecast) {
            1 -> weather = R.drawable.main_weather_rainy //"rainy"
            2 -> weather = R.drawable.main_weather_cloudy //"cloudy"
            3 -> weather = R.drawable.main_weather_sunny //"sunny"
            4 -> weather = R.drawable.main_weather_storm //"storm"
            5 -> weather = R.drawable.main_weather_snow //"snow"
        }
        mBinding.ivMainWeather.setImageResource(weather)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the offline countdown each time the screen comes back, and onPause stops it, so
        // background time never marks the station offline.
        mTimer.start()
    }

    override fun onPause() {
        super.onPause()
        mTimer.cancel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_main_indoor -> {
                StackManager.start(IndoorActivity::class.java)
            }
            R.id.rl_main_temp -> {
                WeatherDetailActivity.intentTo(this, WeatherDetailActivity.TEMP, mIndex)
            }
            // Each channel label selects its page through updatePosition, which also moves the
            // pager.
            R.id.tv_ch01 -> { // Channel 1
                updatePosition(0)
            }
            R.id.tv_ch02 -> { // Channel 2
                updatePosition(1)
            }
            R.id.tv_ch03 -> { // Channel 3
                updatePosition(2)
            }
            R.id.iv_main_user -> {
                StackManager.start(SettingActivity::class.java)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // updatePosition runs first so mIndex equals position, otherwise refreshPosition would
        // skip the outdoor part of the top bar.
        updatePosition(position)
        refreshPosition(position)
    }

    private fun updatePosition(position: Int) {
        mIndex = position

        // top indoor data
        updateIndoor()
        // top outdoor data
        updateOutdoorPosition(position)

        // Passes the position and this activity on to the two-argument updatePosition.
        updatePosition(position, this@MainActivity)
        mBinding.vpMainWeather.setCurrentItem(position, true)
    }

    override fun onDestroy() {
        // The MQTT subscription and the timer are released before the base class tears down.
        MQTTClient.unSubscribe()
        mTimer.cancel()
        super.onDestroy()
    }

    /**
     * Serves the three fixed fragments from mFragments, so valid positions are 0 to 2. A page
     * that the fragment manager restored takes its place in mFragments.
     */
    inner class ChannelAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // After a restore, FragmentPagerAdapter reuses the existing fragment instead of
            // calling getItem. Storing it keeps refreshPosition casting and updating the page the
            // user actually sees.
            return super.instantiateItem(container, position).also { mFragments[position] = it as BaseFragment }
        }

        override fun getCount(): Int {
            // Always 3, the size of mFragments.
            return mFragments.count()
        }
    }
}
