package app.viewmodel

import com.dorvemex.libdatabase.AppDatabase

/**
 * Provides the BarometricWeatherDataDao from AppDatabase.
 */
private object BarometricWeatherDaoProvider : () -> Any {
    /**
     * The result is typed as Any, so callers must cast it to use the dao.
     */
    override fun invoke(): Any = AppDatabase.barometricWeatherDao
}
