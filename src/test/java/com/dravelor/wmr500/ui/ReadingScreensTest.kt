/*
 * Checks the indoor, weather detail and history screens. Each test writes readings straight into
 * App.weather, launches the screen and reads its views. Values are set in the station's units (°F,
 * m/s) and shown converted by App.weather.settings, which the tests set where the unit matters.
 * Live updates are driven by posting an RxEvent on RxBus. The views then change asynchronously, so
 * those checks poll with until. The history screen is a WebView, and its checks read the last
 * loaded URL and evaluated script through Robolectric's shadow.
 */
package com.dravelor.wmr500.ui

import android.content.Intent
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.resource
import com.dravelor.wmr500.string
import com.dravelor.wmr500.ui.activity.HistoryActivity
import com.dravelor.wmr500.ui.activity.IndoorActivity
import com.dravelor.wmr500.ui.activity.WeatherDetailActivity
import com.dravelor.wmr500.view.segment.SegmentView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The screens that show the station's readings: indoor, weather detail and history.
 */
class ReadingScreensTest : AppCase() {

    @Test
    fun indoorScreenShowsAndFollowsTheIndoorReadings() {
        // Given in °F and shown in °C: 77 → 25.0, 86 → 30.0, 59 → 15.0, 50 → 10.0.
        App.weather.indoor.apply {
            temperature = 77f
            maxTemperatureToday = 86f
            minTemperatureToday = 59f
            dewPointTemperature = 50f
            // 240 is the NA code, so the heat index shows as NA°C.
            heatIndex = 240f
            humidity = 45
        }
        Host.launch(Intent(app, IndoorActivity::class.java))
        assertEquals("25.0°C", view<TextView>(R.id.tv_indoor_temp).string())
        assertEquals("30.0°C", view<TextView>(R.id.tv_temp_max).string())
        assertEquals("15.0°C", view<TextView>(R.id.tv_temp_min).string())
        assertEquals("10.0°C", view<TextView>(R.id.tv_temp_dew).string())
        assertEquals("NA°C", view<TextView>(R.id.tv_temp_heat).string())
        assertEquals("45%", view<TextView>(R.id.tv_temp_humidity).string())

        // The screen only changes on the event; the new 68°F must show as 20.0°C.
        App.weather.indoor.temperature = 68f
        RxBus.post(RxEvent("indoor", App.weather.indoor))
        until(what = "the new reading") { view<TextView>(R.id.tv_indoor_temp).string() == "20.0°C" }
    }

    @Test
    fun weatherDetailShowsTheChannelOfItsTabAndOpensItsHistory() {
        // Wind unit 1 is knots: average 5 m/s → 9.7, gust 10 m/s → 19.4.
        App.weather.settings.wind_speed_unit = 1
        App.weather.outdoor.channel2.wind.apply {
            gust_wind_direction = 4
            wind_class = 2
            average_wind_speed = 5f
            gust_wind_speed = 10f
            wind_chill = 50f
        }
        // The index extra is the zero-based page, so 1 opens CH2.
        Host.launch(Intent(app, WeatherDetailActivity::class.java).putExtra("type", WeatherDetailActivity.WIND).putExtra("index", 1))
        Host.run(300)
        assertEquals("Wind", view<TextView>(R.id.tv_weather_title).string())
        assertEquals(1, view<ViewPager>(R.id.vp_weather_detail).currentItem)
        assertTrue(view<TextView>(R.id.tv_ch02).isSelected)
        // Each page fragment carries its position in its arguments; the page is found by that
        // value rather than by its place in the fragment list.
        val page = (Host.top as WeatherDetailActivity).supportFragmentManager.fragments
            .first { it.arguments?.getInt("position") == 1 }.view!!
        // Direction code 4 gives the east arrow and wind class 2 the Moderate text; chill 50°F
        // shows as 10.0°C, and the unset minimum as --.
        assertEquals(R.drawable.wind_e, page.findViewById<ImageView>(R.id.iv_wind_direction).resource())
        assertEquals("Feels: Moderate", page.findViewById<TextView>(R.id.tv_wind_feel).string())
        assertEquals("9.7", page.findViewById<TextView>(R.id.tv_wind_average).string())
        assertEquals("19.4", page.findViewById<TextView>(R.id.tv_wind_gust).string())
        assertEquals("knots", page.findViewById<TextView>(R.id.tv_wind_gust_unit).string())
        assertEquals("10.0°C", page.findViewById<TextView>(R.id.tv_chill_max).string())
        assertEquals("--°C", page.findViewById<TextView>(R.id.tv_chill_min).string())

        click(R.id.tv_ch03)
        assertEquals(2, view<ViewPager>(R.id.vp_weather_detail).currentItem)
        assertTrue(view<TextView>(R.id.tv_ch03).isSelected)

        // The history screen gets the current pager index (2 after switching to CH3) as its
        // channel extra.
        click(R.id.iv_weather_history)
        val history = waitFor<HistoryActivity>()
        assertEquals(HistoryActivity.WIND, history.intent.getIntExtra("type", 0))
        assertEquals(2, history.intent.getIntExtra("channel", 0))
    }

    @Test
    fun weatherDetailPagesRestoredAfterARotationStillFollowTheReadings() {
        App.weather.settings.wind_speed_unit = 2
        App.weather.outdoor.channel2.wind.average_wind_speed = 1f
        val intent = Intent(app, WeatherDetailActivity::class.java).putExtra("type", WeatherDetailActivity.WIND).putExtra("index", 1)
        // Built with a Robolectric controller so the activity can be recreated as on a rotation,
        // which restores its fragments from saved state.
        val controller = Robolectric.buildActivity(WeatherDetailActivity::class.java, intent).setup()
        controller.recreate()
        // Wind unit 2 is kph, so 5 m/s must show as 18.0; the restored page passes only if it
        // still receives the event.
        App.weather.outdoor.channel2.wind.average_wind_speed = 5f
        RxBus.post(RxEvent("getChannel2Status", App.weather))
        val page = controller.get().supportFragmentManager.fragments.first { it.arguments?.getInt("position") == 1 }.view!!
        until(what = "the new reading") { page.findViewById<TextView>(R.id.tv_wind_average).string() == "18.0" }
        // The activity was built outside Host.launch, so its lifecycle is ended by hand.
        controller.pause().stop().destroy()
    }

    @Test
    fun historyAsksItsPageForTheChosenReadingAndChannel() {
        login("DEV1")
        // The channel extra is zero-based while the script gets it one-based: 1 becomes '2'; PRES
        // selects tab 2.
        Host.launch(Intent(app, HistoryActivity::class.java).putExtra("type", HistoryActivity.PRES).putExtra("channel", 1))
        val web = shadowOf(view<WebView>(R.id.wv_history))
        assertEquals("http://web-station.example/history", web.lastLoadedUrl)
        assertEquals(2, view<TabLayout>(R.id.tl_history_title).selectedTabPosition)
        assertEquals("setData('pressure','2','DEV1','mbar')", web.lastEvaluatedJavascript)

        // The first segment selects channel '1' and the same reading is sent again.
        view<SegmentView>(R.id.sv_history).getChildAt(0).performClick()
        Host.run(50)
        assertEquals("setData('pressure','1','DEV1','mbar')", web.lastEvaluatedJavascript)

        // Tab 3 is rain, sent with the rain-rate unit mm/h.
        view<TabLayout>(R.id.tl_history_title).getTabAt(3)!!.select()
        Host.run(50)
        assertEquals("setData('rain','1','DEV1','mm/h')", web.lastEvaluatedJavascript)

        // The page calls android.message once it has loaded; the app answers with the same data.
        view<WebView>(R.id.wv_history).evaluateJavascript("0", null)
        (Host.top as HistoryActivity).message("ready")
        Host.run(50)
        assertEquals("setData('rain','1','DEV1','mm/h')", web.lastEvaluatedJavascript)

        // A failed load shows the empty view; the next load shows the page again.
        web.webViewClient.onReceivedError(view(R.id.wv_history), object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://web-station.example/chart.js")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, null)
        assertEquals(View.GONE, view<WebView>(R.id.wv_history).visibility)
        web.performSuccessfulPageLoadClientCallbacks()
        // After a successful load, the next tab change shows the page again and hides the empty
        // view.
        view<TabLayout>(R.id.tl_history_title).getTabAt(4)!!.select()
        Host.run(50)
        assertEquals(View.VISIBLE, view<WebView>(R.id.wv_history).visibility)
        assertEquals(View.GONE, view<TextView>(R.id.empty_history).visibility)
    }
}
