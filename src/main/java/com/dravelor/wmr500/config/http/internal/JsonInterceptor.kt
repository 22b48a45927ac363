/*
 * Rewrites form-encoded request bodies as a flat JSON object before they go out; any other body,
 * or none, is passed through on a rebuilt request with the same method.
 */
package com.dravelor.wmr500.config.http.internal

import com.google.gson.Gson

import java.net.URLDecoder
import java.util.HashMap

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.RequestBody

class JsonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var requestBody = request.body()
        val params: MutableMap<String, String> = HashMap()
        if (request.body() is FormBody) {
            val body = request.body() as FormBody
            for (i in 0 until body.size()) {
                // Names and values are URL-decoded, so a form a=1&b=x+y becomes {"a":"1","b":"x
                // y"}; a repeated name keeps only its last value, and HashMap gives no key order.
                params[URLDecoder.decode(body.encodedName(i), "UTF-8")] =
                    URLDecoder.decode(body.encodedValue(i), "UTF-8")
            }
            val json = Gson().toJson(params) // 将map转为json
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        }
        val builder = request.newBuilder()
        builder.method(request.method(), requestBody)
        request = builder.build()
        return chain.proceed(request)
    }
}
