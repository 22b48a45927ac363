/*
 * Shows the pressure reading and its trend for one outdoor channel of the shared App.weather
 * model. newInstance stores the channel index in the arguments bundle. initData reads it back,
 * using 0 when there are no arguments, and updatePosition maps it to channel1–channel3 before
 * updateChannel fills the binding. updatePosition is public, so a caller can switch channels
 * later, but only after initView has set mBinding.
 */
package com.dravelor.wmr500.ui.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.base.BaseFragment
import com.dravelor.wmr500.config.Constant
import com.dravelor.wmr500.databinding.FragmentPressureBinding
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.util.TextUtil

class PressureFragment : BaseFragment() {

    private lateinit var mBinding: FragmentPressureBinding

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pressure, container, false)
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
        // Only 0, 1 and 2 select a channel; any other index leaves the views unchanged.
        when (position) {
            0 -> updateChannel(App.weather.outdoor.channel1)
            1 -> updateChannel(App.weather.outdoor.channel2)
            2 -> updateChannel(App.weather.outdoor.channel3)
        }
    }

    private fun updateChannel(channel: Weather.Outdoor.Channel) {
        // 气压
        val pres = channel.pressure.pressure
        // The none check runs before the NA check, and both use the value's string form; in these
        // two branches the progress bar and the altitude text are not touched.
        if (TextUtil.isNone(pres.toString())) {
            mBinding.tvPressure.text = "--"
        } else if (TextUtil.isNa(pres.toString())) {
            mBinding.tvPressure.text = TextUtil.getNa()
        } else {
            // The progress value is set 200 ms later through this thread's looper, while the
            // pressure and altitude texts are set at once.
            Handler().postDelayed({
                mBinding.plPressure.setProgress(pres)
            }, 200)
            mBinding.tvPressure.text = TextUtil.formatPres(pres)
            mBinding.tvPressureAltitude.text = TextUtil.altitude()
        }

        // 气压变化
        val pressureTrend = channel.pressure.pressure_trend
        // The trend is an index into Constant.windTrend(): a trend of 1 shows its second entry,
        // while 3 or -1 shows "--". This text is set even when the pressure shows "--".
        mBinding.tvPressureTrend.text = if (pressureTrend in 0..2) Constant.windTrend()[pressureTrend] else "--"

        mBinding.executePendingBindings()
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int): PressureFragment {
            val fragment = PressureFragment()
            val bundle = Bundle()
            // The index is stored under POSITION, the same key initData reads back.
            bundle.putInt(POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
