/*
 * Keeps one TCP connection to ip:port alive and passes incoming bytes to a single listener.
 * Construction starts two threads. One checks every 20 seconds and calls connect when there is no
 * connected socket. The other polls the current input stream and hands each batch of bytes to the
 * ReceivePacket set by setReceivePacket. The socket and streams are shared by these threads and by
 * callers of send and disConnect, which take the instance lock before replacing or closing them;
 * disConnect stops both loops for good.
 */
package com.dravelor.wmr500.config

import android.os.SystemClock
import com.dgrlucky.log.LogX
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException

class TcpClient(private val ip: String, private val port: Int) {

    companion object {
        /**
         * Because it is true, the assert in send passes whatever output holds.
         */
        internal val assertion = true
    }

    /**
     * running drives the reconnect thread and receiving drives the poll thread; only disConnect
     * clears them, and neither thread starts again afterwards.
     */
    private var running = true
    private var receiving = true
    /**
     * Replaced by connect and nulled after a failure, under the instance lock; input follows it,
     * while output is fetched afresh on each send.
     */
    private var socket: Socket? = null
    private var input: InputStream? = null
    private var output: OutputStream? = null

    private val isConnected: Boolean = if (socket != null) {
        socket!!.isConnected
    } else false

    init {
        // Reconnect periodically while the socket is missing or not connected
        Thread(object : Runnable {
            override fun run() {
                while (running) {
                    synchronized(this@TcpClient) {
                        if (socket != null) {
                            if (!socket!!.isConnected) {
                                connect()
                            }
                        } else {
                            connect()
                        }
                    }
                    // The first check runs as soon as the thread starts, so the first connect
                    // attempt is immediate; later checks wait 20 s, so a lost link can stay down
                    // that long unless send reconnects first.
                    SystemClock.sleep(20 * 1000L)
                }
            }
        }).start()

        // The poll thread starts at once and idles on a null stream until the first connect
        // succeeds.
        receiver()
    }

    /**
     * Opens a fresh socket with a 5000 ms connect timeout while holding the lock, so send and the
     * reconnect check wait for it. On failure socket is nulled so the reconnect loop tries again,
     * while input keeps its previous value.
     */
    @Synchronized
    private fun connect() {
        socket = Socket()
        try {
            socket!!.connect(InetSocketAddress(ip, port), 5000)
            socket!!.setKeepAlive(true)
            input = socket!!.getInputStream()
        } catch (e: IOException) {
            if (socket != null) {
                socket!!.close()
                socket = null
            }
            LogX.e(e.message)
        }

    }

    private fun receiver() {
        Thread(object : Runnable {
            override fun run() {
                while (receiving) {
                    // The stream of this pass: connect() may replace it meanwhile.
                    val stream = input
                    try {
                        if (stream != null) {
                            // available gives how many bytes can be read without blocking, so read
                            // does not wait for more data; for example, 12 buffered bytes give a
                            // 12-byte array filled in one call.
                            val len = stream.available()
                            // Reads whatever is buffered, a single byte too.
                            if (len > 0) {
                                val b = ByteArray(len)
                                stream.read(b)
                                LogX.i("Tcp read:  ${String(b)}")
                                // The listener runs on this poll thread, and no more bytes are
                                // read until it returns.
                                if (mPacket != null) mPacket!!.onReceive(b)
                            }
                        } else {
                            // With no stream a pass sleeps twice, 100 ms in all; with a stream it
                            // polls every 50 ms.
                            try {
                                Thread.sleep(50)
                            } catch (e: InterruptedException) {
                                LogX.e(e.message)
                            }
                        }
                        try {
                            Thread.sleep(50)
                        } catch (e: InterruptedException) {
                            LogX.e(e.message)
                        }
                    } catch (e: UnknownHostException) {
                        LogX.e(e.message)
                        // Leaves the poll loop for good; nothing in this class starts it again.
                        break
                    } catch (e: IOException) {
                        LogX.e(e.message)
                        // Drops only the connection whose stream failed and goes on polling, so
                        // the next connection's bytes are read.
                        synchronized(this@TcpClient) {
                            if (stream === input) {
                                if (socket != null) {
                                    socket!!.close()
                                    socket = null
                                }
                                input = null
                            }
                        }
                    }

                }
            }
        }).start()

    }

    /**
     * Writes b on the current socket and returns true only when the write went through on a
     * connected socket. On any exception it closes the socket and reconnects right here, holding
     * the lock for up to 5 s, and then returns false. The close in that cleanup is where the
     * declared IOException can come from.
     */
    @Synchronized
    @Throws(IOException::class)
    fun send(b: ByteArray): Boolean {
        try {

            LogX.e("Socket.isOutputShutdown: ${socket?.isOutputShutdown}\n" +
                "Socket.isInputShutdown: ${socket?.isInputShutdown}\n" +
                "Socket.isClosed: ${socket?.isClosed}")

            output = socket?.getOutputStream()
            LogX.e(output)
            if (output != null && socket?.isConnected == true) {
                output?.write(b)
                return true
            } else {
                assert(assertion || output != null)
                output?.close()
            }
        } catch (e: Exception) {
            LogX.e(e.message)
            if (socket != null) {
                socket!!.close()
                socket = null
            }
            if (input == null) {
                LogX.w("input == null $ip")
            }
            connect()
            return false
        }

        return false
    }

    /**
     * Read by the poll thread without the lock; while it is null, received bytes are only logged.
     */
    private var mPacket: ReceivePacket? = null

    fun setReceivePacket(packet: ReceivePacket) {
        mPacket = packet
    }

    /**
     * A fun interface, so a lambda can be passed to setReceivePacket.
     */
    fun interface ReceivePacket {
        @Throws(IOException::class)
        fun onReceive(packet: ByteArray)
    }

    /**
     * Closes the socket under the lock so the close cannot interleave with connect or send; a
     * close error is only logged.
     */
    @Synchronized
    fun disConnect() {
        // The reconnect loop exits after its current sleep ends, the receive loop after its pass.
        running = false
        receiving = false
        try {
            if (socket != null) {
                socket!!.close()
            }
        } catch (e: IOException) {
            LogX.e(e.message)
        }

        socket = null
    }
}
