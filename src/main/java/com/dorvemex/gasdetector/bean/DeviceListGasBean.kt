/*
 * Carries a name id, value and unit strings, and a warning color int for one gas entry.
 */
package com.dorvemex.gasdetector.bean

class DeviceListGasBean(val nameId: Int, val value: String, val unit: String, val warnColor: Int)
