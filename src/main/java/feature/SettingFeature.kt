package feature

/** The general settings a detector model offers (IGasDetector.normalSettingFeature). */
enum class SettingFeature {
    LIGHTNESS,
    SCREEN_OFF,
    POWER_OFF,
    DATA_RECORDING_INTERVAL,
    TEMPERATURE_HUMIDITY_COMPENSATION,
    KEY_PRESS_SOUND_SWITCH,
}
