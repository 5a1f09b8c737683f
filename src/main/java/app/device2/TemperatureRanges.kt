/*
 * Builds ten 5-degree Celsius labels and ten 9-degree Fahrenheit labels for a picker in which
 * position 0 means unavailable.
 */
package app.device2

import android.content.Context
import com.dorvemex.gasdetector.R

object TemperatureRanges {

    val celsiusRanges = buildList {
        for (i in 0 until 10) {
            val start = i * 5 - 10   // 起始温度：-10,-5,0,...,35
            val end = start + 5       // 结束温度
            add("$start~$end ℃")
        }
    }

    val fahrenheitRanges = buildList {
        for (i in 0 until 10) {
            // These starts line up with the Celsius bands: 14℉ equals -10℃, and each 9℉ step
            // equals 5℃.
            val start = 14 + i * 9    // 起始华氏：14,23,32,...,95
            val endF = start + 9      // 结束华氏
            add("$start~$endF ℉")
        }
    }

    /**
     * The list index is position minus one. For example, position 3 with tempUnit 0 gives
     * celsiusRanges[2], "0~5 ℃". Any tempUnit other than 0 selects Fahrenheit, and a position
     * above 10 throws.
     */
    fun getRangeLabel(context: Context, position: Int, tempUnit: Int): String {
        return when (position) {
            0 -> context.getString(R.string.dorvemex_temp_unavailable)
            else -> if (tempUnit == 0) celsiusRanges[position - 1]
            else fahrenheitRanges[position - 1]
        }
    }
}
