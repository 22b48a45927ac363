/*
 * Shows the readings of one outdoor channel from the shared App.weather data: rain, gust wind
 * speed, pressure, heat index, humidity and a moon phase image. It also opens a detail screen for
 * rain, wind or pressure when the user taps one of those grid cells. newInstance stores the
 * channel index in the arguments. initData reads that index, sets up the click handlers and fills
 * the views. updatePosition can be called again later to switch channels. It depends on mBinding,
 * so initView must run first.
 */
package com.dravelor.wmr500.ui.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseFragment
import com.dravelor.wmr500.databinding.FragmentChannelBinding
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.ui.activity.WeatherDetailActivity
import com.dravelor.wmr500.util.TextUtil

class ChannelFragment : BaseFragment(), View.OnClickListener {
    companion object {
        private const val POSITION = "position"
        /**
         * Putting the position in the arguments Bundle lets Android restore it when it recreates
         * the fragment, which a constructor parameter would not survive.
         */
        fun newInstance(position: Int): ChannelFragment {
            val fragment = ChannelFragment()
            val bundle = Bundle().apply { putInt(POSITION, position) }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mBinding: FragmentChannelBinding
    /**
     * Channel index, expected to be 0 to 2. onClick passes it to the detail screen, so the detail
     * matches the channel on display.
     */
    private var mIndex: Int = 0

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_channel, container, false)
        return mBinding.root
    }

    override fun initData() {
        // If there are no arguments, the first channel (0) is shown.
        mIndex = arguments?.getInt(POSITION) ?: 0
        mBinding.llGridRain.setOnClickListener(this)
        mBinding.llGridWind.setOnClickListener(this)
        mBinding.llGridPressure.setOnClickListener(this)
        updatePosition(mIndex)
    }

    /**
     * A position outside 0 to 2 leaves the views unchanged but is still stored in mIndex, so later
     * clicks pass that index on.
     */
    fun updatePosition(position: Int) {
        mIndex = position
        when (position) {
            0 -> updateChannel(App.weather.outdoor.channel1, App.weather.moon_phase)
            1 -> updateChannel(App.weather.outdoor.channel2, App.weather.moon_phase)
            2 -> updateChannel(App.weather.outdoor.channel3, App.weather.moon_phase)
        }

    }

    private fun updateChannel(channel: Weather.Outdoor.Channel, moon_phase: Int) {
        mBinding.tvChannelRain.text = TextUtil.formatRain(channel.rain.today_accumulated_rainfall)
        mBinding.tvChannelRainUnit.text = TextUtil.rainUnit()
        mBinding.tvChannelWind.text = TextUtil.formatWind(channel.wind.gust_wind_speed)
        mBinding.tvChannelWindUnit.text = TextUtil.windUnit()
        mBinding.tvChannelPres.text = TextUtil.formatPres(channel.pressure.pressure)
        mBinding.tvChannelPresUnit.text = TextUtil.presUnit()
        // The temperature field shows the heat index, not a raw temperature reading.
        mBinding.tvChannelTemp.text = TextUtil.formatTemp(channel.temperature_humidity.heat_index)
        mBinding.tvChannelTempUnit.text = TextUtil.tempUnit()
        mBinding.tvChannelHumidity.text = TextUtil.formatHumidity(channel.temperature_humidity.humidity_reading)
        // The phase code picks an image, for example 3 gives the third-quarter moon. Any value
        // outside 0 to 7 falls back to the first-quarter image.
        val resource = when (moon_phase) {
            0 -> R.drawable.moon_firstquarter
            1 -> R.drawable.moon_fullmoon
            2 -> R.drawable.moon_newmoon
            3 -> R.drawable.moon_thirdquarter
            4 -> R.drawable.moon_waningcrescent
            5 -> R.drawable.moon_waninggibbous
            6 -> R.drawable.moon_waxingcrescent
            7 -> R.drawable.moon_waxinggibbous
            else -> R.drawable.moon_firstquarter
        }
        mBinding.ivChannelMoon.setImageResource(resource)
        // Applies the binding changes at once instead of waiting for the next frame.
        mBinding.executePendingBindings()
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.ll_grid_rain -> {
                WeatherDetailActivity.intentTo(mActivity, WeatherDetailActivity.RAIN, mIndex)
            }
            R.id.ll_grid_wind -> {
                WeatherDetailActivity.intentTo(mActivity, WeatherDetailActivity.WIND, mIndex)
            }
            R.id.ll_grid_pressure -> {
                WeatherDetailActivity.intentTo(mActivity, WeatherDetailActivity.PRES, mIndex)
            }
        }
    }
}
