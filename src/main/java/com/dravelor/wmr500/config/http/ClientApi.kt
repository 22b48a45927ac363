/*
 * Declares the Retrofit endpoints that RetrofitFactory turns into a live ClientApi on its shared
 * OkHttp client. The user endpoints are POSTs whose arguments all travel as URL query parameters
 * and come back as HttpResult in an RxJava Flowable, while the two GETs return the raw
 * ResponseBody.
 */
package com.dravelor.wmr500.config.http

import com.dravelor.wmr500.model.HttpResult

import io.reactivex.Flowable
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ClientApi {

    @POST("user/checkEmail")
    fun checkEmail(@Query("type") type: String, @Query("language") language: String, @Query("mail") email: String): Flowable<HttpResult<Any>>

    @POST("user/register")
    fun register(
        @Query("type") type: String,
        @Query("regname") regname: String,
        @Query("regpass") regpass: String,
        @Query("code") code: String
    ): Flowable<HttpResult<Any>>

    /**
     * The password travels in the query string as logpass, which is why LogInterceptor masks that
     * parameter before logging the URL.
     */
    @POST("user/login")
    fun login(
        @Query("logname") logname: String,
        @Query("logpass") password: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Flowable<HttpResult<Any>>

    @POST("user/insertLog")
    fun insertLog(
        @Query("uid") uid: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("sn") sn: String
    ): Flowable<HttpResult<Any>>

    @POST("user/insertDev")
    fun insertDev(
        @Query("uid") uid: String,
        @Query("devid") devid: String,
        @Query("devtype") devtype: String,
        @Query("devname") devname: String
    ): Flowable<HttpResult<Any>>

    @POST("user/deleteDev")
    fun deleteDev(@Query("uid") uid: String, @Query("devid") devid: String): Flowable<HttpResult<Any>>

    /**
     * 获取时间戳
     */
    @GET("/api/time/timestamp")
    fun timeStamp(): Observable<ResponseBody>

    /**
     * 升级
     */
    @GET("/api/version")
    fun firmware(): Flowable<ResponseBody>

}
