/*
 * Shows one weather reading (rain, wind, pressure or temperature) as three swipeable channel
 * pages, chosen by the type and start index that intentTo puts in the launch intent. initData
 * builds three fragments of the matching class and attaches them to the pager through
 * GridDetailAdapter. It also subscribes to RxBus events that tell a channel's fragment to refresh.
 * Swipes, channel taps and the initial setup all go through updatePosition, which keeps mIndex
 * equal to the shown page, and the history button opens HistoryActivity for that type and index.
 */
package com.dravelor.wmr500.ui.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.base.BaseFragment
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.config.rx.RxSchedulers
import com.dravelor.wmr500.databinding.ActivityWeatherDetailBinding
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.ui.fragment.PressureFragment
import com.dravelor.wmr500.ui.fragment.RainFragment
import com.dravelor.wmr500.ui.fragment.TemperatureFragment
import com.dravelor.wmr500.ui.fragment.WindFragment

class WeatherDetailActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    private lateinit var mBinding: ActivityWeatherDetailBinding

    /**
     * One of RAIN, WIND, PRES or TEMP, or 0 when the extra is missing, which matches no branch.
     */
    private var mType: Int = 0

    /**
     * Current channel page, 0 to 2, read by the history button and by the refresh event.
     */
    private var mIndex: Int = 0

    /**
     * Holds three pages, where entry i is made with newInstance(i); instantiateItem may replace
     * entries with restored instances.
     */
    private lateinit var mFragments: Array<BaseFragment>

    private lateinit var mAdapter: GridDetailAdapter


    /**
     * initData relies on mBinding, so this must run first.
     */
    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_weather_detail)

        mBinding.ivWeatherHistory.setOnClickListener(this)
    }

    override fun initData() {
        if (intent != null) {
            mType = intent.getIntExtra(TYPE, 0)
            mIndex = intent.getIntExtra(INDEX, 0)

            // mFragments is assigned only in these four branches, so the type extra must be one of
            // the constants before mFragments.size is read below.
            when (mType) {
                RAIN -> {
                    mBinding.tvWeatherTitle.text = getString(R.string.rain)

                    mFragments = arrayOf(RainFragment.newInstance(0), RainFragment.newInstance(1), RainFragment.newInstance(2))
                }
                WIND -> {
                    mBinding.tvWeatherTitle.text = getString(R.string.wind)

                    mFragments = arrayOf(WindFragment.newInstance(0), WindFragment.newInstance(1), WindFragment.newInstance(2))
                }
                PRES -> {
                    mBinding.tvWeatherTitle.text = getString(R.string.pressure)

                    mFragments = arrayOf(PressureFragment.newInstance(0), PressureFragment.newInstance(1), PressureFragment.newInstance(2))
                }
                TEMP -> {
                    mBinding.tvWeatherTitle.text = getString(R.string.temperature)

                    mFragments = arrayOf(TemperatureFragment.newInstance(0), TemperatureFragment.newInstance(1), TemperatureFragment.newInstance(2))
                }
            }
        }

        mBinding.vpWeatherDetail.addOnPageChangeListener(this)

        mAdapter = GridDetailAdapter(supportFragmentManager)
        // A limit equal to the page count (3) keeps every channel fragment alive, so refreshes
        // also reach pages that are off screen.
        mBinding.vpWeatherDetail.offscreenPageLimit = mFragments.size
        mBinding.vpWeatherDetail.currentItem = mIndex
        mBinding.vpWeatherDetail.adapter = mAdapter

        // Each channel status event refreshes only its own page (for example, getChannel2Status
        // refreshes page 1), while refresh updates the page currently shown.
        val disposable = RxBus.instance.toFlowable(RxEvent::class.java)
                .compose(RxSchedulers.compose())
                .subscribe { event ->
                    when (event.type) {
                        "getChannel1Status" -> {
                            refreshPosition(0)
                        }
                        "getChannel2Status" -> {
                            refreshPosition(1)
                        }
                        "getChannel3Status" -> {
                            refreshPosition(2)
                        }
                        "refresh" -> {
                            refreshPosition(mIndex)
                        }
                    }
                }
        addSubscribe(disposable)

        // Runs after the adapter is attached, so the pager can move to the starting page and
        // mIndex matches it.
        updatePosition(mIndex)
    }

    private fun updatePosition(index: Int) {
        mIndex = index
        updatePosition(index, this)
        // When index is already the current page, ViewPager returns early, so the path from
        // onPageSelected back into updatePosition does not loop.
        mBinding.vpWeatherDetail.setCurrentItem(index, true)
    }

    /**
     * Every shown call passes only an index, so refresh is true here. The cast picks the fragment
     * class from mType. An index outside 0 to 2 or a mismatched class throws, and the catch prints
     * the error and skips notifyDataSetChanged.
     */
    private fun refreshPosition(index: Int, refresh: Boolean = true) {
        if (refresh) {
            try {
                when (mType) {
                    RAIN -> {
                        val fragment = mAdapter.getItem(index) as RainFragment
                        fragment.updatePosition(index)
                    }
                    WIND -> {
                        val fragment = mAdapter.getItem(index) as WindFragment
                        fragment.updatePosition(index)
                    }
                    PRES -> {
                        val fragment = mAdapter.getItem(index) as PressureFragment
                        fragment.updatePosition(index)
                    }
                    TEMP -> {
                        val fragment = mAdapter.getItem(index) as TemperatureFragment
                        fragment.updatePosition(index)
                    }
                }
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Swipes go back through updatePosition so that mIndex follows the visible page.
     */
    override fun onPageSelected(position: Int) {
        updatePosition(position)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ch01 -> {
                updatePosition(0)
            }
            R.id.tv_ch02 -> {
                updatePosition(1)
            }
            R.id.tv_ch03 -> {
                updatePosition(2)
            }
            // Opens history for the current type and the channel in mIndex, and an unknown type
            // opens nothing.
            R.id.iv_weather_history -> {
                when (mType) {
                    RAIN -> HistoryActivity.intentTo(this, HistoryActivity.RAIN, mIndex)
                    WIND -> HistoryActivity.intentTo(this, HistoryActivity.WIND, mIndex)
                    PRES -> HistoryActivity.intentTo(this, HistoryActivity.PRES, mIndex)
                    TEMP -> HistoryActivity.intentTo(this, HistoryActivity.TEMP, mIndex)
                }
            }
        }
    }

    /**
     * Inner, so it serves the activity's mFragments array directly to the pager.
     */
    inner class GridDetailAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

        /**
         * Returns the prebuilt instance, which instantiateItem replaces with the page that the
         * fragment manager restored, so refreshPosition updates the fragment the pager displays.
         */
        override fun getItem(position: Int): Fragment = mFragments[position]

        /**
         * The cast needs every page to be a BaseFragment, which holds because initData stores them
         * in an Array<BaseFragment>.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { mFragments[position] = it as BaseFragment }

        override fun getCount(): Int = mFragments.size

    }

    companion object {
        private const val TYPE = "type"
        private const val INDEX = "index"

        const val RAIN = 1
        const val WIND = 2
        const val PRES = 3
        const val TEMP = 4

        /**
         * index selects the starting channel page, 0 to 2, and type must be one of the constants
         * above.
         */
        fun intentTo(context: Context, type: Int, index: Int) {
            val intent = Intent(context, WeatherDetailActivity::class.java)

            intent.putExtra(TYPE, type)
            intent.putExtra(INDEX, index)

            context.startActivity(intent)
        }
    }
}
