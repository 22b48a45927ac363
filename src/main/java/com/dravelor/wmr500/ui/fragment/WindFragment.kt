/*
 * Shows the wind readings of one outdoor sensor channel: a direction arrow, a wind-feel label,
 * average and gust speeds with their units, and current and daily-minimum wind chill. The channel
 * index goes into the fragment's arguments in newInstance, is read back in initData and is passed
 * to updatePosition, which may also be called later to switch channels. Each refresh reads the
 * shared App.weather object at call time and writes through mBinding, so initView must have run
 * first.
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
import com.dravelor.wmr500.config.Constant
import com.dravelor.wmr500.databinding.FragmentWindBinding
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.util.TextUtil

/**
 * 风向风速信息
 */
class WindFragment : BaseFragment() {
    /**
     * Being lateinit, any updatePosition call before initView assigns this throws instead of
     * silently doing nothing.
     */
    private lateinit var mBinding: FragmentWindBinding

    companion object {
        private const val POSITION = "position"

        /**
         * The position travels in the arguments Bundle rather than a constructor parameter, so the
         * framework restores it when it recreates the fragment.
         */
        fun newInstance(position: Int): WindFragment {
            val fragment = WindFragment()
            val args = Bundle()
            args.putInt(POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment host attaches the returned root view itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_wind, container, false)
        return mBinding.root
    }

    override fun initData() {
        // Missing arguments fall back to 0, the first channel.
        updatePosition(arguments?.getInt(POSITION) ?: 0)
    }

    fun updatePosition(position: Int) {
        // Only positions 0, 1 and 2 map to channels; any other value leaves every view as it was.
        when (position) {
            0 -> updateChannel(App.weather.outdoor.channel1)
            1 -> updateChannel(App.weather.outdoor.channel2)
            2 -> updateChannel(App.weather.outdoor.channel3)

        }
    }

    private fun updateChannel(channel: Weather.Outdoor.Channel) {
        /*风向*/
        var gustWindDirection = R.drawable.wind_n
        // Codes 1 to 15 step clockwise through the sixteen compass points, so code 4 picks the
        // east arrow; code 0 and any out-of-range value keep the north arrow set as the default.
        when (channel.wind.gust_wind_direction) {
            1 -> gustWindDirection = R.drawable.wind_nne
            2 -> gustWindDirection = R.drawable.wind_ne
            3 -> gustWindDirection = R.drawable.wind_ene
            4 -> gustWindDirection = R.drawable.wind_e
            5 -> gustWindDirection = R.drawable.wind_ese
            6 -> gustWindDirection = R.drawable.wind_se
            7 -> gustWindDirection = R.drawable.wind_sse
            8 -> gustWindDirection = R.drawable.wind_s
            9 -> gustWindDirection = R.drawable.wind_ssw
            10 -> gustWindDirection = R.drawable.wind_sw
            11 -> gustWindDirection = R.drawable.wind_wsw
            12 -> gustWindDirection = R.drawable.wind_w
            13 -> gustWindDirection = R.drawable.wind_wnw
            14 -> gustWindDirection = R.drawable.wind_nw
            15 -> gustWindDirection = R.drawable.wind_nnw
        }
        mBinding.ivWindDirection.setImageResource(gustWindDirection)
        /*风感*/
        val feel: String = when (channel.wind.wind_class) {
            // Classes 0 to 4 index the windFeel list directly, so class 2 shows its third entry;
            // any other class, including negatives, shows "--" instead of risking an out-of-bounds
            // read.
            0, 1, 2, 3, 4 -> Constant.windFeel()[channel.wind.wind_class]
            else -> "--"
        }
        // The label is always prefixed with the "feeling" string, even when the value is "--".
        mBinding.tvWindFeel.text = getString(R.string.feeling) + feel

        /*风速单位*/
        mBinding.tvWindAverageUnit.text = TextUtil.windUnit()

        /*平均风速*/
        when {
            // Each reading is checked as a string: "none" shows "--", "not available" shows
            // TextUtil.getNa(), and only the rest are formatted.
            TextUtil.isNone(channel.wind.average_wind_speed.toString()) -> {
                mBinding.tvWindAverage.text = "--"
            }
            TextUtil.isNa(channel.wind.average_wind_speed.toString()) -> {
                mBinding.tvWindAverage.text = TextUtil.getNa()
            }
            else -> {
                mBinding.tvWindAverage.text =
                    TextUtil.formatWind(channel.wind.average_wind_speed)
            }
        }

        /*阵风单位*/
        mBinding.tvWindGustUnit.text = TextUtil.windUnit()
        /*阵风*/
        when {
            TextUtil.isNone(channel.wind.gust_wind_speed.toString()) -> {
                mBinding.tvWindGust.text = "--"
            }
            TextUtil.isNa(channel.wind.gust_wind_speed.toString()) -> {
                mBinding.tvWindGust.text = TextUtil.getNa()
            }
            else -> {
                mBinding.tvWindGust.text =
                    TextUtil.formatWind(channel.wind.gust_wind_speed)
            }
        }

        /*风冷*/
        when {
            // Unlike the speeds, whose units sit in separate views, both chill fields append the
            // temperature unit in every branch, placeholders included.
            TextUtil.isNone(channel.wind.wind_chill.toString()) -> {
                mBinding.tvChillMax.text = "--" + TextUtil.tempUnit()
            }
            TextUtil.isNa(channel.wind.wind_chill.toString()) -> {
                mBinding.tvChillMax.text = TextUtil.getNa() + TextUtil.tempUnit()
            }
            else -> {
                mBinding.tvChillMax.text =
                    TextUtil.formatTemp(channel.wind.wind_chill) + TextUtil.tempUnit()
            }
        }

        /*最低风冷*/
        when {
            TextUtil.isNone(channel.wind.today_min_wind_chill.toString()) -> {
                mBinding.tvChillMin.text = "--" + TextUtil.tempUnit()
            }
            TextUtil.isNa(channel.wind.today_min_wind_chill.toString()) -> {
                mBinding.tvChillMin.text = TextUtil.getNa() + TextUtil.tempUnit()
            }
            else -> {
                mBinding.tvChillMin.text =
                    TextUtil.formatTemp(channel.wind.today_min_wind_chill) + TextUtil.tempUnit()
            }
        }
        // Applies the pending view changes right away instead of waiting for the next frame.
        mBinding.executePendingBindings()
    }

}
