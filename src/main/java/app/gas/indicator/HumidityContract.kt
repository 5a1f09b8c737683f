/*
 * Describes humidity for the shared GasContract interface. Readings come straight from
 * DeviceData.hum. The fixed tables below give the band colors and boundaries, and
 * initRangeIndicator and getStatus both index them in step: band i runs from sections[i] to
 * sections[i+1] and takes color i, so the boundary array needs one more entry than the color
 * array. The status animation view is always hidden for humidity.
 */
package app.gas.indicator

import android.content.Context
import android.view.View
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData
import app.ui.color.ColorResolver

/**
 * 湿度
 */
object HumidityContract : GasContract {
    @JvmField
    val humColorIds = arrayOf(
        R.color.gas_range_warn,
        R.color.gas_range_normal,
        R.color.gas_range_cool // 溢出色
    )


    /**
     * Four boundaries make three bands (0–39, 39–69 and 69–100), one for each of the three colors
     * above.
     */
    @JvmField
    val humSections = arrayOf(0.0f, 39.0f, 69.0f, 100f)

    @JvmField
    val humIconIds = arrayOf(R.drawable.ic_gas_status_warm, 0, R.drawable.ic_gas_status_cool)

    @JvmField
    val humLevels = listOf(100, 0, 10)

    override fun getUnit(): CharSequence {
        return "%RH"
    }

    override fun getValueInt(deviceData: DeviceData): Int? {
        return deviceData.hum
    }

    override fun getGasName(context: Context): String = context.getString(R.string.gas_name_new_hum)

    override fun getFullName(context: Context): String {
        return context.getString(R.string.gas_full_name_new_hum)
    }

    override fun getShortName(context: Context): String {
        return context.getString(R.string.gas_distribution_short_new_hum)
    }

    override fun getExplainTips(context: Context): String {
        return context.getString(R.string.gas_explain_tips_hum)
    }

    override fun initRangeIndicator(
        context: Context,
        indicatorView: RangeIndicatorView,
        curValue: Float?,
        sections: Array<Float>
    ) {
        val rangeIndicatorItemList = mutableListOf<RangeIndicatorView.RangeIndicatorItemBean>()
        // Walks each adjacent pair of boundaries. The last band is labeled "≥" and the others "≤",
        // and labels truncate with toInt, so 39.0 shows as "39".
        for (i in 0..sections.size - 2) {
            val prefix = if (i == sections.size - 2) "≥" else "≤"
            val color = ColorResolver.getColor(context, humColorIds[i])
            rangeIndicatorItemList.add(
                RangeIndicatorView.RangeIndicatorItemBean(
                    color = color,
                    name = "",
                    showMin = sections[i].toInt().toString(),
                    valueMin = sections[i],
                    showMax = sections[i + 1].toInt().toString(),
                    valueMax = sections[i + 1],
                    calculate = prefix
                )
            )
        }
        RangeIndicatorView.setData(indicatorView, ArrayList(rangeIndicatorItemList), curValue)
    }

    override fun getOtherUnit(): CharSequence {
        return "%"
    }

    override fun getShowValue(deviceData: DeviceData): String {
        // A missing reading shows as "--" instead of a number.
        return deviceData.hum?.toString() ?: "--"
    }

    override fun getExportTitle(): String = "Hum(%)"

    override fun getTips(context: Context, curValue: Float, sections: Array<Float>): String {
        return ""
    }

    override fun showStatusAnimation(
        context: Context,
        view: View,
        curValue: Float,
        sections: Array<Float>,
        isChartWin: Boolean
    ) {
        view.visibility = View.GONE
    }

    /**
     * Each upper boundary is inclusive: with humSections, 39 gives 0, 50 gives 1 and 70 gives 2.
     * Only sections[1] and sections[2] are read, so at least three entries are required.
     */
    override fun getStatus(curValue: Float, sections: Array<Float>): Int = when {
        curValue <= sections[1] -> 0
        curValue <= sections[2] -> 1
        else -> 2
    }
}
