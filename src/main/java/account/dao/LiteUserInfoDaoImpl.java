package account.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.km.core.model.LiteUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over the `LiteUserInfo` table (AppDatabase.liteUserInfoDao). The setters take the new
 * value first and the uid second, as the SQL binds them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LiteUserInfoDaoImpl implements LiteUserService {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LiteUserInfo> __insertionAdapterOfLiteUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfSetFollowState;

  private final SharedSQLiteStatement __preparedStmtOfSetBlocked;

  private final SharedSQLiteStatement __preparedStmtOfSetMuted;

  private final SharedSQLiteStatement __preparedStmtOfReportUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public LiteUserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiteUserInfo = new EntityInsertionAdapter<LiteUserInfo>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LiteUserInfo` (`uid`,`pendant`,`remark`,`settings`,`relationLevel`,`relation`,`relationUid`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LiteUserInfo value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindString(2, value.getPendant());
        if (value.getRemark() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemark());
        }
        if (value.getSettings() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSettings());
        }
        if (value.getRelationLevel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRelationLevel());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRelation());
        }
        if (value.getRelationUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRelationUid());
        }
        stmt.bindLong(8, value.getTimestamp());
      }
    };
    this.__preparedStmtOfSetFollowState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LiteUserInfo set timestamp = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetBlocked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LiteUserInfo set relation = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetMuted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LiteUserInfo set settings = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfReportUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LiteUserInfo set remark = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LiteUserInfo where timestamp < ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsertUsers(final List<LiteUserInfo> users,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLiteUserInfo.insert(users);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object setFollowState(final long userId, final int type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFollowState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetFollowState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setBlocked(final int userId, final int type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetBlocked.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetBlocked.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setMuted(final int userId, final int type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetMuted.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetMuted.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object reportUser(final String userId, final int type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfReportUser.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfReportUser.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBefore(final long time, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBefore.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object fetchUserInfo(final int userId,
      final Continuation<? super LiteUserInfo> $completion) {
    final String _sql = "select * from LiteUserInfo where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LiteUserInfo>() {
      @Override
      public LiteUserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final LiteUserInfo _result;
          if (_cursor.moveToFirst()) {
            _result = __entityFromCursor(_cursor);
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
  public Object fetchUserInfoList(final List<Integer> users, final int type, final long cursor,
      final Continuation<? super List<LiteUserInfo>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from LiteUserInfo where uid in (");
    final int _inputSize = users.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and relationUid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and timestamp > ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : users) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, cursor);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LiteUserInfo>>() {
      @Override
      public List<LiteUserInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LiteUserInfo> _result = new ArrayList<LiteUserInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityFromCursor(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  private LiteUserInfo __entityFromCursor(final Cursor _cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final int _cursorIndexOfPendant = CursorUtil.getColumnIndexOrThrow(_cursor, "pendant");
    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
    final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
    final int _cursorIndexOfRelationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "relationLevel");
    final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
    final int _cursorIndexOfRelationUid = CursorUtil.getColumnIndexOrThrow(_cursor, "relationUid");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
    final String _tmpPendant = _cursor.getString(_cursorIndexOfPendant);
    final String _tmpRemark;
    if (_cursor.isNull(_cursorIndexOfRemark)) {
      _tmpRemark = null;
    } else {
      _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
    }
    final Integer _tmpSettings;
    if (_cursor.isNull(_cursorIndexOfSettings)) {
      _tmpSettings = null;
    } else {
      _tmpSettings = _cursor.getInt(_cursorIndexOfSettings);
    }
    final Integer _tmpRelationLevel;
    if (_cursor.isNull(_cursorIndexOfRelationLevel)) {
      _tmpRelationLevel = null;
    } else {
      _tmpRelationLevel = _cursor.getInt(_cursorIndexOfRelationLevel);
    }
    final Integer _tmpRelation;
    if (_cursor.isNull(_cursorIndexOfRelation)) {
      _tmpRelation = null;
    } else {
      _tmpRelation = _cursor.getInt(_cursorIndexOfRelation);
    }
    final Integer _tmpRelationUid;
    if (_cursor.isNull(_cursorIndexOfRelationUid)) {
      _tmpRelationUid = null;
    } else {
      _tmpRelationUid = _cursor.getInt(_cursorIndexOfRelationUid);
    }
    final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
    return new LiteUserInfo(_tmpUid, _tmpPendant, _tmpRemark, _tmpSettings, _tmpRelationLevel,
        _tmpRelation, _tmpRelationUid, _tmpTimestamp);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
