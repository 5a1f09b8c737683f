/*
 * Supplies AppDatabase.deviceDao when invoked, serving as the initializer of a lazy value.
 */
package app.ui.helpers

import com.dorvemex.libdatabase.AppDatabase

object DeviceDaoProvider : Function0<Any?> {
    override fun invoke(): Any? {
        return AppDatabase.deviceDao
    }
}
