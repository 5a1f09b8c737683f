/*
 * Persists and reads timestamped sensor readings in the DEVICE_DATA SQLite table through Room,
 * with every method exposed as a Kotlin suspend function that takes a Continuation and returns an
 * Object. Write methods hand a Callable to CoroutinesRoom.execute with the transaction flag set
 * and wrap the work in beginTransaction, setTransactionSuccessful and endTransaction. Read methods
 * first bind the MAC address and time bounds into a pooled RoomSQLiteQuery, then map cursor rows
 * into DeviceData by column name, and close the cursor and release the query in a finally block.
 * The constructor builds four reusable statements that are held in fields and shared by every
 * call: an abort-on-conflict insert, a replace-on-conflict insert, a delete by id and a delete by
 * time range.
 */
package com.dorvemex.libdatabase.dao;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvemex.libdatabase.entity.DeviceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements DeviceDataDao against one RoomDatabase. Every SQL statement targets the single table
 * DEVICE_DATA, and most of them filter on macAddress and createTime, so a caller always works on
 * one device's readings at a time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDataDao_Impl implements DeviceDataDao {
  // The database every adapter, shared statement and query in this class runs on. The write
  // methods begin and end their transactions on this object, so all work goes through the same
  // connection handling.
  private final RoomDatabase __db;

  // An insert that aborts on a conflict, used only by addData. A conflicting row makes the insert
  // throw, and no existing data is overwritten.
  private final EntityInsertionAdapter<DeviceData> __insertionAdapterOfDeviceData;

  // An insert that replaces on a conflict, used only by insertDataList. A conflicting row is
  // removed and the new one is written in its place, so a batch can re-send rows that are already
  // stored.
  private final EntityInsertionAdapter<DeviceData> __insertionAdapterOfDeviceData_1;

  // Deletes a row by its id alone, used only by deleteData. No other field of the passed entity
  // takes part in the match.
  private final EntityDeletionOrUpdateAdapter<DeviceData> __deletionAdapterOfDeviceData;

  // One compiled DELETE statement that deleteDataByTimeRange reuses. A caller must acquire it,
  // bind it, run it and then release it, so that the next caller can reuse the same compiled form.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByTimeRange;

  // Only builds the adapter objects. Each adapter compiles the SQL from its createQuery when the
  // statement is first acquired, so constructing this DAO runs no SQL and throws no SQL errors.
  public DeviceDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceData = new EntityInsertionAdapter<DeviceData>(__db) {
      @Override
      public String createQuery() {
        // Lists 20 columns and 20 placeholders, so each bind index in the method below must match
        // the column's position in this list. nullif(?, 0) turns an id of 0 into NULL; for an
        // INTEGER PRIMARY KEY column, that makes SQLite pick a new rowid. For example, a
        // DeviceData with id 0 gets the next free id, while one with id 42 is stored as 42. OR
        // ABORT makes a constraint conflict fail this statement and throw.
        return "INSERT OR ABORT INTO `DEVICE_DATA` (`id`,`sn`,`createTime`,`macAddress`,`cid`,`vid`,`pid`,`temp`,`tempUnit`,`hum`,`co`,`co2`,`uvi`,`hotIndex`,`status`,`originTemp`,`barometricPressure`,`barometricPressureUnit`,`o2`,`originBarometric`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceData value) {
        // The id is always bound as a number, even when it is 0. The nullif in the SQL, not this
        // code, turns 0 into NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSn());
        stmt.bindLong(3, value.getCreateTime());
        // A null string has to be bound with bindNull, because the platform statement rejects a
        // null passed to bindString. The stored column then holds SQL NULL.
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        // cid, vid and pid are bound directly with no null check, so their getters return
        // primitives and these columns never receive NULL from this adapter.
        stmt.bindLong(5, value.getCid());
        stmt.bindLong(6, value.getVid());
        stmt.bindLong(7, value.getPid());
        // temp is a boxed Integer, which may be null. Passing null straight to bindLong would
        // throw a NullPointerException while unboxing, so a null is written as SQL NULL instead.
        if (value.getTemp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTemp());
        }
        // tempUnit has no null branch. It is always stored as a number, which the readers below
        // fetch with a plain getInt.
        stmt.bindLong(9, value.getTempUnit());
        if (value.getHum() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getHum());
        }
        // The co, co2, uvi and hotIndex fields each follow the same rule: null becomes SQL NULL,
        // and any other value is widened to a long at its own index, from 11 to 14.
        if (value.getCo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCo());
        }
        if (value.getCo2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCo2());
        }
        if (value.getUvi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUvi());
        }
        if (value.getHotIndex() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getHotIndex());
        }
        // status is always bound as a number. getLastOffLineDataByMac filters on this column with
        // an exact match on 1.
        stmt.bindLong(15, value.getStatus());
        if (value.getOriginTemp() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOriginTemp());
        }
        // barometricPressure is the only floating-point column. It is bound with bindDouble, and
        // the readers fetch it back with getFloat, so a stored value comes back rounded to float
        // precision.
        if (value.getBarometricPressure() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getBarometricPressure());
        }
        // barometricPressureUnit is bound as a plain number at index 18, with no null case.
        stmt.bindLong(18, value.getBarometricPressureUnit());
        if (value.getO2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getO2());
        }
        // originBarometric is an Integer, unlike barometricPressure.
        // getAverageBarometricByTimeRange averages this column and not the floating-point one.
        if (value.getOriginBarometric() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getOriginBarometric());
        }
      }
    };
    this.__insertionAdapterOfDeviceData_1 = new EntityInsertionAdapter<DeviceData>(__db) {
      @Override
      public String createQuery() {
        // Same column list and placeholders as the abort insert, but OR REPLACE deletes any row
        // that conflicts on a unique or primary key constraint before inserting. Re-inserting a
        // reading with an existing id therefore overwrites that reading instead of failing.
        return "INSERT OR REPLACE INTO `DEVICE_DATA` (`id`,`sn`,`createTime`,`macAddress`,`cid`,`vid`,`pid`,`temp`,`tempUnit`,`hum`,`co`,`co2`,`uvi`,`hotIndex`,`status`,`originTemp`,`barometricPressure`,`barometricPressureUnit`,`o2`,`originBarometric`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceData value) {
        // This binding must stay identical to the one in the abort adapter. Both share one column
        // list, and a change made to only one of them would make the two insert paths store
        // different columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSn());
        stmt.bindLong(3, value.getCreateTime());
        // As in the other adapter, a missing MAC address is stored as NULL. A row stored this way
        // can never be found by the MAC-filtered queries below, because macAddress = ? is never
        // true for NULL.
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        stmt.bindLong(5, value.getCid());
        stmt.bindLong(6, value.getVid());
        stmt.bindLong(7, value.getPid());
        // The nullable Integer fields are checked one by one, in the same order as the column
        // list. A null check dropped here would turn a null reading into an unboxing exception
        // during insertDataList.
        if (value.getTemp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTemp());
        }
        stmt.bindLong(9, value.getTempUnit());
        if (value.getHum() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getHum());
        }
        if (value.getCo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCo());
        }
        if (value.getCo2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCo2());
        }
        if (value.getUvi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUvi());
        }
        if (value.getHotIndex() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getHotIndex());
        }
        stmt.bindLong(15, value.getStatus());
        if (value.getOriginTemp() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOriginTemp());
        }
        // The pressure value is bound as a double here too, so both insert paths store the same
        // type for this column.
        if (value.getBarometricPressure() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getBarometricPressure());
        }
        stmt.bindLong(18, value.getBarometricPressureUnit());
        if (value.getO2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getO2());
        }
        if (value.getOriginBarometric() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getOriginBarometric());
        }
      }
    };
    this.__deletionAdapterOfDeviceData = new EntityDeletionOrUpdateAdapter<DeviceData>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. A DeviceData built with an id that is not in the table deletes
        // nothing, and the call reports 0 rows.
        return "DELETE FROM `DEVICE_DATA` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceData value) {
        // Only the id is read from the entity. Every other field may hold any value, including
        // nulls, without affecting which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDataByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The three placeholders are, in order, the MAC address, the start time and the end time.
        // BETWEEN includes both ends, so from 100 to 200 deletes rows whose createTime is 100, 150
        // or 200. A from value greater than to matches nothing.
        final String _query = "DELETE FROM DEVICE_DATA WHERE macAddress = ? And createTime BETWEEN ? AND ?";
        return _query;
      }
    };
  }

  // Reports that this DAO needs no type converters. Every column is bound and read as a number, a
  // float or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one reading with the abort adapter and resumes the caller with the row id that SQLite
  // assigned. A constraint conflict throws out of the Callable, the transaction rolls back, and
  // the exception reaches the calling coroutine.
  @Override
  public Object addData(final DeviceData data, final Continuation<? super Long> arg1) {
    // Passing true asks Room to run the Callable as a transaction on its transaction dispatcher.
    // The Object returned is either the finished result or Kotlin's suspension marker, with the
    // result delivered later through arg1.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the compiled insert once and returns the new rowid. For an id
          // of 0, this is the key that SQLite chose through the nullif in the SQL.
          final Long _result = __insertionAdapterOfDeviceData.insertAndReturnId(data);
          // Marks the transaction for commit only after the insert succeeds. An exception thrown
          // by the insert skips this line, so endTransaction rolls the transaction back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both the success path and the failure path, so the transaction never stays
          // open on the connection after this Callable ends.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Deletes the row whose id matches the given entity and resumes the caller with the number of
  // rows removed, which is 0 when the id is not present.
  @Override
  public Object deleteData(final DeviceData data, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id, runs the DELETE and returns the affected-row count. The
          // transaction around it keeps the delete atomic with any commit or rollback.
          final int _total = __deletionAdapterOfDeviceData.handle(data);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Deletes one device's readings whose createTime lies between from and to, with both ends
  // included, and resumes the caller with the number of rows deleted.
  @Override
  public Object deleteDataByTimeRange(final String mac, final long from, final long to,
      final Continuation<? super Integer> arg3) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Takes the shared compiled DELETE statement. Every path below must reach the release in
        // the outer finally, or the statement stays marked as in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByTimeRange.acquire();
        int _argIndex = 1;
        // With a null mac, the WHERE clause compares macAddress with NULL, which is never true in
        // SQL. The call then deletes 0 rows rather than deleting the rows that have no MAC
        // address.
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mac);
        }
        // The parameter indices follow the placeholder order in the SQL: mac first, then from,
        // then to. Swapping from and to turns the range into an empty one.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, from);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, to);
        // Binding happens before the transaction starts, while the release sits in the outer
        // finally. The statement is therefore returned even when beginTransaction or the delete
        // throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows the DELETE removed. That count is boxed
            // and becomes the value the coroutine resumes with.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the compiled statement back, so the next deleteDataByTimeRange call can reuse it
          // instead of compiling the SQL again.
          __preparedStmtOfDeleteDataByTimeRange.release(_stmt);
        }
      }
    }, arg3);
  }

  // Averages originBarometric over one device's readings in an inclusive time range and resumes
  // the caller with the value as a Float. The result is null when no rows match or when every
  // matching originBarometric is NULL.
  @Override
  public Object getAverageBarometricByTimeRange(final String mac, final long from, final long to,
      final Continuation<? super Float> arg3) {
    // AVG skips NULL values. For stored values 1000, 1010 and NULL, the result is 1005.0. It is
    // computed as a real number even though the column holds integers.
    final String _sql = "SELECT AVG(originBarometric) FROM DEVICE_DATA WHERE macAddress = ? And createTime BETWEEN ? AND ?";
    // Takes a pooled query object sized for three arguments. It has to be released exactly once
    // after the cursor is done with it, which the finally block inside the Callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    // A cancellation signal created per call and handed to CoroutinesRoom.execute. Each read
    // method creates its own, so they are never shared between calls.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this read without wrapping it in a transaction. The Callable runs later
    // on Room's query dispatcher, using the arguments already bound on the calling thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        // Runs the bound SELECT on __db. The false argument means the cursor is not copied into
        // memory first, so it has to be closed explicitly.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Float _result;
          // An aggregate SELECT yields exactly one row. The else branch only guards against a
          // cursor with no rows.
          if(_cursor.moveToFirst()) {
            // A SQL NULL average, which occurs when no row matches, is kept as a null Float.
            // getFloat would otherwise report it as 0.0, a value that looks like a real average.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, on both the normal path and the
          // exception path, so the pooled query is never reused while a cursor still reads from
          // it.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  // Returns every stored reading for one MAC address as a fresh list. A null mac or an unknown
  // address gives an empty list, never null.
  @Override
  public Object getDataByMac(final String mac, final Continuation<? super List<DeviceData>> arg1) {
    // Has no ORDER BY, so the list order is whatever SQLite returns. Callers that need time order
    // should use queryDataByTimeRange instead.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ?";
    // One argument, matching the single placeholder for macAddress.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        // Reads through the same unwrapped cursor as the other queries. Each row is turned into a
        // DeviceData as the loop below advances.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on the column order of SELECT *. A column that is missing from the table throws
          // here instead of returning wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          // The list is pre-sized to the cursor's row count, so adding rows never grows it.
          final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
          // A new cursor starts before the first row, so moveToNext visits every row and returns
          // false at once when no row matched.
          while(_cursor.moveToNext()) {
            final DeviceData _item;
            final long _tmpId;
            // id and createTime are read as longs, while most other numeric columns are read with
            // getInt. This follows the types that the DeviceData constructor takes.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            // For each nullable column, the NULL check comes first. getString and getInt cannot
            // tell SQL NULL apart from a value, and getInt would report it as 0, which would turn
            // a missing reading into a real-looking one.
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            // Columns that the insert adapters always bind as numbers are read without a NULL
            // check. If such a column did hold NULL, it would arrive here as 0.
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            // The only column read with getFloat, which pairs with the bindDouble on insert. A
            // stored 1013.25 comes back as the nearest float.
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Arguments are passed positionally in the order the DeviceData constructor expects,
            // which matches the INSERT column order. Adding a column needs the same change here
            // and in every other reader.
            _item = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when building a DeviceData throws, so
          // the pooled query object is not leaked.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns the earliest reading for the MAC address whose createTime is strictly before time, or
  // null if there is none.
  @Override
  public Object getFirstDataByMac(final String mac, final long time,
      final Continuation<? super DeviceData> arg2) {
    // The strict less-than with ascending order picks the oldest qualifying row, not the one
    // nearest to time. With rows at 10, 20 and 30 and a time of 25, the result is the row at 10.
    // With a time of 10, no row qualifies and the result is null.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? AND createTime < ? ORDER BY createTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    // time is the second placeholder, after the MAC address.
    _statement.bindLong(_argIndex, time);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceData>() {
      @Override
      public DeviceData call() throws Exception {
        // The cursor holds at most one row because of LIMIT 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookup is the same as in the list queries, because SELECT * returns full
          // rows here too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          final DeviceData _result;
          // moveToFirst returns false when no row matched, which sends control to the branch that
          // yields null instead of a DeviceData.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Only the single row found above is converted. No loop is needed, because LIMIT 1
            // caps the result.
            _result = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
          } else {
            // A null result tells the caller that no earlier reading exists for this MAC address,
            // including when mac itself is null.
            _result = null;
          }
          return _result;
        } finally {
          // The cleanup runs on both the found and not-found paths.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Returns the newest reading at or before time for the MAC address, or null when every reading
  // is later or none exists.
  @Override
  public Object getLastDataByMacLimitTime(final String mac, final long time,
      final Continuation<? super DeviceData> arg2) {
    // The less-than-or-equal bound with descending order picks the latest qualifying row. With
    // rows at 10, 20 and 30, a time of 20 returns the row at 20, a time of 25 also returns 20, and
    // a time of 5 returns null.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? AND createTime <= ? ORDER BY createTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    // The second placeholder takes the time limit as a long, so millisecond timestamps fit without
    // truncation.
    _statement.bindLong(_argIndex, time);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceData>() {
      @Override
      public DeviceData call() throws Exception {
        // Runs the single-row query on the query dispatcher and outside any transaction, like the
        // other lookups.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          final DeviceData _result;
          // A row is converted only when one exists. Otherwise the result stays null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Builds the one matching reading, with nullable sensor columns mapped back to null
            // where the table holds NULL.
            _result = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
          } else {
            // Reached when the MAC address has no reading at or before the time, or when mac is
            // null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Returns the most recent reading for the MAC address whose status is 1, or null if no such
  // reading exists.
  @Override
  public Object getLastOffLineDataByMac(final String mac,
      final Continuation<? super DeviceData> arg1) {
    // In SQLite, == means the same as =. Rows with any status other than 1 are ignored, and the
    // newest of the rest is chosen by createTime.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? AND status == 1 ORDER BY createTime DESC LIMIT 1";
    // Only the MAC address is bound. The 1 is written into the SQL itself and is not a parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceData>() {
      @Override
      public DeviceData call() throws Exception {
        // Executes the lookup. The cursor holds zero rows or one row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          final DeviceData _result;
          // If no reading has status 1 for this address, the cursor is empty and the method
          // resumes with null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            // status is read back as a plain int. For a row returned by this query it is always 1,
            // because of the WHERE clause.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Builds the matching reading from the single cursor row.
            _result = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, matching the order used in
          // every other read.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns the earliest reading at or after time for the MAC address, or null when every reading
  // is earlier.
  @Override
  public Object getNextDataByMacLimitTime(final String mac, final long time,
      final Continuation<? super DeviceData> arg2) {
    // The greater-than-or-equal bound with ascending order mirrors getLastDataByMacLimitTime. With
    // rows at 10, 20 and 30, a time of 20 returns 20, a time of 21 returns 30, and a time of 31
    // returns null.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? AND createTime >= ? ORDER BY createTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    // time is the only bound besides the MAC address. No upper limit is applied, so the nearest
    // later row wins however far away it is.
    _statement.bindLong(_argIndex, time);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceData>() {
      @Override
      public DeviceData call() throws Exception {
        // Runs the lookup on the query dispatcher.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          final DeviceData _result;
          // An empty cursor sends control to the null result.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Converts the first qualifying row into a DeviceData.
            _result = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
          } else {
            // null means that no reading exists at or after the given time for this address.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Stores a whole list of readings with the replace adapter, inside one transaction, and resumes
  // the caller with Unit.
  @Override
  public Object insertDataList(final List<DeviceData> dataList,
      final Continuation<? super Unit> arg1) {
    // Like the other writes, this passes true so the batch runs on Room's transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts each element in list order with the OR REPLACE statement. An empty list
          // inserts nothing and still commits. An element whose id conflicts replaces the stored
          // row instead of failing the batch.
          __insertionAdapterOfDeviceData_1.insert(dataList);
          // Reached only if every insert succeeded. Any failure skips the commit, and the rows
          // inserted so far in this batch are rolled back together.
          __db.setTransactionSuccessful();
          // Returns Unit.INSTANCE because the DAO method is a suspend function returning Unit,
          // which Kotlin represents as this singleton.
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction on every path, so a failed batch does not leave the connection
          // inside a transaction.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Returns one device's readings with createTime between from and to, both ends included, ordered
  // oldest first.
  @Override
  public Object queryDataByTimeRange(final String mac, final long from, final long to,
      final Continuation<? super List<DeviceData>> arg3) {
    // For rows at 100, 150, 200 and 250 with from 100 and to 200, the list holds the rows at 100,
    // 150 and 200, in that order.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? And createTime BETWEEN ? AND ? ORDER BY createTime ASC";
    // Three arguments are bound in placeholder order: mac, from, to.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        // Runs the ranged SELECT on the query dispatcher without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          // Pre-sized to the number of matching rows. An empty range yields an empty list, not
          // null.
          final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
          // Rows arrive already sorted by the ORDER BY, and the loop keeps that order in the list.
          while(_cursor.moveToNext()) {
            final DeviceData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Each row becomes a separate DeviceData instance, and no object is shared between
            // list entries.
            _item = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
            _result.add(_item);
          }
          // The caller owns the returned ArrayList and may change it without affecting the
          // database.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  // The same inclusive range query as queryDataByTimeRange, with the list ordered newest first.
  @Override
  public Object queryDataByTimeRangeDesc(final String mac, final long from, final long to,
      final Continuation<? super List<DeviceData>> arg3) {
    // For rows at 100, 150 and 200 with from 100 and to 200, the list order is 200, 150, 100.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? And createTime BETWEEN ? AND ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    // to binds to the third placeholder, the upper end of BETWEEN.
    _statement.bindLong(_argIndex, to);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        // Runs the descending query on the query dispatcher.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          // The list is sized from the cursor count, as in the ascending variant.
          final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
          // Keeps the descending SQL order as rows are added.
          while(_cursor.moveToNext()) {
            final DeviceData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Row mapping is the same as in the ascending query. Only the order of the list
            // differs.
            _item = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
            _result.add(_item);
          }
          // An empty range gives an empty list.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  // Counts one device's readings whose createTime lies between from and to, both ends included.
  @Override
  public Object queryDataCountByTimeRange(final String mac, final long from, final long to,
      final Continuation<? super Integer> arg3) {
    // COUNT(*) always produces exactly one row, holding 0 when nothing matches. Rows at 100, 150
    // and 200 with from 100 and to 150 give 2.
    final String _sql = "SELECT COUNT(*) FROM DEVICE_DATA WHERE macAddress = ? And createTime BETWEEN ? AND ? ORDER BY createTime DESC";
    // The three bound arguments match the three placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Runs the count on the query dispatcher.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst succeeds here because the aggregate always yields a row. The null branches
          // only cover a cursor with no row or a NULL value.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // The count is read as an int. A null mac gives 0, because no row matches macAddress
              // = NULL.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // Boxed as an Integer so the suspend caller can receive it.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  // Returns up to limit readings for the MAC address that come strictly after time, ordered oldest
  // first. This suits paging forward from the last timestamp already seen.
  @Override
  public Object queryDataListGtLimitTime(final String mac, final long time, final int limit,
      final Continuation<? super List<DeviceData>> arg3) {
    // Strictly greater than, so passing the createTime of the last row received never returns that
    // row again. With rows at 10, 20, 30 and 40, a time of 20 and a limit of 2, the list holds 30
    // and 40.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? AND createTime > ? ORDER BY createTime ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    // limit is bound as a number. In SQLite, a limit of 0 returns no rows and a negative limit
    // removes the cap.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        // Runs the page query on the query dispatcher.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          // Sized to the rows actually returned, which is at most limit when limit is not
          // negative.
          final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
          // Keeps the ascending order from the SQL.
          while(_cursor.moveToNext()) {
            final DeviceData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Builds each reading in the page with the same positional constructor call as the
            // other readers.
            _item = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
            _result.add(_item);
          }
          // Returns fewer than limit entries when the device has fewer later readings, and an
          // empty list when it has none.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  // Returns up to limit readings for the MAC address that come strictly before time, ordered
  // newest first. This suits paging backward through a device's history.
  @Override
  public Object queryDataListLtLimitTime(final String mac, final long time, final int limit,
      final Continuation<? super List<DeviceData>> arg3) {
    // With rows at 10, 20, 30 and 40, a time of 40 and a limit of 2, the list holds 30 and then
    // 20, the two readings closest to time. Passing 20 next would continue with 10.
    final String _sql = "SELECT * FROM DEVICE_DATA WHERE macAddress = ? AND createTime < ? ORDER BY createTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    // The limit follows the same SQLite rules as in queryDataListGtLimitTime: 0 gives no rows, and
    // a negative value removes the cap.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        // Runs the backward page query on the query dispatcher.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfTempUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUnit");
          final int _cursorIndexOfHum = CursorUtil.getColumnIndexOrThrow(_cursor, "hum");
          final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
          final int _cursorIndexOfCo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co2");
          final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hotIndex");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOriginTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "originTemp");
          final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
          final int _cursorIndexOfBarometricPressureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressureUnit");
          final int _cursorIndexOfO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "o2");
          final int _cursorIndexOfOriginBarometric = CursorUtil.getColumnIndexOrThrow(_cursor, "originBarometric");
          // Pre-sized to the number of rows in this page.
          final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
          // Keeps the descending order, so index 0 holds the reading closest to time.
          while(_cursor.moveToNext()) {
            final DeviceData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSn;
            _tmpSn = _cursor.getInt(_cursorIndexOfSn);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Integer _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
            }
            final int _tmpTempUnit;
            _tmpTempUnit = _cursor.getInt(_cursorIndexOfTempUnit);
            final Integer _tmpHum;
            if (_cursor.isNull(_cursorIndexOfHum)) {
              _tmpHum = null;
            } else {
              _tmpHum = _cursor.getInt(_cursorIndexOfHum);
            }
            final Integer _tmpCo;
            if (_cursor.isNull(_cursorIndexOfCo)) {
              _tmpCo = null;
            } else {
              _tmpCo = _cursor.getInt(_cursorIndexOfCo);
            }
            final Integer _tmpCo2;
            if (_cursor.isNull(_cursorIndexOfCo2)) {
              _tmpCo2 = null;
            } else {
              _tmpCo2 = _cursor.getInt(_cursorIndexOfCo2);
            }
            final Integer _tmpUvi;
            if (_cursor.isNull(_cursorIndexOfUvi)) {
              _tmpUvi = null;
            } else {
              _tmpUvi = _cursor.getInt(_cursorIndexOfUvi);
            }
            final Integer _tmpHotIndex;
            if (_cursor.isNull(_cursorIndexOfHotIndex)) {
              _tmpHotIndex = null;
            } else {
              _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpOriginTemp;
            if (_cursor.isNull(_cursorIndexOfOriginTemp)) {
              _tmpOriginTemp = null;
            } else {
              _tmpOriginTemp = _cursor.getInt(_cursorIndexOfOriginTemp);
            }
            final Float _tmpBarometricPressure;
            if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
              _tmpBarometricPressure = null;
            } else {
              _tmpBarometricPressure = _cursor.getFloat(_cursorIndexOfBarometricPressure);
            }
            final int _tmpBarometricPressureUnit;
            _tmpBarometricPressureUnit = _cursor.getInt(_cursorIndexOfBarometricPressureUnit);
            final Integer _tmpO2;
            if (_cursor.isNull(_cursorIndexOfO2)) {
              _tmpO2 = null;
            } else {
              _tmpO2 = _cursor.getInt(_cursorIndexOfO2);
            }
            final Integer _tmpOriginBarometric;
            if (_cursor.isNull(_cursorIndexOfOriginBarometric)) {
              _tmpOriginBarometric = null;
            } else {
              _tmpOriginBarometric = _cursor.getInt(_cursorIndexOfOriginBarometric);
            }
            // Each page row becomes its own DeviceData, with nullable sensor columns left null
            // where the table holds NULL.
            _item = new DeviceData(_tmpId,_tmpSn,_tmpCreateTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpTemp,_tmpTempUnit,_tmpHum,_tmpCo,_tmpCo2,_tmpUvi,_tmpHotIndex,_tmpStatus,_tmpOriginTemp,_tmpBarometricPressure,_tmpBarometricPressureUnit,_tmpO2,_tmpOriginBarometric);
            _result.add(_item);
          }
          // A caller that wants this page in time order has to reverse the list, because the query
          // returns it newest first.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }
}
