/*
 * Shows station history charts in a WebView. Five icon tabs choose the measurement and a segment
 * view chooses the channel. The launching intent carries a type and a channel that preselect both
 * controls. Each tab or segment change reloads the history page and pushes a setData call into it.
 * The page can call back through the bridge registered as android, which sends the current
 * selection again. mType and mIndex hold the selection shared by every path, and initView must run
 * before initData or any listener, because both use the lateinit bindings.
 */
package com.dravelor.wmr500.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.databinding.DataBindingUtil
import android.support.design.widget.TabLayout
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dgrlucky.log.LogX
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseActivity
import com.dravelor.wmr500.databinding.ActivityHistoryBinding
import com.dravelor.wmr500.databinding.ItemHistoryLayoutBinding
import com.dravelor.wmr500.util.SPUtil
import com.dravelor.wmr500.util.TextUtil
import com.dravelor.wmr500.view.segment.SegmentView

class HistoryActivity : BaseActivity(), TabLayout.OnTabSelectedListener,
    SegmentView.OnSegmentViewClickListener {

    private lateinit var mBinding: ActivityHistoryBinding
    private lateinit var mTabTitle: TabLayout
    /**
     * Zero-based channel from the segment view; it reaches the page as channel + 1.
     */
    private var mIndex = 0
    private var mType = 0

    companion object {
        private val TYPE = "type"
        private val INDEX = "channel"

        /**
         * Types 1 to 5 match tab positions 0 to 4, the same order as mTabBg.
         */
        val TEMP = 1 //temperature
        val HUMI = 2 //humidity
        val PRES = 3 //pressure
        val RAIN = 4
        val WIND = 5

        /**
         * Starts the screen with a type constant and a zero-based channel, stored under TYPE and
         * INDEX for initData to read.
         */
        fun intentTo(context: Context, type: Int, index: Int) {
            val intent = Intent(context, HistoryActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }
    }

    /**
     * Tab icons in position order; the type-to-position mappings in initData and in the tab
     * listeners depend on this order.
     */
    private val mTabBg = intArrayOf(
        R.drawable.history_temperature_bg,
        R.drawable.history_humidity_bg,
        R.drawable.history_pressure_bg,
        R.drawable.history_rain_bg,
        R.drawable.history_wind_bg)

    override fun initView() {
        mBinding = DataBindingUtil.setContentView(this,
            R.layout.activity_history)
        mTabTitle = mBinding.tlHistoryTitle

        for (i in mTabBg.indices) {
            val itemBinding: ItemHistoryLayoutBinding = DataBindingUtil
                .inflate(layoutInflater, R.layout.item_history_layout, null, false)
            itemBinding.ivIcon.setImageResource(mTabBg[i])

            val newTab = mTabTitle.newTab()
            newTab.customView = itemBinding.root
            mTabTitle.addTab(newTab)
        }
        // The listener is attached only after all tabs are added. TabLayout selects the first tab
        // added on its own, so that automatic selection is never reported here.
        mTabTitle.addOnTabSelectedListener(this)
        mBinding.svHistory.setOnSegmentViewClickListener(this)
    }

    override fun initData() {
        setTitle(getString(R.string.history))

        // Missing extras default to 0, so an unknown type falls to the else branch and tab 0. Tab
        // 0 is already selected, so select() on it fires onTabReselected. Selecting any other tab
        // fires onTabSelected.
        if (intent != null) {
            mType = intent.getIntExtra(TYPE, 0)
            mIndex = intent.getIntExtra(INDEX, 0)
            when (mType) {
                TEMP -> mTabTitle.getTabAt(0)?.select()

                HUMI -> mTabTitle.getTabAt(1)?.select()

                PRES -> mTabTitle.getTabAt(2)?.select()

                RAIN -> mTabTitle.getTabAt(3)?.select()

                WIND -> mTabTitle.getTabAt(4)?.select()

                else -> mTabTitle.getTabAt(0)?.select()
            }
            mBinding.svHistory.setCurrentIndex(mIndex)
        }

        // JavaScript must be on for both the setData calls and the android bridge. LOAD_NO_CACHE
        // makes each reload fetch fresh data.
        val settings = mBinding.wvHistory.settings
        settings.useWideViewPort = true
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        mBinding.wvHistory.webChromeClient = WebChromeClient()
        mBinding.wvHistory.addJavascriptInterface(this, "android")
        mBinding.wvHistory.loadUrl("http://web-station.example/history")
        mBinding.wvHistory.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never navigates by itself. Links with the
            // station's scheme and host reload in this view, and other links go to an external
            // app. A null URL does nothing.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isStationUrl(url)) {
                    mBinding.wvHistory.loadUrl(url)
                } else if (url != null) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        LogX.e("No activity for: $url")
                    }
                }
                return true
            }

            // Each load shows the page again; an error while it loads hides it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mBinding.emptyHistory.visibility = View.GONE
                mBinding.wvHistory.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                mBinding.emptyHistory.visibility = View.VISIBLE
                mBinding.wvHistory.visibility = View.GONE
                super.onReceivedError(view, request, error)
            }
        }
        mBinding.wvHistory.webChromeClient = object : WebChromeClient() {
            // At 100 the bar becomes INVISIBLE, so it keeps its layout space. Any lower value
            // shows the bar with that progress.
            override fun onProgressChanged(view: WebView, progress: Int) {
                if (progress == 100) {
                    mBinding.pbHistory.visibility = View.INVISIBLE
                } else {
                    mBinding.pbHistory.visibility = View.VISIBLE
                    mBinding.pbHistory.progress = progress
                }
            }
        }
    }

    /**
     * Compares only scheme and host, ignoring case, path and port. For example, an https link to
     * the station host returns false because the scheme differs. A URL with no host also gives
     * false.
     */
    private fun isStationUrl(url: String?): Boolean {
        if (url == null) return false
        val target = Uri.parse(url)
        val station = Uri.parse("http://web-station.example/history")
        return station.scheme.equals(target.scheme, ignoreCase = true) &&
            station.host.equals(target.host, ignoreCase = true)
    }

    /**
     * Page script calls this through the android bridge on a background thread, so the work is
     * posted to the UI thread. It sends the current type and channel again whatever data contains.
     */
    @JavascriptInterface
    fun message(data: String) {
        runOnUiThread { invokeJavaScript(mType, mIndex) }
        LogX.e("JavascriptInterface: $data")
    }

    /**
     * Reloads the page and sends the new channel. The setData call reaches whichever page is
     * loaded at that moment. If the reloaded page calls message(), the selection is sent again.
     */
    override fun onSegmentViewClick(index: Int) {
        mBinding.wvHistory.loadUrl("http://web-station.example/history")
        LogX.e("onSegmentViewClick: $index")
        mIndex = index
        invokeJavaScript(mType, mIndex)
    }

    /**
     * Same steps as onTabSelected. It runs when initData selects tab 0 while tab 0 is already
     * selected, so in that case the first setData comes from here.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        mBinding.wvHistory.loadUrl("http://web-station.example/history")
        // A null tab or a position outside 0 to 4 falls back to TEMP.
        mType = when (tab?.position) {
            0 -> TEMP

            1 -> HUMI

            2 -> PRES

            3 -> RAIN

            4 -> WIND

            else -> TEMP
        }
        invokeJavaScript(mType, mIndex)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        mBinding.wvHistory.loadUrl("http://web-station.example/history")
        mType = when (tab?.position) {
            0 -> TEMP

            1 -> HUMI

            2 -> PRES

            3 -> RAIN

            4 -> WIND

            else -> TEMP
        }
        invokeJavaScript(mType, mIndex)
    }

    /**
     * Sends setData with the parameter name, the one-based channel, the device id stored under
     * device_id and the unit. For example, humidity on channel 0 sends 'humidity','1', then the
     * device id and the percent string. Only parameter and unit differ between branches.
     */
    private fun invokeJavaScript(type: Int, channel: Int) {
        // evaluateJavascript must be called on the UI thread. runOnUiThread runs the block at once
        // when the caller is already on it.
        runOnUiThread {
            when (type) {
                TEMP -> {
                    val parameter = "temperature"
                    val unit = TextUtil.tempUnit()
                    val device = SPUtil.getString("device_id")
                    mBinding.wvHistory.evaluateJavascript(
                        "setData('$parameter','${(channel + 1)}','$device','$unit')",
                        null)
                }

                HUMI -> {
                    val parameter = "humidity"
                    val unit = getString(R.string.percent)
                    val device = SPUtil.getString("device_id")
                    mBinding.wvHistory.evaluateJavascript(
                        "setData('$parameter','${(channel + 1)}','$device','$unit')",
                        null)
                }

                PRES -> {
                    val parameter = "pressure"
                    val unit = TextUtil.presUnit()
                    val device = SPUtil.getString("device_id")
                    mBinding.wvHistory.evaluateJavascript(
                        "setData('$parameter','${(channel + 1)}','$device','$unit')",
                        null)
                }

                RAIN -> {
                    val parameter = "rain"
                    val unit = TextUtil.rainRateUnit()
                    val device = SPUtil.getString("device_id")
                    mBinding.wvHistory.evaluateJavascript(
                        "setData('$parameter','${(channel + 1)}','$device','$unit')",
                        null)
                }

                WIND -> {
                    val parameter = "windSpeed"
                    val unit = TextUtil.windUnit()
                    val device = SPUtil.getString("device_id")
                    mBinding.wvHistory.evaluateJavascript(
                        "setData('$parameter','${(channel + 1)}','$device','$unit')",
                        null)
                }

                else -> {
                    // unknown type: parameter and unit are passed as null
                    val parameter: String? = null
                    // Kotlin string templates print null as the text null, so the page receives
                    // the string 'null' in both places.
                    val unit: String? = null
                    val device = SPUtil.getString("device_id")
                    mBinding.wvHistory.evaluateJavascript(
                        "setData('$parameter','${(channel + 1)}','$device','$unit')",
                        null)
                }
            }
        }
    }

    /**
     * Clears the WebView's cache, child views and history, then destroys it; the view must not be
     * used after destroy().
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.wvHistory.clearCache(true)
        mBinding.wvHistory.removeAllViews()
        mBinding.wvHistory.clearHistory()
        mBinding.wvHistory.destroy()
    }
}
