package formatting

/** Firmware version numbers: the head is cut off and the dotted number compared part by part. */
object DecimalFormatter {

    /** The number after the head, which ends with the first "S": "XS1.0.2" gives "1.0.2"; "1.0" stays. */
    @JvmStatic
    fun normalize(version: String): String = version.substring(version.indexOf("S") + 1)

    /**
     * The dotted number as one value that orders like the version: each of up to four parts is a
     * base-1000 digit, so "1.10" (1010000000) is above "1.9"; non-digits in a part are ignored.
     */
    @JvmStatic
    fun parseVersion(version: String): Long {
        val parts = version.split('.')
        var value = 0L
        for (i in 0 until 4) {
            val part = parts.getOrNull(i)?.filter { it.isDigit() }?.take(3)
            value = value * 1000 + (if (part.isNullOrEmpty()) 0 else part.toInt())
        }
        return value
    }
}
