/*
 * Defines a Room entity that stores one device reading per row in the DEVICE_DATA table, keyed by
 * a generated id, with nullable columns for sensor values a record may lack, which Room stores as
 * NULL.
 */
package com.dorvemex.libdatabase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because autoGenerate is set, leaving id at its default of 0 lets Room assign a new key on
 * insert.
 */
@Entity(tableName = "DEVICE_DATA")
data class DeviceData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    val sn: Int = 0,
    val createTime: Long = 0L,

    val macAddress: String = "",
    val cid: Int = 0,
    val vid : Int = 0,
    val pid : Int = 0,
    val temp: Int? = null,
    val tempUnit: Int = 0,
    val hum: Int? = null,
    val co: Int?= null,
    val co2: Int?= null,
    val uvi: Int?= null,
    val hotIndex: Int?= null,
    val status : Int = 0,
    val originTemp : Int? = null,
    val barometricPressure: Float? = null,
    val barometricPressureUnit: Int = 0,
    val o2: Int? = null,
    val originBarometric: Int? = null
)
