package feature

/**
 * The weather and barometric settings a detector model offers (IGasDetector.barometricFeature and
 * weatherSettingFeature), in the order the settings screens list them.
 */
enum class ConcentrationUnit {
    Base,
    ALTITUDE,
    HOURLY_PRESSURE_TENDENCY,
    FISHING_WEATHER,
    ABNORMAL_WEATHER,
    ALTITUDE_SICKNESS_WARNING,
    Climb,
    BAROMETRIC_UNIT,
    ALTITUDE_UNIT,
}
