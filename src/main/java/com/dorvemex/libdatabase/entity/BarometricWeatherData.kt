/*
 * Room entity for BAROMETRIC_WEATHER_DATA; an id of 0 lets Room assign the key on insert, and the
 * fields from hour24Status onward stay null unless supplied.
 */
package com.dorvemex.libdatabase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BAROMETRIC_WEATHER_DATA")
data class BarometricWeatherData(

	@PrimaryKey(autoGenerate = true)
	val id: Long = 0,
	val createTime: Long = 0L,
	val macAddress: String = "",
	val cid: Int = 0,
	val vid: Int = 0,
	val pid: Int = 0,

	val hour24Status: Int? = null,
	val hour48Status: Int? = null,
	val abnormalWeatherStatus: Int? = null,
	val hypoxiaStatus: Int? = null,

	val hPaVary: Float? = null,
	val altitude: Int? = null,
)
