/*
 * Implements GasContract with fixed, inert answers. No DeviceData field is read, getValueInt
 * yields null and getStatus yields 0 whatever the value and sections are. The only setting
 * consulted is AppKvStore.altitudeUnit, which is read on every unit call and never cached.
 */
package app.gas.indicator

import android.content.Context
import android.view.View
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData
import app.device2.DorveMexKvStore as AppKvStore

/**
 * 占位指标对象：名称、数值与提示均为空，单位按海拔单位设置显示 ft 或 m，
 * 范围指示器与状态图标均隐藏。
 **/
object PlaceholderGas : GasContract {
    override fun getGasName(context: Context) = ""

    override fun getShowValue(deviceData: DeviceData): String {
        return ""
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

    override fun getShortName(context: Context) = ""

    override fun getFullName(context: Context) = ""

    /**
     * Reads the setting on each call, so the label follows the current altitudeUnit.
     */
    override fun getUnit(): CharSequence {
        val isCommonUnit =  AppKvStore.altitudeUnit == 1
        val unit = if(isCommonUnit) "ft" else "m"
        return unit
    }

    override fun getExportTitle(): String = ""

    override fun getExplainTips(context: Context) = ""

    override fun getValueInt(deviceData: DeviceData): Int? {
        // Returns no numeric value for any record.
        return null
    }

    override fun getOtherUnit(): CharSequence {
        // Applies the same rule as getUnit, so both methods always return the same text.
        val isCommonUnit =  AppKvStore.altitudeUnit == 1
        val otherUnit = if(isCommonUnit) "ft" else "m"
        return otherUnit.toString()
    }

}
