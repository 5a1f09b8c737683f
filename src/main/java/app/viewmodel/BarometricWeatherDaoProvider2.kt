/*
 * Reads AppDatabase.barometricWeatherDao again on each call instead of holding it.
 */
package app.viewmodel

import com.dorvemex.libdatabase.AppDatabase

internal val barometricWeatherDaoProvider = { AppDatabase.barometricWeatherDao }
