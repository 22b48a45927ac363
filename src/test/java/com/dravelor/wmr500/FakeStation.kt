package com.dravelor.wmr500

import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

/**
 * The station's side of MQTT, played by the test: it records the app's commands to deviceId,
 * answers a command with the exact JSON the test gives for it, and says it is online when asked.
 */
class FakeStation(private val deviceId: String) : AutoCloseable {

    // Asynchronous: a synchronous client cannot publish from its own message callback.
    private val client = MqttAsyncClient("tcp://127.0.0.1:1883", "station-" + UUID.randomUUID(), MemoryPersistence())
    private val commands = LinkedBlockingQueue<JSONObject>()
    val answers = HashMap<String, String>()

    /** The app's id, where the station's answers go. */
    @Volatile
    var appId: String? = null

    init {
        client.connect().waitForCompletion()
        client.subscribe("enno/out/json/$deviceId", 0) { _, message ->
            val command = JSONObject(String(message.payload))
            appId = command.getString("id")
            commands.add(command)
            answers[command.getString("command")]?.let { publish("enno/out/json/$appId", it) }
        }.waitForCompletion()
        client.subscribe("getStatus", 0) { _, message ->
            if (JSONObject(String(message.payload)).optString("id") == deviceId) {
                publish("status/$deviceId", """{"data":{"online":true}}""")
            }
        }.waitForCompletion()
    }

    private fun publish(topic: String, payload: String) {
        client.publish(topic, payload.toByteArray(), 0, false)
    }

    /** Publishes to the app's own topic. */
    fun tell(payload: String) {
        publish("enno/out/json/$appId", payload)
    }

    /** The first command named name not taken yet, dropping the others before it; null if none. */
    fun poll(name: String): JSONObject? {
        while (true) {
            val command = commands.poll() ?: return null
            seen.add(command.getString("command"))
            if (command.getString("command") == name) return command
        }
    }

    /** The names of the commands polled so far, in order. */
    val seen = ArrayList<String>()

    override fun close() {
        client.disconnectForcibly(0, 1000)
        client.close()
    }
}
