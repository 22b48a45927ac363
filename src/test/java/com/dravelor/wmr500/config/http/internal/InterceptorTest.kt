/*
 * Each test sends one request through a bare OkHttpClient holding a single interceptor to a
 * throwaway MockWebServer, then checks what arrived. JsonInterceptor must turn a form body into an
 * equivalent JSON object. LogInterceptor must log the query with the password hashes hidden.
 */
package com.dravelor.wmr500.config.http.internal

import com.dgrlucky.log.LogX
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InterceptorTest {

    /** Sends a request through a client with the interceptor where RetrofitFactory puts it. */
    private fun send(client: OkHttpClient, request: (Request.Builder) -> Request.Builder): RecordedRequest {
        // use shuts the server down after takeRequest; the single queued reply lets the call
        // finish.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"code":200}"""))
            // Closing the response frees the connection before the server is shut down.
            client.newCall(request(Request.Builder().url(server.url("/user/login"))).build()).execute().close()
            return server.takeRequest()
        }
    }

    @Test
    fun jsonInterceptorSendsAFormAsJson() {
        // The note value holds a space, & and =, so the JSON must carry it decoded and not
        // form-encoded.
        val form = FormBody.Builder().add("logname", "ann@example.com").add("note", "a b&c=d").build()
        val request = send(OkHttpClient.Builder().addInterceptor(JsonInterceptor()).build()) { it.post(form) }
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"))
        val json = JSONObject(request.body.readUtf8())
        assertEquals("ann@example.com", json.getString("logname"))
        assertEquals("a b&c=d", json.getString("note"))
        // Exactly two keys means the interceptor adds nothing beyond the form fields.
        assertEquals(2, json.length())
    }

    @Test
    fun logInterceptorMasksThePasswordHashes() {
        // Logging is on only for this send; the finally block turns it off again even if the send
        // throws.
        LogX.init(true)
        try {
            send(OkHttpClient.Builder().addNetworkInterceptor(LogInterceptor()).build()) {
                it.url(it.build().url().newBuilder().addQueryParameter("logname", "ann")
                    .addQueryParameter("logpass", "8b2fee48").addQueryParameter("regpass", "12841e4b").build())
            }
        } finally {
            LogX.init(false)
        }
        val logged = ShadowLog.getLogsForTag("LogX").joinToString("\n") { it.msg }
        // The values of logpass and regpass are masked, while logname stays readable.
        assertTrue(logged, logged.contains("logname=ann&logpass=***&regpass=***"))
        assertFalse(logged.contains("8b2fee48"))
        assertFalse(logged.contains("12841e4b"))
    }
}
