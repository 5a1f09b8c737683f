/*
 * Stores, deletes and reads barometric weather records in the BAROMETRIC_WEATHER_DATA table,
 * running each operation on the database through Room's CoroutinesRoom.execute so callers receive
 * results as suspend-function continuations. The constructor builds two reusable statement
 * adapters over one shared database handle: one inserts a full row, and one deletes a row matched
 * only by id. addData and deleteData wrap those adapters in an explicit transaction. The two reads
 * bind a device MAC address (and, for one, an upper time bound) into a pooled query, then map
 * cursor columns one by one into BarometricWeatherData objects. The insert binding, the column
 * lookups and the constructor call must all keep the same column order and types.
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

import com.dorvemex.libdatabase.entity.BarometricWeatherData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BarometricWeatherDataDao_Impl implements BarometricWeatherDataDao {
    /**
     * Shared by both adapters, the transactions in the write methods and the cursor queries, so
     * every operation runs against the same database.
     */
    private final RoomDatabase __db;

    /**
     * Compiles its INSERT once and rebinds it for each call; bind must fill all twelve
     * placeholders in column-list order.
     */
    private final EntityInsertionAdapter<BarometricWeatherData> __insertionAdapterOfBarometricWeatherData;

    /**
     * Its DELETE matches on id alone, so the other fields of the passed entity do not affect which
     * row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<BarometricWeatherData> __deletionAdapterOfBarometricWeatherData;

    public BarometricWeatherDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBarometricWeatherData = new EntityInsertionAdapter<BarometricWeatherData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which for an INTEGER PRIMARY KEY column
                // lets SQLite assign the next rowid. OR ABORT makes a constraint conflict throw
                // instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `BAROMETRIC_WEATHER_DATA` (`id`,`createTime`,`macAddress`,`cid`,`vid`,`pid`,`hour24Status`,`hour48Status`,`abnormalWeatherStatus`,`hypoxiaStatus`,`hPaVary`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BarometricWeatherData value) {
                // Placeholder 1 is id, 2 is createTime and so on, matching the column list above;
                // adding or moving a column means renumbering every later bind.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getCreateTime());
                // A null MAC is stored as SQL NULL, and such rows can never be found by the MAC
                // queries below, because `= NULL` never matches.
                if (value.getMacAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMacAddress());
                }
                statement.bindLong(4, value.getCid());
                statement.bindLong(5, value.getVid());
                statement.bindLong(6, value.getPid());
                // The status, pressure-change and altitude fields are nullable wrappers, so each
                // one is checked and bound as NULL when absent rather than unboxed.
                if (value.getHour24Status() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getHour24Status());
                }
                if (value.getHour48Status() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getHour48Status());
                }
                if (value.getAbnormalWeatherStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getAbnormalWeatherStatus());
                }
                if (value.getHypoxiaStatus() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getHypoxiaStatus());
                }
                if (value.getHPaVary() == null) {
                    statement.bindNull(11);
                } else {
                    // hPaVary is bound through bindDouble, and the reads below get it back with
                    // getFloat into a Float.
                    statement.bindDouble(11, value.getHPaVary());
                }
                if (value.getAltitude() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.getAltitude());
                }
            }
        };
        this.__deletionAdapterOfBarometricWeatherData = new EntityDeletionOrUpdateAdapter<BarometricWeatherData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BAROMETRIC_WEATHER_DATA` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BarometricWeatherData value) {
                // Only placeholder 1 exists in the DELETE, so the entity's id is the whole match
                // key.
                statement.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public Object addData(final BarometricWeatherData data, Continuation<? super Long> $completion) {
        // The true flag asks Room to run the Callable as a write in a transaction context, away
        // from the calling thread, and resume $completion with the returned row id.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Begin, mark successful, then end in finally: if the insert throws, for example
                // an OR ABORT conflict, setTransactionSuccessful is skipped and endTransaction
                // rolls the insert back.
                __db.beginTransaction();
                try {
                    // Returns the rowid SQLite gave the new row, which is the generated id when
                    // the entity's id was 0.
                    final long _result = __insertionAdapterOfBarometricWeatherData.insertAndReturnId(data);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteData(final BarometricWeatherData data,
            Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns how many rows the DELETE removed, so 0 means no row had that
                    // id and 1 means one was deleted.
                    final int _total = __deletionAdapterOfBarometricWeatherData.handle(data);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    // Runs even when the delete throws, committing only if
                    // setTransactionSuccessful was reached.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getDataByMac(final String mac,
            Continuation<? super List<BarometricWeatherData>> $completion) {
        // There is no ORDER BY, so the returned list has no guaranteed order; a null mac is bound
        // as NULL and yields an empty list.
        final String _sql = "SELECT * FROM BAROMETRIC_WEATHER_DATA WHERE macAddress = ?";
        // The query object is taken from Room's pool with room for one argument and must be
        // released after use, which happens in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        // Passed to execute so that cancelling the calling coroutine can interrupt the running
        // query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means the read runs without a transaction; the Callable opens, reads and
        // closes the cursor on Room's executor.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<BarometricWeatherData>>() {
                    @Override
                    public List<BarometricWeatherData> call() throws Exception {
                        // The false argument asks DBUtil not to copy the cursor into memory first,
                        // so rows are read straight from the live cursor.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // Column positions are looked up once by name before the loop; a
                            // missing column throws instead of silently reading the wrong index.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "id");
                            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "createTime");
                            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "macAddress");
                            final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "cid");
                            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "vid");
                            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "pid");
                            final int _cursorIndexOfHour24Status = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "hour24Status");
                            final int _cursorIndexOfHour48Status = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "hour48Status");
                            final int _cursorIndexOfAbnormalWeatherStatus = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "abnormalWeatherStatus");
                            final int _cursorIndexOfHypoxiaStatus = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "hypoxiaStatus");
                            final int _cursorIndexOfHPaVary = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "hPaVary");
                            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "altitude");
                            // Sized to the cursor's row count up front, so the list does not grow
                            // while rows are added.
                            final List<BarometricWeatherData> _result = new ArrayList<BarometricWeatherData>(
                                    _cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final BarometricWeatherData _item;
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpCreateTime;
                                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                                final String _tmpMacAddress;
                                // Only columns that can hold null are checked with isNull; id,
                                // createTime, cid, vid and pid are read directly as primitives.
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
                                final Integer _tmpHour24Status;
                                if (_cursor.isNull(_cursorIndexOfHour24Status)) {
                                    _tmpHour24Status = null;
                                } else {
                                    _tmpHour24Status = _cursor.getInt(_cursorIndexOfHour24Status);
                                }
                                final Integer _tmpHour48Status;
                                if (_cursor.isNull(_cursorIndexOfHour48Status)) {
                                    _tmpHour48Status = null;
                                } else {
                                    _tmpHour48Status = _cursor.getInt(_cursorIndexOfHour48Status);
                                }
                                final Integer _tmpAbnormalWeatherStatus;
                                if (_cursor.isNull(_cursorIndexOfAbnormalWeatherStatus)) {
                                    _tmpAbnormalWeatherStatus = null;
                                } else {
                                    _tmpAbnormalWeatherStatus = _cursor.getInt(_cursorIndexOfAbnormalWeatherStatus);
                                }
                                final Integer _tmpHypoxiaStatus;
                                if (_cursor.isNull(_cursorIndexOfHypoxiaStatus)) {
                                    _tmpHypoxiaStatus = null;
                                } else {
                                    _tmpHypoxiaStatus = _cursor.getInt(_cursorIndexOfHypoxiaStatus);
                                }
                                final Float _tmpHPaVary;
                                if (_cursor.isNull(_cursorIndexOfHPaVary)) {
                                    _tmpHPaVary = null;
                                } else {
                                    _tmpHPaVary = _cursor.getFloat(_cursorIndexOfHPaVary);
                                }
                                final Integer _tmpAltitude;
                                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                                    _tmpAltitude = null;
                                } else {
                                    _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
                                }
                                // Arguments follow the same order as the insert column list, from
                                // id through altitude.
                                _item = new BarometricWeatherData(_tmpId, _tmpCreateTime, _tmpMacAddress, _tmpCid, _tmpVid, _tmpPid, _tmpHour24Status, _tmpHour48Status, _tmpAbnormalWeatherStatus, _tmpHypoxiaStatus, _tmpHPaVary, _tmpAltitude);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Both steps sit in finally so the cursor closes and the pooled query
                            // returns to its pool even when mapping throws.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, $completion);
    }

    @Override
    public Object getLastDataByMacLimitTime(final String mac, final long creatTime,
            Continuation<? super BarometricWeatherData> $completion) {
        // Picks the newest row for the MAC at or before the given time. For example, with rows at
        // createTime 100, 200 and 300 and creatTime 250, only 100 and 200 qualify and DESC LIMIT 1
        // returns the 200 row; a creatTime of 300 returns the 300 row, since the bound is
        // inclusive.
        final String _sql = "SELECT * FROM BAROMETRIC_WEATHER_DATA WHERE macAddress = ? AND createTime <= ? ORDER BY createTime DESC LIMIT 1";
        // Two arguments are reserved here, matching the two placeholders: the MAC first, then the
        // time bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        _argIndex = 2;
        // The time bound is a primitive long, so unlike the MAC it needs no null check.
        _statement.bindLong(_argIndex, creatTime);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<BarometricWeatherData>() {
                    @Override
                    public BarometricWeatherData call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "id");
                            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "createTime");
                            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "macAddress");
                            final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "cid");
                            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "vid");
                            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "pid");
                            final int _cursorIndexOfHour24Status = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "hour24Status");
                            final int _cursorIndexOfHour48Status = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "hour48Status");
                            final int _cursorIndexOfAbnormalWeatherStatus = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "abnormalWeatherStatus");
                            final int _cursorIndexOfHypoxiaStatus = CursorUtil
                                    .getColumnIndexOrThrow(_cursor, "hypoxiaStatus");
                            final int _cursorIndexOfHPaVary = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "hPaVary");
                            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "altitude");
                            final BarometricWeatherData _result;
                            // LIMIT 1 yields at most one row, so only the first is read instead of
                            // looping.
                            if (_cursor.moveToFirst()) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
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
                                final Integer _tmpHour24Status;
                                if (_cursor.isNull(_cursorIndexOfHour24Status)) {
                                    _tmpHour24Status = null;
                                } else {
                                    _tmpHour24Status = _cursor.getInt(_cursorIndexOfHour24Status);
                                }
                                final Integer _tmpHour48Status;
                                if (_cursor.isNull(_cursorIndexOfHour48Status)) {
                                    _tmpHour48Status = null;
                                } else {
                                    _tmpHour48Status = _cursor.getInt(_cursorIndexOfHour48Status);
                                }
                                final Integer _tmpAbnormalWeatherStatus;
                                if (_cursor.isNull(_cursorIndexOfAbnormalWeatherStatus)) {
                                    _tmpAbnormalWeatherStatus = null;
                                } else {
                                    _tmpAbnormalWeatherStatus = _cursor.getInt(_cursorIndexOfAbnormalWeatherStatus);
                                }
                                final Integer _tmpHypoxiaStatus;
                                if (_cursor.isNull(_cursorIndexOfHypoxiaStatus)) {
                                    _tmpHypoxiaStatus = null;
                                } else {
                                    _tmpHypoxiaStatus = _cursor.getInt(_cursorIndexOfHypoxiaStatus);
                                }
                                final Float _tmpHPaVary;
                                if (_cursor.isNull(_cursorIndexOfHPaVary)) {
                                    _tmpHPaVary = null;
                                } else {
                                    _tmpHPaVary = _cursor.getFloat(_cursorIndexOfHPaVary);
                                }
                                final Integer _tmpAltitude;
                                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                                    _tmpAltitude = null;
                                } else {
                                    _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
                                }
                                _result = new BarometricWeatherData(_tmpId, _tmpCreateTime, _tmpMacAddress, _tmpCid, _tmpVid, _tmpPid, _tmpHour24Status, _tmpHour48Status, _tmpAbnormalWeatherStatus, _tmpHypoxiaStatus, _tmpHPaVary, _tmpAltitude);
                            } else {
                                // When no row matches, the continuation receives null, so callers
                                // must handle a missing record.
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

    /**
     * Returns an empty list because every column maps directly to a primitive, wrapper or String,
     * so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
