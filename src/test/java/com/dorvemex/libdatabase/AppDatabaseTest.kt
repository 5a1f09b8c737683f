/*
 * Tests AppDatabase against Robolectric's on-disk SQLite. One test opens it through
 * MyApplication.initSdk and exercises the device and reading DAOs. The other writes a version-5
 * file by hand and lets AppDatabase.init migrate it. forgetInstance resets the private static
 * Instance field by reflection, so each test starts without an open database.
 */
package com.dorvemex.libdatabase

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import com.dorvemex.fabisense.MyApplication
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Room database, opened by AppDatabase.init and used through its DAO getters. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Both annotations sit on one method: it clears any leftover instance before each test and
     * closes the file after it.
     */
    @Before
    @After
    fun forgetInstance() {
        // init() keeps one instance per process; each test opens its own file.
        AppDatabase::class.java.getDeclaredField("Instance").apply { isAccessible = true }.run {
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
    }

    @Test
    fun devicesAndReadings() = runBlocking {
        // as the app opens it once the policy is agreed
        (context as MyApplication).initSdk()
        val devices = AppDatabase.deviceDao
        devices.addDevice(Device(bindTime = 1, macAddress = "AA:01", name = "first", sortOrder = 0))
        // sortOrder -1 puts "second" ahead of "first", so getAllByOrder is expected to sort
        // ascending by sortOrder.
        devices.addDevice(Device(bindTime = 2, macAddress = "AA:02", name = "second", sortOrder = -1))
        val first = devices.getDeviceByMac("AA:01")!!
        first.name = "kitchen"
        // update returns the count of rows it changed. It is 1 here because the fetched entity
        // carries its primary key.
        assertEquals(1, devices.update(first))
        assertEquals(listOf("second", "kitchen"), devices.getAllByOrder().map { it.name })
        // An unknown MAC gives null rather than an exception.
        assertEquals(null, devices.getDeviceByMac("AA:03"))

        val data = AppDatabase.deviceDataDao
        // Five readings for AA:01, with sn 1 to 5 and createTime 100 to 500.
        data.insertDataList((1..5).map { DeviceData(sn = it, createTime = it * 100L, macAddress = "AA:01", temp = 20 + it, status = 1) }.toMutableList())
        // One reading for another MAC at time 300 shows that the range queries filter by MAC.
        data.addData(DeviceData(createTime = 300, macAddress = "AA:02"))
        // 200 to 400 returns sn 2, 3 and 4, so both ends are inclusive and AA:02's reading at 300
        // is left out.
        assertEquals(listOf(2, 3, 4), data.queryDataByTimeRange("AA:01", 200, 400).map { it.sn })
        // Deleting 200 to 300 removes the two rows at 200 and 300, again inclusive of both ends.
        assertEquals(2, data.deleteDataByTimeRange("AA:01", 200, 300))
        // The remaining AA:01 rows come back newest first: 500, 400, 100.
        assertEquals(listOf(500L, 400L, 100L), data.queryDataByTimeRangeDesc("AA:01", 0, 1000).map { it.createTime })
        // The delete on AA:01 left AA:02's single row in place.
        assertEquals(1, data.getDataByMac("AA:02").size)
    }

    @Test
    fun version5FileMigratesToVersion6() = runBlocking {
        // The test writes the old schema into this file name before init runs, expecting
        // AppDatabase.init to open the same file.
        val file = context.getDatabasePath("fabisense_database").apply { parentFile!!.mkdirs() }
        // Raw SQLite creates the version-5 tables and one device row and one config row. Setting
        // version writes user_version, which Room reads to pick the migration.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `DEVICE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bindTime` INTEGER NOT NULL, `macAddress` TEXT NOT NULL, `cid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT, `bleVersion` TEXT, `mcuVersion` TEXT)")
            execSQL("CREATE UNIQUE INDEX `index_DEVICE_macAddress` ON `DEVICE` (`macAddress`)")
            execSQL("CREATE TABLE `DEVICE_CONFIG` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macAddress` TEXT NOT NULL, `battery` INTEGER, `screenOff` INTEGER NOT NULL, `powerOff` INTEGER NOT NULL, `lightness` INTEGER NOT NULL, `dataRecordingInterval` INTEGER NOT NULL, `coAlarmSound` INTEGER NOT NULL, `coAlarmLow` INTEGER NOT NULL, `coAlarmHigh` INTEGER NOT NULL, `co2Function` INTEGER NOT NULL, `co2AlarmSound` INTEGER NOT NULL, `co2OperationInterval` INTEGER NOT NULL, `co2AlarmLow` INTEGER NOT NULL, `co2AlarmHigh` INTEGER NOT NULL, `tempCompensation` TEXT, `humCompensation` TEXT, `keyPressSound` INTEGER NOT NULL)")
            execSQL("CREATE TABLE `DEVICE_DATA` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sn` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `macAddress` TEXT NOT NULL, `cid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `temp` INTEGER, `tempUnit` INTEGER NOT NULL, `hum` INTEGER, `co` INTEGER, `co2` INTEGER, `uvi` INTEGER, `hotIndex` INTEGER, `status` INTEGER NOT NULL, `originTemp` INTEGER)")
            execSQL("CREATE TABLE `PRODUCT_INFO` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `bindIcon` TEXT, `buyFaq` TEXT, `buyTelPhone` TEXT, `buyEmail` TEXT, `buyLink` TEXT, `extra_config_json` TEXT)")
            execSQL("INSERT INTO DEVICE (bindTime, macAddress, cid, vid, pid, name) VALUES (1, 'AA:01', 1, 2, 3, 'old')")
            execSQL("INSERT INTO DEVICE_CONFIG (macAddress, screenOff, powerOff, lightness, dataRecordingInterval, coAlarmSound, coAlarmLow, coAlarmHigh, co2Function, co2AlarmSound, co2OperationInterval, co2AlarmLow, co2AlarmHigh, keyPressSound) VALUES ('AA:01', 30, 0, 10, 15, 1, 50, 100, 1, 1, 15, 1000, 2000, 1)")
            version = 5
            close()
        }

        // init opens the file and migrates it to version 6. Room checks the migrated schema
        // against its entities and throws if they differ.
        AppDatabase.init(context)
        assertEquals("old", AppDatabase.deviceDao.getDeviceByMac("AA:01")!!.name)
        // A config stored before version 6 gets the same hypoxia limit as a new one.
        assertEquals(750, AppDatabase.deviceConfigDao.getDeviceConfigByMac("AA:01")!!.hypoxiaHpa)
    }
}
