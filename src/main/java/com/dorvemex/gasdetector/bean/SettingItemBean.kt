/*
 * Parcelize generates the Parcelable code, so instances can travel in Bundles and Intents.
 */
package com.dorvemex.gasdetector.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettingItemBean(val value: Int, val showContent: String) : Parcelable
