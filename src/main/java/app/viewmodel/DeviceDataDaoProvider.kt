/*
 * Each call returns the device data DAO from the AppDatabase companion.
 */
package app.viewmodel

import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.dao.DeviceDataDao

object DeviceDataDaoProvider : () -> DeviceDataDao {
    override fun invoke(): DeviceDataDao = AppDatabase.Companion.deviceDataDao
}
