/*
 * Tests Wi-Fi setup of a new station. The app sends the home network's name and password to the
 * station over a TCP socket, then binds the station to the account once it is online. The first
 * test plays the station with a ServerSocket on a thread and a FakeStation for the MQTT side.
 * Host.setWifi and Host.onOutside switch the phone's network when the app leaves for the system
 * Wi-Fi settings. The second test drives TcpClient directly against a local socket to check that
 * it keeps delivering replies after the peer drops and comes back.
 */
package com.dravelor.wmr500.ui

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.dravelor.wmr500.AppCase
import com.dravelor.wmr500.FakeStation
import com.dravelor.wmr500.R
import com.dravelor.wmr500.config.TcpClient
import com.dravelor.wmr500.host.Host
import com.dravelor.wmr500.string
import com.dravelor.wmr500.ui.activity.MainActivity
import com.dravelor.wmr500.ui.activity.WifiConnectActivity
import com.dravelor.wmr500.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class WifiSetupTest : AppCase() {

    @Test
    fun stationGetsTheHomeNetworkThenIsBoundOnceOnline() {
        // No device is stored, so the station must be set up and bound.
        login(deviceId = null)
        // The station's setup socket, reached through the gateway of its own Wi-Fi.
        val socket = ServerSocket(50007, 1, InetAddress.getByName(STATION_IP))
        var command = ""
        var confirm = ""
        // One exchange: read the command, answer with the station id and its model, then read the
        // confirmation.
        val setup = thread {
            socket.accept().use { peer ->
                val input = peer.getInputStream()
                val buffer = ByteArray(256)
                // The buffer is reused; each read takes one packet of at most 256 bytes.
                command = String(buffer, 0, input.read(buffer))
                peer.getOutputStream().write("WMRX1,WMR500C".toByteArray())
                confirm = String(buffer, 0, input.read(buffer))
            }
        }
        val station = FakeStation("WMRX1")
        replyRaw("/api/time/timestamp", """{"timestamp":1}""")
        reply("user/insertDev", "null")
        // The station id WMRX1 matches the answer sent over the socket, so the bind and the log
        // reply refer to the same device.
        reply("user/insertLog", """{"devs":["WMRX1"]}""")
        // The app prefills the network form from the current Wi-Fi, as checked further down.
        Host.setWifi("HomeNetwork5G", "192.168.1.1")
        // In Wi-Fi settings the user joins the station's network.
        Host.onOutside = { Host.setWifi("OS_WMR500C_42", STATION_IP) }

        Host.launch(Intent(app, WifiConnectActivity::class.java))
        Host.run(200)
        click(R.id.btn_connect_next)
        until(what = "the second guide") { Host.top!!.findViewById<TextView>(R.id.tv_guide_two) != null }
        click(R.id.btn_connect_next)
        until(what = "the network form") { Host.top!!.findViewById<EditText>(R.id.et_wifi_name) != null }
        assertEquals("HomeNetwork5G", view<EditText>(R.id.et_wifi_name).string())
        type(R.id.et_wifi_password, "secret12")
        click(R.id.btn_wifi_next)

        // 30 s covers the socket exchange, the MQTT connection and the bind request.
        waitFor<MainActivity>(30000)
        // Joining first makes the thread's writes to command and confirm visible here.
        setup.join(1000)
        socket.close()
        station.close()
        // Each field goes with its length in two digits.
        assertEquals("WMR500C(13HomeNetwork5G,08secret12)", command)
        assertEquals("CONFIRM", confirm)
        val bind = request("user/insertDev").requestUrl
        assertEquals("u1", bind.queryParameter("uid"))
        assertEquals("WMRX1", bind.queryParameter("devid"))
        assertEquals("WMRX1", SPUtil.getString("device_id"))
    }

    @Test
    fun theSetupSocketReadsEveryReplyAlsoAfterTheStationDroppedIt() {
        // Port 0 lets the system pick a free port; reuseAddress lets the same port be bound again
        // later.
        var station = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress("127.0.0.1", 0)) }
        val port = station.localPort
        val client = TcpClient("127.0.0.1", port)
        val replies = LinkedBlockingQueue<String>()
        // The callback runs on the client's own thread; the queue hands each reply to the test
        // thread.
        client.setReceivePacket { replies.add(String(it)) }
        val first = station.accept()
        // A reply of a single byte.
        first.getOutputStream().write("K".toByteArray())
        assertEquals("K", replies.poll(5, TimeUnit.SECONDS))

        // The station restarts: the next send fails, and connecting again fails until it is back.
        first.setSoLinger(true, 0)
        first.close()
        station.close()
        Thread.sleep(200)
        var tries = 0
        // Sends until a send returns false, at most 21 tries 50 ms apart.
        while (client.send("CONFIRM".toByteArray()) && tries++ < 20) Thread.sleep(50)
        Thread.sleep(300)
        // Rebound on the same port; the client must reconnect by itself for the reply to arrive.
        station = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress("127.0.0.1", port)) }
        station.use {
            it.accept().use { second ->
                second.getOutputStream().write("WMRX1,WMR500C".toByteArray())
                assertEquals("WMRX1,WMR500C", replies.poll(5, TimeUnit.SECONDS))
            }
        }
        client.disConnect()
    }
}
