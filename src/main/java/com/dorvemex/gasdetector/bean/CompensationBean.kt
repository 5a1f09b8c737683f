/*
 * Holds zone id, temperature unit, and mutable temperature and humidity indexes beside their
 * string arrays.
 */
package com.dorvemex.gasdetector.bean

class CompensationBean(
    val zoneId: Int, val unitTemp: Int,
    var tempIndex: Int, var humIndex: Int,
    val tempArray: Array<String>,
    val humArray: Array<String>
)
