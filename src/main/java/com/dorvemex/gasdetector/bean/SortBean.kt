/*
 * Pairs an integer type with a Device that may be null.
 */
package com.dorvemex.gasdetector.bean

import com.dorvemex.libdatabase.entity.Device

class SortBean(val type: Int, val device: Device?)
