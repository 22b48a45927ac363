/*
 * Stamps every outgoing network request with the app version, device model, manufacturer, OS
 * release and a fixed app name before passing it on.
 */
package com.dravelor.wmr500.config.http.internal

import com.dravelor.wmr500.util.DeviceUtil

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // addHeader appends, so a header already present on the request is sent twice rather than
        // replaced.
        builder.addHeader("softVer", DeviceUtil.versionName())
            .addHeader("model", android.os.Build.MODEL ?: "")
            .addHeader("brand", android.os.Build.MANUFACTURER ?: "")
            .addHeader("system", "0")
            .addHeader("systemVer", android.os.Build.VERSION.RELEASE)
            .addHeader("appName", "WMR500")
        return chain.proceed(builder.build())
    }
}
