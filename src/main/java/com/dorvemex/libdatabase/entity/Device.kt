/*
 * Defines the Room row kept in table DEVICE for each bound device; the unique index on macAddress
 * rejects a second row with the same MAC address.
 */
package com.dorvemex.libdatabase.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 设备实体类（绑定设备）
 * 对应数据库中的表：DEVICE
 */
@Entity(
    tableName = "DEVICE",
    indices = [Index(value = ["macAddress"], unique = true)]
)
/**
 * With id left at 0, Room assigns a new key on insert.
 */
data class Device(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    // 绑定时间
    val bindTime: Long = 0L,

    // 设备唯一标识：MAC 地址
    val macAddress: String = "",

    val cid: Int = 0,

    val vid: Int = 0,

    val pid: Int = 0,

    var name: String = "",

    // 设备图标 URL
    var iconUrl: String? = null,

    // BLE 版本号
    var bleVersion: String? = null,

    // MCU 版本号
    var mcuVersion: String? = null,

    // 排序值
    var sortOrder: Int = 0,
)
