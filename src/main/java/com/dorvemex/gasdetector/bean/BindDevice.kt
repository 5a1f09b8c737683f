/*
 * Holds a bound device's cid, name and MAC, plus a mutable connecting flag.
 */
package com.dorvemex.gasdetector.bean

class BindDevice(
    val deviceCid: Int,
    val deviceName: String,
    val deviceMac: String,
    var isConnecting: Boolean = false  //  是否正在连接
)
