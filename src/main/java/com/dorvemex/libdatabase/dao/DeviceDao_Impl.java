package com.dorvemex.libdatabase.dao;

import kotlin.Unit;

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

import com.dorvemex.libdatabase.entity.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for the DEVICE table. Writes run in their own transaction; reads bind
 * their arguments on the calling thread and map the cursor inside the callable.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __deletionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns the id. A MAC already stored
        // breaks the unique index and aborts the insert.
        return "INSERT OR ABORT INTO `DEVICE` (`id`,`bindTime`,`macAddress`,`cid`,`vid`,`pid`,`name`,`iconUrl`,`bleVersion`,`mcuVersion`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Device value) {
        __bindDevice(statement, value);
      }
    };
    this.__deletionAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only.
        return "DELETE FROM `DEVICE` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Device value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // The 12th placeholder is the WHERE id; the SET list binds the same id in position 1.
        return "UPDATE OR ABORT `DEVICE` SET `id` = ?,`bindTime` = ?,`macAddress` = ?,`cid` = ?,`vid` = ?,`pid` = ?,`name` = ?,`iconUrl` = ?,`bleVersion` = ?,`mcuVersion` = ?,`sortOrder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Device value) {
        __bindDevice(statement, value);
        statement.bindLong(12, value.getId());
      }
    };
  }

  // Binds the 11 columns in entity order, positions 1 to 11. Nullable text binds NULL explicitly.
  private static void __bindDevice(SupportSQLiteStatement statement, Device value) {
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getBindTime());
    statement.bindString(3, value.getMacAddress());
    statement.bindLong(4, value.getCid());
    statement.bindLong(5, value.getVid());
    statement.bindLong(6, value.getPid());
    statement.bindString(7, value.getName());
    if (value.getIconUrl() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getIconUrl());
    }
    if (value.getBleVersion() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getBleVersion());
    }
    if (value.getMcuVersion() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.getMcuVersion());
    }
    statement.bindLong(11, value.getSortOrder());
  }

  // Reads the cursor's current row. Columns are looked up by name, so SELECT * order does not matter.
  private static Device __entityCursorConverter_comDorvemexLibdatabaseEntityDevice(Cursor _cursor) {
    final long _tmpId = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final long _tmpBindTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime"));
    final String _tmpMacAddress = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress"));
    final int _tmpCid = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "cid"));
    final int _tmpVid = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "vid"));
    final int _tmpPid = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pid"));
    final String _tmpName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
    final String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
    final int _cursorIndexOfBleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleVersion");
    final String _tmpBleVersion = _cursor.isNull(_cursorIndexOfBleVersion) ? null : _cursor.getString(_cursorIndexOfBleVersion);
    final int _cursorIndexOfMcuVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mcuVersion");
    final String _tmpMcuVersion = _cursor.isNull(_cursorIndexOfMcuVersion) ? null : _cursor.getString(_cursorIndexOfMcuVersion);
    final int _tmpSortOrder = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder"));
    // The constructor arguments follow the entity's field order.
    return new Device(_tmpId,_tmpBindTime,_tmpMacAddress,_tmpCid,_tmpVid,_tmpPid,_tmpName,_tmpIconUrl,_tmpBleVersion,_tmpMcuVersion,_tmpSortOrder);
  }

  // Runs a SELECT * FROM DEVICE query and maps every row; an empty result gives an empty list.
  private Object __queryDevices(final RoomSQLiteQuery _statement,
      final Continuation<? super List<Device>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Device>>() {
      @Override
      public List<Device> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comDorvemexLibdatabaseEntityDevice(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one device and returns its row id.
  @Override
  public Object addDevice(final Device device, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDevice.insertAndReturnId(device);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows updated: 0 when no row has the device's id.
  @Override
  public Object update(final Device device, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfDevice.handle(device);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates the whole list in one transaction, so a failing element rolls back all of them.
  @Override
  public Object updateDevices(final List<Device> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDevice.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows deleted: 0 when no row has the device's id.
  @Override
  public Object deleteDevice(final Device device, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfDevice.handle(device);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<Device>> $completion) {
    final String _sql = "SELECT * FROM DEVICE ORDER BY bindTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryDevices(_statement, $completion);
  }

  // Returns null when no device has this address; the unique index allows at most one.
  @Override
  public Object getDeviceByMac(final String deviceMac,
      final Continuation<? super Device> $completion) {
    final String _sql = "SELECT * FROM DEVICE WHERE macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Device>() {
      @Override
      public Device call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Device _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comDorvemexLibdatabaseEntityDevice(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllByOrder(final Continuation<? super List<Device>> $completion) {
    final String _sql = "SELECT * FROM DEVICE ORDER BY sortOrder ASC, bindTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryDevices(_statement, $completion);
  }

  @Override
  public Object getAllByOrderLimit(final int limit,
      final Continuation<? super List<Device>> $completion) {
    final String _sql = "SELECT * FROM DEVICE ORDER BY sortOrder ASC, bindTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return __queryDevices(_statement, $completion);
  }
}
