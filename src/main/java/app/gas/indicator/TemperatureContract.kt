/*
 * Describes temperature for GasContract, converting each stored reading from the unit it was
 * recorded in to the unit currently chosen in settings before it is shown or returned. Celsius and
 * Fahrenheit boundary sets are kept here, and the methods act on whichever set is passed in.
 * initRangeIndicator maps each adjacent pair to one of four colors, and getStatus buckets a value
 * against the same boundaries. The unit symbol, export title and other unit read the setting on
 * every call, so they follow it as soon as it changes.
 */
package app.gas.indicator

import android.content.Context
import android.view.View
import app.device2.DorveMexKvStore as SettingsKvStore
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData
import app.ui.color.ColorResolver
import kotlin.math.roundToInt

/**
 * 温度
 */
object TemperatureContract : GasContract {
    /**
     * Four colors, one per band between the five boundaries of either section set, in band order
     * from the lowest.
     */
    @JvmField
    val tempColorIds = arrayOf(
        R.color.gas_range_cool,
        R.color.gas_range_normal,
        R.color.gas_range_warn,
        R.color.gas_range_danger // 溢出色
    )

    // 温度摄氏度单位区间参照
    @JvmField
    val celsiusSections = arrayOf(-20.0f, 15.0f, 26.0f, 32.0f, 64.0f)

    // 温度华氏度单位区间参照
    @JvmField
    val fahrenheitSections = arrayOf(-4.0f, 59.0f, 78.8f, 89.6f, 147.2f)

    @JvmField
    val tempIconIds = arrayOf(
        R.drawable.ic_gas_status_cool,
        0,
        R.drawable.ic_gas_status_warm,
        R.drawable.ic_gas_status_hot
    )

    @JvmField
    val tempRangeLevels = listOf(null, null, 10)

    @JvmField
    val tempLevels = listOf(null, null, 10)

    override fun getValueInt(deviceData: DeviceData): Int? {
        return deviceData.getValueInt()
    }

    override fun getGasName(context: Context): String {
        return context.getString(R.string.gas_name_new_temp)
    }

    override fun getFullName(context: Context): String {
        return context.getString(R.string.gas_full_name_new_temp)
    }

    override fun getShortName(context: Context): String {
        return context.getString(R.string.gas_distribution_short_new_temp)
    }

    override fun getExplainTips(context: Context): String {
        return context.getString(R.string.gas_explain_tips_temp)
    }

    override fun getExportTitle(): String = "Temp(${getUnit()})"

    override fun initRangeIndicator(
        context: Context,
        indicatorView: RangeIndicatorView,
        curValue: Float?,
        sections: Array<Float>
    ) {
        val rangeIndicatorItemList = mutableListOf<RangeIndicatorView.RangeIndicatorItemBean>()
        // Labels round to the nearest whole number, so the Fahrenheit boundaries 78.8, 89.6 and
        // 147.2 show as 79, 90 and 147. The first band is labeled "<", the last ">", and the rest
        // "≤".
        for (i in 0..sections.size - 2) {
            val color = ColorResolver.getColor(context, tempColorIds[i])
            val prefix = if (i == 0) "<" else if (i == sections.size - 2) ">" else "≤"
            rangeIndicatorItemList.add(
                RangeIndicatorView.RangeIndicatorItemBean(
                    color = color,
                    name = "",
                    showMin = sections[i].roundToInt().toString(),
                    valueMin = sections[i],
                    showMax = sections[i + 1].roundToInt().toString(),
                    valueMax = sections[i + 1],
                    calculate = prefix
                )
            )
        }
        RangeIndicatorView.setData(indicatorView, ArrayList(rangeIndicatorItemList), curValue)
    }

    override fun getOtherUnit(): CharSequence {
        return getUnit()
    }

    override fun getShowValue(deviceData: DeviceData): String {
        return deviceData.getValueInt()?.toString() ?: "--"
    }

    override fun getUnit(): String {
        return unitSymbol(SettingsKvStore.tempUnit)
    }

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
     * Unlike the other bands, the lowest excludes its upper boundary: with celsiusSections, 14.9
     * gives 0, 15 and 26 give 1, 32 gives 2 and 33 gives 3.
     */
    override fun getStatus(curValue: Float, sections: Array<Float>): Int = when {
        curValue < sections[1] -> 0
        curValue <= sections[2] -> 1
        curValue <= sections[3] -> 2
        else -> 3
    }

    /**
     * 获取温度
     */
    @JvmName("tempValueInt")
    private fun DeviceData.getValueInt(): Int? {
        // A null temp gives null. Otherwise the value is made an Int first, dropping any fraction,
        // and then converted from the unit stored on the record to the unit in settings.
        return this.temp?.toInt()?.convertTemp(
            this.tempUnit, SettingsKvStore.tempUnit
        )
    }

    // 单位 0 为摄氏，其余按华氏换算
    fun Int.convertTemp(fromUnit: Int, toUnit: Int): Int {
        // The same unit returns the value untouched, so no rounding is applied.
        if (fromUnit == toUnit) {
            return this
        }
        // Any target unit other than 0 is treated as a Celsius-to-Fahrenheit conversion: 77 to
        // unit 0 gives 25, and 25 to unit 1 gives 77.
        return if (toUnit == 0) {
            ((this - 32) / 1.8f).roundToInt()
        } else {
            (this * 1.8f + 32).roundToInt()
        }
    }

    /**
     * 摄氏/华氏单位符号，1 为华氏
     */
    fun unitSymbol(unit: Int): String {
        // Only 1 maps to Fahrenheit; every other value gives Celsius.
        return if (1 == unit) "℉" else "℃"
    }
}
