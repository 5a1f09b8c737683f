/*
 * Turns a device record's barometric pressure into display text, converting hPa to inHg when the
 * stored baroUnit setting asks for it. formatPressure, getUnit and getExportTitle each read
 * AppKvStore.baroUnit at call time, so a settings change shows on the next call without any reset.
 * The range indicator and status view are hidden instead of drawn, getStatus is fixed at 0 and
 * getTips is empty, so the sections argument is never read.
 */
package app.gas.indicator

import android.content.Context
import android.view.View
import android.content.res.Resources
import android.util.TypedValue
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData
import app.device2.DorveMexKvStore as AppKvStore

/**
 * 气压指标：按单位设置显示 hPa 或 inHg，范围指示器与状态图标均隐藏。
 **/
object BarometricGas : GasContract {
    val emptySections = listOf<Int?>(null, null, 5)
    /**
     * 30 dp converted to pixels with the system display metrics when the object is first
     * initialized, then truncated to Int.
     */
    val iconSizeLarge = 30f.dp.toInt()
    val iconSizeSmall = 8f.dp.toInt()
    val levelIcons = arrayOf(
        R.drawable.ic_sensor_weak,
        R.drawable.ic_sensor_less,
        0
    )

    val normalIconRes = R.drawable.ic_sensor_normal
    val warningIconRes = R.drawable.ic_sensor_normal_strong

    override fun getGasName(context: Context) = context.getString(R.string.barometric)

    override fun getShowValue(deviceData: DeviceData): String {
        // A null pressure yields "--"; otherwise the value goes through formatPressure.
        return deviceData.barometricPressure?.toFloat()?.let { barometricPressure ->
            formatPressure(barometricPressure)
        } ?: "--"
    }

    /**
     * 格式化气压值
     * @param pres 原始气压值 hPa
     * @return 格式化后的气压值
     **/
    fun formatPressure(pres: Float): String {
        // Setting 0 truncates to whole hPa, so 1013.8 becomes "1013". Any other setting multiplies
        // by 0.02953 and keeps two decimals in the default locale's format, so 1013 becomes
        // "29.91".
        return when (AppKvStore.baroUnit) {
            0 -> {
                // hPa
                pres.toInt().toString()
            }

            else -> {
                // 1: inHg
                String.format("%.2f", (pres * 0.02953.toFloat()))
            }
        }
    }

    override fun getTips(
        context: Context,
        value: Float,
        sections: Array<Float>
    ): String {
        return ""
    }

    override fun initRangeIndicator(
        context: Context,
        indicatorView: RangeIndicatorView,
        currValue: Float?,
        sections: Array<Float>
    ) {
        indicatorView.visibility = View.GONE
    }

    override fun showStatusAnimation(
        context: Context,
        view: View,
        value: Float,
        sections: Array<Float>,
        isFlowOn: Boolean
    ) {
        view.visibility = View.GONE
    }


    override fun getStatus(value: Float, sections: Array<Float>): Int {
        return 0
    }

    override fun getShortName(context: Context) = context.getString(R.string.baro)

    override fun getFullName(context: Context) = context.getString(R.string.fullBaro)

    override fun getUnit(): String {
        val isCommonUnit =  AppKvStore.baroUnit == 1
        val unit = if(isCommonUnit) "inHg" else "hPa"
        return unit
    }

    /**
     * The unit is read at call time, giving "Baro(hPa)" or "Baro(inHg)".
     */
    override fun getExportTitle(): String = "Baro(${getUnit()})"

    override fun getExplainTips(context: Context) = context.getString(R.string.baroExplainTips)

    /**
     * Returns originBarometric as stored, without the baroUnit conversion that the display text
     * gets.
     */
    override fun getValueInt(deviceData: DeviceData): Int? {
        return deviceData.originBarometric
    }

    override fun getOtherUnit(): CharSequence {
        return getUnit()
    }

}

/**
 * Uses Resources.getSystem() metrics, so the result does not depend on any Context.
 */
private val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
