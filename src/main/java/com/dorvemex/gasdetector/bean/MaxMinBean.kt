/*
 * Data class: nullable max/min pairs, a temperature unit, and supportHotIndex defaulting true.
 */
package com.dorvemex.gasdetector.bean

data class MaxMinBean(
    val tempMax: Int?,
    val tempMin: Int?,
    val tempUnit: Int,
    val humMax: Int?,
    val humMin: Int?,
    val hotIndexMax: Int?,
    val hotIndexMin: Int?,
    var supportHotIndex: Boolean = true,
)
