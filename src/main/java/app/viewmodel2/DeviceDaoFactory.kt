/*
 * Zero-argument function that returns AppDatabase.deviceDao each time it is invoked.
 */
package app.viewmodel2

import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.dao.DeviceDao

object DeviceDaoFactory : () -> DeviceDao? {
    override fun invoke(): DeviceDao {
        return AppDatabase.deviceDao
    }
}
