/*
 * Stores and reads Account rows in a Room database through statement adapters that the constructor
 * builds once and every call reuses. Insert, update, delete and the password-blanking call each
 * run synchronously in their own transaction. Each first asserts that it is not inside a
 * suspending transaction, so none of them can be called from within a coroutine transaction.
 * fetchAccount is the only read: a suspend-style call run through CoroutinesRoom that yields the
 * row with the highest timestamp, or null when the table is empty. A write whose adapter throws
 * skips setTransactionSuccessful, so endTransaction rolls it back.
 */
package account.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.km.core.storage.entity.Account;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AccountDaoImpl extends AccountRepository
{
    /**
     * Shared by all adapters and methods; every statement and transaction here goes through this
     * one instance.
     */
    private final RoomDatabase database;

    /**
     * Uses INSERT OR REPLACE, so inserting an Account whose key already exists replaces the old
     * row instead of failing.
     */
    private final EntityInsertionAdapter<Account> insertAdapter;

    /**
     * Matches rows by uid alone; the other fields of the passed Account play no part in which row
     * is removed.
     */
    private final EntityDeletionOrUpdateAdapter<Account> deleteAdapter;

    /**
     * Binds nine values: the eight new column values, then the uid again for the WHERE clause. OR
     * IGNORE makes a constraint conflict skip the row silently, and a uid with no row changes
     * nothing.
     */
    private final EntityDeletionOrUpdateAdapter<Account> updateAdapter;

    /**
     * One pooled statement used only by saveAccountId; every acquire must be matched by a release.
     */
    private final SharedSQLiteStatement clearPasswordStatement;

    public AccountDaoImpl(RoomDatabase database)
    {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<Account>(database)
        {
            @Override
            protected String createQuery()
            {
                return "INSERT OR REPLACE INTO `Account` (`uid`,`account`,`password`,`loginType`,`isGuest`,`lastLoginType`,`phone`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Account value)
            {
                // Positions 1 to 8 follow the column order in the query above; the three text
                // columns are nullable and are bound as SQL NULL when their getter returns null.
                statement.bindLong(1, value.getUid());
                if (value.getAccount() == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindString(2, value.getAccount());
                }
                if (value.getPassword() == null)
                {
                    statement.bindNull(3);
                }
                else
                {
                    statement.bindString(3, value.getPassword());
                }
                statement.bindLong(4, value.getLoginType());
                // Booleans are stored as 1 or 0; fetchAccount reads any non-zero value back as
                // true.
                statement.bindLong(5, value.isGuest() ? 1 : 0);
                statement.bindLong(6, value.getLastLoginType());
                if (value.getPhone() == null)
                {
                    statement.bindNull(7);
                }
                else
                {
                    statement.bindString(7, value.getPhone());
                }
                statement.bindLong(8, value.getTimestamp());
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<Account>(database)
        {
            @Override
            protected String createQuery()
            {
                return "DELETE FROM `Account` WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Account value)
            {
                statement.bindLong(1, value.getUid());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<Account>(database)
        {
            @Override
            protected String createQuery()
            {
                return "UPDATE OR IGNORE `Account` SET `uid` = ?,`account` = ?,`password` = ?,`loginType` = ?,`isGuest` = ?,`lastLoginType` = ?,`phone` = ?,`timestamp` = ? WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Account value)
            {
                statement.bindLong(1, value.getUid());
                if (value.getAccount() == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindString(2, value.getAccount());
                }
                if (value.getPassword() == null)
                {
                    statement.bindNull(3);
                }
                else
                {
                    statement.bindString(3, value.getPassword());
                }
                statement.bindLong(4, value.getLoginType());
                statement.bindLong(5, value.isGuest() ? 1 : 0);
                statement.bindLong(6, value.getLastLoginType());
                if (value.getPhone() == null)
                {
                    statement.bindNull(7);
                }
                else
                {
                    statement.bindString(7, value.getPhone());
                }
                statement.bindLong(8, value.getTimestamp());
                // Position 9 fills the WHERE placeholder, so the row is found by the Account's
                // uid; for uid 7 both position 1 and position 9 get 7 and the key stays the same.
                statement.bindLong(9, value.getUid());
            }
        };
        clearPasswordStatement = new SharedSQLiteStatement(database)
        {
            @Override
            public String createQuery()
            {
                return "update Account set password=\"\" where uid=?";
            }
        };
    }

    /**
     * Room asks for type converters here; the empty list means no Account column needs one.
     */
    public static List<Class<?>> getRequiredConverters()
    {
        return Collections.emptyList();
    }

    /**
     * Despite its name, blanks the password column of the Account row with the given uid and
     * leaves every other column as it was; nothing changes when no row has that uid.
     */
    @Override
    public void saveAccountId(int uid)
    {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearPasswordStatement.acquire();
        _stmt.bindLong(1, uid);
        try
        {
            database.beginTransaction();
            try
            {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
        finally
        {
            // Sits in the outer finally so the pooled statement goes back even when
            // beginTransaction or the update throws.
            clearPasswordStatement.release(_stmt);
        }
    }

    /**
     * Returns Object because it follows the Kotlin suspend convention: the caller gets either the
     * Account (or null) directly or the suspension marker, with the value later delivered through
     * param.
     */
    @Override
    public Object fetchAccount(Continuation<? super Account> param)
    {
        // A pooled query with zero arguments; the finally below releases it only after the cursor
        // is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Account order by timestamp desc limit 1", 0);
        // Lets cancelling the calling coroutine cancel the running SQLite query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the read without wrapping it in a transaction.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Account>()
        {
            @Override
            public Account call()
            {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try
                {
                    // Indices are looked up by column name, so the table's column order does not
                    // matter; a missing column throws rather than reading the wrong data.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                    final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
                    final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuest");
                    final int _cursorIndexOfLastLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginType");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final Account _result;
                    // With limit 1 there is at most one row; an empty table leaves moveToFirst
                    // false and the result null.
                    if (_cursor.moveToFirst())
                    {
                        final int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpAccount;
                        if (_cursor.isNull(_cursorIndexOfAccount))
                        {
                            _tmpAccount = null;
                        }
                        else
                        {
                            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                        }
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword))
                        {
                            _tmpPassword = null;
                        }
                        else
                        {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        final int _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
                        final boolean _tmpIsGuest;
                        _tmpIsGuest = _cursor.getInt(_cursorIndexOfIsGuest) != 0;
                        final int _tmpLastLoginType = _cursor.getInt(_cursorIndexOfLastLoginType);
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone))
                        {
                            _tmpPhone = null;
                        }
                        else
                        {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _result = new Account(_tmpUid, _tmpAccount, _tmpPassword, _tmpLoginType, _tmpIsGuest,
                                _tmpLastLoginType, _tmpPhone);
                        // The constructor takes only seven values, so the timestamp is set
                        // afterwards from its own column.
                        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                    }
                    else
                    {
                        _result = null;
                    }
                    return _result;
                }
                finally
                {
                    _cursor.close();
                    query.release();
                }
            }
        }, param);
    }

    /**
     * Runs the INSERT OR REPLACE adapter inside a transaction on the calling thread.
     */
    @Override
    public void insert(Account account)
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            insertAdapter.insert(account);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * The affected-row count from handle is not passed back; it is zero when no row has this uid
     * or a conflict was ignored.
     */
    @Override
    public void update(Account account)
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            updateAdapter.handle(account);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * Removes at most the one row whose uid matches; a missing uid simply deletes nothing.
     */
    @Override
    public void delete(Account account)
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            deleteAdapter.handle(account);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }
}
