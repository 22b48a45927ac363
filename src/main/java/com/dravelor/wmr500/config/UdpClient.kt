/*
 * Listens for UDP datagrams on one local port and sends datagrams to any address. A background
 * thread opens the listening socket lazily and receives into a fresh 1024-byte buffer. It then
 * hands each packet to a snapshot of the registered listeners, which add and clear change under a
 * lock. Clients are shared through getInstance, which caches one client per port; disConnect stops
 * the thread, closes the socket and drops the cache entry.
 */
package com.dravelor.wmr500.config

import android.os.SystemClock
import android.util.LruCache
import com.dgrlucky.log.LogX
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.net.UnknownHostException

class UdpClient(private val port: Int) {
    interface ReceivePacket {
        fun onReceive(datagramPacket: DatagramPacket)
    }

    /**
     * Only groups the arguments of send.
     */
    inner class SendPacket(
        internal val send: ByteArray,
        internal val ip: String,
        internal val port: Int
    )

    private var serverSocket: DatagramSocket? = null
    private val receives = ArrayList<ReceivePacket>()
    /**
     * Counts failed opens across restarts of the loop and is never reset in this class.
     */
    private var curError = 0
    private var running = true

    init {
        Thread(object : Runnable {
            override fun run() {
                while (running) {
                    try {
                        if (serverSocket == null) {
                            try {
                                serverSocket = DatagramSocket(this@UdpClient.port)
                                // After 60 s without a datagram, receive throws a timeout, an
                                // IOException that the outer catch swallows, so the loop goes
                                // round and checks running again.
                                serverSocket!!.soTimeout = 60000
                            } catch (e: SocketException) {
                                LogX.e(e.message)
                            }
                        }
                        if (serverSocket != null) {
                            // A new buffer on each pass keeps a packet already given to listeners
                            // from being overwritten by the next one; longer datagrams are cut to
                            // 1024 bytes.
                            val b = ByteArray(1024)
                            val packet = DatagramPacket(b, b.size)
                            serverSocket!!.receive(packet)
                            // Iterate over a copy so listeners can be changed meanwhile
                            val rs: MutableList<ReceivePacket> = ArrayList()
                            synchronized(receives) {
                                rs.addAll(receives)
                            }
                            for (r in rs) {
                                r.onReceive(packet)
                            }
                            rs.clear()
                            // Waits 200 ms after each dispatch; datagrams that arrive meanwhile
                            // wait in the socket's receive buffer.
                            SystemClock.sleep(200)
                        } else if (curError < 16) {
                            curError++
                            run()
                            break
                        } else {
                            LogX.e("error")
                            break
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }).start()

    }

    /**
     * Closing the socket makes a blocked receive throw, which ends the loop now that running is
     * false; removing the cache entry lets getInstance build a new client for this port.
     */
    fun disConnect() {
        running = false
        if (serverSocket != null) {
            serverSocket!!.disconnect()
            serverSocket!!.close()
        }
        mClients.remove("UDP$port")
    }

    /**
     * Uses the listening socket only when it is connected, which needs DatagramSocket.connect;
     * otherwise a one-off socket with broadcast enabled sends c and is closed in finally.
     * Failures, unknown hosts included, are printed and swallowed, so the caller gets no result.
     */
    fun send(send: ByteArray, ip: String, port: Int) {
        val p = SendPacket(send, ip, port)
        var socket: DatagramSocket? = null
        try {
            val address = InetAddress.getByName(p.ip)
            val c = DatagramPacket(p.send, p.send.size, address, p.port)
            if (serverSocket != null && serverSocket!!.isConnected) {
                serverSocket!!.send(c)
            } else {
                try {
                    socket = DatagramSocket()
                    socket!!.broadcast = true
                    socket.send(c)
                    socket.close()
                    socket = null
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                    socket?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    socket?.close()
                } finally {
                    socket?.close()
                }

            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    fun add(listener: ReceivePacket) {
        // Duplicates by equals are skipped, and the check runs outside the lock.
        if (!receives.contains(listener))
            synchronized(receives) {
                receives.add(listener)
            }
    }

    fun clear() {
        synchronized(receives) {
            receives.clear()
        }
    }

    companion object {

        /**
         * Holds at most 10 clients keyed by "UDP" plus the port; an evicted client is not
         * disconnected, so its thread keeps running.
         */
        private val mClients = LruCache<String, UdpClient>(10)

        /**
         * For example, port 8899 looks up "UDP8899" and, on a miss, builds and caches a new
         * client.
         */
        fun getInstance(port: Int): UdpClient {
            var client = mClients["UDP$port"]
            if (client != null) return client
            client = UdpClient(port)
            mClients.put("UDP$port", client)
            return client
        }
    }
}
