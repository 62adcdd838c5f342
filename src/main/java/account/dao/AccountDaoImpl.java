package account.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.km.core.storage.entity.Account;

import e8.s_2;
import e8.v_2;
import e8.y_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AccountDaoImpl extends AccountRepository
{
    private final s_2 database;

    private final e8.k_2<Account> insertAdapter;

    private final e8.j_2<Account> deleteAdapter;

    private final e8.j_2<Account> updateAdapter;

    private final y_2 clearPasswordStatement;

    public AccountDaoImpl(s_2 database)
    {
        this.database = database;
        insertAdapter = new e8.k_2<Account>(database)
        {
            @Override
            protected String e()
            {
                return "INSERT OR REPLACE INTO `Account` (`uid`,`account`,`password`,`loginType`,`isGuest`,`lastLoginType`,`phone`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(i8.k_2 statement, Account value)
            {
                statement.O0(1, value.getUid());
                if (value.getAccount() == null)
                {
                    statement.g1(2);
                }
                else
                {
                    statement.v0(2, value.getAccount());
                }
                if (value.getPassword() == null)
                {
                    statement.g1(3);
                }
                else
                {
                    statement.v0(3, value.getPassword());
                }
                statement.O0(4, value.getLoginType());
                statement.O0(5, value.isGuest() ? 1 : 0);
                statement.O0(6, value.getLastLoginType());
                if (value.getPhone() == null)
                {
                    statement.g1(7);
                }
                else
                {
                    statement.v0(7, value.getPhone());
                }
                statement.O0(8, value.getTimestamp());
            }
        };
        deleteAdapter = new e8.j_2<Account>(database)
        {
            @Override
            protected String e()
            {
                return "DELETE FROM `Account` WHERE `uid` = ?";
            }

            @Override
            protected void i(i8.k_2 statement, Account value)
            {
                statement.O0(1, value.getUid());
            }
        };
        updateAdapter = new e8.j_2<Account>(database)
        {
            @Override
            protected String e()
            {
                return "UPDATE OR IGNORE `Account` SET `uid` = ?,`account` = ?,`password` = ?,`loginType` = ?,`isGuest` = ?,`lastLoginType` = ?,`phone` = ?,`timestamp` = ? WHERE `uid` = ?";
            }

            @Override
            protected void i(i8.k_2 statement, Account value)
            {
                statement.O0(1, value.getUid());
                if (value.getAccount() == null)
                {
                    statement.g1(2);
                }
                else
                {
                    statement.v0(2, value.getAccount());
                }
                if (value.getPassword() == null)
                {
                    statement.g1(3);
                }
                else
                {
                    statement.v0(3, value.getPassword());
                }
                statement.O0(4, value.getLoginType());
                statement.O0(5, value.isGuest() ? 1 : 0);
                statement.O0(6, value.getLastLoginType());
                if (value.getPhone() == null)
                {
                    statement.g1(7);
                }
                else
                {
                    statement.v0(7, value.getPhone());
                }
                statement.O0(8, value.getTimestamp());
                statement.O0(9, value.getUid());
            }
        };
        clearPasswordStatement = new y_2(database)
        {
            @Override
            public String e()
            {
                return "update Account set password=\"\" where uid=?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters()
    {
        return Collections.emptyList();
    }

    @Override
    public void saveAccountId(int uid)
    {
        database.d();
        final i8.k_2 _stmt = clearPasswordStatement.b();
        _stmt.O0(1, uid);
        try
        {
            database.e();
            try
            {
                _stmt.s();
                database.B();
            }
            finally
            {
                database.i();
            }
        }
        finally
        {
            clearPasswordStatement.h(_stmt);
        }
    }

    @Override
    public Object fetchAccount(Continuation<? super Account> param)
    {
        final v_2 query = v_2.d("select * from Account order by timestamp desc limit 1", 0);
        final CancellationSignal cancellationSignal = g8.b_2.a();
        return e8.f_2.a(database, false, cancellationSignal, new Callable<Account>()
        {
            @Override
            public Account call()
            {
                final Cursor _cursor = g8.b_2.c(database, query, false, null);
                try
                {
                    final int _cursorIndexOfUid = g8.a_2.e(_cursor, "uid");
                    final int _cursorIndexOfAccount = g8.a_2.e(_cursor, "account");
                    final int _cursorIndexOfPassword = g8.a_2.e(_cursor, "password");
                    final int _cursorIndexOfLoginType = g8.a_2.e(_cursor, "loginType");
                    final int _cursorIndexOfIsGuest = g8.a_2.e(_cursor, "isGuest");
                    final int _cursorIndexOfLastLoginType = g8.a_2.e(_cursor, "lastLoginType");
                    final int _cursorIndexOfPhone = g8.a_2.e(_cursor, "phone");
                    final int _cursorIndexOfTimestamp = g8.a_2.e(_cursor, "timestamp");
                    final Account _result;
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
                    query.g();
                }
            }
        }, param);
    }

    @Override
    public void saveAccount(Account account)
    {
        database.d();
        database.e();
        try
        {
            insertAdapter.k(account);
            database.B();
        }
        finally
        {
            database.i();
        }
    }
}
