/*
 * Covers the settings screen and the screens it opens: account and version rows, navigation,
 * password reset, logout, device removal and the export text. updateIcon reads the resource behind
 * the update row's left drawable. confirm presses the positive button of the newest AlertDialog
 * and lets the main looper run. Tests that log out or remove a device initialize MQTTClient before
 * launching, then check SPUtil to see which stored values were cleared.
 */
package com.dravelor.wmr500.ui

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.CheckBox
import android.widget.TextView
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.RxBus
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.string
import com.dravelor.wmr500.ui.activity.AddDeviceActivity
import com.dravelor.wmr500.ui.activity.CheckEmailActivity
import com.dravelor.wmr500.ui.activity.ExportDataActivity
import com.dravelor.wmr500.ui.activity.GeneralSettingActivity
import com.dravelor.wmr500.ui.activity.LoginActivity
import com.dravelor.wmr500.ui.activity.PersonalActivity
import com.dravelor.wmr500.ui.activity.SettingActivity
import com.dravelor.wmr500.ui.activity.UpdateActivity
import com.dravelor.wmr500.ui.activity.WifiConnectActivity
import com.dravelor.wmr500.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The settings screen and the account screens it leads to.
 */
class SettingScreensTest : AppCase() {

    /**
     * Index 0 of compoundDrawables is the left drawable; createdFromResId tells which resource it
     * came from.
     */
    private fun updateIcon(): Int =
        shadowOf(view<TextView>(R.id.tv_setting_update).compoundDrawables[0]).createdFromResId

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the dialog's action run before the next step checks its effect.
        Host.run(100)
    }

    @Test
    fun settingsShowTheAccountAndVersionAndLeadToEachScreen() {
        login()
        Host.launch(Intent(app, SettingActivity::class.java))
        assertEquals("Settings", view<TextView>(R.id.tv_toolbar_title).string())
        assertEquals("ann@example.com", view<TextView>(R.id.tv_setting_user).string())
        assertEquals("Version 1.0.0", view<TextView>(R.id.tv_setting_soft).string())
        // performLongClick returns true only if a listener handled it; the long press adds the
        // build number.
        assertTrue(view<TextView>(R.id.tv_setting_soft).performLongClick())
        assertEquals("Version 1.0.0 Build(23)", view<TextView>(R.id.tv_setting_soft).string())

        assertEquals(R.drawable.setting_update, updateIcon())
        // The badge needs both the flag on App.version and the check_version event that makes the
        // screen look at it again.
        App.version.new = true
        RxBus.post(RxEvent("check_version", true))
        until(what = "the update badge") { updateIcon() == R.drawable.setting_update_badge }

        // Each row must open its screen, and finishing that screen must land back on the settings
        // screen.
        for ((row, screen) in listOf(
            R.id.rl_setting_personal to PersonalActivity::class.java,
            R.id.rl_setting_add to AddDeviceActivity::class.java,
            R.id.rl_setting_general to GeneralSettingActivity::class.java,
            R.id.rl_setting_export to ExportDataActivity::class.java,
            R.id.rl_setting_update to UpdateActivity::class.java
        )) {
            click(row)
            assertEquals(screen, Host.top!!.javaClass)
            Host.top!!.finish()
            // Runs the looper so that finishing takes effect before Host.top is read.
            Host.run(100)
            assertTrue(Host.top is SettingActivity)
        }
    }

    @Test
    fun personalModifiesThePasswordAndLogsOut() {
        login()
        MQTTClient.initialize()
        Host.launch(Intent(app, PersonalActivity::class.java))
        assertEquals("ann@example.com", view<TextView>(R.id.tv_personal_email).string())
        click(R.id.rl_setting_modify)
        waitFor<CheckEmailActivity>()
        assertEquals("Reset password", view<TextView>(R.id.tv_toolbar_title).string())
        Host.top!!.finish()
        // Finishing the reset screen must return to the personal screen.
        waitFor<PersonalActivity>()

        click(R.id.btn_logout)
        confirm()
        waitFor<LoginActivity>()
        // Logout leaves uid, sn and device_id as empty strings.
        assertEquals("", SPUtil.getString("uid"))
        assertEquals("", SPUtil.getString("sn"))
        assertEquals("", SPUtil.getString("device_id"))
    }

    @Test
    fun addedDevicesListsTheStationAndRemovesIt() {
        login("DEV1")
        MQTTClient.initialize()
        // The delete call answers with a null body.
        reply("user/deleteDev", "null")
        Host.launch(Intent(app, AddDeviceActivity::class.java))
        Host.run(200)
        assertEquals("Added devices", view<TextView>(R.id.tv_toolbar_title).string())
        val row = view<RecyclerView>(R.id.rv_add_device).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("DEV1", row.findViewById<TextView>(R.id.tv_item_name).string())
        // The logged-in station is listed with its checkbox on.
        assertTrue(row.findViewById<CheckBox>(R.id.cb_item_state).isChecked)

        click(R.id.btn_remove)
        confirm()
        // Reads the recorded delete call: uid u1 is the logged-in account and devid the station
        // removed.
        val delete = request("user/deleteDev").requestUrl
        assertEquals("u1", delete.queryParameter("uid"))
        assertEquals("DEV1", delete.queryParameter("devid"))
        // With the device gone the app goes to Wi-Fi setup and clears the stored device_id.
        waitFor<WifiConnectActivity>()
        assertEquals("", SPUtil.getString("device_id"))
    }

    @Test
    fun exportDataNamesTheWebsite() {
        Host.launch(Intent(app, ExportDataActivity::class.java))
        assertEquals("Export data", view<TextView>(R.id.tv_toolbar_title).string())
        // The text names the web address of the history site.
        assertEquals("To export your readings, visit http://web-station.example and log in with this account.",
            view<TextView>(R.id.tv_export).string())
    }
}
