/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex, returning null if hashing throws.
 */
package app.auth

import java.security.MessageDigest

object Md5Utils {

    @JvmStatic
    fun md5Hex(s: String): String? {
        try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(s.toByteArray(Charsets.UTF_8))
            val sb = java.lang.StringBuilder(40)
            for (b in digest) {
                val bi = b.toInt() and 0xFF
                // Bytes below 16 give one hex digit, so a leading zero is added: 0x0A becomes
                // "0a".
                if (bi shr 4 == 0) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(bi))
            }
            return sb.toString()
        } catch (ignored: Exception) {
        }
        return null
    }

}
