/*
 * Callback for tapping a found device; the device may be null.
 */
package com.dorvemex.gasdetector.ui.device.adapter

import com.dorvemex.gasdetector.bean.BindDevice

interface `SearchDeviceAdapter$OnItemClickListener` {
    fun onItemClick(position: Int, device: BindDevice?)
}
