/*
 * Shows the temperature, its maximum and minimum, the dew point, the heat index and the humidity
 * for one outdoor channel of App.weather. newInstance puts the channel index in the arguments,
 * initData reads it back with a default of 0, and updatePosition maps 0–2 to channel1–channel3,
 * ignoring any other value. updateChannel formats each reading with TextUtil and adds the unit
 * from TextUtil.tempUnit().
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
import com.dravelor.wmr500.databinding.FragmentTemperatureBinding
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.util.TextUtil

class TemperatureFragment : BaseFragment() {

    private lateinit var mBinding: FragmentTemperatureBinding

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_temperature, container, false)
        return mBinding.root
    }

    override fun initData() {
        val position = arguments?.getInt(POSITION) ?: 0
        updatePosition(position)
    }

    /**
     * 更新选中频道
     */
    fun updatePosition(position: Int) {
        // Requires mBinding from initView; indices outside 0..2 leave the views as they were.
        when (position) {
            0 -> updateChannel(App.weather.outdoor.channel1)
            1 -> updateChannel(App.weather.outdoor.channel2)
            2 -> updateChannel(App.weather.outdoor.channel3)
        }
    }

    /**
     * Fills every label from the same channel's temperature_humidity group. Humidity goes through
     * noneText with the percent string resource, and the getString call there needs the fragment
     * attached to a context.
     */
    private fun updateChannel(channel: Weather.Outdoor.Channel) {
        // 温度
        val temp = TextUtil.formatTemp(channel.temperature_humidity.temperature_reading)
        // Only the main reading goes through formatText with the unit passed as a separate
        // argument; the other four readings get the unit appended straight to their formatted
        // text.
        mBinding.tvTemperature.text = TextUtil.formatText(temp, 36, 60, TextUtil.tempUnit())
        // 最大温度
        mBinding.tvTempMax.text = TextUtil.formatTemp(channel.temperature_humidity.temperature_max) + TextUtil.tempUnit()
        // 最小温度
        mBinding.tvTempMin.text = TextUtil.formatTemp(channel.temperature_humidity.temperature_min) + TextUtil.tempUnit()
        // 露点温度
        mBinding.tvTempDew.text = TextUtil.formatTemp(channel.temperature_humidity.dew_point_temperature) + TextUtil.tempUnit()
        // 热指数
        mBinding.tvTempHeat.text = TextUtil.formatTemp(channel.temperature_humidity.heat_index) + TextUtil.tempUnit()
        // 湿度
        mBinding.tvTempHumidity.text = TextUtil.noneText(channel.temperature_humidity.humidity_reading.toString(), getString(R.string.percent))
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int): TemperatureFragment {
            val fragment = TemperatureFragment()
            val bundle = Bundle()
            // Uses the same POSITION key that initData reads.
            bundle.putInt(POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
