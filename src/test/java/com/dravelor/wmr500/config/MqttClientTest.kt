/*
 * Drives MQTTClient against a FakeStation over the local broker. It logs in as DEV1 and gives the
 * station a canned answer for each command name. It opens an activity so that polling runs, then
 * waits for commands to arrive. It checks the exact command order, the fields written into
 * App.weather, the order of RxBus events, and how two unsolicited station messages are posted.
 */
package com.dravelor.wmr500.config

import android.content.Intent
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.FakeStation
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.channelAnswer
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.model.RxEvent
import com.dravelor.wmr500.ui.activity.ExportDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.Collections

/**
 * MQTTClient's polling order and how it reads the station's messages into App.weather and events.
 */
class MqttClientTest : AppCase() {

    @Test
    fun pollsSettingsInfoAndChannelsThenChannelsAgainAndPostsWhatItReads() {
        login("DEV1")
        // Synchronized because events may be added by the bus on another thread while the test
        // reads the list.
        val events = Collections.synchronizedList(ArrayList<RxEvent>())
        val subscription = RxBus.instance.toFlowable(RxEvent::class.java).subscribe { events.add(it) }
        // Channel 2 is switched off.
        val general = """{"c82":1,"c87":1,"c88":0,"c89":1}"""
        val indoor = """{"c91":70}"""
        val station = FakeStation("DEV1")
        // FakeStation sends an answer to the app only when a command with that name arrives; the
        // asserts below read ca1 as temperature_unit and ca6 as altitude.
        station.answers["getSettingStatus"] = """{"data":{"4":{"settings":{"ca1":0,"ca4":3,"ca6":250}}}}"""
        station.answers["getInfo"] = """{"data":{"2":{"w8":$general}}}"""
        station.answers["getChannel1Status"] = channelAnswer(1, general, indoor, """{"w3":{"c31":60}}""")
        station.answers["getChannel2Status"] = channelAnswer(2, general, indoor, """{"w3":{"c31":61}}""")
        station.answers["getChannel3Status"] = channelAnswer(3, general, indoor, """{"w3":{"c31":62}}""")
        // Polling runs while an activity of the app is in front.
        Host.launch(Intent(app, ExportDataActivity::class.java))
        MQTTClient.initialize()

        // The long timeouts cover the station's rest between rounds of channel requests.
        command(station, "getChannel3Status", 20000)
        // After the third channel the station rests, then the channels are asked again.
        command(station, "getChannel1Status", 20000)
        // seen lists every command polled so far, so this checks both the order and that nothing
        // else came in between.
        assertEquals(listOf("getSettingStatus", "getInfo", "getChannel1Status", "getChannel2Status", "getChannel3Status", "getChannel1Status"), station.seen)

        assertEquals(0, App.weather.settings.temperature_unit)
        assertEquals(250, App.weather.settings.altitude)
        assertEquals(60f, App.weather.outdoor.channel1.temperature_humidity.temperature_reading)
        assertEquals(62f, App.weather.outdoor.channel3.temperature_humidity.temperature_reading)
        // A switched-off channel keeps no readings and is posted as an empty Weather.
        assertEquals(210f, App.weather.outdoor.channel2.temperature_humidity.temperature_reading)
        assertEquals(70f, App.weather.indoor.temperature)
        assertEquals(1, App.weather.moon_phase)
        val types = events.map { it.type }
        // Each channel event is preceded by an indoor event, and only the first nine events are
        // compared.
        assertEquals(listOf("refresh", "refresh", "getInfo", "indoor", "getChannel1Status", "indoor", "getChannel2Status",
            "indoor", "getChannel3Status"), types.take(9))
        // The channel 1 event carries the shared App.weather itself, while channel 2 and the
        // second refresh carry separate objects.
        assertSame(App.weather, events.first { it.type == "getChannel1Status" }.data)
        assertNotSame(App.weather, events.first { it.type == "getChannel2Status" }.data)
        assertNotSame(App.weather, events[1].data)

        // A message the app never asked for, whose command is setSettings, is expected to come out
        // as a get_ack event.
        station.tell("""{"data":{"5":{"command":"setSettings"}}}""")
        until(what = "get_ack") { events.any { it.type == "get_ack" } }
        station.tell("""{"data":{"online":false}}""")
        until(what = "status") { events.any { it.type == "status" && it.data == false } }
        // Disposing and closing stops this station and subscription from seeing anything in later
        // tests.
        subscription.dispose()
        station.close()
    }
}
