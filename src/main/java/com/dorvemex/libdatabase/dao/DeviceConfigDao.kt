/*
 * Declares Room operations on the DEVICE_CONFIG table: insert, delete and update by entity, plus a
 * lookup by MAC address that returns null when no config row matches.
 */
package com.dorvemex.libdatabase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.dorvemex.libdatabase.entity.DeviceConfig

@Dao
interface DeviceConfigDao {

	@Insert
	suspend fun addDeviceConfig(config: DeviceConfig): Long

	@Delete
	suspend fun deleteDeviceConfig(config: DeviceConfig): Int?

	@Query("SELECT * FROM DEVICE_CONFIG WHERE macAddress = :deviceMac")
	suspend fun getDeviceConfigByMac(deviceMac: String): DeviceConfig?

	@Update
	suspend fun updateConfig(config: DeviceConfig): Int?

}
