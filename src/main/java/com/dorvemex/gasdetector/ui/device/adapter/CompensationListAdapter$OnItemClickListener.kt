/*
 * Callback for a compensation list item, carrying its zone, index and type.
 */
package com.dorvemex.gasdetector.ui.device.adapter

/**
 * 补偿列表项点击监听器
 */
interface `CompensationListAdapter$OnItemClickListener` {
    fun onItemClick(position: Int, zoneId: Int, selectIndex: Int, isTemp: Boolean)
}
