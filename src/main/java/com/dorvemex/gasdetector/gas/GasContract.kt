package com.dorvemex.gasdetector.gas

import android.content.Context
import android.view.View
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData

/**
 * getTips, getStatus, showStatusAnimation and initRangeIndicator all take a sections array whose
 * elements may be null.
 */
interface GasContract {

    fun getTips(context: Context,value: Float, sections: Array<Float?>): String
    fun getExplainTips(context: Context): String?
    fun getShowValue(deviceData: DeviceData): String?
    fun getValueInt(deviceData: DeviceData): Int?
    fun getGasName(context: Context): String

    fun getFullName(context: Context): String

    fun getShortName(context: Context): String

    fun getExportTitle():String
    fun getUnit(): CharSequence
    fun getOtherUnit(): CharSequence
    fun getStatus(value: Float, sections: Array<Float?>): Int
    /**
     * context and view are nullable, so implementations must tolerate null; isConnect defaults to
     * false.
     */
    fun showStatusAnimation(context: Context?,view: View?, value: Float, sections: Array<Float?>, isConnect: Boolean = false)

    fun initRangeIndicator(context: Context?, indicatorView: RangeIndicatorView?, value: Float?, sections: Array<Float?>)

}
