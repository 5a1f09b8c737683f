/*
 * Each call returns a new, empty MutableValue holding nullable BarometricWeatherData.
 */
package app.viewmodel

import app.livedata.MutableValue
import com.dorvemex.libdatabase.entity.BarometricWeatherData

object SnapshotLiveDataProvider : () -> MutableValue<BarometricWeatherData?> {
    override fun invoke(): MutableValue<BarometricWeatherData?> = MutableValue()
}
