/*
 * Data class of three Ints, so instances with equal ids compare equal.
 */
package com.dorvemex.gasdetector.bean

data class UVILevelBean(val colorResId: Int, val levelResId: Int, val explainResId: Int)
