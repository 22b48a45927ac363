/*
 * Tests the settings and firmware commands the app sends to a station over MQTT, using a
 * FakeStation that records commands and can push replies. Before each test the account is logged
 * in, the fake station started and MQTTClient initialized. open then waits for the first
 * getSettingStatus poll, so the app is connected before any click. settingsSent waits for the next
 * setSettings command and returns its settings object, and station.tell pushes the acknowledgement
 * for a command. Each test's station is closed afterwards.
 */
package com.dravelor.wmr500.ui

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.FakeStation
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.lastToast
import com.dravelor.wmr500.string
import com.dravelor.wmr500.ui.activity.GeneralSettingActivity
import com.dravelor.wmr500.ui.activity.UpdateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * What the app changes on the station over MQTT: its settings and its firmware.
 */
class StationSettingsTest : AppCase() {

    /**
     * Set anew in connect before each test, closed in closeStation after it.
     */
    private lateinit var station: FakeStation

    @Before
    fun connect() {
        login("DEV1")
        station = FakeStation("DEV1")
        MQTTClient.initialize()
    }

    /** Opens screen once the app polls the station, i.e. is connected. */
    private fun open(screen: Class<*>) {
        Host.launch(Intent(app, screen))
        command(station, "getSettingStatus")
    }

    @After
    fun closeStation() {
        station.close()
    }

    private fun settingsSent() = command(station, "setSettings").getJSONObject("data").getJSONObject("settings")

    @Test
    fun aSettingIsSentAndShownOnceTheStationAcknowledgesIt() {
        open(GeneralSettingActivity::class.java)
        assertEquals("m/s", view<TextView>(R.id.tv_general_wind).string())
        assertEquals("°C", view<TextView>(R.id.tv_general_temp_format).string())

        click(R.id.rl_general_wind)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_bottom_list)
        // Row 1 of the bottom list is knots, sent as ca2 = 1; the label keeps m/s until the
        // station acknowledges.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, settingsSent().getInt("ca2"))
        assertEquals("m/s", view<TextView>(R.id.tv_general_wind).string())
        // The acknowledgement names the command it answers under key 5.
        station.tell("""{"data":{"5":{"command":"setSettings"}}}""")
        until(what = "knots") { view<TextView>(R.id.tv_general_wind).string() == "knots" }
        assertEquals(1, App.weather.settings.wind_speed_unit)

        // Altitude: out of -600..4570 m, or no number, the field is cleared and nothing is sent.
        click(R.id.rl_general_altitude)
        val edit = ShadowDialog.getLatestDialog()
        // 5000 is above 4570 and "-" is no number; both must empty the field and send nothing.
        for (text in listOf("5000", "-")) {
            edit.findViewById<EditText>(R.id.et_altitude).setText(text)
            edit.findViewById<View>(R.id.tv_save).performClick()
            assertEquals("", edit.findViewById<EditText>(R.id.et_altitude).string())
        }
        Host.run(500)
        // poll returns null when no setSettings arrived during the 500 ms.
        assertNull(station.poll("setSettings"))
        edit.findViewById<EditText>(R.id.et_altitude).setText("-120")
        edit.findViewById<View>(R.id.tv_save).performClick()
        // -120 is in range, so it goes out as ca6, and the label shows it at once.
        assertEquals(-120, settingsSent().getInt("ca6"))
        assertEquals("-120m", view<TextView>(R.id.tv_general_altitude).string())
        // Unacknowledged, the wait ends after 15 s and the station's value stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Without an acknowledgement App.weather keeps the station's 0.
        assertEquals(0, App.weather.settings.altitude)
    }

    @Test
    fun firmwareUpgradeIsSentAndTheBadgeClearsOnTheAcknowledgement() {
        App.version.apply {
            new = true
            ver = "3"
            suffix = "/fw3.bin"
        }
        open(UpdateActivity::class.java)
        assertEquals("Version:3", view<TextView>(R.id.tv_update_statue).string())
        assertEquals(View.VISIBLE, view<Button>(R.id.btn_firmware_upgrade).visibility)

        click(R.id.btn_firmware_upgrade)
        val upgrade = command(station, "updatefirmware").getJSONObject("data")
        // The URL joins the firmware host with the suffix from App.version.
        assertEquals("https://app.firmware.example:443/fw3.bin", upgrade.getString("url"))
        // No answer within 30 s is an error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // The timeout reports a network error as a toast.
        assertEquals("Network error, please try again", lastToast())

        // The second attempt is acknowledged, which hides the button and clears the new-version
        // flag.
        click(R.id.btn_firmware_upgrade)
        command(station, "updatefirmware")
        station.tell("""{"data":{"5":{"command":"updatefirmware"}}}""")
        until(what = "the upgrade button to go") { view<Button>(R.id.btn_firmware_upgrade).visibility == View.GONE }
        assertFalse(App.version.new)
    }
}
