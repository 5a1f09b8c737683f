package app.viewmodel

import app.gas.GasType
import app.livedata.MutableValue

/**
 * Factory that creates a new MutableValue.
 */
object WeatherLiveDataFactory : () -> MutableValue<List<GasType>> {
    /**
     * Each call returns a new, empty MutableValue that no other caller shares.
     */
    override fun invoke(): MutableValue<List<GasType>> = MutableValue()
}
