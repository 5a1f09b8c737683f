package app.viewmodel

import com.dorvemex.libdatabase.dao.BarometricWeatherDataDao
import com.dorvemex.libdatabase.AppDatabase

/**
 * Provides the BarometricWeatherDataDao from AppDatabase.
 */
object BarometricWeatherDaoProvider : () -> BarometricWeatherDataDao {
    /**
     * Each invoke asks AppDatabase again.
     */
    override fun invoke(): BarometricWeatherDataDao = AppDatabase.barometricWeatherDao
}
