package com.dorvemex.gasdetector.ui.device

/** The weather tip kinds that WeatherTipSettingsActivity opens help texts for. */
class WeatherTipAdapter {
    companion object {
        const val TYPE_HUMID = 0
        const val TYPE_PRESSURE = 1
        const val TYPE_DURATION_RAIN = 2
        const val TYPE_ALTITUDE = 3
    }
}
