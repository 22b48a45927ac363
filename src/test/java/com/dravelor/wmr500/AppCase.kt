package com.dravelor.wmr500

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import com.dravelor.wmr500.config.MQTTClient
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.util.SPUtil
import org.eclipse.paho.android.service.MqttAndroidClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The app under Robolectric as the host runs it (launcher/.../Host), its servers on a
 * MockWebServer that answers by path, MQTT through the local mosquitto.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppCase {

    protected val app: Application by lazy { RuntimeEnvironment.getApplication() }
    protected val server = MockWebServer()
    private val replies = ConcurrentHashMap<String, MockResponse>()

    @Before
    fun startHost() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.substringBefore('?')
                return replies.entries.firstOrNull { path.endsWith(it.key) }?.value ?: MockResponse().setResponseCode(404)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), PORT)
        SPUtil.clear()
        Host.prepare(app, "HomeWiFi", STATION_IP)
    }

    @After
    fun stopHost() {
        // A connection just asked for binds its service on the main looper first.
        Host.run(200)
        // Not every test started MQTT; disconnect stops the polling timer of those that did.
        runCatching { MQTTClient.disconnect() }
        // Broadcasts of that connection still on their way must not reach the next test's app.
        runCatching {
            val client = MQTTClient::class.java.getDeclaredField("mClient").apply { isAccessible = true }
            (client.get(null) as MqttAndroidClient).unregisterResources()
        }
        Host.finishAll()
        server.shutdown()
    }

    /** The account service answers path with an HttpResult carrying data (JSON text). */
    fun reply(path: String, data: String?, code: Int = 200) {
        replies[path] = MockResponse().setBody("""{"code":$code,"msg":"","data":$data}""")
    }

    fun replyRaw(path: String, body: String) {
        replies[path] = MockResponse().setBody(body)
    }

    /** The next request the server got whose path ends with path, running the app meanwhile. */
    fun request(path: String): RecordedRequest {
        var found: RecordedRequest? = null
        until(10000, "a request for $path") {
            var next = server.takeRequest(0, TimeUnit.MILLISECONDS)
            while (next != null && found == null) {
                if (next.path.substringBefore('?').endsWith(path)) found = next
                else next = server.takeRequest(0, TimeUnit.MILLISECONDS)
            }
            found != null
        }
        return found!!
    }

    /** The next command name the station got, running the app meanwhile. */
    fun command(station: FakeStation, name: String, millis: Long = 10000): JSONObject {
        var found: JSONObject? = null
        val done = Host.run(millis) {
            found = station.poll(name)
            found != null
        }
        assertTrue("no $name command, only ${station.seen}", done)
        return found!!
    }

    fun login(deviceId: String? = "DEV1") {
        SPUtil.putString("email", "ann@example.com")
        SPUtil.putString("uid", "u1")
        SPUtil.putString("sn", "t1")
        SPUtil.putString("device_id", deviceId)
    }

    inline fun <reified T : Activity> waitFor(millis: Long = 8000): T {
        assertTrue("${T::class.java.simpleName} not on top but ${Host.top}", Host.run(millis) { Host.top is T })
        return Host.top as T
    }

    fun until(millis: Long = 8000, what: String = "condition", done: () -> Boolean) {
        assertTrue("timed out waiting for $what", Host.run(millis, done))
    }

    fun <T : View> view(id: Int): T = Host.top!!.findViewById(id)

    fun click(id: Int) {
        assertTrue(view<View>(id).performClick())
        Host.run(100)
    }

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
    }

    companion object {
        const val STATION_IP = "127.0.0.2"

        /** One port for the whole run: the app reads its server addresses once. */
        val PORT: Int

        init {
            if (System.getProperty("wmr500.api") == null) {
                val base = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
                System.setProperty("wmr500.api", "$base/java/WRM500/v1/")
                System.setProperty("wmr500.firmware", base)
                System.setProperty("wmr500.vendor", base)
                System.setProperty("wmr500.mqtt", "tcp://127.0.0.1:1883")
            }
            PORT = URI(System.getProperty("wmr500.firmware")).port
        }
    }
}

/** The text of the toast shown last (the app's toasts are a custom TextView). */
fun lastToast(): String? = (org.robolectric.shadows.ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()

fun android.widget.TextView.string(): String = text.toString()

/** The drawable resource an ImageView shows. */
fun android.widget.ImageView.resource(): Int = org.robolectric.Shadows.shadowOf(drawable).createdFromResId

/** A station answer to getChannel<n>Status: indoor, general, moon and channel n's readings. */
fun channelAnswer(n: Int, general: String, indoor: String, channel: String): String =
    """{"data":{"${n + 5}":{"indoor":{"w8":$general,"w9":$indoor,"moonphase":1},"outdoor":{"channel$n":$channel}}}}"""
