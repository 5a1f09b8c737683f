/*
 * Hands out AppDatabase's DeviceDao on every call, as a function object.
 */
package app.device

/**
 * 懒加载 DeviceDao
 */
object DeviceDaoProvider : () -> com.dorvemex.libdatabase.dao.DeviceDao {

    override fun invoke(): com.dorvemex.libdatabase.dao.DeviceDao = com.dorvemex.libdatabase.AppDatabase.deviceDao
}
