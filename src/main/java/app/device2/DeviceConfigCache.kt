/*
 * Holds one in-memory DeviceConfig per MAC, loaded from the database the first time it is asked
 * for. syncDeviceConfig writes the cached copy back to the database, and remove drops the entry so
 * the next load reads the database again.
 */
package app.device2

import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.DeviceConfig
import kotlinx.coroutines.runBlocking

object DeviceConfigCache {

    private val configCache = HashMap<String, DeviceConfig>()

    /**
     * On a cache miss this blocks the calling thread on the DAO query. An unknown MAC gets a new
     * default config, which is cached but not saved.
     */
    fun loadDeviceConfig(mac: String): DeviceConfig {
        return runBlocking {
            val cache = configCache[mac]
            if (cache != null) {
                cache
            } else {
                val deviceConfig = AppDatabase.deviceConfigDao.getDeviceConfigByMac(mac) ?: DeviceConfig(macAddress = mac)
                configCache[mac] = deviceConfig
                deviceConfig
            }
        }
    }

    fun remove(mac: String) {
        configCache.remove(mac)
    }

   /**
    * Does nothing for a MAC that was never loaded. An existing row is overwritten with the cached
    * values under that row's id; if there is no row, the cached config is inserted.
    */
   fun syncDeviceConfig(mac: String) {
        configCache[mac]?.let { cache ->
            runBlocking {
                val curr = AppDatabase.deviceConfigDao.getDeviceConfigByMac(mac)
                if (curr != null) {
                    AppDatabase.deviceConfigDao.updateConfig(cache.copy(id = curr.id))
                } else {
                    AppDatabase.deviceConfigDao.addDeviceConfig(cache)
                }
            }
        }
    }
}
