/*
 * Holds background image settings; lists of these are stored as JSON through ProductConverters.
 */
package com.dorvemex.libdatabase.bean

data class BgImgConfig(
    val bgType: Int = 0,
    val bgOpacity: Int = 0,
    val bgUrlVIP: String? = null,
    val bgUrlSVIP: String? = null,
    val showSatus: Int = 0
)
