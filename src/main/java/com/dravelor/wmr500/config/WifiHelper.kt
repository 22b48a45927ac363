/*
 * Reads the current Wi-Fi network's name and gateway address through WifiManager, and saves and
 * joins a network given an SSID and password. Each method fetches WifiManager from the given
 * context itself, so the object keeps no state.
 */
package com.dravelor.wmr500.config

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.dgrlucky.log.LogX

object WifiHelper {
    /**
     * The SSID comes back wrapped in double quotes, which are stripped, so "Home" with quotes
     * becomes Home; an unquoted name is returned unchanged and null becomes the empty string.
     */
    fun getSSID(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val wifiInfo = wifiManager.connectionInfo
        var ssid: String? = wifiInfo.ssid
        if (ssid != null && ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        return ssid ?: ""
    }

    /**
     * Builds the gateway address from DhcpInfo. The int holds the first octet in its low byte, so
     * 0x0101A8C0 yields 192, 168, 1, 1, joined as 192.168.1.1.
     */
    fun getHostIP(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val dhcpinfo = wifiManager.dhcpInfo
        val ipAddress = dhcpinfo.gateway
        val buffer = StringBuffer()
        buffer.append("" + (ipAddress and 0xFF))
        buffer.append('.')
        buffer.append("" + (ipAddress shr 8 and 0xFF))
        buffer.append('.')
        buffer.append("" + (ipAddress shr 16 and 0xFF))
        buffer.append('.')
        buffer.append("" + (ipAddress shr 24 and 0xFF))
        LogX.e("Host IP: $buffer")
        return buffer.toString()
    }

    /**
     * Turns Wi-Fi on if needed. Then, for a non-empty ssid, it replaces any saved configuration of
     * that network with a fresh one and asks the system to join it; an empty ssid only switches
     * Wi-Fi on.
     */
    fun autoConnect(context: Context, ssid: String, password: String) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        run {
            if (!wifiManager.isWifiEnabled) {
                wifiManager.isWifiEnabled = true
            }
        }
        LogX.e("autoConnect: start")
        if (!TextUtils.isEmpty(ssid)) {
            // The scan is only started; its results are not awaited or read here.
            wifiManager.startScan()
            val existing = wifiManager.configuredNetworks

            val config = WifiConfiguration()
            config.allowedAuthAlgorithms.clear()
            config.allowedGroupCiphers.clear()
            config.allowedKeyManagement.clear()
            config.allowedPairwiseCiphers.clear()
            config.allowedProtocols.clear()

            // WifiConfiguration expects the SSID in double quotes, which is also how saved entries
            // are matched below.
            config.SSID = "\"$ssid\""

            // Drop any saved configuration for this SSID before adding a new one; the list is null
            // while Wi-Fi is still switching on.
            for (existConfig in existing.orEmpty()) {
                if (existConfig.SSID == "\"$ssid\"") {
                    wifiManager.removeNetwork(existConfig.networkId)
                }
            }

            // A non-empty password selects WPA-PSK; quoting preSharedKey marks it as an ASCII
            // passphrase rather than a hex key.
            if (password.length > 0) {
                config.hiddenSSID = false
                config.preSharedKey = "\"$password\""

                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)

                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)

                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)

                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)

                config.status = WifiConfiguration.Status.ENABLED
            } else {
                // An empty password gives an open network with no key management.
                config.wepKeys[0] = ""
                config.wepTxKeyIndex = 0

                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }

            val networkId = wifiManager.addNetwork(config)
            // Passing true disables the other saved networks so the device joins this one;
            // reconnect then starts the attempt, and its boolean result is logged.
            wifiManager.enableNetwork(networkId, true)
            wifiManager.updateNetwork(config)
            LogX.e("autoConnect: " + wifiManager.reconnect())
        }
    }
}
