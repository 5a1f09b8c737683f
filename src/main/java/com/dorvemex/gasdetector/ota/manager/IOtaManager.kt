/*
 * Minimal contract for an OTA job that can be started and cleared.
 */
package com.dorvemex.gasdetector.ota.manager

interface IOtaManager {
    fun startOta()
    fun clear()
}
