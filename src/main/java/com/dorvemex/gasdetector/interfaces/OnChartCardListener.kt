/*
 * Chart card callbacks for the bottom click, tab change and paging forward or back within a tab.
 */
package com.dorvemex.gasdetector.interfaces

interface OnChartCardListener {
    fun onBottomClick()
    fun onTabChange(tabId:Int)
    fun onNextPageData(tabId:Int)
    fun onPreviousPageData(tabId:Int)
}
