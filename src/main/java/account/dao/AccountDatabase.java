/*
 * Writes EmptyEntity rows, keyed by id and carrying a timestamp, through three Room adapters built
 * once in the constructor. Each of insert, update and delete runs synchronously inside its own
 * transaction and asserts that it is not inside a suspending transaction. If the adapter throws,
 * setTransactionSuccessful is skipped, so endTransaction rolls the change back. No read method is
 * offered here.
 */
package account.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.km.core.storage.entity.EmptyEntity;

import java.util.Collections;
import java.util.List;

public final class AccountDatabase extends EmptyEntityDao
{
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE: an existing row with the same id is replaced rather than raising a
     * conflict.
     */
    private final EntityInsertionAdapter<EmptyEntity> __insertionAdapterOfEmptyEntity;

    private final EntityDeletionOrUpdateAdapter<EmptyEntity> __deletionAdapterOfEmptyEntity;

    private final EntityDeletionOrUpdateAdapter<EmptyEntity> __updateAdapterOfEmptyEntity;

    public AccountDatabase(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfEmptyEntity = new EntityInsertionAdapter<EmptyEntity>(__db)
        {
            @Override
            protected String createQuery()
            {
                return "INSERT OR REPLACE INTO `EmptyEntity` (`id`,`timestamp`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EmptyEntity value)
            {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
            }
        };
        // Deletes by id only; the timestamp of the passed entity is ignored.
        this.__deletionAdapterOfEmptyEntity = new EntityDeletionOrUpdateAdapter<EmptyEntity>(__db)
        {
            @Override
            protected String createQuery()
            {
                return "DELETE FROM `EmptyEntity` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EmptyEntity value)
            {
                stmt.bindLong(1, value.getId());
            }
        };
        // UPDATE OR ABORT: a constraint conflict throws out of update and the surrounding
        // transaction rolls back. Values are bound as id, timestamp, then id again for the WHERE
        // clause, so the matched row is the one with this id.
        this.__updateAdapterOfEmptyEntity = new EntityDeletionOrUpdateAdapter<EmptyEntity>(__db)
        {
            @Override
            protected String createQuery()
            {
                return "UPDATE OR ABORT `EmptyEntity` SET `id` = ?,`timestamp` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EmptyEntity value)
            {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                stmt.bindLong(3, value.getId());
            }
        };
    }

    @Override
    public void insert(EmptyEntity entity)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            __insertionAdapterOfEmptyEntity.insert(entity);
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
        }
    }

    @Override
    public void update(EmptyEntity entity)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            __updateAdapterOfEmptyEntity.handle(entity);
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(EmptyEntity entity)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            __deletionAdapterOfEmptyEntity.handle(entity);
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
        }
    }

    /**
     * Both columns are bound as plain longs, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters()
    {
        return Collections.emptyList();
    }
}
