/*
 * Declares Room reads, writes and aggregates over DEVICE_DATA rows, each scoped to one MAC address
 * and mostly filtered by createTime. Range queries use inclusive BETWEEN bounds, while the
 * single-limit queries compare either strictly or inclusively, so a row stamped exactly at
 * limitTime is returned by some methods and skipped by others.
 */
package com.dorvemex.libdatabase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlin.Unit

import com.dorvemex.libdatabase.entity.DeviceData

@Dao
interface DeviceDataDao {

	@Insert
	suspend fun addData(data: DeviceData): Long

	@Delete
	suspend fun deleteData(data: DeviceData): Int?

	@Query("SELECT * FROM DEVICE_DATA WHERE macAddress = :deviceMac")
	suspend fun getDataByMac(deviceMac: String): MutableList<DeviceData>

	/**
	 * Returns the number of rows removed; both bounds are inclusive, so rows stamped exactly at
	 * startTime or endTime are deleted too.
	 */
	@Query("DELETE FROM DEVICE_DATA WHERE macAddress = :mac And createTime BETWEEN :startTime AND :endTime")
	suspend fun deleteDataByTimeRange(mac: String, startTime: Long, endTime: Long): Int

	@Query("SELECT * FROM DEVICE_DATA WHERE macAddress = :mac And createTime BETWEEN :startTime AND :endTime ORDER BY createTime DESC")
	suspend fun queryDataByTimeRangeDesc(mac: String, startTime: Long, endTime: Long): List<DeviceData>

	@Query("SELECT * FROM DEVICE_DATA WHERE macAddress = :mac And createTime BETWEEN :startTime AND :endTime ORDER BY createTime ASC")
	suspend fun queryDataByTimeRange(mac: String, startTime: Long, endTime: Long): List<DeviceData>

	/**
	 * The ORDER BY has no effect on the single count row.
	 */
	@Query("SELECT COUNT(*) FROM DEVICE_DATA WHERE macAddress = :mac And createTime BETWEEN :startTime AND :endTime ORDER BY createTime DESC")
	suspend fun queryDataCountByTimeRange(mac: String, startTime: Long, endTime: Long): Int

	/**
	 * AVG yields SQL NULL when no rows match, so the result arrives as null rather than zero.
	 */
	@Query("SELECT AVG(originBarometric) FROM DEVICE_DATA WHERE macAddress = :deviceMac And createTime BETWEEN :startTime AND :endTime")
	suspend fun getAverageBarometricByTimeRange(deviceMac: String, startTime: Long, endTime: Long): Float?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertDataList(dataList: MutableList<DeviceData>): Unit

	/**
	 * Returns the oldest row strictly before limitTime, so a row stamped exactly at limitTime is
	 * skipped; limitTime defaults to the time of the call.
	 */
	@Query(
		"SELECT * FROM DEVICE_DATA WHERE macAddress = :deviceMac AND " +
		"createTime < :limitTime ORDER BY createTime ASC LIMIT 1"
	)
	suspend fun getFirstDataByMac(deviceMac: String, limitTime: Long = System.currentTimeMillis()): DeviceData?

	@Query(
		"SELECT * FROM DEVICE_DATA WHERE macAddress = :deviceMac AND " +
		"createTime <= :limitTime ORDER BY createTime DESC LIMIT 1"
	)
	suspend fun getLastDataByMacLimitTime(deviceMac: String, limitTime: Long = System.currentTimeMillis()): DeviceData?

	/**
	 * DESC
	 */
	@Query(
		"SELECT * FROM DEVICE_DATA WHERE macAddress = :deviceMac AND " +
		"createTime < :limitTime ORDER BY createTime DESC LIMIT :limitCount"
	)
	/**
	 * Returns rows newest-first, strictly older than limitTime, capped at limitCount (1000 by
	 * default).
	 */
	suspend fun queryDataListLtLimitTime(deviceMac: String, limitTime: Long, limitCount: Int = 1000): MutableList<DeviceData>

	/**
	 * ASC
	 */
	@Query(
		"SELECT * FROM DEVICE_DATA WHERE macAddress = :deviceMac AND " +
		"createTime > :limitTime ORDER BY createTime ASC LIMIT :limitCount"
	)
	/**
	 * Returns rows oldest-first, strictly newer than limitTime, capped at limitCount (1000 by
	 * default).
	 */
	suspend fun queryDataListGtLimitTime(deviceMac: String, limitTime: Long, limitCount: Int = 1000): MutableList<DeviceData>

	@Query(
		"SELECT * FROM DEVICE_DATA WHERE macAddress = :deviceMac AND " +
		"createTime >= :limitTime ORDER BY createTime ASC LIMIT 1"
	)
	/**
	 * Unlike queryDataListGtLimitTime, this comparison is inclusive, so a row stamped exactly at
	 * limitTime is returned.
	 */
	suspend fun getNextDataByMacLimitTime(deviceMac: String, limitTime: Long): DeviceData?

	@Query(
		"SELECT * FROM DEVICE_DATA WHERE macAddress = :deviceMac AND " +
		"status == 1 ORDER BY createTime DESC LIMIT 1"
	)
	/**
	 * Returns the newest row whose status equals 1, with no time bound.
	 */
	suspend fun getLastOffLineDataByMac(deviceMac: String): DeviceData?
}
