/*
 * Reports connectivity by asking the app-wide context's ConnectivityManager for its active
 * network, and returns false when none is active.
 */
package com.dravelor.wmr500.util

import android.content.Context
import android.net.ConnectivityManager
import com.dravelor.wmr500.base.App

object NetworkUtil {

    /**
     * Whether the app has a connected network.
     */
    fun isConnected(): Boolean {
        val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
