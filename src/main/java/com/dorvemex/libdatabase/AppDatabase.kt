/*
 * Defines the Room database for five entity tables at schema version 6, with converters for int
 * arrays and JSON-encoded product fields. The companion object holds one shared instance that
 * init(context) builds. Until init runs, the database property and every DAO shortcut throw. init
 * registers the migrations from 1→2 through 5→6, so an existing database file is upgraded one step
 * at a time: each step adds columns, and steps 4→5 and 5→6 also create a new table.
 */
package com.dorvemex.libdatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorvemex.libdatabase.bean.IntArrayConverter
import com.dorvemex.libdatabase.bean.ProductConverters
import com.dorvemex.libdatabase.dao.BarometricWeatherDataDao
import com.dorvemex.libdatabase.dao.DeviceConfigDao
import com.dorvemex.libdatabase.dao.DeviceDao
import com.dorvemex.libdatabase.dao.DeviceDataDao
import com.dorvemex.libdatabase.dao.ProductInfoDao
import com.dorvemex.libdatabase.entity.BarometricWeatherData
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceConfig
import com.dorvemex.libdatabase.entity.DeviceData
import com.dorvemex.libdatabase.entity.ProductInfo

/**
 * Converters listed here apply to every entity and DAO in this database, so any field of a
 * supported type is stored as text.
 */
@TypeConverters(IntArrayConverter::class, ProductConverters::class)
@Database(
    entities = [
        Device::class,
        DeviceConfig::class,
        DeviceData::class,
        ProductInfo::class,
        BarometricWeatherData::class
    ],
    version = 6
)
/**
 * The version must equal the end version of the last migration passed to init. If the version is
 * raised without adding a matching Migration, Room cannot find an upgrade path for existing
 * databases.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * 设备数据硬件room类
     */
    abstract fun deviceDataDao(): DeviceDataDao

    /**
     * 设备配置room类
     */
    abstract fun deviceConfigDao(): DeviceConfigDao

    /**
     * 设备room类
     */
    abstract fun deviceDao(): DeviceDao

    /**
     * 产品配置信息room类
     */
    abstract fun productInfoDao(): ProductInfoDao

    /**
     * Its table, BAROMETRIC_WEATHER_DATA, only exists after MIGRATION_5_6 has run on older files.
     */
    abstract fun barometricWeatherDataDao(): BarometricWeatherDataDao

    companion object {

        /**
         * Volatile makes the instance written inside init's lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var Instance: AppDatabase? = null
        /**
         * Throws a plain Exception rather than returning null, so a caller that reads this before
         * init fails at once.
         */
        val database: AppDatabase
            get() = Instance ?: throw Exception("call init() first , Instance = $Instance")

        /**
         * Like the shortcuts below, this goes through database and throws in the same way before
         * init.
         */
        val deviceDataDao: DeviceDataDao
            get() = database.deviceDataDao()

        val deviceConfigDao: DeviceConfigDao
            get() = database.deviceConfigDao()

        val deviceDao: DeviceDao
            get() = database.deviceDao()
        val productInfoDao: ProductInfoDao
            get() = database.productInfoDao()
        val barometricWeatherDao: BarometricWeatherDataDao
            get() = database.barometricWeatherDataDao()
        /**
         * SQLite needs a default to add a NOT NULL column, so existing rows get status 0.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE DEVICE_DATA ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * The column is nullable, so rows that already exist read originTemp as null.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {


            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE DEVICE_DATA ADD COLUMN originTemp INTEGER")
            }
        }
        /**
         * Existing device configs start with keyPressSound set to 1.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {


            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN keyPressSound INTEGER NOT NULL DEFAULT 1")
            }
        }
        /**
         * Column names, types and nullability must match the ProductInfo entity, because Room
         * checks the schema after migrating and refuses to open a mismatched table.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `PRODUCT_INFO` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `createTime` INTEGER NOT NULL,
                        `updateTime` INTEGER NOT NULL,
                        `cid` INTEGER NOT NULL,
                        `vid` INTEGER NOT NULL,
                        `pid` INTEGER NOT NULL,
                        `name` TEXT,
                        `icon` TEXT,
                        `bindIcon` TEXT,
                        `buyFaq` TEXT,
                        `buyTelPhone` TEXT,
                        `buyEmail` TEXT,
                        `buyLink` TEXT,
                        `extra_config_json` TEXT
                    )
                """.trimIndent())

            }
        }
        /**
         * Adds columns to DEVICE, DEVICE_DATA and DEVICE_CONFIG, then creates the weather table.
         * Each NOT NULL column gets the default shown here for existing rows; for example,
         * hypoxiaHpa becomes 750 and alertPressure becomes -3.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE DEVICE ADD COLUMN sortOrder INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE DEVICE_DATA ADD COLUMN barometricPressure REAL")
                db.execSQL("ALTER TABLE DEVICE_DATA ADD COLUMN barometricPressureUnit INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE DEVICE_DATA ADD COLUMN o2 INTEGER")
                db.execSQL("ALTER TABLE DEVICE_DATA ADD COLUMN originBarometric INTEGER")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN altitudeCalibrationMode INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN altitudeM INTEGER")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN altitudeCalibrationTime INTEGER")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN hour24 INTEGER NOT NULL DEFAULT 7")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN hour48 INTEGER NOT NULL DEFAULT 14")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN alertTime INTEGER NOT NULL DEFAULT 3")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN alertPressure REAL NOT NULL DEFAULT -3")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN hypoxiaHpa INTEGER NOT NULL DEFAULT 750")
                db.execSQL("ALTER TABLE DEVICE_CONFIG ADD COLUMN hourTendency INTEGER NOT NULL DEFAULT 3")
                // The definition must match the BarometricWeatherData entity, or Room's
                // post-migration check fails.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `BAROMETRIC_WEATHER_DATA` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `createTime` INTEGER NOT NULL,
                        `macAddress` TEXT NOT NULL,
                        `cid` INTEGER NOT NULL,
                        `vid` INTEGER NOT NULL,
                        `pid` INTEGER NOT NULL,
                        `hour24Status` INTEGER,
                        `hour48Status` INTEGER,
                        `abnormalWeatherStatus` INTEGER,
                        `hypoxiaStatus` INTEGER,
                        `hPaVary` REAL,
                        `altitude` INTEGER
                    )
                """.trimIndent())
            }
        }

        /**
         * Returns the same instance on every call, so the context passed on later calls is
         * ignored.
         */
        fun init(context: Context): AppDatabase {
            // This unlocked check skips synchronization once the instance exists.
            if (null == Instance) {
                synchronized(this) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from building two databases.
                    if (null == Instance) Instance = Room.databaseBuilder(
                        context,
                        AppDatabase::class.java, "fabisense_database"
                    ).addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                    ).build()
                }
            }
            // The instance is non-null here because it is set under the lock above and nothing
            // shown clears it.
            return Instance!!
        }
    }
}
