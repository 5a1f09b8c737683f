/*
 * Describes one gas detector product: its id, its icon, and which gas types and units each screen
 * shows, plus which settings it offers and whether it supports OTA.
 */
package com.dorvemex.gasdetector.product

import feature.ConcentrationUnit
import app.gas.GasType
import feature.SettingFeature

interface IGasDetector {
    fun getCid(): Int

    val deviceIcon: Int

    val deviceFeature: List<GasType>

    val deviceListPageFeature: List<GasType>

    val historyFeature: List<GasType>

    val barometricFeature: List<ConcentrationUnit>

    val weatherSettingFeature: List<ConcentrationUnit>

    val detailsFeature: List<GasType>

    val homeBtnFeature: List<GasType>

    /**
     * Default list of six settings; products override it to change the list.
     */
    val normalSettingFeature: List<SettingFeature>
        get() = listOf(
            SettingFeature.LIGHTNESS,
            SettingFeature.SCREEN_OFF,
            SettingFeature.POWER_OFF,
            SettingFeature.DATA_RECORDING_INTERVAL,
            SettingFeature.TEMPERATURE_HUMIDITY_COMPENSATION,
            SettingFeature.KEY_PRESS_SOUND_SWITCH,
        )

    /**
     * Reported as true unless overridden.
     */
    val supportOta: Boolean
        get() = true
}
