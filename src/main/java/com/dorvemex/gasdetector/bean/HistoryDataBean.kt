/*
 * One record keyed by mac, id and time; each reading defaults to null, and baroUnit plus most
 * readings stay mutable.
 */
package com.dorvemex.gasdetector.bean

class HistoryDataBean(
    val mac: String,
    val id: Int,
    val time: Long,
    val tempUnit: Int,
    var baroUnit: Int,
    val co: Int? = null,
    val co2: Int? = null,
    var temp: Int? = null,
    var hum: Int? = null,
    var uvi: Int? = null,
    var hotIndex: Int? = null,
    var baro: Int? = null,
    var o2: Int? = null,
)
