/*
 * temp is a nullable Float while hum and hotIndex are nullable Ints.
 */
package com.dorvemex.gasdetector.bean

data class RecentValueBean(
    val temp: Float?,
    val tempUnit: Int,
    val hum: Int?,
    val hotIndex: Int?,
    var supportHotIndex: Boolean = true,
)
