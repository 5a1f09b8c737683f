/*
 * Stores and reads ProductInfo rows in the PRODUCT_INFO table through Room, with each operation a
 * suspend call run by CoroutinesRoom.execute. Writes go through an insertion adapter, a deletion
 * adapter or a shared delete statement, each inside its own begin/succeed/end transaction block.
 * Reads bind a pooled query, walk a cursor and rebuild ProductInfo objects column by column. The
 * buyFaq map and the extra config are turned into text on insert and parsed back on read by one
 * shared ProductConverters instance. The constructor builds the statement holders once, and every
 * method reuses them.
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

import com.dorvemex.libdatabase.bean.ProductConverters;
import com.dorvemex.libdatabase.bean.ProductExtraConfig;
import com.dorvemex.libdatabase.entity.ProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProductInfoDao_Impl implements ProductInfoDao {
  /**
   * Database handle passed to every adapter and statement holder, and to CoroutinesRoom.execute in
   * each suspend method.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses OR REPLACE, so inserting a row that collides with an existing
   * key overwrites it instead of failing.
   */
  private final EntityInsertionAdapter<ProductInfo> __insertionAdapterOfProductInfo;

  /**
   * Used only by deleteProduct(ProductInfo), which matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<ProductInfo> __deletionAdapterOfProductInfo;

  /**
   * Single shared statement for deleting by the cid, vid and pid triple; callers must acquire it
   * and release it again after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct;

  /**
   * One converter instance serves both directions, so the text written by fromMap and
   * fromExtraConfig is the same form that toMap and toExtraConfig read back.
   */
  private final ProductConverters __productConverters = new ProductConverters();

  /**
   * Builds the three statement holders once from the given database; the suspend methods reuse
   * them on every call.
   */
  public ProductInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductInfo = new EntityInsertionAdapter<ProductInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a new object with id 0 leaves the key for the
        // table to assign, while a nonzero id such as 5 targets row 5 and replaces it through OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `PRODUCT_INFO` (`id`,`createTime`,`updateTime`,`cid`,`vid`,`pid`,`name`,`icon`,`bindIcon`,`buyFaq`,`buyTelPhone`,`buyEmail`,`buyLink`,`extra_config_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ProductInfo value) {
        // Placeholder positions 1 to 14 follow the column list in createQuery exactly, so
        // reordering one without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getUpdateTime());
        stmt.bindLong(4, value.getCid());
        stmt.bindLong(5, value.getVid());
        stmt.bindLong(6, value.getPid());
        // Each nullable string is checked first and written as SQL NULL, because bindString is
        // never passed a null value.
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getBindIcon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBindIcon());
        }
        final String _tmp;
        // The buyFaq map is stored as a single text column; if the converter returns null, the
        // column is written as NULL.
        _tmp = __productConverters.fromMap(value.getBuyFaq());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.getBuyTelPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBuyTelPhone());
        }
        if (value.getBuyEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBuyEmail());
        }
        if (value.getBuyLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBuyLink());
        }
        final String _tmp_1;
        // The extra config object is serialized into extra_config_json the same way; a null result
        // becomes NULL.
        _tmp_1 = __productConverters.fromExtraConfig(value.getExtraConfig());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfProductInfo = new EntityDeletionOrUpdateAdapter<ProductInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the passed object have no effect
        // on which row is deleted.
        return "DELETE FROM `PRODUCT_INFO` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ProductInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row matching all three values, which can be zero, one or several rows.
        final String _query = "DELETE FROM PRODUCT_INFO WHERE cid = ? AND vid = ? AND pid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because ProductConverters is created directly in the field above and
   * needs nothing supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object addProductInfo(final ProductInfo product,
      final Continuation<? super Unit> $completion) {
    // The second argument, true, marks the callable as a transaction; execute runs it and resumes
    // the caller's continuation with its result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProductInfo.insert(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProduct(final ProductInfo product,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is 0 when no row has the object's id.
          final int _total = __deletionAdapterOfProductInfo.handle(product);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProduct(final int cid, final int vid, final int pid,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is borrowed and bound before the transaction starts; the outer
        // finally releases it on every path so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, vid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, pid);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports the rows affected; for example, two rows that both have
            // cid 1, vid 2 and pid 3 give a result of 2.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteProduct.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<ProductInfo>> $completion) {
    final String _sql = "SELECT * FROM PRODUCT_INFO";
    // The query takes no arguments, so the pooled statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to execute so that cancelling the calling coroutine can interrupt the
    // read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductInfo>>() {
      @Override
      public List<ProductInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the column order
          // returned by SELECT * does not matter; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBindIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "bindIcon");
          final int _cursorIndexOfBuyFaq = CursorUtil.getColumnIndexOrThrow(_cursor, "buyFaq");
          final int _cursorIndexOfBuyTelPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "buyTelPhone");
          final int _cursorIndexOfBuyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "buyEmail");
          final int _cursorIndexOfBuyLink = CursorUtil.getColumnIndexOrThrow(_cursor, "buyLink");
          final int _cursorIndexOfExtraConfigJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_config_json");
          // Capacity is sized from the row count; an empty table yields an empty list, never null.
          final List<ProductInfo> _result = new ArrayList<ProductInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final String _tmpName;
            // NULL columns are mapped to Java null explicitly instead of being read through
            // getString.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpBindIcon;
            if (_cursor.isNull(_cursorIndexOfBindIcon)) {
              _tmpBindIcon = null;
            } else {
              _tmpBindIcon = _cursor.getString(_cursorIndexOfBindIcon);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBuyFaq)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBuyFaq);
            }
            final Map<String, String> _tmpBuyFaq;
            // toMap receives null whenever the buyFaq column is NULL; what it returns for null is
            // up to the converter.
            _tmpBuyFaq = __productConverters.toMap(_tmp);
            final String _tmpBuyTelPhone;
            if (_cursor.isNull(_cursorIndexOfBuyTelPhone)) {
              _tmpBuyTelPhone = null;
            } else {
              _tmpBuyTelPhone = _cursor.getString(_cursorIndexOfBuyTelPhone);
            }
            final String _tmpBuyEmail;
            if (_cursor.isNull(_cursorIndexOfBuyEmail)) {
              _tmpBuyEmail = null;
            } else {
              _tmpBuyEmail = _cursor.getString(_cursorIndexOfBuyEmail);
            }
            final String _tmpBuyLink;
            if (_cursor.isNull(_cursorIndexOfBuyLink)) {
              _tmpBuyLink = null;
            } else {
              _tmpBuyLink = _cursor.getString(_cursorIndexOfBuyLink);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExtraConfigJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExtraConfigJson);
            }
            final ProductExtraConfig _tmpExtraConfig;
            // Parses extra_config_json back into an object, the reverse of fromExtraConfig in the
            // insertion binding.
            _tmpExtraConfig = __productConverters.toExtraConfig(_tmp_1);
            // Arguments follow the order of ProductInfo's constructor, which also matches the
            // column order used by the insert statement.
            _item = new ProductInfo(_tmpId,_tmpCreateTime,_tmpUpdateTime,_tmpCid,_tmpVid,_tmpPid,_tmpName,_tmpIcon,_tmpBindIcon,_tmpBuyFaq,_tmpBuyTelPhone,_tmpBuyEmail,_tmpBuyLink,_tmpExtraConfig);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if mapping throws, so the cursor is closed and the pooled query is returned
          // on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProductById(final int cid, final int vid, final int pid,
      final Continuation<? super ProductInfo> $completion) {
    // SQL keywords are case-insensitive, so the mixed-case And behaves the same as AND.
    final String _sql = "SELECT * FROM PRODUCT_INFO WHERE cid = ? And vid = ? And pid = ?";
    // The three arguments are bound here on the calling side, before execute runs the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProductInfo>() {
      @Override
      public ProductInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBindIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "bindIcon");
          final int _cursorIndexOfBuyFaq = CursorUtil.getColumnIndexOrThrow(_cursor, "buyFaq");
          final int _cursorIndexOfBuyTelPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "buyTelPhone");
          final int _cursorIndexOfBuyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "buyEmail");
          final int _cursorIndexOfBuyLink = CursorUtil.getColumnIndexOrThrow(_cursor, "buyLink");
          final int _cursorIndexOfExtraConfigJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_config_json");
          final ProductInfo _result;
          // Only the first matching row is mapped; any further rows matching the same triple are
          // ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpCid;
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
            final int _tmpVid;
            _tmpVid = _cursor.getInt(_cursorIndexOfVid);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpBindIcon;
            if (_cursor.isNull(_cursorIndexOfBindIcon)) {
              _tmpBindIcon = null;
            } else {
              _tmpBindIcon = _cursor.getString(_cursorIndexOfBindIcon);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBuyFaq)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBuyFaq);
            }
            final Map<String, String> _tmpBuyFaq;
            _tmpBuyFaq = __productConverters.toMap(_tmp);
            final String _tmpBuyTelPhone;
            if (_cursor.isNull(_cursorIndexOfBuyTelPhone)) {
              _tmpBuyTelPhone = null;
            } else {
              _tmpBuyTelPhone = _cursor.getString(_cursorIndexOfBuyTelPhone);
            }
            final String _tmpBuyEmail;
            if (_cursor.isNull(_cursorIndexOfBuyEmail)) {
              _tmpBuyEmail = null;
            } else {
              _tmpBuyEmail = _cursor.getString(_cursorIndexOfBuyEmail);
            }
            final String _tmpBuyLink;
            if (_cursor.isNull(_cursorIndexOfBuyLink)) {
              _tmpBuyLink = null;
            } else {
              _tmpBuyLink = _cursor.getString(_cursorIndexOfBuyLink);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExtraConfigJson)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExtraConfigJson);
            }
            final ProductExtraConfig _tmpExtraConfig;
            _tmpExtraConfig = __productConverters.toExtraConfig(_tmp_1);
            _result = new ProductInfo(_tmpId,_tmpCreateTime,_tmpUpdateTime,_tmpCid,_tmpVid,_tmpPid,_tmpName,_tmpIcon,_tmpBindIcon,_tmpBuyFaq,_tmpBuyTelPhone,_tmpBuyEmail,_tmpBuyLink,_tmpExtraConfig);
          } else {
            // No matching row makes the suspend call return null rather than throw.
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
}
