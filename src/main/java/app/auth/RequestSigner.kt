/*
 * Builds an uppercase MD5 signature over request parameters plus the current local minute and a
 * fixed key. Parameters become sorted key=value pairs, which are joined with ampersands, suffixed
 * with the key and hashed through Md5Utils.
 */
package app.auth

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale

object RequestSigner {
    const val KEY: String = "YOUR_SIGN_KEY"

    @JvmStatic
    fun sign(params: HashMap<*, *>): String {
        var sign = ""
        try {
            val keys: Set<*> = params.keys
            val elinkSigns: MutableList<String> = ArrayList<String>()
            for (key in keys) {
                val value = params[key]
                if (value != null) elinkSigns.add(key.toString() + "=" + value)
            }
            // The stamp has minute resolution in the device's default zone, so the same parameters
            // sign differently from one minute to the next.
            elinkSigns.add("elinkCurrDate=" + formatEliNkDate(System.currentTimeMillis()))
            // Sorting makes the result independent of map iteration order; {b=2, a=1} yields
            // "a=1&b=2&elinkCurrDate=…&key=…".
            if (elinkSigns.size > 1) Collections.sort(elinkSigns)
            val builder = StringBuilder()
            for (elinkSign in elinkSigns) {
                builder.append(elinkSign).append("&")
            }
            builder.append("key=").append(KEY)
            val encode = builder.toString()
            val encryption =
                Md5Utils.md5Hex(encode)
            sign = encryption?.uppercase(Locale.getDefault()) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sign
    }
    private fun formatEliNkDate(timestamp: Long): String {
        // 创建日期格式化器，使用 Locale.US
        val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm", Locale.US)
        // 将时间戳转换为 ZonedDateTime
        val zonedDateTime = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault())
        // 格式化输出
        return zonedDateTime.format(formatter)
    }
}
