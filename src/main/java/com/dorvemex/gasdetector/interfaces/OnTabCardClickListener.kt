/*
 * Callbacks for a tabbed card: a bottom click or a change of the selected tab.
 */
package com.dorvemex.gasdetector.interfaces

interface OnTabCardClickListener {
    fun onBottomClick()
    fun onTabChange(tabId:Int)
}
