/*
 * Holds a default about-us text plus an optional map of alternative texts.
 */
package com.dorvemex.libdatabase.bean

data class AboutUsText(
    val default: String? = null,
    val list: Map<String, String>? = null
)
