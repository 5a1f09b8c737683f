package com.dorvemex.libdatabase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.dorvemex.libdatabase.entity.BarometricWeatherData

@Dao
interface BarometricWeatherDataDao {

	@Insert
	suspend fun addData(data: BarometricWeatherData): Long

	@Delete
	suspend fun deleteData(data: BarometricWeatherData): Int?

	@Query(
		"SELECT * FROM BAROMETRIC_WEATHER_DATA WHERE macAddress = :deviceMac AND " +
		"createTime <= :limitTime ORDER BY createTime DESC LIMIT 1"
	)
	/**
	 * Newest row for the device at or before limitTime (inclusive), or null when there is none. The
	 * default is evaluated on each call, so it means the current time.
	 */
	suspend fun getLastDataByMacLimitTime(deviceMac: String, limitTime: Long = System.currentTimeMillis()): BarometricWeatherData?

	@Query("SELECT * FROM BAROMETRIC_WEATHER_DATA WHERE macAddress = :deviceMac")
	suspend fun getDataByMac(deviceMac: String): MutableList<BarometricWeatherData>

}
