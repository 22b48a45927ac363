package com.dravelor.wmr500.host

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.eclipse.paho.android.service.MqttService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/**
 * Android's part of a run under Robolectric, the host here: what the system does for the app and
 * Robolectric leaves out. It binds the declared MqttService, gives the Wi-Fi state, grants the
 * manifest's permissions, and keeps the activity stack: a started activity is created on top, a
 * finished one leaves and the one below resumes. An intent for another app (Wi-Fi settings)
 * pauses the app, hands the intent to onOutside, and resumes it. The main looper's clock runs
 * with real time.
 */
object Host {

    private class Entry(val controller: ActivityController<out Activity>) {
        var resumed = true
        var stopped = false
    }

    private val mStack = ArrayList<Entry>()
    private lateinit var mApp: Application

    var onOutside: (Intent) -> Unit = {}

    /** Every activity launched since prepare, in order. */
    val started = ArrayList<Class<out Activity>>()

    val top: Activity?
        get() = mStack.lastOrNull()?.controller?.get()

    fun prepare(app: Application, ssid: String, gateway: String) {
        mApp = app
        mStack.clear()
        started.clear()
        onOutside = {}
        // Robolectric binds no service by itself: create the real MqttService and register its binder.
        val service = Robolectric.setupService(MqttService::class.java)
        val binder = service.onBind(Intent(app, MqttService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), binder)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions)
        setWifi(ssid, gateway)
    }

    /**
     * The network the phone is joined to, and its gateway (the station when on its Wi-Fi).
     */
    fun setWifi(ssid: String, gateway: String) {
        val wifi = mApp.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(wifi).setConnectionInfo(info)
        val dhcp = DhcpInfo()
        // DhcpInfo holds the address with its first byte lowest.
        dhcp.gateway = gateway.split(".").map { it.toInt() }.foldRight(0) { byte, acc -> (acc shl 8) or byte }
        shadowOf(wifi).setDhcpInfo(dhcp)
    }

    fun launch(intent: Intent): Activity {
        val below = mStack.lastOrNull()
        if (below != null && below.resumed) {
            below.controller.pause()
            below.resumed = false
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        started.add(type)
        val entry = Entry(Robolectric.buildActivity(type, intent).setup())
        mStack.add(entry)
        if (below != null && !below.stopped) {
            below.controller.stop()
            below.stopped = true
        }
        return entry.controller.get()
    }

    /**
     * Runs the main looper for millis of real time, or until done() holds; true when it did.
     */
    fun run(millis: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP))
            pump()
            if (done()) return true
            Thread.sleep(STEP)
        }
        return false
    }

    /**
     * Destroys every activity left, so none of them reacts to what a later run does.
     */
    fun finishAll() {
        for (entry in mStack.asReversed()) {
            destroy(entry)
        }
        mStack.clear()
    }

    /**
     * The texts a user sees now: the top activity's, a showing dialog's and the last toast's.
     */
    fun visibleTexts(): List<String> {
        val texts = ArrayList<String>()
        top?.window?.decorView?.let { collect(it, texts) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it, texts) }
        ShadowToast.getLatestToast()?.view?.let { collect(it, texts) }
        return texts
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun pump() {
        while (true) {
            val intent = shadowOf(mApp).nextStartedActivity ?: break
            if (intent.component?.packageName == mApp.packageName) {
                launch(intent)
            } else {
                leaveAndReturn(intent)
            }
        }
        val finished = mStack.filter { it.controller.get().isFinishing }
        if (finished.isEmpty()) return
        for (entry in finished) {
            destroy(entry)
            mStack.remove(entry)
        }
        resumeTop()
    }

    private fun leaveAndReturn(intent: Intent) {
        val entry = mStack.lastOrNull() ?: return
        entry.controller.pause().stop()
        entry.resumed = false
        entry.stopped = true
        onOutside(intent)
        resumeTop()
    }

    private fun resumeTop() {
        val entry = mStack.lastOrNull() ?: return
        if (entry.resumed) return
        if (entry.stopped) entry.controller.restart()
        entry.controller.resume()
        entry.resumed = true
        entry.stopped = false
    }

    private fun destroy(entry: Entry) {
        if (entry.resumed) entry.controller.pause()
        if (!entry.stopped) entry.controller.stop()
        entry.controller.destroy()
        entry.resumed = false
        entry.stopped = true
    }

    private const val STEP = 20L
}
