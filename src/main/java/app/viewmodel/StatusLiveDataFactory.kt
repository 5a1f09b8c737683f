package app.viewmodel

import com.dorvemex.libdatabase.entity.BarometricWeatherData
import app.livedata.MutableValue

/**
 * Factory that creates a new MutableValue.
 */
object StatusLiveDataFactory : () -> MutableValue<BarometricWeatherData> {
    /**
     * Each call returns a new, empty MutableValue that no other caller shares.
     */
    override fun invoke(): MutableValue<BarometricWeatherData> = MutableValue()
}
