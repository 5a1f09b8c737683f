/*
 * Persists DeviceConfig rows in the DEVICE_CONFIG table through a RoomDatabase and exposes insert,
 * delete, update and lookup-by-MAC as Kotlin suspend functions. Three statement adapters are built
 * once in the constructor and reused. Each one turns a DeviceConfig into bound SQL parameters in
 * the table's column order. Each write runs inside its own transaction on the database's coroutine
 * executor. The lookup reads one cursor row back into a new DeviceConfig. Booleans are stored as
 * 0/1 integers and the two int-array fields as strings produced by one shared IntArrayConverter.
 */
package com.dorvemex.libdatabase.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvemex.libdatabase.bean.IntArrayConverter;
import com.dorvemex.libdatabase.entity.DeviceConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceConfigDao_Impl implements DeviceConfigDao {
  // Database every adapter and query runs against; it also supplies the transaction calls used by
  // the write methods.
  private final RoomDatabase __db;

  // Reused INSERT statement holder; its bind order must match the 27 placeholders in its SQL
  // exactly.
  private final EntityInsertionAdapter<DeviceConfig> __insertionAdapterOfDeviceConfig;

  // Converts the two int-array fields to and from strings; both the insert and update binders and
  // the read path use this single instance.
  private final IntArrayConverter __intArrayConverter = new IntArrayConverter();

  // Deletes by primary key only, so the other fields of the passed entity do not affect which row
  // is removed.
  private final EntityDeletionOrUpdateAdapter<DeviceConfig> __deletionAdapterOfDeviceConfig;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<DeviceConfig> __updateAdapterOfDeviceConfig;

  // All three adapters are created here so their SQL is prepared lazily once per database rather
  // than per call.
  public DeviceConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceConfig = new EntityInsertionAdapter<DeviceConfig>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity not yet stored can carry id 0 and
        // let an integer primary key column pick its rowid; any nonzero id is inserted as given.
        // OR ABORT makes a constraint clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `DEVICE_CONFIG` (`id`,`macAddress`,`battery`,`screenOff`,`powerOff`,`lightness`,`dataRecordingInterval`,`coAlarmSound`,`coAlarmLow`,`coAlarmHigh`,`co2Function`,`co2AlarmSound`,`co2OperationInterval`,`co2AlarmLow`,`co2AlarmHigh`,`tempCompensation`,`humCompensation`,`keyPressSound`,`altitudeCalibrationMode`,`altitudeM`,`altitudeCalibrationTime`,`hour24`,`hour48`,`alertTime`,`alertPressure`,`hypoxiaHpa`,`hourTendency`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DeviceConfig value) {
        // Parameter indexes are 1-based and follow the column list above; moving a column in the
        // SQL requires moving its bind call too.
        statement.bindLong(1, value.getId());
        // Nullable reference fields are checked first because bindString and bindLong cannot take
        // null; a missing value is stored as SQL NULL.
        if (value.getMacAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMacAddress());
        }
        if (value.getBattery() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getBattery());
        }
        // Primitive int fields are always bound directly, so they are never NULL in rows written
        // here.
        statement.bindLong(4, value.getScreenOff());
        statement.bindLong(5, value.getPowerOff());
        statement.bindLong(6, value.getLightness());
        statement.bindLong(7, value.getDataRecordingInterval());
        // Booleans are stored as 1 or 0; the read path treats any nonzero value as true.
        final int _tmp = value.getCoAlarmSound() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, value.getCoAlarmLow());
        statement.bindLong(10, value.getCoAlarmHigh());
        final int _tmp_1 = value.getCo2Function() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = value.getCo2AlarmSound() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        statement.bindLong(13, value.getCo2OperationInterval());
        statement.bindLong(14, value.getCo2AlarmLow());
        statement.bindLong(15, value.getCo2AlarmHigh());
        // The converter's string result may itself be null, and that case is bound as SQL NULL.
        final String _tmp_3 = __intArrayConverter.fromIntArray(value.getTempCompensation());
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_3);
        }
        final String _tmp_4 = __intArrayConverter.fromIntArray(value.getHumCompensation());
        if (_tmp_4 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_4);
        }
        final int _tmp_5 = value.getKeyPressSound() ? 1 : 0;
        statement.bindLong(18, _tmp_5);
        statement.bindLong(19, value.getAltitudeCalibrationMode());
        // altitudeM and altitudeCalibrationTime are boxed and may be null, unlike the other
        // numeric settings.
        if (value.getAltitudeM() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, value.getAltitudeM());
        }
        if (value.getAltitudeCalibrationTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, value.getAltitudeCalibrationTime());
        }
        statement.bindLong(22, value.getHour24());
        statement.bindLong(23, value.getHour48());
        statement.bindLong(24, value.getAlertTime());
        // alertPressure is widened to double for binding and is read back with getFloat, so it
        // round-trips at float precision.
        statement.bindDouble(25, value.getAlertPressure());
        statement.bindLong(26, value.getHypoxiaHpa());
        statement.bindLong(27, value.getHourTendency());
      }
    };
    // Only the id parameter is bound; handle() returns the number of rows the DELETE removed, 0
    // when no row had that id.
    this.__deletionAdapterOfDeviceConfig = new EntityDeletionOrUpdateAdapter<DeviceConfig>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DEVICE_CONFIG` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DeviceConfig value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeviceConfig = new EntityDeletionOrUpdateAdapter<DeviceConfig>(__db) {
      @Override
      public String createQuery() {
        // The SET list rebinds id to the same value that the WHERE clause matches, so the row key
        // never changes through this statement. OR ABORT rolls back the statement on a constraint
        // violation and throws.
        return "UPDATE OR ABORT `DEVICE_CONFIG` SET `id` = ?,`macAddress` = ?,`battery` = ?,`screenOff` = ?,`powerOff` = ?,`lightness` = ?,`dataRecordingInterval` = ?,`coAlarmSound` = ?,`coAlarmLow` = ?,`coAlarmHigh` = ?,`co2Function` = ?,`co2AlarmSound` = ?,`co2OperationInterval` = ?,`co2AlarmLow` = ?,`co2AlarmHigh` = ?,`tempCompensation` = ?,`humCompensation` = ?,`keyPressSound` = ?,`altitudeCalibrationMode` = ?,`altitudeM` = ?,`altitudeCalibrationTime` = ?,`hour24` = ?,`hour48` = ?,`alertTime` = ?,`alertPressure` = ?,`hypoxiaHpa` = ?,`hourTendency` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DeviceConfig value) {
        // Indexes 1 to 27 mirror the insert binder field for field, so the two binders must be
        // changed together.
        statement.bindLong(1, value.getId());
        if (value.getMacAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMacAddress());
        }
        if (value.getBattery() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getBattery());
        }
        statement.bindLong(4, value.getScreenOff());
        statement.bindLong(5, value.getPowerOff());
        statement.bindLong(6, value.getLightness());
        statement.bindLong(7, value.getDataRecordingInterval());
        final int _tmp = value.getCoAlarmSound() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, value.getCoAlarmLow());
        statement.bindLong(10, value.getCoAlarmHigh());
        final int _tmp_1 = value.getCo2Function() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = value.getCo2AlarmSound() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        statement.bindLong(13, value.getCo2OperationInterval());
        statement.bindLong(14, value.getCo2AlarmLow());
        statement.bindLong(15, value.getCo2AlarmHigh());
        final String _tmp_3 = __intArrayConverter.fromIntArray(value.getTempCompensation());
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_3);
        }
        final String _tmp_4 = __intArrayConverter.fromIntArray(value.getHumCompensation());
        if (_tmp_4 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_4);
        }
        final int _tmp_5 = value.getKeyPressSound() ? 1 : 0;
        statement.bindLong(18, _tmp_5);
        statement.bindLong(19, value.getAltitudeCalibrationMode());
        if (value.getAltitudeM() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, value.getAltitudeM());
        }
        if (value.getAltitudeCalibrationTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, value.getAltitudeCalibrationTime());
        }
        statement.bindLong(22, value.getHour24());
        statement.bindLong(23, value.getHour48());
        statement.bindLong(24, value.getAlertTime());
        statement.bindDouble(25, value.getAlertPressure());
        statement.bindLong(26, value.getHypoxiaHpa());
        statement.bindLong(27, value.getHourTendency());
        // The 28th parameter is the WHERE id; for example an entity with id 5 sets id = 5 and
        // matches only row 5.
        statement.bindLong(28, value.getId());
      }
    };
  }

  // Suspending insert: the returned Object is either the new row id or the coroutine suspension
  // marker, with the Long delivered through $completion.
  @Override
  public Object addDeviceConfig(final DeviceConfig config,
      final Continuation<? super Long> $completion) {
    // Passing true runs the callable in a transaction context, so the explicit begin and end below
    // nest within it.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite reports for the inserted row, which equals the id that nullif
          // chose or the id supplied.
          final Long _result = __insertionAdapterOfDeviceConfig.insertAndReturnId(config);
          // Marking success before endTransaction commits; if insertAndReturnId throws, this line
          // is skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and exception, so a started transaction is always closed.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending delete whose result is the count of removed rows, accumulated in _total.
  @Override
  public Object deleteDeviceConfig(final DeviceConfig config,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle() binds the entity's id and executes; _total starts at 0 so the result is just
          // this one statement's row count.
          _total +=__deletionAdapterOfDeviceConfig.handle(config);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending lookup that yields the first row whose macAddress equals the argument, or null when
  // none matches.
  @Override
  public Object getDeviceConfigByMac(final String macAddress,
      final Continuation<? super DeviceConfig> $completion) {
    final String _sql = "SELECT * FROM DEVICE_CONFIG WHERE macAddress = ?";
    // The query object comes from a shared pool and must be released after use, which the finally
    // block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and since "= NULL" never matches in SQL, a null MAC always
    // produces a null result.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // The cancellation signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened, because this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceConfig>() {
      @Override
      public DeviceConfig call() throws Exception {
        // Runs the prepared query directly; the cursor must be closed in the finally block
        // whatever happens while reading.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; a missing column makes
          // getColumnIndexOrThrow throw instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
          final int _cursorIndexOfScreenOff = CursorUtil.getColumnIndexOrThrow(_cursor, "screenOff");
          final int _cursorIndexOfPowerOff = CursorUtil.getColumnIndexOrThrow(_cursor, "powerOff");
          final int _cursorIndexOfLightness = CursorUtil.getColumnIndexOrThrow(_cursor, "lightness");
          final int _cursorIndexOfDataRecordingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "dataRecordingInterval");
          final int _cursorIndexOfCoAlarmSound = CursorUtil.getColumnIndexOrThrow(_cursor, "coAlarmSound");
          final int _cursorIndexOfCoAlarmLow = CursorUtil.getColumnIndexOrThrow(_cursor, "coAlarmLow");
          final int _cursorIndexOfCoAlarmHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "coAlarmHigh");
          final int _cursorIndexOfCo2Function = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Function");
          final int _cursorIndexOfCo2AlarmSound = CursorUtil.getColumnIndexOrThrow(_cursor, "co2AlarmSound");
          final int _cursorIndexOfCo2OperationInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "co2OperationInterval");
          final int _cursorIndexOfCo2AlarmLow = CursorUtil.getColumnIndexOrThrow(_cursor, "co2AlarmLow");
          final int _cursorIndexOfCo2AlarmHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "co2AlarmHigh");
          final int _cursorIndexOfTempCompensation = CursorUtil.getColumnIndexOrThrow(_cursor, "tempCompensation");
          final int _cursorIndexOfHumCompensation = CursorUtil.getColumnIndexOrThrow(_cursor, "humCompensation");
          final int _cursorIndexOfKeyPressSound = CursorUtil.getColumnIndexOrThrow(_cursor, "keyPressSound");
          final int _cursorIndexOfAltitudeCalibrationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeCalibrationMode");
          final int _cursorIndexOfAltitudeM = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeM");
          final int _cursorIndexOfAltitudeCalibrationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeCalibrationTime");
          final int _cursorIndexOfHour24 = CursorUtil.getColumnIndexOrThrow(_cursor, "hour24");
          final int _cursorIndexOfHour48 = CursorUtil.getColumnIndexOrThrow(_cursor, "hour48");
          final int _cursorIndexOfAlertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alertTime");
          final int _cursorIndexOfAlertPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "alertPressure");
          final int _cursorIndexOfHypoxiaHpa = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoxiaHpa");
          final int _cursorIndexOfHourTendency = CursorUtil.getColumnIndexOrThrow(_cursor, "hourTendency");
          final DeviceConfig _result;
          // Only the first row is mapped; with no ORDER BY, which row comes first when several
          // share a MAC is left to SQLite, and an empty result gives null.
          if (_cursor.moveToFirst()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final Integer _tmpBattery;
            // Nullable columns are tested with isNull so SQL NULL becomes a Java null rather than
            // a 0 from getInt.
            if (_cursor.isNull(_cursorIndexOfBattery)) {
              _tmpBattery = null;
            } else {
              _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
            }
            final int _tmpScreenOff;
            // Non-null int fields are read without an isNull test, mirroring the insert side,
            // which always binds a value for them.
            _tmpScreenOff = _cursor.getInt(_cursorIndexOfScreenOff);
            final int _tmpPowerOff;
            _tmpPowerOff = _cursor.getInt(_cursorIndexOfPowerOff);
            final int _tmpLightness;
            _tmpLightness = _cursor.getInt(_cursorIndexOfLightness);
            final int _tmpDataRecordingInterval;
            _tmpDataRecordingInterval = _cursor.getInt(_cursorIndexOfDataRecordingInterval);
            final boolean _tmpCoAlarmSound;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCoAlarmSound);
            // Any nonzero stored value maps to true; for example 1 or 2 both read as true, 0 as
            // false.
            _tmpCoAlarmSound = _tmp != 0;
            final int _tmpCoAlarmLow;
            _tmpCoAlarmLow = _cursor.getInt(_cursorIndexOfCoAlarmLow);
            final int _tmpCoAlarmHigh;
            _tmpCoAlarmHigh = _cursor.getInt(_cursorIndexOfCoAlarmHigh);
            final boolean _tmpCo2Function;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCo2Function);
            _tmpCo2Function = _tmp_1 != 0;
            final boolean _tmpCo2AlarmSound;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCo2AlarmSound);
            _tmpCo2AlarmSound = _tmp_2 != 0;
            final int _tmpCo2OperationInterval;
            _tmpCo2OperationInterval = _cursor.getInt(_cursorIndexOfCo2OperationInterval);
            final int _tmpCo2AlarmLow;
            _tmpCo2AlarmLow = _cursor.getInt(_cursorIndexOfCo2AlarmLow);
            final int _tmpCo2AlarmHigh;
            _tmpCo2AlarmHigh = _cursor.getInt(_cursorIndexOfCo2AlarmHigh);
            final int[] _tmpTempCompensation;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTempCompensation)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTempCompensation);
            }
            // The raw string, possibly null, is handed to the converter, so its handling of null
            // decides what the entity receives.
            _tmpTempCompensation = __intArrayConverter.toIntArray(_tmp_3);
            final int[] _tmpHumCompensation;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHumCompensation)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfHumCompensation);
            }
            _tmpHumCompensation = __intArrayConverter.toIntArray(_tmp_4);
            final boolean _tmpKeyPressSound;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfKeyPressSound);
            _tmpKeyPressSound = _tmp_5 != 0;
            final int _tmpAltitudeCalibrationMode;
            _tmpAltitudeCalibrationMode = _cursor.getInt(_cursorIndexOfAltitudeCalibrationMode);
            final Integer _tmpAltitudeM;
            if (_cursor.isNull(_cursorIndexOfAltitudeM)) {
              _tmpAltitudeM = null;
            } else {
              _tmpAltitudeM = _cursor.getInt(_cursorIndexOfAltitudeM);
            }
            final Long _tmpAltitudeCalibrationTime;
            if (_cursor.isNull(_cursorIndexOfAltitudeCalibrationTime)) {
              _tmpAltitudeCalibrationTime = null;
            } else {
              _tmpAltitudeCalibrationTime = _cursor.getLong(_cursorIndexOfAltitudeCalibrationTime);
            }
            final int _tmpHour24;
            _tmpHour24 = _cursor.getInt(_cursorIndexOfHour24);
            final int _tmpHour48;
            _tmpHour48 = _cursor.getInt(_cursorIndexOfHour48);
            final int _tmpAlertTime;
            _tmpAlertTime = _cursor.getInt(_cursorIndexOfAlertTime);
            final float _tmpAlertPressure;
            _tmpAlertPressure = _cursor.getFloat(_cursorIndexOfAlertPressure);
            final int _tmpHypoxiaHpa;
            _tmpHypoxiaHpa = _cursor.getInt(_cursorIndexOfHypoxiaHpa);
            final int _tmpHourTendency;
            _tmpHourTendency = _cursor.getInt(_cursorIndexOfHourTendency);
            // Constructor argument order must follow DeviceConfig's parameter order, which matches
            // the column list here.
            _result = new DeviceConfig(_tmpId,_tmpMacAddress,_tmpBattery,_tmpScreenOff,_tmpPowerOff,_tmpLightness,_tmpDataRecordingInterval,_tmpCoAlarmSound,_tmpCoAlarmLow,_tmpCoAlarmHigh,_tmpCo2Function,_tmpCo2AlarmSound,_tmpCo2OperationInterval,_tmpCo2AlarmLow,_tmpCo2AlarmHigh,_tmpTempCompensation,_tmpHumCompensation,_tmpKeyPressSound,_tmpAltitudeCalibrationMode,_tmpAltitudeM,_tmpAltitudeCalibrationTime,_tmpHour24,_tmpHour48,_tmpAlertTime,_tmpAlertPressure,_tmpHypoxiaHpa,_tmpHourTendency);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and then returning the statement to the pool happen even when
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending update that returns how many rows matched the entity's id, 0 if it has not been
  // stored yet.
  @Override
  public Object updateConfig(final DeviceConfig config, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Binds all 28 parameters from config; failure inside handle skips
          // setTransactionSuccessful and the update is rolled back.
          _total +=__updateAdapterOfDeviceConfig.handle(config);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports no converters that have to be supplied from outside, since the only converter used is
  // constructed in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
