/*
 * Reports export progress as a current count out of a total.
 */
package com.dorvemex.gasdetector.export

interface OnExcelListener {
    fun onSchedule(current:Int,total:Int)
}
