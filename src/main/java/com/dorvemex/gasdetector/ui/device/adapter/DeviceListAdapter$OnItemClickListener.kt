/*
 * Callbacks for tapping a device row and for the add-device item.
 */
package com.dorvemex.gasdetector.ui.device.adapter

import com.dorvemex.gasdetector.bean.DeviceAndDataBean

/**
 * Device列表项点击监听器
 */
interface `DeviceListAdapter$OnItemClickListener` {
    fun onItemClick(position: Int, item: DeviceAndDataBean)
    fun onItemAddClick()
}
