/*
 * Supplies the device-data DAO by reading AppDatabase's property on every invoke.
 */
package app.viewmodel

import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.dao.DeviceDataDao

/**
 * Provides the DeviceDataDao from AppDatabase.
 */
private object DeviceDataDaoProvider2 : () -> DeviceDataDao {
    override fun invoke(): DeviceDataDao = AppDatabase.deviceDataDao
}
