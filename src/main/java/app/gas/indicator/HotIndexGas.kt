/*
 * Classifies a heat-index reading into four levels in the app's chosen temperature unit.
 * getShowValue and getValueInt convert the record's value with TemperatureContract.convertTemp,
 * passing the record's tempUnit and the AppKvStore.tempUnit setting. getStatus, getTips,
 * initRangeIndicator and showStatusAnimation all work on the sections passed in. The two threshold
 * arrays hold the same five bounds in each unit, so sections must be in the same unit as the value
 * being classified.
 */
package app.gas.indicator

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData
import app.device2.DorveMexKvStore as AppKvStore

/**
 * 体感温度指标：数值按温度单位设置换算，分为 4 个区间显示。
 **/
object HotIndexGas : GasContract {
    val celsiusThresholds = arrayOf(-20f, 15f, 26f, 32f, 64f)

    /**
     * Each entry is the Celsius bound times 9/5 plus 32, so 26 °C becomes 78.8 °F.
     */
    val fahrenheitThresholds = arrayOf(
        -4.0f,
        59.0f,
        78.8f,
        89.6f,
        147.2f
    )

    val levelIcons = arrayOf(
        R.drawable.ic_fan_small_green,
        0,
        R.drawable.ic_fan_large_orange,
        R.drawable.ic_fan_large_burgundy
    )

    private val levelColors = arrayOf(R.color.color00CFFF, R.color.color00B879, R.color.coloEDA600, R.color.colorFF720C)


    override fun getGasName(context: Context) = context.getString(R.string.hotIndex)

    override fun getShowValue(deviceData: DeviceData): String {
        // The reading is truncated to Int before conversion, so any fraction is lost before the
        // unit change. A null reading gives "--".
        return deviceData.hotIndex?.toInt()?.let {
            with(TemperatureContract) { it.convertTemp(deviceData.tempUnit, AppKvStore.tempUnit) }.toString()
        } ?: "--"
    }

    override fun getTips(
        context: Context,
        value: Float,
        sections: Array<Float>
    ): String {
        val thresholds = sections
        val status = getStatus(value, thresholds)
        return when (status) {
            // Only level 1 gets the normal tip. Levels 0, 2 and 3 all share
            // tipsTemperatureLevelLow.
            1 -> context.getString(R.string.tipsCo2LevelNormal)
            else -> context.getString(R.string.tipsTemperatureLevelLow)
        }
    }

    override fun initRangeIndicator(
        context: Context,
        indicatorView: RangeIndicatorView,
        currValue: Float?,
        sections: Array<Float>
    ) {
        val thresholds = sections
        val rangeBeanArr = ArrayList<RangeIndicatorView.RangeIndicatorItemBean>()

        // Five bounds make four bands, one per levelColors entry. More than five bounds would
        // index past levelColors.
        for (i in 0..thresholds.size - 2) {
            val color = ContextCompat.getColor(context, levelColors[i])
            // The first band is "<" to match the strict first bound in getStatus, the last is ">",
            // and the middle bands are "≤". With only two bounds, the single band takes "<".
            // Labels are truncated, so 78.8 shows as "78".
            val unit = when (i) {
                0 -> "<"
                thresholds.size - 2 -> ">"
                else -> "≤"
            }
            RangeIndicatorView.RangeIndicatorItemBean(
                color,
                "",
                thresholds[i].toInt().toString(),
                thresholds[i],
                thresholds[i + 1].toInt().toString(),
                thresholds[i + 1],
                unit,

                ).let {
                rangeBeanArr.add(it)
            }
        }
        RangeIndicatorView.setData(indicatorView, rangeBeanArr, currValue)
    }

    override fun showStatusAnimation(
        context: Context,
        view: View,
        value: Float,
        sections: Array<Float>,
        isFlowOn: Boolean
    ) {
        val status = getStatus(value, sections)
        if (view is ImageView) {
            // Only the image resource is set, and isFlowOn is not read. Levels 2 and 3 share one
            // icon.
            when (status) {
                0 -> view.setImageResource(R.drawable.ic_heat_win_small)
                1 -> view.setImageResource(R.drawable.ic_wind_auto)
                else -> view.setImageResource(R.drawable.ic_arrow_info)
            }
        }
    }

    override fun getStatus(value: Float, sections: Array<Float>): Int {
        return when {
            // The first bound is strict and the rest are inclusive. With the Celsius bounds, 14.9
            // is level 0, 15 and 26 are level 1, 32 is level 2 and 32.1 is level 3. sections[0]
            // and sections[4] are not read.
            value < sections[1] -> 0
            value <= sections[2] -> 1
            value <= sections[3] -> 2
            else -> 3
        }
    }

    override fun getShortName(context: Context) = context.getString(R.string.simpleHotIndex)

    override fun getFullName(context: Context) = ""

    override fun getUnit(): CharSequence = ""

    override fun getExportTitle(): String = ""

    override fun getExplainTips(context: Context) = context.getString(R.string.hotIndexExplainTips)

    override fun getValueInt(deviceData: DeviceData): Int? {
        return deviceData.hotIndex?.toInt()?.let {
            // Uses the same truncate-then-convert step as getShowValue, but returns the number
            // instead of text.
            with(TemperatureContract) { it.convertTemp(deviceData.tempUnit, AppKvStore.tempUnit) }
        }
    }

    override fun getOtherUnit(): CharSequence {
        return ""
    }

}
