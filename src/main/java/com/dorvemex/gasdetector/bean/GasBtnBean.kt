package com.dorvemex.gasdetector.bean

/**
 * Data class holding a button's flag, label, and whether its text size changes.
 */
data class GasBtnBean(
    val flag: Int,
    val name: String,
    val changeTextSize: Boolean
)
