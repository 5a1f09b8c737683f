/*
 * Source-only annotation whose companion holds integer codes for three OTA kinds.
 */
package com.dorvemex.gasdetector.ota.util

@Retention(AnnotationRetention.SOURCE)
annotation class OtaType {
    companion object {
        const val AILINK = 0
        const val NORDIC_DFU = 1
        const val FABISENSE = 2
    }
}
