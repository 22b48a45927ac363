/*
 * Reads the app's own version name from the package manager, and gives an empty string when no
 * package info comes back.
 */
package com.dravelor.wmr500.util

import com.dravelor.wmr500.base.App

object DeviceUtil {

    /**
     * 获取版本名称
     */
    fun versionName(): String {
        val packageInfo = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0)
        return if (packageInfo == null) "" else packageInfo.versionName
    }
}
