/*
 * Callback that reports a clicked list item by its position.
 */
package com.dorvemex.gasdetector.ui.dashboard.adapter

fun interface OnItemClickListener {
    fun itemClick(position: Int)
}
