/*
 * Shows the rain rate, today's accumulation, the maximum rate and the past accumulation for one
 * outdoor channel of App.weather. The channel index travels through the arguments bundle from
 * newInstance to initData. updatePosition turns 0, 1 or 2 into channel1–channel3, and any other
 * index changes nothing. Every value goes through TextUtil.formatRain, with no empty or
 * unavailable check in this class.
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
import com.dravelor.wmr500.databinding.FragmentRainBinding
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.util.TextUtil

class RainFragment : BaseFragment() {

    private lateinit var mBinding: FragmentRainBinding

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_rain, container, false)
        return mBinding.root
    }

    override fun initData() {
        // A missing arguments bundle and a missing key both give 0, which selects channel1.
        val position = arguments?.getInt(POSITION) ?: 0
        updatePosition(position)
    }

    /**
     * 更新选中频道
     */
    fun updatePosition(position: Int) {
        // This can be called again after creation to switch channels, but only once initView has
        // set mBinding.
        when (position) {
            0 -> updateChannel(App.weather.outdoor.channel1)
            1 -> updateChannel(App.weather.outdoor.channel2)
            2 -> updateChannel(App.weather.outdoor.channel3)
        }
    }

    private fun updateChannel(channel: Weather.Outdoor.Channel) {
        // 降雨率
        mBinding.tvRain.text = TextUtil.formatRain(channel.rain.rain_rate)
        // 今日积累
        mBinding.tvRainAccumulate.text = TextUtil.formatRain(channel.rain.today_accumulated_rainfall)
        // 最大降雨率
        mBinding.tvRainRate.text = TextUtil.formatRain(channel.rain.rain_rate_max)
        // 过去积累
        mBinding.tvRainPast.text = TextUtil.formatRain(channel.rain.past_accumulated_rainfall)

        // Forces the pending binding changes to apply now instead of on the next frame.
        mBinding.executePendingBindings()
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int): RainFragment {
            val fragment = RainFragment()
            val bundle = Bundle()
            // Uses the same POSITION key that initData reads.
            bundle.putInt(POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
