/*
 * Hashes a string with MD5 and returns lowercase hex, either all 32 characters or a 16-character
 * middle slice.
 */
package com.zenvafen.lib.push.util

import java.security.MessageDigest

object MD5Util {

    /**
     * 加密成16或者32位MD5
     * @param sourceStr
     * @param length
     * @return
     */
    fun getMd5(sourceStr: String, length: Int): String {
        var result = ""
        val buf = StringBuffer("")
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(sourceStr.toByteArray())
            val b = md.digest()
            var i: Int
            for (offset in 0 until b.size) {
                i = b[offset].toInt()
                // Kotlin bytes are signed, so -1 becomes 255, which is written as "ff".
                if (i < 0) {
                    i += 256
                }
                // Pads to two digits per byte, so 10 becomes "0a".
                if (i < 16) {
                    buf.append("0")
                }
                buf.append(Integer.toHexString(i))
            }
            // 32位
            result = buf.toString()

            // Any length other than 32 returns characters 8 to 23 of the full hex.
            if (length != 32) {
                // 16位，取中间的16位
                result = buf.toString().substring(8, 24)
            }

        } catch (e: Exception) {
            // On failure, the initial empty result is returned.
            println(e)
        }

        return result
    }
}
