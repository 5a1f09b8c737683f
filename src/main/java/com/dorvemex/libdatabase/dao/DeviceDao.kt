/*
 * Declares Room operations on the DEVICE table: single insert, update and delete, a batch update,
 * a MAC lookup that returns null on no match, and listings ordered by bindTime or by sortOrder.
 */
package com.dorvemex.libdatabase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import kotlin.Unit

import com.dorvemex.libdatabase.entity.Device

@Dao
interface DeviceDao {

	@Insert
	suspend fun addDevice(device: Device): Long

	@Update
	suspend fun update(device: Device): Int?

	@Update
	suspend fun updateDevices(list: MutableList<Device>): Unit

	@Delete
	suspend fun deleteDevice(device: Device): Int?

	@Query("SELECT * FROM DEVICE ORDER BY bindTime DESC")
	suspend fun getAll(): MutableList<Device>

	@Query("SELECT * FROM DEVICE WHERE macAddress = :deviceMac")
	suspend fun getDeviceByMac(deviceMac: String): Device?

	@Query("SELECT * FROM DEVICE ORDER BY sortOrder ASC, bindTime DESC")
	suspend fun getAllByOrder(): MutableList<Device>

	/**
	 * Uses the same ordering as getAllByOrder, where sortOrder ascends and the newest bindTime
	 * breaks ties; callers that omit limit get at most four rows.
	 */
	@Query("SELECT * FROM DEVICE ORDER BY sortOrder ASC, bindTime DESC LIMIT :limit")
	suspend fun getAllByOrderLimit(limit: Int = 4): MutableList<Device>
}
