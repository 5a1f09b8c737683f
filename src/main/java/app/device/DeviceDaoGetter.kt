/*
 * Returns AppDatabase.deviceDao, typed as Any?, each time it is invoked.
 */
package app.device

import com.dorvemex.libdatabase.AppDatabase

object DeviceDaoGetter : Function0<Any?> {
    override fun invoke(): Any? {
        return AppDatabase.deviceDao
    }
}
