/*
 * Sets out what each gas type supplies: its names, units, export title, the value read from
 * DeviceData, tips, and a status computed from a value against level bounds. It also draws the
 * status animation and range indicator. showDetailPopup is the only method with a body, and it
 * builds its text from getFullName and getExplainTips.
 */
package com.dorvemex.gasdetector.gas

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.gas.GasType
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData

/**
 * getTips, getStatus, showStatusAnimation and initRangeIndicator all take the sections array of
 * level bounds.
 */
interface GasContract {

    fun getTips(context: Context,value: Float, sections: Array<Float>): String
    fun getExplainTips(context: Context): String?
    fun getShowValue(deviceData: DeviceData): String?
    fun getValueInt(deviceData: DeviceData): Int?
    fun getGasName(context: Context): String

    fun getFullName(context: Context): String

    fun getShortName(context: Context): String

    fun getExportTitle():String
    fun getUnit(): CharSequence
    fun getOtherUnit(): CharSequence
    fun getStatus(value: Float, sections: Array<Float>): Int
    /**
     * isConnect defaults to false.
     */
    fun showStatusAnimation(context: Context,view: View, value: Float, sections: Array<Float>, isConnect: Boolean = false)

    fun initRangeIndicator(context: Context, indicatorView: RangeIndicatorView, value: Float?, sections: Array<Float>)

    /**
     * Shows the gas's full name and explanation in a popup under [anchor]; a tap outside closes it.
     */
    fun showDetailPopup(context: Context, gasType: GasType, anchor: View) {
        val text = TextView(context)
        // listOfNotNull drops a null explanation, so the popup then shows only the full name with
        // no trailing newline.
        text.text = listOfNotNull(getFullName(context), getExplainTips(context)).joinToString("\n")
        // setPadding takes pixels, so this spacing does not scale with screen density.
        text.setPadding(24, 24, 24, 24)
        // The Kotlin literal 0xFFFFFFFF is a Long, so toInt() is needed to pass it as an opaque
        // white ARGB color.
        text.setBackgroundColor(0xFFFFFFFF.toInt())
        // The fourth argument true makes the popup focusable, so it receives touches and the back
        // key while it is shown.
        val popup = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor)
    }
}
