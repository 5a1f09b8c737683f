package com.dorvemex.libdatabase.entity

import android.util.SparseIntArray
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DEVICE_CONFIG")
data class DeviceConfig(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val macAddress: String = "",
    // 电量
    var battery: Int? = null,
    // 熄屏时间
    var screenOff: Int = 30,
    // 关机时间
    var powerOff: Int = 0,
    // 亮度
    var lightness: Int = 10,
    // 数据记录间隔
    var dataRecordingInterval: Int = 15,
    // CO报警声音
    var coAlarmSound: Boolean = true,
    // CO阈值-下限
    var coAlarmLow: Int = 50,
    // CO阈值-上限
    var coAlarmHigh: Int = 100,
    // 二氧化碳功能
    var co2Function: Boolean = true,
    // CO2报警声音
    var co2AlarmSound: Boolean = true,
    // CO2读数间隔
    var co2OperationInterval: Int = 15,
    // CO2阈值-下限
    var co2AlarmLow: Int = 1000,
    // CO2阈值-上限
    var co2AlarmHigh: Int = 2000,
    // 固定长度数组
    var tempCompensation: IntArray? = null,
    // 固定长度数组
    var humCompensation: IntArray? = null,
    // 按键声音
    var keyPressSound: Boolean = true,
    // 高度校准模式
    var altitudeCalibrationMode: Int = 0,
    // 高度(m)
    var altitudeM: Int? = null,
    // 高度校准时间
    var altitudeCalibrationTime: Long? = null,
    // 24小时
    var hour24: Int = 7,
    // 48小时
    var hour48: Int = 14,
    // 预警时间
    var alertTime: Int = 3,
    // 预警压力
    var alertPressure: Float = -3f,
    // 缺氧压力
    var hypoxiaHpa: Int = 750,
    // 判断趋势时间
    var hourTendency: Int = 3
) {

    // 为空时返回长度为 10 的新数组, 不修改字段
    fun getHumCompensationArray(): IntArray {
        return humCompensation ?: IntArray(10) { 0 }
    }

    /**
     * Has the same null fallback as the humidity getter. When set, the stored array itself is
     * returned, so writes to it change the entity.
     */
    fun getTempCompensationArray(): IntArray {
        return tempCompensation ?: IntArray(10) { 0 }
    }

    fun setHumCompensationArray(sparseArray: SparseIntArray) {
        val humArray = getHumCompensationArray()
        // Assigning before the loop makes a fallback array the stored one, so the writes below
        // reach the field.
        humCompensation = humArray
        for (i in 0 until sparseArray.size()) {
            val key = sparseArray.keyAt(i)
            val value = sparseArray.valueAt(i)
            // Keys are 1-based zones: key 3 goes to index 2, while key 0 or key 11 on a 10-slot
            // array is skipped.
            val index = key - 1
            if (index >= 0 && index < humArray.size) {
                humArray[index] = value
            }
        }
    }

    fun setHumCompensationValue(zone: Int, value: Int) {
        val humArray = getHumCompensationArray()
        if (zone in 1..humArray.size) {
            val index = zone - 1
            humArray[index] = value
        }
        // This runs even when the zone is out of range, so zone 0 still replaces a null field with
        // zeroes.
        humCompensation = humArray
    }

    fun setTempCompensationArray(sparseArray: SparseIntArray) {
        val tempArray = getTempCompensationArray()
        // Same storing order and 1-based key mapping as the humidity version.
        tempCompensation = tempArray
        for (i in 0 until sparseArray.size()) {
            val key = sparseArray.keyAt(i)
            val value = sparseArray.valueAt(i)
            val index = key - 1
            if (index >= 0 && index < tempArray.size) {
                tempArray[index] = value
            }
        }
    }

    fun setTempCompensationValue(zone: Int, value: Int) {
        val tempArray = getTempCompensationArray()
        if (zone in 1..tempArray.size) {
            val index = zone - 1
            tempArray[index] = value
        }
        // Like the humidity setter, this stores the array even when the zone was rejected.
        tempCompensation = tempArray
    }
}
