/*
 * Stores, changes and reads IMCircleInteractMsg rows in one SQLite table through Room, as the
 * concrete form of the abstract CircleInteractMsgDao it extends. The constructor prepares every
 * write once: three entity adapters for insert, delete and update, all keyed by messageId, and
 * five shared statements for bulk changes by type, by uid or over the whole table. Each write
 * method runs its statement in its own transaction. Each read method builds a pooled query, binds
 * its arguments in placeholder order and copies every column of the cursor into a new entity
 * through its setters. Rows that markAsRead flags as read drop out of getRecent, which selects
 * only rows whose readStatus is 0.
 */
package account.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.km.core.storage.entity.IMCircleInteractMsg;

import app.json.StringListJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the Room helpers used below; it has no effect at
 * run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CircleInteractMsgDaoImpl extends CircleInteractMsgDao {
  // Database that every adapter and shared statement below is bound to, and whose transactions and
  // queries each method opens; it is passed in once and never replaced.
  private final RoomDatabase __db;

  // Binds all twenty entity columns into one INSERT OR REPLACE, so inserting a message whose
  // primary key or a unique column already exists replaces the stored row instead of failing.
  private final EntityInsertionAdapter<IMCircleInteractMsg> __insertionAdapterOfIMCircleInteractMsg;

  // Deletes one row by messageId, the only value it reads from the entity it is given.
  private final EntityDeletionOrUpdateAdapter<IMCircleInteractMsg> __deletionAdapterOfIMCircleInteractMsg;

  // Rewrites every column of the row whose messageId matches the entity's; UPDATE OR IGNORE skips
  // a row whose change would break a constraint instead of aborting the statement.
  private final EntityDeletionOrUpdateAdapter<IMCircleInteractMsg> __updateAdapterOfIMCircleInteractMsg;

  // Sets readStatus to 1 for one type; markAsRead acquires it for each call and releases it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  // Writes lastWinkTime for every row of one uid; only updateStatus uses it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Removes every row of one type, read or unread.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  // Removes every row that belongs to one uid, whatever its type.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // Empties the table and takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Converter shared by the insert and update binders and by every read method: toJson turns the
  // chatRoomUsers list into the text stored in column 14, and fromJson turns that text back into a
  // list. Because one instance serves both directions, a change to its format affects reads and
  // writes together.
  private final StringListJson __stringListJson = new StringListJson();

  // Builds the adapters and shared statements up front without touching the database. Each SQL
  // string is compiled only when its statement is first acquired, and that compiled statement is
  // then reused by later calls.
  public CircleInteractMsgDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL and the binding; the adapter caches the compiled
    // statement and rebinds it for each insert.
    this.__insertionAdapterOfIMCircleInteractMsg = new EntityInsertionAdapter<IMCircleInteractMsg>(__db) {
      @Override
      protected String createQuery() {
        // The column list and placeholder order must match the bind positions below exactly:
        // position 1 is lastWinkTime, 3 is messageId, 14 is chatRoomUsers and 20 is timestamp.
        // Adding a column means changing this string and the binder together.
        return "INSERT OR REPLACE INTO `IMCircleInteractMsg` (`lastWinkTime`,`readStatus`,`messageId`,`type`,`body`,`uid`,`nick`,`avatar`,`item_type`,`item_id`,`img`,`isAnonymous`,`chatRoomId`,`chatRoomUsers`,`action`,`score`,`url`,`frameUrl`,`titleId`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IMCircleInteractMsg value) {
        // Numeric fields are bound directly as longs; int getters widen to long without loss.
        stmt.bindLong(1, value.getLastWinkTime());
        stmt.bindLong(2, value.getReadStatus());
        // Each nullable String is bound as SQL NULL when it is absent, because bindString on
        // Android does not accept a null value.
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageId());
        }
        stmt.bindLong(4, value.getType());
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        stmt.bindLong(6, value.getUid());
        if (value.getNick() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNick());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatar());
        }
        stmt.bindLong(9, value.getItem_type());
        if (value.getItem_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getItem_id());
        }
        if (value.getImg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImg());
        }
        stmt.bindLong(12, value.getIsAnonymous());
        stmt.bindLong(13, value.getChatRoomId());
        // The list is converted before binding. A null result from toJson is written as NULL in
        // column 14, and any other result is stored as text.
        final String _tmp = __stringListJson.toJson(value.getChatRoomUsers());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        stmt.bindLong(15, value.getAction());
        if (value.getScore() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getScore());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUrl());
        }
        if (value.getFrameUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFrameUrl());
        }
        if (value.getTitleId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTitleId());
        }
        // timestamp comes last in the column list. getPage and getByIds page over it, and
        // getByType sorts by it.
        stmt.bindLong(20, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfIMCircleInteractMsg = new EntityDeletionOrUpdateAdapter<IMCircleInteractMsg>(__db) {
      @Override
      protected String createQuery() {
        // Matches on messageId only; when no row has that id nothing is deleted and no error is
        // raised.
        return "DELETE FROM `IMCircleInteractMsg` WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IMCircleInteractMsg value) {
        // A null messageId binds NULL, and because NULL never equals anything in SQL, no row is
        // deleted in that case.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
      }
    };
    this.__updateAdapterOfIMCircleInteractMsg = new EntityDeletionOrUpdateAdapter<IMCircleInteractMsg>(__db) {
      @Override
      protected String createQuery() {
        // Twenty SET placeholders are followed by one WHERE placeholder for the key, for 21
        // bindings in all.
        return "UPDATE OR IGNORE `IMCircleInteractMsg` SET `lastWinkTime` = ?,`readStatus` = ?,`messageId` = ?,`type` = ?,`body` = ?,`uid` = ?,`nick` = ?,`avatar` = ?,`item_type` = ?,`item_id` = ?,`img` = ?,`isAnonymous` = ?,`chatRoomId` = ?,`chatRoomUsers` = ?,`action` = ?,`score` = ?,`url` = ?,`frameUrl` = ?,`titleId` = ?,`timestamp` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IMCircleInteractMsg value) {
        // Positions 1 to 20 follow the same order as the insert binder; the two binders must be
        // kept in step whenever a column changes.
        stmt.bindLong(1, value.getLastWinkTime());
        stmt.bindLong(2, value.getReadStatus());
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageId());
        }
        stmt.bindLong(4, value.getType());
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        stmt.bindLong(6, value.getUid());
        if (value.getNick() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNick());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatar());
        }
        stmt.bindLong(9, value.getItem_type());
        if (value.getItem_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getItem_id());
        }
        if (value.getImg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImg());
        }
        stmt.bindLong(12, value.getIsAnonymous());
        stmt.bindLong(13, value.getChatRoomId());
        // Uses the same conversion as insert, so an updated row reads back through fromJson
        // exactly like an inserted one.
        final String _tmp = __stringListJson.toJson(value.getChatRoomUsers());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        stmt.bindLong(15, value.getAction());
        if (value.getScore() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getScore());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUrl());
        }
        if (value.getFrameUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFrameUrl());
        }
        if (value.getTitleId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTitleId());
        }
        stmt.bindLong(20, value.getTimestamp());
        // Position 21 feeds the WHERE clause. It repeats messageId from position 3, so the key is
        // matched and then written back with the same value. A null id matches no row.
        if (value.getMessageId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMessageId());
        }
      }
    };
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Applies to every row of the given type at once. After this runs, getRecent no longer
        // returns those rows because it filters on readStatus = 0.
        final String _query = "update IMCircleInteractMsg set readStatus = 1 where type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new lastWinkTime and the second is the uid; updateStatus
        // binds them in that order.
        final String _query = "update IMCircleInteractMsg set lastWinkTime = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from IMCircleInteractMsg where type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from IMCircleInteractMsg where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is deleted.
        final String _query = "delete from IMCircleInteractMsg";
        return _query;
      }
    };
  }

  @Override
  public void insert(final IMCircleInteractMsg msg) {
    // Room throws here if this blocking call is made from inside a suspending transaction, where
    // it could block waiting on the database.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIMCircleInteractMsg.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction and commits only if it was marked successful. When the caller
      // already holds a transaction, this one nests inside it, and the outer transaction decides
      // the final commit.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final IMCircleInteractMsg msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but the count is dropped here, so callers
      // cannot tell whether a row existed.
      __deletionAdapterOfIMCircleInteractMsg.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final IMCircleInteractMsg msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is discarded, and a messageId with no matching
      // row is a silent no-op.
      __updateAdapterOfIMCircleInteractMsg.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement, or a fresh one if another caller is already
    // using it. The outer finally must hand it back through release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete reports how many rows were removed; that number is not returned to
        // the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is released after the transaction ends, even on failure, so the cached
      // statement is not left marked as in use.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void markAsRead(final int interactType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
    int _argIndex = 1;
    // The single placeholder, the type, is bound before the transaction opens. The same statement
    // object is rebound on every call, so the value always comes from this call's argument.
    _stmt.bindLong(_argIndex, interactType);
    try {
      __db.beginTransaction();
      try {
        // Rows of the given type that already have readStatus 1 are rewritten to 1 again, so
        // repeating the call has no further effect.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAsRead.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final long ms, final int uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // ms fills placeholder 1, the new lastWinkTime, and uid fills placeholder 2, the filter. For
    // example, updateStatus(5000, 42) sets lastWinkTime to 5000 on every row whose uid is 42.
    // Swapping the two indexes would write the uid as a time and filter on the time.
    _stmt.bindLong(_argIndex, ms);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        // Every row of that uid is changed, whatever its type or read state; a uid with no rows
        // changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void deleteByType(final int interactType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    int _argIndex = 1;
    // Every row whose type equals interactType is removed, read or unread.
    _stmt.bindLong(_argIndex, interactType);
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is not returned, so a type with no rows looks the same to the
        // caller as one with many.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void deleteByUserId(final int uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    int _argIndex = 1;
    // Removes rows by uid regardless of type or read state.
    _stmt.bindLong(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  // Returns at most duration rows whose type is one of ids and whose timestamp is strictly below
  // endTimestamp, newest first. The IN list has to be built at call time because its length
  // depends on ids.size(), so this SQL cannot be prepared once in the constructor like the others.
  @Override
  public List<IMCircleInteractMsg> getByIds(final long endTimestamp, final int duration,
      final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from IMCircleInteractMsg");
    _stringBuilder.append(" where");
    _stringBuilder.append(" type");
    _stringBuilder.append(" in (");
    // ids.size() dereferences the list, so a null list throws NullPointerException before any SQL
    // is built or run.
    final int _inputSize = ids.size();
    // appendPlaceholders writes one question mark per id, separated by commas. For ids [1, 4, 7]
    // the query reads type in (?,?,?) and timestamp < ? order by timestamp desc limit ?. With an
    // empty list nothing is written, and SQLite treats the empty in () as matching no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and");
    _stringBuilder.append(" timestamp");
    _stringBuilder.append(" < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" order by");
    _stringBuilder.append(" timestamp");
    _stringBuilder.append(" desc limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // one placeholder per type, then the timestamp bound and the limit
    final int _argCount = 1 + _inputSize + 1;
    // RoomSQLiteQuery.acquire takes a pooled query object sized for argCount bindings. It must be
    // released, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Types take positions 1 to n in list order. A null element binds NULL, which the IN test
    // never matches, and duplicate ids simply repeat a value without duplicating rows.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The index is set to n + 1 explicitly rather than taken from the loop counter. With ids [1,
    // 4, 7], endTimestamp goes to position 4 and duration to position 5.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, endTimestamp);
    _argIndex = 1 + _inputSize + 1;
    // duration fills the LIMIT slot, so it caps the row count: 0 returns no rows, and a negative
    // value removes the cap in SQLite.
    _statement.bindLong(_argIndex, duration);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the live cursor rather than a copied one, and null means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result has no such column, so the table and this mapping must share the same column
      // names.
      final int _cursorIndexOfLastWinkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWinkTime");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfChatRoomUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomUsers");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUrl");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The list is sized from the cursor's row count; an empty result yields an empty list, never
      // null.
      final List<IMCircleInteractMsg> _result = new ArrayList<IMCircleInteractMsg>(_cursor.getCount());
      // Each row becomes a new entity filled only through setters; nothing is cached between
      // calls, so reading the same row twice gives two distinct objects.
      while (_cursor.moveToNext()) {
        final IMCircleInteractMsg _item_1;
        _item_1 = new IMCircleInteractMsg();
        final long _tmpLastWinkTime;
        _tmpLastWinkTime = _cursor.getLong(_cursorIndexOfLastWinkTime);
        _item_1.setLastWinkTime(_tmpLastWinkTime);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item_1.setReadStatus(_tmpReadStatus);
        final String _tmpMessageId;
        // String columns are checked with isNull first, so a stored SQL NULL reaches the entity as
        // a Java null rather than going through getString.
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item_1.setMessageId(_tmpMessageId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item_1.setBody(_tmpBody);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        _item_1.setNick(_tmpNick);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item_1.setAvatar(_tmpAvatar);
        final int _tmpItem_type;
        _tmpItem_type = _cursor.getInt(_cursorIndexOfItemType);
        _item_1.setItem_type(_tmpItem_type);
        final String _tmpItem_id;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItem_id = null;
        } else {
          _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        }
        _item_1.setItem_id(_tmpItem_id);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _item_1.setImg(_tmpImg);
        final int _tmpIsAnonymous;
        _tmpIsAnonymous = _cursor.getInt(_cursorIndexOfIsAnonymous);
        _item_1.setIsAnonymous(_tmpIsAnonymous);
        final int _tmpChatRoomId;
        _tmpChatRoomId = _cursor.getInt(_cursorIndexOfChatRoomId);
        _item_1.setChatRoomId(_tmpChatRoomId);
        // chatRoomUsers is read as raw text, with NULL kept as null, and is then passed to
        // fromJson, which decides what list, if any, the entity receives.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatRoomUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatRoomUsers);
        }
        final List<String> _tmpChatRoomUsers;
        _tmpChatRoomUsers = __stringListJson.fromJson(_tmp);
        _item_1.setChatRoomUsers(_tmpChatRoomUsers);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        _item_1.setAction(_tmpAction);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item_1.setScore(_tmpScore);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item_1.setUrl(_tmpUrl);
        final String _tmpFrameUrl;
        if (_cursor.isNull(_cursorIndexOfFrameUrl)) {
          _tmpFrameUrl = null;
        } else {
          _tmpFrameUrl = _cursor.getString(_cursorIndexOfFrameUrl);
        }
        _item_1.setFrameUrl(_tmpFrameUrl);
        final String _tmpTitleId;
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getString(_cursorIndexOfTitleId);
        }
        _item_1.setTitleId(_tmpTitleId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item_1.setTimestamp(_tmpTimestamp);
        _result.add(_item_1);
      }
      // Rows keep the descending timestamp order set by the query.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, including when a getter or
      // fromJson throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one page of a single type: rows whose timestamp is strictly below endTimestamp, newest
  // first, with at most duration rows. Passing the timestamp of one page's last row as the next
  // endTimestamp walks back through older rows. With timestamps 500, 400, 300 and 200,
  // getPage(450, 2, t) returns 400 and 300, and then getPage(300, 2, t) returns 200.
  @Override
  public List<IMCircleInteractMsg> getPage(final long endTimestamp, final int duration,
      final int interactType) {
    // The strict < excludes any row whose timestamp equals endTimestamp, and the LIMIT takes
    // duration just as in getByIds.
    final String _sql = "select * from IMCircleInteractMsg where type = ? and timestamp < ? order by timestamp desc limit ?";
    // Three bindings in placeholder order: the type at 1, the timestamp bound at 2 and the limit
    // at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, interactType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, duration);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction; the query sees whatever has been committed when it executes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every read method resolves the columns by name in the same order; a column added to the
      // entity needs a lookup and a setter call in each of them.
      final int _cursorIndexOfLastWinkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWinkTime");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfChatRoomUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomUsers");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUrl");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // An empty page comes back as an empty list, which callers can use to detect that no older
      // rows remain.
      final List<IMCircleInteractMsg> _result = new ArrayList<IMCircleInteractMsg>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and ends
      // at the end of the cursor.
      while (_cursor.moveToNext()) {
        final IMCircleInteractMsg _item;
        _item = new IMCircleInteractMsg();
        final long _tmpLastWinkTime;
        _tmpLastWinkTime = _cursor.getLong(_cursorIndexOfLastWinkTime);
        _item.setLastWinkTime(_tmpLastWinkTime);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        _item.setNick(_tmpNick);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpItem_type;
        _tmpItem_type = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItem_type(_tmpItem_type);
        final String _tmpItem_id;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItem_id = null;
        } else {
          _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        }
        _item.setItem_id(_tmpItem_id);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _item.setImg(_tmpImg);
        final int _tmpIsAnonymous;
        _tmpIsAnonymous = _cursor.getInt(_cursorIndexOfIsAnonymous);
        _item.setIsAnonymous(_tmpIsAnonymous);
        final int _tmpChatRoomId;
        _tmpChatRoomId = _cursor.getInt(_cursorIndexOfChatRoomId);
        _item.setChatRoomId(_tmpChatRoomId);
        // Same list conversion as in the other read methods: the text is passed through fromJson
        // after the NULL check.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatRoomUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatRoomUsers);
        }
        final List<String> _tmpChatRoomUsers;
        _tmpChatRoomUsers = __stringListJson.fromJson(_tmp);
        _item.setChatRoomUsers(_tmpChatRoomUsers);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFrameUrl;
        if (_cursor.isNull(_cursorIndexOfFrameUrl)) {
          _tmpFrameUrl = null;
        } else {
          _tmpFrameUrl = _cursor.getString(_cursorIndexOfFrameUrl);
        }
        _item.setFrameUrl(_tmpFrameUrl);
        final String _tmpTitleId;
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getString(_cursorIndexOfTitleId);
        }
        _item.setTitleId(_tmpTitleId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      // Returned newest first, so the last element holds the timestamp to pass as endTimestamp for
      // the next page.
      return _result;
    } finally {
      // Runs on success and on failure, so neither the cursor nor the pooled query is leaked when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest row of the given type as a list of zero or one element. When several rows
  // share the highest timestamp, SQL leaves open which of them comes back.
  @Override
  public List<IMCircleInteractMsg> getByType(final int interactType) {
    // order by timestamp desc combined with limit 1 keeps only the latest message of the type.
    final String _sql = "select * from IMCircleInteractMsg where type = ? order by timestamp desc limit 1";
    // One binding, the type; the row limit is fixed in the SQL text and is not a parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, interactType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLastWinkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWinkTime");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfChatRoomUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomUsers");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUrl");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // An empty list, not null, means no row of that type exists.
      final List<IMCircleInteractMsg> _result = new ArrayList<IMCircleInteractMsg>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMCircleInteractMsg _item;
        _item = new IMCircleInteractMsg();
        final long _tmpLastWinkTime;
        _tmpLastWinkTime = _cursor.getLong(_cursorIndexOfLastWinkTime);
        _item.setLastWinkTime(_tmpLastWinkTime);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        _item.setNick(_tmpNick);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpItem_type;
        _tmpItem_type = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItem_type(_tmpItem_type);
        final String _tmpItem_id;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItem_id = null;
        } else {
          _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        }
        _item.setItem_id(_tmpItem_id);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _item.setImg(_tmpImg);
        final int _tmpIsAnonymous;
        _tmpIsAnonymous = _cursor.getInt(_cursorIndexOfIsAnonymous);
        _item.setIsAnonymous(_tmpIsAnonymous);
        final int _tmpChatRoomId;
        _tmpChatRoomId = _cursor.getInt(_cursorIndexOfChatRoomId);
        _item.setChatRoomId(_tmpChatRoomId);
        // chatRoomUsers is converted as in the other reads, so a single-row result carries the
        // same list form as a full page.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatRoomUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatRoomUsers);
        }
        final List<String> _tmpChatRoomUsers;
        _tmpChatRoomUsers = __stringListJson.fromJson(_tmp);
        _item.setChatRoomUsers(_tmpChatRoomUsers);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFrameUrl;
        if (_cursor.isNull(_cursorIndexOfFrameUrl)) {
          _tmpFrameUrl = null;
        } else {
          _tmpFrameUrl = _cursor.getString(_cursorIndexOfFrameUrl);
        }
        _item.setFrameUrl(_tmpFrameUrl);
        final String _tmpTitleId;
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getString(_cursorIndexOfTitleId);
        }
        _item.setTitleId(_tmpTitleId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      // Holds at most one entity because of the limit in the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a row by exact equality with messageId; the key is not treated as a pattern. The
  // result is an empty list or a one-element list.
  @Override
  public List<IMCircleInteractMsg> findByKeyword(final String key) {
    // limit 1 caps the result even if several rows were to share a messageId.
    final String _sql = "select * from IMCircleInteractMsg where messageId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and messageId = NULL is never true in SQL, so the result is then
    // always empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLastWinkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWinkTime");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfChatRoomUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomUsers");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUrl");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Empty when no row carries the given messageId.
      final List<IMCircleInteractMsg> _result = new ArrayList<IMCircleInteractMsg>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMCircleInteractMsg _item;
        _item = new IMCircleInteractMsg();
        final long _tmpLastWinkTime;
        _tmpLastWinkTime = _cursor.getLong(_cursorIndexOfLastWinkTime);
        _item.setLastWinkTime(_tmpLastWinkTime);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        _item.setNick(_tmpNick);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpItem_type;
        _tmpItem_type = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItem_type(_tmpItem_type);
        final String _tmpItem_id;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItem_id = null;
        } else {
          _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        }
        _item.setItem_id(_tmpItem_id);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _item.setImg(_tmpImg);
        final int _tmpIsAnonymous;
        _tmpIsAnonymous = _cursor.getInt(_cursorIndexOfIsAnonymous);
        _item.setIsAnonymous(_tmpIsAnonymous);
        final int _tmpChatRoomId;
        _tmpChatRoomId = _cursor.getInt(_cursorIndexOfChatRoomId);
        _item.setChatRoomId(_tmpChatRoomId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatRoomUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatRoomUsers);
        }
        final List<String> _tmpChatRoomUsers;
        _tmpChatRoomUsers = __stringListJson.fromJson(_tmp);
        _item.setChatRoomUsers(_tmpChatRoomUsers);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFrameUrl;
        if (_cursor.isNull(_cursorIndexOfFrameUrl)) {
          _tmpFrameUrl = null;
        } else {
          _tmpFrameUrl = _cursor.getString(_cursorIndexOfFrameUrl);
        }
        _item.setFrameUrl(_tmpFrameUrl);
        final String _tmpTitleId;
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getString(_cursorIndexOfTitleId);
        }
        _item.setTitleId(_tmpTitleId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      // At most one element, whichever row SQLite finds first for that id.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every unread row, meaning readStatus is 0, of one type. After markAsRead on that type,
  // later calls return an empty list until new unread rows are inserted.
  @Override
  public List<IMCircleInteractMsg> getRecent(final int interactType) {
    // There is no order by clause, so the row order is not defined by the query, and there is no
    // limit on the count.
    final String _sql = "select * from IMCircleInteractMsg where readStatus = 0 and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type is the only binding; the unread test is fixed in the SQL text.
    _statement.bindLong(_argIndex, interactType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLastWinkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWinkTime");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfChatRoomUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomUsers");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUrl");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The list size is the number of unread rows of the type, which callers can use directly as
      // a count.
      final List<IMCircleInteractMsg> _result = new ArrayList<IMCircleInteractMsg>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMCircleInteractMsg _item;
        _item = new IMCircleInteractMsg();
        final long _tmpLastWinkTime;
        _tmpLastWinkTime = _cursor.getLong(_cursorIndexOfLastWinkTime);
        _item.setLastWinkTime(_tmpLastWinkTime);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        _item.setNick(_tmpNick);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpItem_type;
        _tmpItem_type = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItem_type(_tmpItem_type);
        final String _tmpItem_id;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItem_id = null;
        } else {
          _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        }
        _item.setItem_id(_tmpItem_id);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _item.setImg(_tmpImg);
        final int _tmpIsAnonymous;
        _tmpIsAnonymous = _cursor.getInt(_cursorIndexOfIsAnonymous);
        _item.setIsAnonymous(_tmpIsAnonymous);
        final int _tmpChatRoomId;
        _tmpChatRoomId = _cursor.getInt(_cursorIndexOfChatRoomId);
        _item.setChatRoomId(_tmpChatRoomId);
        // Same NULL check and fromJson conversion as in the other read methods.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatRoomUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatRoomUsers);
        }
        final List<String> _tmpChatRoomUsers;
        _tmpChatRoomUsers = __stringListJson.fromJson(_tmp);
        _item.setChatRoomUsers(_tmpChatRoomUsers);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFrameUrl;
        if (_cursor.isNull(_cursorIndexOfFrameUrl)) {
          _tmpFrameUrl = null;
        } else {
          _tmpFrameUrl = _cursor.getString(_cursorIndexOfFrameUrl);
        }
        _item.setFrameUrl(_tmpFrameUrl);
        final String _tmpTitleId;
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getString(_cursorIndexOfTitleId);
        }
        _item.setTitleId(_tmpTitleId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      // An empty list means every row of the type has been marked read or none exists.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows whose type equals the argument, read or unread, with no limit and no defined
  // order.
  @Override
  public List<IMCircleInteractMsg> getBySessionId(final int interactType) {
    // Selects by type only, so the whole set for a type is loaded into memory in one call.
    final String _sql = "select * from IMCircleInteractMsg where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, interactType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLastWinkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWinkTime");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfChatRoomUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomUsers");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUrl");
      final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The size follows the full row count for the type, which may be large because there is no
      // limit.
      final List<IMCircleInteractMsg> _result = new ArrayList<IMCircleInteractMsg>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMCircleInteractMsg _item;
        _item = new IMCircleInteractMsg();
        final long _tmpLastWinkTime;
        _tmpLastWinkTime = _cursor.getLong(_cursorIndexOfLastWinkTime);
        _item.setLastWinkTime(_tmpLastWinkTime);
        final int _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.setReadStatus(_tmpReadStatus);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        _item.setNick(_tmpNick);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpItem_type;
        _tmpItem_type = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItem_type(_tmpItem_type);
        final String _tmpItem_id;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItem_id = null;
        } else {
          _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        }
        _item.setItem_id(_tmpItem_id);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _item.setImg(_tmpImg);
        final int _tmpIsAnonymous;
        _tmpIsAnonymous = _cursor.getInt(_cursorIndexOfIsAnonymous);
        _item.setIsAnonymous(_tmpIsAnonymous);
        final int _tmpChatRoomId;
        _tmpChatRoomId = _cursor.getInt(_cursorIndexOfChatRoomId);
        _item.setChatRoomId(_tmpChatRoomId);
        // chatRoomUsers text is converted back into a list exactly as in the other reads.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatRoomUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatRoomUsers);
        }
        final List<String> _tmpChatRoomUsers;
        _tmpChatRoomUsers = __stringListJson.fromJson(_tmp);
        _item.setChatRoomUsers(_tmpChatRoomUsers);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFrameUrl;
        if (_cursor.isNull(_cursorIndexOfFrameUrl)) {
          _tmpFrameUrl = null;
        } else {
          _tmpFrameUrl = _cursor.getString(_cursorIndexOfFrameUrl);
        }
        _item.setFrameUrl(_tmpFrameUrl);
        final String _tmpTitleId;
        if (_cursor.isNull(_cursorIndexOfTitleId)) {
          _tmpTitleId = null;
        } else {
          _tmpTitleId = _cursor.getString(_cursorIndexOfTitleId);
        }
        _item.setTitleId(_tmpTitleId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite produced.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no extra classes that Room must supply to this DAO; the list converter it uses is
  // created in its own field.
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
