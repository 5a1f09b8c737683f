/*
 * Navigation hooks for adding and sorting devices and for opening a device's settings or detail by
 * mac.
 */
package com.dorvemex.gasdetector.interfaces

interface IDeviceJump {

    fun jumpAddDevice()
    fun jumpToEditDeviceSort()
    fun jumpToDeviceSetting(mac:String)
    fun jumpToDeviceDetail(mac:String,dataTime:Long)

}
