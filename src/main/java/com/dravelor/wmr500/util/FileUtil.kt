/*
 * Byte-array helpers; cleanBytes returns a trimmed copy and leaves its input untouched.
 */
package com.dravelor.wmr500.util

object FileUtil {

    /**
     * Drops trailing zero bytes.
     */
    fun cleanBytes(bytes: ByteArray): ByteArray {
        // Scans back from the end until it finds a non-zero byte, so {1, 0, 2, 0, 0} gives {1, 0,
        // 2}, while an all-zero or empty array gives an empty array.
        var length = bytes.size
        while (length > 0) {
            if (bytes[length - 1] != (0x00).toByte()) {
                break
            }
            length--
        }
        val newBytes = ByteArray(length)
        System.arraycopy(bytes, 0, newBytes, 0, length)
        return newBytes
    }

    fun saveFile(source: String) {

    }
}
