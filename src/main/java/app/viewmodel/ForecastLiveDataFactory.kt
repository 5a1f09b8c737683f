package app.viewmodel

import feature.ConcentrationUnit
import app.livedata.MutableValue

/**
 * Factory that creates a new MutableValue.
 */
object ForecastLiveDataFactory : () -> MutableValue<List<ConcentrationUnit>> {
    /**
     * Each call returns a new, empty MutableValue that no other caller shares.
     */
    override fun invoke(): MutableValue<List<ConcentrationUnit>> = MutableValue()
}
