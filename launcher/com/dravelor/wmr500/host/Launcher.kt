package com.dravelor.wmr500.host

import android.content.Intent
import com.dravelor.wmr500.ui.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app under Robolectric against the stand-ins (tools/start.sh): splash first, then
 * whatever the app does, for launch.seconds. Prints the activity on top and its visible texts
 * each time they change. Surefire runs it only when named: mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun run() {
        val seconds = System.getProperty("launch.seconds", "20").toLong()
        // The stand-ins of tools/services.sh, unless the command line points elsewhere.
        val standIns = "http://127.0.0.1:" + System.getProperty("standin.port", "8080")
        setDefault("wmr500.api", "$standIns/java/WRM500/v1/")
        setDefault("wmr500.firmware", standIns)
        setDefault("wmr500.vendor", standIns)
        setDefault("wmr500.mqtt", "tcp://127.0.0.1:1883")
        val app = RuntimeEnvironment.getApplication()
        // The phone is on the home Wi-Fi; joining the station's network happens in Wi-Fi settings.
        Host.prepare(app, "HomeWiFi", "127.0.0.1")
        Host.onOutside = { Host.setWifi("OS_WMR500C_0001", "127.0.0.1") }
        Host.launch(Intent(app, WelcomeActivity::class.java))
        var shown = ""
        Host.run(seconds * 1000) {
            val now = "${Host.top?.javaClass?.simpleName}: ${Host.visibleTexts().joinToString(" | ")}"
            if (now != shown) {
                println(now)
                shown = now
            }
            false
        }
        Host.finishAll()
    }

    private fun setDefault(name: String, value: String) {
        if (System.getProperty(name) == null) System.setProperty(name, value)
    }
}
