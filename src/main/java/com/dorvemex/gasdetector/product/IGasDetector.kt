package com.dorvemex.gasdetector.product

import feature.ConcentrationUnit
import app.gas.GasType
import feature.SettingFeature

interface IGasDetector {
    fun getCid(): Int

    fun getDeviceIcon(): Int

    fun getDeviceFeature(): List<GasType>

    fun getDeviceListPageFeature(): List<GasType>

    fun getHistoryFeature(): List<GasType>

    fun getBarometricFeature(): List<ConcentrationUnit>

    fun getWeatherSettingFeature(): List<ConcentrationUnit>

    fun getDetailsFeature(): List<GasType>

    fun getHomeBtnFeature(): List<GasType>

    /**
     * Shared default for every model that does not override it, returned in this order.
     */
    fun getNormalSettingFeature(): List<SettingFeature>{
        return listOf(
            SettingFeature.LIGHTNESS,
            SettingFeature.SCREEN_OFF,
            SettingFeature.POWER_OFF,
            SettingFeature.DATA_RECORDING_INTERVAL,
            SettingFeature.TEMPERATURE_HUMIDITY_COMPENSATION,
            SettingFeature.KEY_PRESS_SOUND_SWITCH,
        )
    }

    /**
     * OTA stays enabled unless a model overrides this with false.
     */
    fun getSupportOta(): Boolean {
        return true
    }
}
