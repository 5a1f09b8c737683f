/*
 * Creates, checks and opens the SQLite schema for five tables (DEVICE, DEVICE_CONFIG, DEVICE_DATA,
 * PRODUCT_INFO and BAROMETRIC_WEATHER_DATA), and hands out one data access object per table over
 * the same database instance. Room calls createOpenHelper first. The delegate inside it builds the
 * tables on a new file, drops them on a destructive migration, stores the opened database and
 * starts change tracking on open, and compares each live table with its expected shape.
 * createInvalidationTracker names the same five tables, so change notifications cover every one of
 * them. clearAllTables empties all five in one transaction, then checkpoints the log and compacts
 * the file.
 */
package com.dorvemex.libdatabase

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.dorvemex.libdatabase.dao.BarometricWeatherDataDao
import com.dorvemex.libdatabase.dao.BarometricWeatherDataDao_Impl
import com.dorvemex.libdatabase.dao.DeviceConfigDao
import com.dorvemex.libdatabase.dao.DeviceConfigDao_Impl
import com.dorvemex.libdatabase.dao.DeviceDao
import com.dorvemex.libdatabase.dao.DeviceDao_Impl
import com.dorvemex.libdatabase.dao.DeviceDataDao
import com.dorvemex.libdatabase.dao.DeviceDataDao_Impl
import com.dorvemex.libdatabase.dao.ProductInfoDao
import com.dorvemex.libdatabase.dao.ProductInfoDao_Impl

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Silences unchecked-cast and deprecation warnings for the whole class, since it calls deprecated
 * Room hooks such as mCallbacks and mDatabase.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO field here and in the next four is built on first access, with this database as its
     * owner. Kotlin's default lazy is synchronized, so concurrent first calls still share one
     * instance for the life of this database object.
     */
    private val _deviceDao: Lazy<DeviceDao> = lazy {
        DeviceDao_Impl(this)
    }

    private val _deviceConfigDao: Lazy<DeviceConfigDao> = lazy {
        DeviceConfigDao_Impl(this)
    }

    private val _deviceDataDao: Lazy<DeviceDataDao> = lazy {
        DeviceDataDao_Impl(this)
    }

    private val _productInfoDao: Lazy<ProductInfoDao> = lazy {
        ProductInfoDao_Impl(this)
    }

    private val _barometricWeatherDataDao: Lazy<BarometricWeatherDataDao> = lazy {
        BarometricWeatherDataDao_Impl(this)
    }

    /**
     * Wraps a RoomOpenHelper in whatever SQLite helper factory the configuration carries, with
     * schema version 6. The first hash string after the delegate is compared with the row stored
     * in room_master_table when the file opens, so it must equal the value inserted in
     * createAllTables. A file left by a different schema is then caught before any DAO touches it.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper
        = config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration(config.context,
        config.name, RoomOpenHelper(config, object : RoomOpenHelper.Delegate(6) {
    // Runs when the helper creates a new file and again after dropAllTables during a destructive
    // migration. IF NOT EXISTS keeps a repeat run from failing on tables that already exist. The
    // master table row is written last, so a file marked with the current identity already has
    // every table.
    public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `DEVICE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bindTime` INTEGER NOT NULL, `macAddress` TEXT NOT NULL, `cid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT, `bleVersion` TEXT, `mcuVersion` TEXT, `sortOrder` INTEGER NOT NULL)")
        // The unique index allows one DEVICE row per macAddress, so a second insert with the same
        // address fails or is resolved by the DAO's conflict strategy. onValidateSchema expects
        // this exact index name, uniqueness and column, so changing any of them here means
        // changing the expected Index as well.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DEVICE_macAddress` ON `DEVICE` (`macAddress`)")
        // DEVICE_CONFIG has no index or uniqueness on macAddress, so the schema itself allows
        // several config rows for one address.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DEVICE_CONFIG` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macAddress` TEXT NOT NULL, `battery` INTEGER, `screenOff` INTEGER NOT NULL, `powerOff` INTEGER NOT NULL, `lightness` INTEGER NOT NULL, `dataRecordingInterval` INTEGER NOT NULL, `coAlarmSound` INTEGER NOT NULL, `coAlarmLow` INTEGER NOT NULL, `coAlarmHigh` INTEGER NOT NULL, `co2Function` INTEGER NOT NULL, `co2AlarmSound` INTEGER NOT NULL, `co2OperationInterval` INTEGER NOT NULL, `co2AlarmLow` INTEGER NOT NULL, `co2AlarmHigh` INTEGER NOT NULL, `tempCompensation` TEXT, `humCompensation` TEXT, `keyPressSound` INTEGER NOT NULL, `altitudeCalibrationMode` INTEGER NOT NULL, `altitudeM` INTEGER, `altitudeCalibrationTime` INTEGER, `hour24` INTEGER NOT NULL, `hour48` INTEGER NOT NULL, `alertTime` INTEGER NOT NULL, `alertPressure` REAL NOT NULL, `hypoxiaHpa` INTEGER NOT NULL, `hourTendency` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `DEVICE_DATA` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sn` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `macAddress` TEXT NOT NULL, `cid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `temp` INTEGER, `tempUnit` INTEGER NOT NULL, `hum` INTEGER, `co` INTEGER, `co2` INTEGER, `uvi` INTEGER, `hotIndex` INTEGER, `status` INTEGER NOT NULL, `originTemp` INTEGER, `barometricPressure` REAL, `barometricPressureUnit` INTEGER NOT NULL, `o2` INTEGER, `originBarometric` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PRODUCT_INFO` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `bindIcon` TEXT, `buyFaq` TEXT, `buyTelPhone` TEXT, `buyEmail` TEXT, `buyLink` TEXT, `extra_config_json` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `BAROMETRIC_WEATHER_DATA` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `macAddress` TEXT NOT NULL, `cid` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `hour24Status` INTEGER, `hour48Status` INTEGER, `abnormalWeatherStatus` INTEGER, `hypoxiaStatus` INTEGER, `hPaVary` REAL, `altitude` INTEGER)")
        // Room reads this single-row table on every open to learn which schema the file was built
        // with.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even when this runs
        // again after a destructive drop.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e52044fd61f29cfc093dfc28b367d98')")
    }

    // Used when Room falls back to rebuilding the file. It drops only the five data tables and
    // leaves room_master_table in place, because createAllTables replaces its row. Callbacks hear
    // onDestructiveMigration after the drops, so the tables are already gone when they run.
    public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `DEVICE`")
        db.execSQL("DROP TABLE IF EXISTS `DEVICE_CONFIG`")
        db.execSQL("DROP TABLE IF EXISTS `DEVICE_DATA`")
        db.execSQL("DROP TABLE IF EXISTS `PRODUCT_INFO`")
        db.execSQL("DROP TABLE IF EXISTS `BAROMETRIC_WEATHER_DATA`")
        // Copying the callback list into a local makes the null check and the loop use the same
        // reference.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
                  _callback.onDestructiveMigration(db)
          }
        }
    }

    // Forwards the creation event to registered callbacks after the tables exist. Nothing is
    // seeded here, so a new file starts with all five tables empty.
    public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
                  _callback.onCreate(db)
          }
        }
    }

    // Stores the connection before initialising invalidation tracking on it, so the base class and
    // the tracker share the same open database. Callbacks run last, when tracking is already in
    // place.
    public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
                  _callback.onOpen(db)
          }
        }
    }

    // Drops full-text sync triggers before migrations run. createAllTables defines no FTS tables,
    // so for this schema the call finds nothing to drop.
    public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        androidx.room.util.dropFtsSyncTriggers(db)
    }

    // Left empty: the schema has no FTS tables or views whose triggers would need rebuilding after
    // a migration.
    public override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    // For each of the five tables in turn, builds the expected TableInfo, reads the live one from
    // the file and compares them. It returns a failure at the first table that differs, so the
    // message names only that table even if later ones also differ. Success needs all five to
    // match. Room turns a false result into an exception carrying the message.
    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity of 11 matches the column count. Each Column entry takes the name, the
        // declared type, whether it is NOT NULL, its position in the primary key (0 means not in
        // the key), a default value (null here) and its origin.
        val _columnsDevice: MutableMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(11)
        // Position 1 marks id as the only primary-key column, matching the INTEGER PRIMARY KEY
        // AUTOINCREMENT declaration in createAllTables.
        _columnsDevice.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("bindTime", TableInfo.Column("bindTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("macAddress", TableInfo.Column("macAddress", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("cid", TableInfo.Column("cid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("vid", TableInfo.Column("vid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("pid", TableInfo.Column("pid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false here because iconUrl has no NOT NULL in the CREATE statement. Adding
        // NOT NULL in only one of the two places makes validation fail on every file created the
        // other way.
        _columnsDevice.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("bleVersion", TableInfo.Column("bleVersion", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("mcuVersion", TableInfo.Column("mcuVersion", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDevice.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // DEVICE declares no foreign keys, so the live table must report none either.
        val _foreignKeysDevice: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDevice: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Mirrors the unique index created in createAllTables: same name, unique set to true, a
        // single column, ascending order.
        _indicesDevice.add(TableInfo.Index("index_DEVICE_macAddress", true,
            listOf("macAddress"), listOf("ASC")))
        val _infoDevice: TableInfo = TableInfo("DEVICE", _columnsDevice, _foreignKeysDevice,
            _indicesDevice)
        // Reads the live table's columns, foreign keys and indices from the open file, so the
        // comparison reflects what migrations actually produced.
        val _existingDevice: TableInfo = TableInfo.read(db, "DEVICE")
        // Both sides hold columns in a map and keys and indices in sets, so insertion order here
        // does not matter; names, types, nullability and key positions do.
        if (!_infoDevice.equals(_existingDevice)) {
          // The message names the table and its entity class, then prints the expected and found
          // shapes, which is usually enough to spot the one column that differs.
          return RoomOpenHelper.ValidationResult(false,
              "DEVICE(com.dorvemex.libdatabase.entity.Device).\n Expected:\n" + _infoDevice +
              "\n Found:\n" + _existingDevice)
        }
        // 27 columns. This is the largest table, and the set here must list exactly the columns in
        // the DEVICE_CONFIG CREATE statement.
        val _columnsDeviceConfig: MutableMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(27)
        _columnsDeviceConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("macAddress", TableInfo.Column("macAddress", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // battery is the only nullable INTEGER before the compensation fields; every alarm and
        // interval setting that follows is NOT NULL.
        _columnsDeviceConfig.put("battery", TableInfo.Column("battery", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("screenOff", TableInfo.Column("screenOff", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("powerOff", TableInfo.Column("powerOff", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("lightness", TableInfo.Column("lightness", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("dataRecordingInterval", TableInfo.Column("dataRecordingInterval",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("coAlarmSound", TableInfo.Column("coAlarmSound", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("coAlarmLow", TableInfo.Column("coAlarmLow", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("coAlarmHigh", TableInfo.Column("coAlarmHigh", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("co2Function", TableInfo.Column("co2Function", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("co2AlarmSound", TableInfo.Column("co2AlarmSound", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("co2OperationInterval",
            TableInfo.Column("co2OperationInterval", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("co2AlarmLow", TableInfo.Column("co2AlarmLow", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("co2AlarmHigh", TableInfo.Column("co2AlarmHigh", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // The two compensation values are TEXT and nullable, matching their CREATE declarations.
        _columnsDeviceConfig.put("tempCompensation",
            TableInfo.Column("tempCompensation", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("humCompensation",
            TableInfo.Column("humCompensation", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("keyPressSound", TableInfo.Column("keyPressSound", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("altitudeCalibrationMode",
            TableInfo.Column("altitudeCalibrationMode", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // altitudeM and altitudeCalibrationTime are nullable while altitudeCalibrationMode is not.
        // A row can therefore carry a mode with no stored altitude or calibration time.
        _columnsDeviceConfig.put("altitudeM", TableInfo.Column("altitudeM", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("altitudeCalibrationTime",
            TableInfo.Column("altitudeCalibrationTime", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("hour24", TableInfo.Column("hour24", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("hour48", TableInfo.Column("hour48", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("alertTime", TableInfo.Column("alertTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // alertPressure is the table's only REAL column. The declared type string is part of the
        // comparison, so a migration that creates it with another type fails validation.
        _columnsDeviceConfig.put("alertPressure", TableInfo.Column("alertPressure", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("hypoxiaHpa", TableInfo.Column("hypoxiaHpa", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceConfig.put("hourTendency", TableInfo.Column("hourTendency", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeviceConfig: MutableSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        // No indices are expected on DEVICE_CONFIG, matching its CREATE statement, which defines
        // none.
        val _indicesDeviceConfig: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDeviceConfig: TableInfo = TableInfo("DEVICE_CONFIG", _columnsDeviceConfig,
            _foreignKeysDeviceConfig, _indicesDeviceConfig)
        val _existingDeviceConfig: TableInfo = TableInfo.read(db, "DEVICE_CONFIG")
        if (!_infoDeviceConfig.equals(_existingDeviceConfig)) {
          return RoomOpenHelper.ValidationResult(false,
              "DEVICE_CONFIG(com.dorvemex.libdatabase.entity.DeviceConfig).\n Expected:\n" +
              _infoDeviceConfig + "\n Found:\n" + _existingDeviceConfig)
        }
        // 20 columns. DEVICE_DATA has no index on macAddress or createTime on either side, so
        // lookups by either column scan the whole table.
        val _columnsDeviceData: MutableMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(20)
        _columnsDeviceData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("sn", TableInfo.Column("sn", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("macAddress", TableInfo.Column("macAddress", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("cid", TableInfo.Column("cid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("vid", TableInfo.Column("vid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("pid", TableInfo.Column("pid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("temp", TableInfo.Column("temp", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("tempUnit", TableInfo.Column("tempUnit", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("hum", TableInfo.Column("hum", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("co", TableInfo.Column("co", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("co2", TableInfo.Column("co2", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("uvi", TableInfo.Column("uvi", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("hotIndex", TableInfo.Column("hotIndex", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // status is NOT NULL while most of the measured values around it are nullable, so a
        // reading row always has a status even when a sensor value is missing.
        _columnsDeviceData.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("originTemp", TableInfo.Column("originTemp", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The pressure value may be null, but its unit column right after it is NOT NULL, so each
        // row stores a unit even when it has no pressure reading.
        _columnsDeviceData.put("barometricPressure",
            TableInfo.Column("barometricPressure", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("barometricPressureUnit",
            TableInfo.Column("barometricPressureUnit", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("o2", TableInfo.Column("o2", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceData.put("originBarometric", TableInfo.Column("originBarometric",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeviceData: MutableSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesDeviceData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDeviceData: TableInfo = TableInfo("DEVICE_DATA", _columnsDeviceData,
            _foreignKeysDeviceData, _indicesDeviceData)
        val _existingDeviceData: TableInfo = TableInfo.read(db, "DEVICE_DATA")
        if (!_infoDeviceData.equals(_existingDeviceData)) {
          return RoomOpenHelper.ValidationResult(false,
              "DEVICE_DATA(com.dorvemex.libdatabase.entity.DeviceData).\n Expected:\n" +
              _infoDeviceData + "\n Found:\n" + _existingDeviceData)
        }
        // 14 columns. extra_config_json keeps its snake-case name here and in the CREATE
        // statement, and the two spellings must stay identical.
        val _columnsProductInfo: MutableMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(14)
        _columnsProductInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("cid", TableInfo.Column("cid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("vid", TableInfo.Column("vid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("pid", TableInfo.Column("pid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("bindIcon", TableInfo.Column("bindIcon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("buyFaq", TableInfo.Column("buyFaq", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("buyTelPhone", TableInfo.Column("buyTelPhone", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("buyEmail", TableInfo.Column("buyEmail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("buyLink", TableInfo.Column("buyLink", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProductInfo.put("extra_config_json",
            TableInfo.Column("extra_config_json", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProductInfo: MutableSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesProductInfo: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoProductInfo: TableInfo = TableInfo("PRODUCT_INFO", _columnsProductInfo,
            _foreignKeysProductInfo, _indicesProductInfo)
        // Same read-and-compare step as for the tables before; a mismatch here means the first
        // three tables already matched.
        val _existingProductInfo: TableInfo = TableInfo.read(db, "PRODUCT_INFO")
        if (!_infoProductInfo.equals(_existingProductInfo)) {
          return RoomOpenHelper.ValidationResult(false,
              "PRODUCT_INFO(com.dorvemex.libdatabase.entity.ProductInfo).\n Expected:\n" +
              _infoProductInfo + "\n Found:\n" + _existingProductInfo)
        }
        // 12 columns. Every status field and hPaVary are nullable, while the identifying columns
        // createTime, macAddress, cid, vid and pid are required.
        val _columnsBarometricWeatherData: MutableMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(12)
        _columnsBarometricWeatherData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("createTime", TableInfo.Column("createTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("macAddress", TableInfo.Column("macAddress", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("cid", TableInfo.Column("cid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("vid", TableInfo.Column("vid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("pid", TableInfo.Column("pid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("hour24Status",
            TableInfo.Column("hour24Status", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("hour48Status",
            TableInfo.Column("hour48Status", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("abnormalWeatherStatus",
            TableInfo.Column("abnormalWeatherStatus", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("hypoxiaStatus",
            TableInfo.Column("hypoxiaStatus", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("hPaVary", TableInfo.Column("hPaVary", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBarometricWeatherData.put("altitude", TableInfo.Column("altitude", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBarometricWeatherData: MutableSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesBarometricWeatherData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBarometricWeatherData: TableInfo = TableInfo("BAROMETRIC_WEATHER_DATA",
            _columnsBarometricWeatherData, _foreignKeysBarometricWeatherData,
            _indicesBarometricWeatherData)
        // Last of the five checks; a mismatch here means every earlier table already matched.
        val _existingBarometricWeatherData: TableInfo = TableInfo.read(db, "BAROMETRIC_WEATHER_DATA")
        if (!_infoBarometricWeatherData.equals(_existingBarometricWeatherData)) {
          return RoomOpenHelper.ValidationResult(false,
              "BAROMETRIC_WEATHER_DATA(com.dorvemex.libdatabase.entity.BarometricWeatherData).\n Expected:\n" +
              _infoBarometricWeatherData + "\n Found:\n" + _existingBarometricWeatherData)
        }
        // Reached only when all five live tables equal their expected shapes.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}, "9e52044fd61f29cfc093dfc28b367d98", "7fe78e8693da6880a8d17ddc605c8055")))

    /**
     * The two empty maps mean there are no shadow tables and no views to map onto base tables. The
     * five names listed are the tables whose changes notify observers, so a new table must be
     * added here as well as in createAllTables.
     */
    public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
        HashMap<String, String>(0),
      HashMap<String, Set<String>>(0), "DEVICE", "DEVICE_CONFIG", "DEVICE_DATA", "PRODUCT_INFO", "BAROMETRIC_WEATHER_DATA")

    /**
     * Empties every table but keeps the schema. assertNotMainThread throws when called on the main
     * thread unless the builder allows main-thread queries.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
          // All five deletes share one transaction, so another reader never sees some tables
          // cleared and others not. With no foreign keys, the order of the deletes does not
          // matter.
          super.beginTransaction()
          // DELETE does not reset AUTOINCREMENT counters: if the highest id was 10, the next
          // insert after clearing still gets 11.
          _db.execSQL("DELETE FROM `DEVICE`")
          _db.execSQL("DELETE FROM `DEVICE_CONFIG`")
          _db.execSQL("DELETE FROM `DEVICE_DATA`")
          _db.execSQL("DELETE FROM `PRODUCT_INFO`")
          _db.execSQL("DELETE FROM `BAROMETRIC_WEATHER_DATA`")
          super.setTransactionSuccessful()
        } finally {
          // Runs even when a DELETE throws. setTransactionSuccessful is then skipped, so ending
          // the transaction rolls back every delete already made.
          super.endTransaction()
          // A full checkpoint copies the write-ahead log into the main file before compacting. The
          // returned cursor is closed at once because only the side effect is needed.
          _db.query("PRAGMA wal_checkpoint(FULL)").close()
          // VACUUM cannot run inside a transaction. If the caller still holds an outer one, it
          // remains open after endTransaction and compaction is skipped.
          if (!_db.inTransaction()) {
            _db.execSQL("VACUUM")
          }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing. Room
     * checks this against the converters supplied to the builder.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(DeviceDao::class.java, DeviceDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(DeviceConfigDao::class.java,
            DeviceConfigDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(DeviceDataDao::class.java,
            DeviceDataDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ProductInfoDao::class.java,
            ProductInfoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BarometricWeatherDataDao::class.java,
            BarometricWeatherDataDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are declared, so the set is empty.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns no automatic migrations. Moving an older file to version 6 therefore depends on
     * migrations supplied on the builder or on destructive fallback through dropAllTables.
     */
    public override
        fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
        List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        return _autoMigrations
    }

    /**
     * Returns the lazily built instance, so every call on this database object gets the same
     * DeviceDao.
     */
    public override fun deviceDao(): DeviceDao = _deviceDao.value

    public override fun deviceConfigDao(): DeviceConfigDao = _deviceConfigDao.value

    public override fun deviceDataDao(): DeviceDataDao = _deviceDataDao.value

    public override fun productInfoDao(): ProductInfoDao = _productInfoDao.value

    /**
     * Like the other four accessors, it always returns the one instance built on first access.
     */
    public override fun barometricWeatherDataDao(): BarometricWeatherDataDao =
        _barometricWeatherDataDao.value
}
