/*
 * Returns AppDatabase's productInfoDao on each call, typed as Any.
 */
package app.device

import com.dorvemex.libdatabase.AppDatabase

internal object ProductInfoDaoSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        return AppDatabase.productInfoDao
    }
}
