/*
 * Listener for OTA status, progress, reconnect, failure and success; every method defaults to
 * empty, so implementers override only what they need.
 */
package com.dorvemex.gasdetector.ota.listener

interface OnOtaBleListener {
    fun onOtaStatus(status: Int) {}
    fun onOtaProgress(progress: Float, currentCount: Int, maxCount: Int) {}
    fun onReconnect(mac: String) {}
    fun onOtaFailure(cmd: Int, err: String?) {}
    fun onOtaSuccess() {}
}
