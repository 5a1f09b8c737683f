package app.gas

/**
 * The barometric and weather features a detector offers (its product's barometric and weather
 * setting feature lists): the dashboard shows the climbing pane for [Climb] and the weather icons
 * for [FISHING_WEATHER]; the settings screens offer the pressure and altitude units.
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
