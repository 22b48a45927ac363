/*
 * Polls a weather station over MQTT and turns its JSON replies into the shared App.weather model
 * and RxBus events. initialize() connects once and starts a one-second Timer that drives
 * sendTask(). sendTask() is a state machine that asks for settings, then info, then the three
 * channels in turn, waiting up to total ticks for each answer. Replies go from
 * MQTTCallback.messageArrived into parseMessage and parseChannel, which store the data and move
 * status to the next request; if no answer comes, the timeout in sendTask moves it instead. status
 * and count are shared between the timer thread and the callback thread, and the @Synchronized
 * methods serialize their updates.
 */
package com.dravelor.wmr500.config

import android.text.TextUtils
import com.dgrlucky.log.LogX
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.model.Weather
import com.dravelor.wmr500.util.FileUtil
import com.dravelor.wmr500.util.SPUtil
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

object MQTTClient {

    /**
     * Created in initialize(); any publish, subscribe or disconnect before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClient: MqttAndroidClient

    private lateinit var mOption: MqttConnectOptions

    /**
     * A new Timer and task are built on every initialize(), since a cancelled Timer or TimerTask
     * can't be scheduled again.
     */
    private lateinit var mTimer: Timer

    private lateinit var mTimerTask: TimerTask

    /**
     * Read by the timer thread on every tick; while false the timer keeps firing but sendTask() is
     * skipped, so status and count stay frozen until setRunning(true).
     */
    @Volatile
    internal var running: Boolean = true

    /**
     * Broker address comes from the wmr500.mqtt system property, with the default used when it is
     * unset.
     */
    private val URL = System.getProperty("wmr500.mqtt", "tcp://mqtt.broker.example:1883")

    /**
     * Requests go to PREFIX plus the device id, and this client listens on PREFIX plus LOCAL_ID.
     */
    private const val PREFIX = "enno/out/json/"

    /**
     * Follows the broker link as the callbacks report it: set in connectComplete, cleared in
     * connectionLost and disconnect().
     */
    @Volatile
    private var isOnline: Boolean = false

    fun isOnline(): Boolean {
        return isOnline
    }

    /**
     * Set when initialize() runs and cleared by a failed connect or disconnect(); it blocks a
     * second setup, so it marks that setup ran, not that the broker is reachable.
     */
    @Volatile
    private var isConnected: Boolean = false

    /**
     * Ticks to wait for an answer; the wait ends only when count exceeds it, so with 10 it lasts
     * 11 ticks.
     */
    @Volatile
    private var total: Int = 10


    /**
     * Timer period in milliseconds, read once when schedule() starts the timer.
     */
    @Volatile
    private var delay: Long = 1000

    /**
     * Ticks spent in the current SENDING or delay state; zeroed whenever status moves, by timeout
     * or by an answer.
     */
    @Volatile
    private var count: Int = 0

    //Channel Name
    private const val CHANNEL1: String = "channel1"
    /**
     * The channel names are also the keys of the per-channel objects inside outdoor in
     * parseChannel.
     */
    private const val CHANNEL2: String = "channel2"
    private const val CHANNEL3: String = "channel3"


    /**
     * Each PREPARE state sends one request on its tick and moves to the matching SENDING state,
     * which waits; CHANNEL_DELAY pauses between rounds of channel polling.
     */
    enum class Status {
        SETTING_PREPARE,
        SETTING_SENDING,
        INFO_PREPARE,
        INFO_SENDING,
        CHANNEL1_PREPARE,
        CHANNEL1_SENDING,
        CHANNEL2_PREPARE,
        CHANNEL2_SENDING,
        CHANNEL3_PREPARE,
        CHANNEL3_SENDING,
        CHANNEL_DELAY
    }

    /**
     * Written by the timer thread in sendTask() and by the callback thread in parseMessage() and
     * parseChannel().
     */
    private var status: Status = Status.SETTING_PREPARE


    /**
     * Read only in subscribe() and unSubscribe(), so it must be set before the connect succeeds
     * for status/ to be joined; the timer reads device_id from SPUtil instead.
     */
    private var mDeviceId: String? = null

    private lateinit var LOCAL_ID: String

    /**
     * Ignored while isConnected is true, so repeated calls don't open a second client. The connect
     * is asynchronous: MQTTActionListener subscribes on success or rolls back on failure.
     */
    fun initialize() {

        if (!isConnected) {
            // A new id on every setup, so the reply topic PREFIX plus LOCAL_ID changes each time
            // initialize() runs.
            LOCAL_ID = UUID.randomUUID().toString().toUpperCase()
            FileUtil.saveFile("connect: -> LOCAL_ID: $LOCAL_ID")
            mOption = MqttConnectOptions()
            // With automatic reconnect Paho restores a lost link on its own, and connectComplete
            // then subscribes again.
            mOption.isCleanSession = false
            mOption.isAutomaticReconnect = true
            val email = SPUtil.getString("email")
            mClient = MqttAndroidClient(App.instance, URL, "Android_$email")
            mClient.setCallback(MQTTCallback())
            mClient.connect(mOption, null, MQTTActionListener())
            // Set before the connect result is known, so a second initialize() during the attempt
            // is ignored; onFailure clears it.
            isConnected = true
            mTimer = Timer()
            mTimerTask = object : TimerTask() {
                override fun run() {
                    if (running) {
                        sendTask()
                    }
                }
            }
            // Starts ticking at once, beginning with the settings request.
            schedule()
            FileUtil.saveFile("initialize: -> LOCAL_ID: $LOCAL_ID  email: $email")
        }
    }

    fun setDeviceId(deviceId: String) {
        mDeviceId = deviceId
    }

    /**
     * Handles only the first key present with a non-empty value inside data, checked in the order
     * 4, 2, 6, 7, 8, 5, online; for example {"data":{"6":{...}}} goes to parseChannel with
     * CHANNEL1. It shares its lock with sendTask(), so a tick can't interleave with a status
     * change.
     */
    @Synchronized
    private fun parseMessage(result: String) {

        val jsonData = parseJson(result, "data")
        // TextUtils.isEmpty treats the null that parseJson returns for a missing key as empty, so
        // absent keys fall through to the next check.
        if (!TextUtils.isEmpty(parseJson(jsonData, "4"))) {
            val settings = parseJson(parseJson(jsonData, "4"), "settings")
            App.weather.settings = Gson().fromJson(settings, Weather.Settings::class.java)
            if (App.weather.settings != null) {
                // The settings answer ends the settings wait; count is zeroed so the info wait
                // starts in full on the next tick.
                count = 0
                status = Status.INFO_PREPARE
                RxBus.post(RxEvent("refresh", App.weather))
            }
        } else if (!TextUtils.isEmpty(parseJson(jsonData, "2"))) {
            // The info answer carries the general block under w8.
            val general = parseJson(parseJson(jsonData, "2"), "w8")
            App.weather.general = Gson().fromJson(general, Weather.General::class.java)
            if (App.weather.general != null) {
                checkChannel(App.weather.general)
                RxBus.post(RxEvent("getInfo", App.weather))
            }
        } else if (!TextUtils.isEmpty(parseJson(jsonData, "6"))) {
            parseChannel(parseJson(jsonData, "6"), CHANNEL1)
        } else if (!TextUtils.isEmpty(parseJson(jsonData, "7"))) {
            parseChannel(parseJson(jsonData, "7"), CHANNEL2)
        } else if (!TextUtils.isEmpty(parseJson(jsonData, "8"))) {
            parseChannel(parseJson(jsonData, "8"), CHANNEL3)
        } else if (!TextUtils.isEmpty(parseJson(jsonData, "5"))) {
            // The acknowledgement is passed on unparsed, as the text of data.
            RxBus.post(RxEvent("get_ack", jsonData))
        } else if (!TextUtils.isEmpty(parseJson(jsonData, "online"))) {
            // A value that can't be read as a boolean makes getBoolean throw JSONException.
            val online = JSONObject(jsonData).getBoolean("online")
            RxBus.post(RxEvent("status", online))
        }
    }

    /**
     * Posts an empty Weather as refresh if any channel status is not 1, then always restarts
     * channel polling at channel 1 with a fresh wait.
     */
    private fun checkChannel(general: Weather.General) {
        if (general.channel1status != 1 || general.channel2status != 1 || general.channel3status != 1) {
            RxBus.post(RxEvent("refresh", Weather()))
        }
        count = 0
        status = Status.CHANNEL1_PREPARE
    }

    /**
     * Returns the value of a top-level key as a string, or null when the key is missing or result
     * isn't valid JSON (the exception is printed). Nested objects come back as JSON text, which
     * lets calls chain, as in parseJson(parseJson(x, "data"), "4").
     */
    private fun parseJson(result: String?, tag: String): String? {
        try {
            val json = JSONObject(result)
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if (tag == key) {
                    // getString turns non-string values into text, so a boolean true becomes
                    // "true".
                    return json.getString(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * answer holds indoor, with w8 general, w9 indoor readings and moonphase, and outdoor, with
     * one object per channel name holding w2 to w7. Status is assigned last in each branch, so any
     * caught exception leaves it unchanged and the timeout in sendTask() moves polling on.
     */
    @Synchronized
    private fun parseChannel(answer: String?, tag: String) {
        try {
            val jsonData = parseJson(answer, "indoor")
            val general = parseJson(jsonData, "w8")
            val indoor = parseJson(jsonData, "w9")
            // A missing moonphase gives 0; a non-numeric one throws NumberFormatException and ends
            // the parse.
            App.weather.moon_phase = parseJson(jsonData, "moonphase")?.toInt() ?: 0
            App.weather.indoor = Gson().fromJson(indoor, Weather.Indoor::class.java)
            // Each channel answer replaces general, so the channel status checks below use this
            // answer's values.
            App.weather.general = Gson().fromJson(general, Weather.General::class.java)
            if (App.weather.indoor != null) {
                RxBus.post(RxEvent("indoor", App.weather.indoor))
            }
            // Only this channel's object is read; for tag channel2 that is outdoor.channel2.
            val data = parseJson(parseJson(answer, "outdoor"), tag)
            val pm = parseJson(data, "w7")
            val pressure = parseJson(data, "w5")
            val rain = parseJson(data, "w4")
            val temperature_humidity = parseJson(data, "w3")
            val wind = parseJson(data, "w2")
            // The answer ends this request's wait, so the next one waits its full time.
            count = 0
            if (tag == CHANNEL1) {
                // A channel whose status is not 1 gets an empty Weather posted instead of
                // readings; either way status moves on, 1 to 2 to 3 to CHANNEL_DELAY.
                if (App.weather.general.channel1status == 1) {
                    App.weather.outdoor.channel1.pm = Gson().fromJson(pm, Weather.Outdoor.Channel.PM::class.java)
                    App.weather.outdoor.channel1.pressure = Gson().fromJson(pressure, Weather.Outdoor.Channel.Pressure::class.java)
                    App.weather.outdoor.channel1.rain = Gson().fromJson(rain, Weather.Outdoor.Channel.Rain::class.java)
                    App.weather.outdoor.channel1.temperature_humidity = Gson().fromJson(temperature_humidity, Weather.Outdoor.Channel.Temperature_Humidity::class.java)
                    App.weather.outdoor.channel1.wind = Gson().fromJson(wind, Weather.Outdoor.Channel.Wind::class.java)
                    RxBus.post(RxEvent("getChannel1Status", App.weather))
                } else {
                    RxBus.post(RxEvent("getChannel1Status", Weather()))
                }
                status = Status.CHANNEL2_PREPARE
            } else if (tag == CHANNEL2) {
                if (App.weather.general.channel2status == 1) {
                    App.weather.outdoor.channel2.pm = Gson().fromJson(pm, Weather.Outdoor.Channel.PM::class.java)
                    App.weather.outdoor.channel2.pressure = Gson().fromJson(pressure, Weather.Outdoor.Channel.Pressure::class.java)
                    App.weather.outdoor.channel2.rain = Gson().fromJson(rain, Weather.Outdoor.Channel.Rain::class.java)
                    App.weather.outdoor.channel2.temperature_humidity = Gson().fromJson(temperature_humidity, Weather.Outdoor.Channel.Temperature_Humidity::class.java)
                    App.weather.outdoor.channel2.wind = Gson().fromJson(wind, Weather.Outdoor.Channel.Wind::class.java)
                    RxBus.post(RxEvent("getChannel2Status", App.weather))
                } else {
                    RxBus.post(RxEvent("getChannel2Status", Weather()))
                }
                status = Status.CHANNEL3_PREPARE
            } else if (tag == CHANNEL3) {
                if (App.weather.general.channel3status == 1) {
                    App.weather.outdoor.channel3.pm = Gson().fromJson(pm, Weather.Outdoor.Channel.PM::class.java)
                    App.weather.outdoor.channel3.pressure = Gson().fromJson(pressure, Weather.Outdoor.Channel.Pressure::class.java)
                    App.weather.outdoor.channel3.rain = Gson().fromJson(rain, Weather.Outdoor.Channel.Rain::class.java)
                    App.weather.outdoor.channel3.temperature_humidity = Gson().fromJson(temperature_humidity, Weather.Outdoor.Channel.Temperature_Humidity::class.java)
                    App.weather.outdoor.channel3.wind = Gson().fromJson(wind, Weather.Outdoor.Channel.Wind::class.java)
                    RxBus.post(RxEvent("getChannel3Status", App.weather))
                } else {
                    RxBus.post(RxEvent("getChannel3Status", Weather()))
                }
                // count was zeroed above, so the pause before channel 1 lasts total plus one
                // ticks.
                status = Status.CHANNEL_DELAY
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getStatus(deviceId: String?) {
        try {
            val `object` = JsonObject()
            `object`.addProperty("id", deviceId)
            // The message text is taken before topic is added, so that field appears only in the
            // log lines.
            val message = `object`.toString()
            `object`.addProperty("topic", "getStatus")
            LogX.i("publish: " + `object`.toString())
            FileUtil.saveFile("publish: " + `object`.toString())
            // Sent at QoS 0 and not retained.
            mClient.publish("getStatus", message.toByteArray(), 0, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setRunning(run: Boolean) {
        running = run
    }

    /**
     * The first tick runs at once; each later one runs delay milliseconds after the previous run
     * started, shifted later if a run is late.
     */
    private fun schedule() {
        status = Status.SETTING_PREPARE
        mTimer.schedule(mTimerTask, 0L, delay)
    }

    /**
     * Returns early when no device_id is stored, and does nothing while the client is offline.
     * Example with total 10: a PREPARE tick publishes, SENDING ticks raise count from 1 to 11, and
     * at 11 status moves, so an unanswered request is followed 12 ticks after its publish.
     */
    @Synchronized
    internal fun sendTask() {
        val deviceId = SPUtil.getString("device_id")
        if (TextUtils.isEmpty(deviceId)) {
            return
        }
        if (mClient.isConnected) {
            when (status) {
                Status.SETTING_PREPARE -> {
                    publish(deviceId, "getSettingStatus")
                    status = Status.SETTING_SENDING
                }
                // Settings and info time out back to their own PREPARE, so they are asked again
                // until answered.
                Status.SETTING_SENDING -> {
                    count++
                    status = if (count > total) {
                        count = 0
                        Status.SETTING_PREPARE
                    } else {
                        Status.SETTING_SENDING
                    }
                }
                Status.INFO_PREPARE -> {
                    publish(deviceId, "getInfo")
                    status = Status.INFO_SENDING
                }
                Status.INFO_SENDING -> {
                    count++
                    status = if (count > total) {
                        count = 0
                        Status.INFO_PREPARE
                    } else {
                        Status.INFO_SENDING
                    }
                }
                Status.CHANNEL1_PREPARE -> {
                    publish(deviceId, "getChannel1Status")
                    status = Status.CHANNEL1_SENDING
                }
                // Unanswered channel requests are skipped: channel 1 times out to channel 2, and
                // channel 3 to channel 1.
                Status.CHANNEL1_SENDING -> {
                    count++
                    status = if (count > total) {
                        count = 0
                        Status.CHANNEL2_PREPARE
                    } else {
                        Status.CHANNEL1_SENDING
                    }
                }
                Status.CHANNEL2_PREPARE -> {
                    publish(deviceId, "getChannel2Status")
                    status = Status.CHANNEL2_SENDING
                }
                Status.CHANNEL2_SENDING -> {
                    count++
                    status = if (count > total) {
                        count = 0
                        Status.CHANNEL3_PREPARE
                    } else {
                        Status.CHANNEL2_SENDING
                    }
                }
                Status.CHANNEL3_PREPARE -> {
                    publish(deviceId, "getChannel3Status")
                    status = Status.CHANNEL3_SENDING
                }
                Status.CHANNEL3_SENDING -> {
                    count++
                    status = if (count > total) {
                        count = 0
                        Status.CHANNEL1_PREPARE
                    } else {
                        Status.CHANNEL3_SENDING
                    }
                }
                // Sends nothing; it only counts ticks before the next round of channel requests.
                Status.CHANNEL_DELAY -> {
                    count++
                    if (count > total) {
                        count = 0
                        status = Status.CHANNEL1_PREPARE
                    }
                }
            }
        }
    }

    /**
     * Called from onSuccess on the first connect and from connectComplete on reconnect. Paho's
     * subscribe returns before the broker confirms, so the topics logged are the ones requested.
     */
    private fun subscribe() {
        LogX.e("subscribe $PREFIX$LOCAL_ID")
        FileUtil.saveFile("subscribe $PREFIX$LOCAL_ID")
        try {
            val token = mClient.subscribe("$PREFIX$LOCAL_ID", 0)
            for (topic in token.topics) {
                LogX.i("Subscribe: $topic")
                FileUtil.saveFile("Subscribe: $topic")
            }
            if (mDeviceId != null) {
                val statusToken = mClient.subscribe("status/$mDeviceId", 0)
                // The status request goes out right after subscribing, so its reply on status/<id>
                // can reach messageArrived.
                getStatus(mDeviceId)
                for (topic in statusToken.topics) {
                    LogX.i("Subscribe Complete: $topic")
                    FileUtil.saveFile("Subscribe Complete: $topic")
                }
            }
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only after initialize() and undoes both topics subscribe() joined; the timer keeps
     * running.
     */
    fun unSubscribe() {
        try {
            if (isConnected) {
                mClient.unsubscribe("$PREFIX$LOCAL_ID")
                LogX.i("unSubscribe Complete: $PREFIX$LOCAL_ID")
                FileUtil.saveFile("unSubscribe Complete: $PREFIX$LOCAL_ID")
                if (null != mDeviceId) {
                    mClient.unsubscribe("status/$mDeviceId")
                    LogX.i("status/$mDeviceId")
                    FileUtil.saveFile("status/$mDeviceId")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends {"command": command, "id": LOCAL_ID} to PREFIX plus id at QoS 0. Failures are printed
     * and dropped, and the timeout in sendTask() is what sends it again.
     */
    private fun publish(id: String?, command: String) {
        try {
            val `object` = JsonObject()
            `object`.addProperty("command", command)
            `object`.addProperty("id", LOCAL_ID)
            val message = `object`.toString()
            `object`.addProperty("topic", PREFIX + id)
            LogX.i("publish: " + `object`.toString() + mClient)
            mClient.publish(PREFIX + id, message.toByteArray(), 0, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same envelope, topic and QoS as publish(), with the firmware url inside data.
     */
    fun update(deviceId: String, url: String) {
        try {
            val `object` = JsonObject()
            `object`.addProperty("command", "updatefirmware")
            val data = JsonObject()
            data.addProperty("md5", "md5")
            data.addProperty("url", url)
            `object`.add("data", data)
            `object`.addProperty("id", LOCAL_ID)

            val message = `object`.toString()
            `object`.addProperty("topic", PREFIX + deviceId)
            LogX.d("publish: " + `object`.toString())
            mClient.publish(PREFIX + deviceId, message.toByteArray(), 0, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gson serializes the Settings object, so its field names become the keys under data.settings.
     */
    fun setting(deviceId: String, setting: Weather.Settings) {
        try {
            val `object` = JsonObject()
            `object`.addProperty("command", "setSettings")
            val data = JsonObject()
            data.add("settings", Gson().toJsonTree(setting).asJsonObject)
            `object`.add("data", data)

            `object`.addProperty("id", LOCAL_ID)

            val message = `object`.toString()

            `object`.addProperty("topic", PREFIX + deviceId)
            LogX.d("publish: " + `object`.toString())
            FileUtil.saveFile("setting: " + `object`.toString())
            mClient.publish(PREFIX + deviceId, message.toByteArray(), 0, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clears the shared weather, device id and flags so a later initialize() builds a new client.
     * It holds the same lock as sendTask(), so it can't cut a tick in half.
     */
    @Synchronized
    fun disconnect() {
        mTimer.cancel()
        mTimerTask.cancel()
        mClient.close()
        mClient.disconnect()
        App.weather = Weather()
        mDeviceId = null
        isConnected =false
        isOnline = false
    }

    private class MQTTCallback : MqttCallbackExtended {
        override fun connectComplete(reConnect: Boolean, serverURI: String) {
            LogX.i("The Connection was reconnect $reConnect Complete: $serverURI")
            FileUtil.saveFile("The Connection was reconnect $reConnect Complete: $serverURI")
            // reConnect false is the first connect, whose subscribe is done by
            // MQTTActionListener.onSuccess.
            isOnline = true
            if (reConnect) {
                subscribe()
            }
        }

        override fun connectionLost(cause: Throwable?) {
            LogX.e("The Connection was lost.")
            FileUtil.saveFile("The Connection was lost.")
            cause?.printStackTrace()
            isOnline = false
        }

        override fun messageArrived(topic: String?, mqttMessage: MqttMessage) {

            // Bytes are decoded with the platform's default charset.
            val result = String(mqttMessage.payload)
            parseMessage(result)
            LogX.json(result)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
            try {
                // Reading the token's message can throw, and that is caught here.
                LogX.json(String(token.message.payload))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private class MQTTActionListener : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            LogX.i("connect: onSuccess")
            FileUtil.saveFile("connect: onSuccess")
            // Up to 100 publishes are held in memory while offline and sent on reconnect; with
            // deleting the oldest turned off, a publish into a full buffer fails and its caller's
            // catch handles it.
            val options = DisconnectedBufferOptions()
            options.isBufferEnabled = true
            options.bufferSize = 100
            options.isPersistBuffer = false
            options.isDeleteOldestMessages = false
            mClient.setBufferOpts(options)
            subscribe()
        }

        /**
         * Clears isConnected so the next initialize() runs setup again.
         */
        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            isConnected = false
            // initialize() starts a new timer on its next call.
            mTimer.cancel()
            exception.printStackTrace()
            LogX.e("Failed Connect to: $URL")
            FileUtil.saveFile("Failed Connect to: $URL")
        }
    }

}
