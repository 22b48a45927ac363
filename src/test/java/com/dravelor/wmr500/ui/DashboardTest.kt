/*
 * Drives the main screen against a fake station and canned server replies, then checks what the
 * dashboard shows. Each test logs in and queues replies for the account and firmware hosts. It
 * then fills the station's answer to each command before launching, and the app polls the station
 * in the order the first test asserts. Readings arrive in the station's units (°F, m/s, mbar) and
 * are shown converted by the units the station reports in getSettingStatus. The second test swaps
 * RxJava's global error handler to collect errors that no subscriber handles, and restores it in
 * finally.
 */
package com.dravelor.wmr500.ui

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.FakeStation
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.channelAnswer
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.resource
import com.dravelor.wmr500.string
import com.dravelor.wmr500.ui.activity.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Collections

class DashboardTest : AppCase() {

    @Test
    fun readingsInTheSetUnitsChannelsOnlineIconAndFirmwareBadge() {
        login("DEV1")
        // The insertLog reply lists DEV1 as the account's device, so the dashboard polls that
        // station.
        reply("user/insertLog", """{"devs":["DEV1"]}""")
        replyRaw("/api/version", """{"ver":3,"url":"/fw3.bin"}""")
        // Both fragments go into each of the three channel answers below, so every channel carries
        // the same general and indoor values.
        val general = """{"c82":2,"c87":1,"c88":1,"c89":1}"""
        val indoor = """{"c91":77,"c96":45}"""
        val station = FakeStation("DEV1")
        // °C, kph, mm, inHg
        station.answers["getSettingStatus"] = """{"data":{"4":{"settings":{"ca1":1,"ca2":2,"ca3":0,"ca4":3}}}}"""
        station.answers["getInfo"] = """{"data":{"2":{"w8":$general}}}"""
        // Traced for channel 1: c31 68°F shows as 20.0°C, c21 10 m/s as 36.0 kph, c41 12.5 as 12.5
        // mm, c53 1013 mbar as 29.91 inHg, c39 86°F as 30.0°C and c35 as 60 humidity; c51 3 gives
        // the sunny icon.
        station.answers["getChannel1Status"] = channelAnswer(1, general, indoor,
            """{"w2":{"c21":10},"w3":{"c31":68,"c35":60,"c39":86},"w4":{"c41":12.5},"w5":{"c51":3,"c53":1013}}""")
        station.answers["getChannel2Status"] = channelAnswer(2, general, indoor, """{"w3":{"c31":50},"w5":{"c51":1}}""")
        station.answers["getChannel3Status"] = channelAnswer(3, general, indoor, """{"w3":{"c31":95},"w5":{"c51":5}}""")

        Host.launch(Intent(app, MainActivity::class.java))
        // Waits up to 20 s for the request for channel 3, the last of the startup polls, so every
        // answer has been handed out before the checks.
        command(station, "getChannel3Status", 20000)
        // Gives the main looper a second to apply the answers to the views.
        Host.run(1000)
        assertEquals(listOf("getSettingStatus", "getInfo", "getChannel1Status", "getChannel2Status", "getChannel3Status"), station.seen)
        // The indoor c91 of 77°F shows as 25.0°C because ca1 is 1.
        assertEquals("25.0°C", view<TextView>(R.id.tv_main_top_temp).string())
        assertEquals("45%", view<TextView>(R.id.tv_main_top_humidity).string())
        assertEquals("20.0°C", view<TextView>(R.id.tv_main_temperature).string())
        assertEquals(R.drawable.main_weather_sunny, view<ImageView>(R.id.iv_main_weather).resource())
        // Channel 1's page: today's rain, gust, pressure, heat index and humidity.
        assertEquals("12.5 mm", view<TextView>(R.id.tv_channel_rain).string() + " " + view<TextView>(R.id.tv_channel_rain_unit).string())
        assertEquals("36.0 kph", view<TextView>(R.id.tv_channel_wind).string() + " " + view<TextView>(R.id.tv_channel_wind_unit).string())
        assertEquals("29.91 inHg", view<TextView>(R.id.tv_channel_pres).string() + " " + view<TextView>(R.id.tv_channel_pres_unit).string())
        assertEquals("30.0 °C", view<TextView>(R.id.tv_channel_temp).string() + " " + view<TextView>(R.id.tv_channel_temp_unit).string())
        assertEquals("60", view<TextView>(R.id.tv_channel_humidity).string())
        assertEquals(R.drawable.main_connect, view<ImageView>(R.id.iv_main_online).resource())
        // The firmware host offers version 3, the station runs 2.
        until(what = "the firmware badge") { view<ImageView>(R.id.iv_main_user).resource() == R.drawable.main_user_badge }
        assertEquals("/fw3.bin", App.version.suffix)

        // The pager is zero-based, so CH2 is item 1; the header follows with c31 50°F → 10.0°C,
        // and c51 1 gives the rainy icon.
        click(R.id.tv_ch02)
        assertEquals(1, view<ViewPager>(R.id.vp_main_weather).currentItem)
        assertTrue(view<TextView>(R.id.tv_ch02).isSelected)
        assertEquals("10.0°C", view<TextView>(R.id.tv_main_temperature).string())
        assertEquals(R.drawable.main_weather_rainy, view<ImageView>(R.id.iv_main_weather).resource())

        // Swiping, here by setting the item directly, must select the matching tab too; channel
        // 3's 95°F shows as 35.0°C.
        view<ViewPager>(R.id.vp_main_weather).currentItem = 2
        Host.run(300)
        assertTrue(view<TextView>(R.id.tv_ch03).isSelected)
        assertEquals("35.0°C", view<TextView>(R.id.tv_main_temperature).string())

        // A minute without a word from the station turns the online icon off.
        station.close()
        // 61 s passes the one-minute mark after the last message from the closed station.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(R.drawable.main_disconnect, view<ImageView>(R.id.iv_main_online).resource())
    }

    @Test
    fun aFailedFirmwareCheckLeavesTheDashboardRunning() {
        // An error that reaches no handler would end the app.
        val unhandled = Collections.synchronizedList(ArrayList<Throwable>())
        // Collects errors instead of crashing, so the assertion below can show that none arrived.
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        login("DEV1")
        reply("user/insertLog", """{"devs":["DEV1"]}""")
        // No "/api/version" reply: the firmware host answers 404.
        val station = FakeStation("DEV1")
        station.answers["getSettingStatus"] = """{"data":{"4":{"settings":{"ca1":1}}}}"""
        station.answers["getInfo"] = """{"data":{"2":{"w8":{"c82":2}}}}"""
        try {
            Host.launch(Intent(app, MainActivity::class.java))
            command(station, "getChannel1Status", 20000)
            // Makes sure the app really asked for the version before the outcome is checked.
            request("/api/version")
            Host.run(500)
            assertEquals(emptyList<Throwable>(), unhandled.toList())
            // After a failed check the user icon stays without the badge.
            assertEquals(R.drawable.main_user, view<ImageView>(R.id.iv_main_user).resource())
        } finally {
            // Passing null restores RxJava's default handling for the tests that follow.
            RxJavaPlugins.setErrorHandler(null)
            station.close()
        }
    }
}
