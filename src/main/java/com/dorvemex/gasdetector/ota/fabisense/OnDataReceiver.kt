/*
 * Callback contract reporting OTA part progress, start, completion and data that was ignored.
 */
package com.dorvemex.gasdetector.ota.fabisense

interface OnDataReceiver {
    fun onProgress(curPart: Int, totalPart: Int, status: Int)
    fun onOtaStart(status: Int)
    fun onOtaCompleted(status: Int)
    fun onDataIgnore(data: ByteArray?)
}
