/*
 * Application entry point that sets up process-wide state before any activity runs. It installs
 * MultiDex, fills the shared companion fields, fixes the default locale, and starts logging and
 * crash reporting. It also registers itself for activity lifecycle events so that
 * MQTTClient.running follows whether an activity is in the foreground.
 */
package com.dravelor.wmr500.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.support.multidex.MultiDex

import com.dgrlucky.log.LogX
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.config.parse.OkHttpResponseParse
import com.dravelor.wmr500.model.Version
import com.dravelor.wmr500.model.Weather
import com.tencent.bugly.crashreport.CrashReport

import java.util.Locale

/**
 * Acts both as the Application and as its own ActivityLifecycleCallbacks, so every activity's
 * resume and pause passes through here.
 */
class App : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Set in onCreate; reading these before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: Context
        lateinit var weather: Weather
        lateinit var version: Version

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so that secondary dex classes can be loaded
        // before onCreate touches them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        version = Version()
        weather = Weather()
        instance = applicationContext
        checkLocaleLanguage()
        registerActivityLifecycleCallbacks(this)
        LogX.init(false, OkHttpResponseParse::class.java)
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false)
    }


    private fun checkLocaleLanguage() {
        // Matches the device locale by display language against German, French, English, Italian,
        // Spanish and Russian; any other language falls back to English.
        val dc = Locale.getDefault()
        var locale = if (dc.displayLanguage == Locale.GERMAN.displayLanguage) {
            Locale.GERMAN
        } else if (dc.displayLanguage == Locale.FRENCH.displayLanguage) {
            Locale.FRENCH
        } else if (dc.displayLanguage == Locale.ENGLISH.displayLanguage) {
            Locale.ENGLISH
        } else if (dc.displayLanguage == Locale.ITALIAN.displayLanguage) {
            Locale.ITALIAN
        } else if (dc.displayLanguage == Locale("es").displayLanguage) {
            Locale("es")
        } else if (dc.displayLanguage == Locale("ru").displayLanguage) {
            Locale("ru")
        } else {
            val englishLocale = Locale.ENGLISH
            val configuration = resources.configuration
            configuration.setLocale(englishLocale)
            createConfigurationContext(configuration)
            englishLocale
        }

        // On API 24 and above the chosen locale is replaced by the first entry of the system
        // LocaleList, so the match above decides the default only on older devices.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0)
        }
        Locale.setDefault(locale)
    }

    override fun onActivityStarted(p0: Activity?) {
    }

    override fun onActivityResumed(p0: Activity?) {
        // Resuming any activity sets the flag, and pausing any activity clears it (see
        // onActivityPaused), so it is true only while an activity is in front.
        MQTTClient.running = true
    }

    override fun onActivityStopped(p0: Activity?) {
    }

    override fun onActivityPaused(p0: Activity?) {
        MQTTClient.running = false
    }

    override fun onActivityDestroyed(p0: Activity?) {
    }

    override fun onActivitySaveInstanceState(p0: Activity?, p1: Bundle?) {
    }

    override fun onActivityCreated(p0: Activity?, p1: Bundle?) {
    }

}
