/*
 * Builds ClientApi proxies from one shared OkHttp client, which carries a disk cache and three
 * interceptors, and one Gson instance. The lazy instance targets the configured base URL, while
 * update and checkNetwork each build a fresh Retrofit for a caller-supplied URL on every call,
 * still sharing the same client, cache and converter.
 */
package com.dravelor.wmr500.config.http

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.config.http.internal.HeaderInterceptor
import com.dravelor.wmr500.config.http.internal.JsonInterceptor
import com.dravelor.wmr500.config.http.internal.LogInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    /**
     * Read once when the object initialises; the JVM property overrides the default, and Retrofit
     * requires the value to end with a slash.
     */
    private val BASE_URL = System.getProperty("wmr500.api", "https://app.service.example/java/WRM500/v1/")

    /**
     * Creating this 100 MiB cache touches App.instance, so the first use of RetrofitFactory must
     * come after the application object is set.
     */
    private val CACHE: Cache = Cache(File(App.instance.cacheDir, "okHttp"), 100 * 1024 * 1024L)

    /**
     * JsonInterceptor runs as an application interceptor ahead of the cache, while
     * HeaderInterceptor and then LogInterceptor run as network interceptors only when a request
     * reaches the network, so the log shows the added headers and cache hits are not logged.
     */
    private val CLIENT: OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .addNetworkInterceptor(HeaderInterceptor())
        .addInterceptor(JsonInterceptor())
        .addNetworkInterceptor(LogInterceptor())
        .cache(CACHE)

        .build()

    private val JSON: Gson = GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create()

    val instance: ClientApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(CLIENT)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(JSON))
            .build()
            .create(ClientApi::class.java)
    }

    fun update(url: String): ClientApi {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(CLIENT)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(JSON))
            .build()
            .create(ClientApi::class.java)
    }

    fun checkNetwork(url: String): ClientApi {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(CLIENT)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(JSON))
            .build()
            .create(ClientApi::class.java)
    }
}
