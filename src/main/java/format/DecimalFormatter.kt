package format

/** Keeps a millisecond count within the finite duration range, plus or minus 2^62 - 1 (app.time.Duration). */
object DecimalFormatter {
    @JvmStatic
    fun clampMillis(millis: Long): Long = millis.coerceIn(-4611686018427387903L, 4611686018427387903L)
}
