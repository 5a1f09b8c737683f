package app.devices.adapter

import java.util.Locale

/**
 * Number texts of the wheel pickers.
 */
object DecimalFormatter {

    /**
     * Two digits at least, zero-padded: 5 gives "05", 34 gives "34".
     */
    @JvmStatic
    fun format(value: Int): String = String.format(Locale.ROOT, "%02d", value)
}
