/*
 * A zero-argument function that returns AppDatabase.deviceDataDao, typed as Any?.
 */
package app.device

import com.dorvemex.libdatabase.AppDatabase

object DeviceDataDaoProvider : Function0<Any?> {
    override fun invoke(): Any? {
       return AppDatabase.deviceDataDao
    }
}
