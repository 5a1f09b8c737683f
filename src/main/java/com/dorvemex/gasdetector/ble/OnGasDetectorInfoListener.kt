/*
 * Defines device event callbacks for the gas detector, each with an empty default body so an
 * implementer overrides only the events it needs. Offline history arrives as an interval, then
 * per-record progress with counts, then a finish call. Temperature and humidity compensation each
 * have two overloads: one for a single range and value, and one for a whole set keyed by range in
 * a SparseIntArray. Other callbacks cover time sync, versions, handshake result, screen and power
 * timers, units, battery, CO and CO2 alarms, weather tips, pressure trends and lightness.
 */
package com.dorvemex.gasdetector.ble

import android.util.SparseIntArray
import com.dorvemex.gasdetector.bean.HistoryDataBean
import com.dorvemex.gasdetector.bean.WeatherTipsInfo

interface OnGasDetectorInfoListener {
    fun onSyncTime(){}
    fun onRealTimeInfo(gasBean: HistoryDataBean){}
    fun onClimbHistoryData(){}
    fun onOfflineHistoryInterval(interval:Int){}
    /**
     * curCount and totalCount let a listener show transfer progress for each historyData record.
     */
    fun onOfflineHistory(curCount:Int,totalCount:Int,historyData: HistoryDataBean){}
    fun onSyncHistoryFinish(){}
    fun onClearOfflineHistory(){}

    fun onBleVersion(version:String){}
    fun onMcuVersion(version:String){}

    fun onHandshake(isSuccess:Boolean){}

    fun onScreenOffTime(interval:Int){}
    fun onPowerOffTime(interval:Int){}
    fun onKeyPressSoundSwitch(status:Int){}

    fun onTempCompensation(rangeType: Int,value:Int){}
    fun onTempCompensation(array: SparseIntArray){}
    fun onHumCompensation(rangeType: Int,value:Int){}
    fun onHumCompensation(array: SparseIntArray){}

    fun onAltitudeCalibration(altitude:Float){}
    fun onBatteryStatus(status:Int,battery:Int){}
    fun onTempUnit(unit:Int){}
    fun onAltitudeUnit(unit:Int){}
    fun onBarometricUnit(unit:Int){}
    fun onCo2SoundSwitch(status:Int){}
    fun onCo2Calibration(status:Int){}
    fun onCo2Interval(interval:Int){}
    fun onCoSoundSwitch(status:Int){}
    fun onCoAlarmLevel(low:Int,high:Int){}
    fun onCo2AlarmLevel(low:Int,high:Int){}
    fun onCo2Switch(status:Int){}

    fun onWeatherTipsInfo(weatherInfo: WeatherTipsInfo){}
    fun onAltitudeSicknessWaring(hPaLimit:Int){}
    fun onAbnormalWeatherAlert(hour:Int,hPaVary:Float){}

    fun onHourlyPressureTendency(hour:Int){}
    fun onFishingWeatherVariation(hPa24h:Int,hPa48h:Int){}

    fun onLightness(lightness:Int){}
}
