/*
 * Room database implementation for the EmptyEntity and IMCircleInteractMsg tables.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates both tables on first open, checks
 * the on-disk schema against the expected column layouts on later opens, and notifies registered
 * callbacks. The six migrations returned by getAutoMigrations step an older file from version 1 up
 * to version 7. circleInteractMsgDao lazily builds one DAO per database instance, clearAllTables
 * empties both tables, and the invalidation tracker watches the same two tables so observers learn
 * of changes.
 */
package com.km.core.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import account.dao.AccountDatabase;
import account.dao.CircleInteractMsgDao;
import account.dao.CircleInteractMsgDaoImpl;
import account.dao.EmptyEntityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
    /**
     * volatile makes a DAO written inside the lock visible to the unlocked first check in
     * circleInteractMsgDao.
     */
    private volatile CircleInteractMsgDao daoInstance;

    @Override
    public CircleInteractMsgDao circleInteractMsgDao() {
        // Fast path: once the DAO exists, callers return it without taking the lock.
        if (daoInstance != null) {
            return daoInstance;
        }
        synchronized (this) {
            // Checked again under the lock because two threads can both pass the first check; only
            // the first one creates the DAO.
            if (daoInstance == null) {
                daoInstance = new CircleInteractMsgDaoImpl(this);
            }
            return daoInstance;
        }
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking SQL plus a VACUUM, so calling it on the main thread fails here
        // instead of stalling the UI.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction, so either both tables are emptied or, if one
            // fails, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `EmptyEntity`");
            _db.execSQL("DELETE FROM `IMCircleInteractMsg`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction so that the write-ahead log is folded into
            // the main file before VACUUM rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because neither table has FTS shadow tables and no views are
        // defined; only the two named tables are tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EmptyEntity", "IMCircleInteractMsg");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 7 is the schema version; the first hash after the delegate must equal the one
        // createAllTables writes into room_master_table, and the second is the legacy hash.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `EmptyEntity` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // New installs get every column at once, with the same defaults (isAnonymous 0,
                // chatRoomId 0, action 1) that the migrations add, so fresh and migrated files
                // pass the same validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `IMCircleInteractMsg` (`lastWinkTime` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `messageId` TEXT NOT NULL, `type` INTEGER NOT NULL, `body` TEXT, `uid` INTEGER NOT NULL, `nick` TEXT, `avatar` TEXT, `item_type` INTEGER NOT NULL, `item_id` TEXT, `img` TEXT, `isAnonymous` INTEGER NOT NULL DEFAULT 0, `chatRoomId` INTEGER NOT NULL DEFAULT 0, `chatRoomUsers` TEXT, `action` INTEGER NOT NULL DEFAULT 1, `score` TEXT, `url` TEXT, `frameUrl` TEXT, `titleId` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads this row with id 42 on later opens to compare the stored identity
                // hash with the one given to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6adcfe264d8f845623b947109877d7eb')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `EmptyEntity`");
                db.execSQL("DROP TABLE IF EXISTS `IMCircleInteractMsg`");
                // Callbacks are told only after both tables are dropped, so onDestructiveMigration
                // sees an empty schema.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the tracker is initialised before user callbacks run, so
                // callbacks can already rely on invalidation tracking.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are removed before migrations run so that migration SQL
                // does not fire them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column is given its name, type, NOT NULL flag, primary key position (1 for
                // id, 0 otherwise), default value and source; the whole TableInfo must equal what
                // TableInfo.read finds on disk.
                HashMap<String, TableInfo.Column> _columnsEmptyEntity = new HashMap<>(2);
                _columnsEmptyEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEmptyEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEmptyEntity = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEmptyEntity = new HashSet<>(0);
                TableInfo _infoEmptyEntity = new TableInfo("EmptyEntity", _columnsEmptyEntity, _foreignKeysEmptyEntity, _indicesEmptyEntity);
                TableInfo _existingEmptyEntity = TableInfo.read(db, "EmptyEntity");
                // On the first mismatched table, validation stops and returns a message with the
                // expected and found layouts; the second table is then not checked.
                if (!_infoEmptyEntity.equals(_existingEmptyEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "EmptyEntity(com.km.core.storage.entity.EmptyEntity).\n Expected:\n" + _infoEmptyEntity + "\n Found:\n" + _existingEmptyEntity);
                }
                HashMap<String, TableInfo.Column> _columnsIMCircleInteractMsg = new HashMap<>(20);
                _columnsIMCircleInteractMsg.put("lastWinkTime", new TableInfo.Column("lastWinkTime", "INTEGER", true, 0, null, 1));
                _columnsIMCircleInteractMsg.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0, null, 1));
                _columnsIMCircleInteractMsg.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                _columnsIMCircleInteractMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsIMCircleInteractMsg.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                _columnsIMCircleInteractMsg.put("nick", new TableInfo.Column("nick", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
                _columnsIMCircleInteractMsg.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
                // The expected default "0" must match DEFAULT 0 in both the CREATE statement and
                // the migration to version 3, or equals fails and the open is rejected.
                _columnsIMCircleInteractMsg.put("isAnonymous", new TableInfo.Column("isAnonymous", "INTEGER", true, 0, "0", 1));
                _columnsIMCircleInteractMsg.put("chatRoomId", new TableInfo.Column("chatRoomId", "INTEGER", true, 0, "0", 1));
                _columnsIMCircleInteractMsg.put("chatRoomUsers", new TableInfo.Column("chatRoomUsers", "TEXT", false, 0, null, 1));
                // Expected default "1" pairs with DEFAULT 1 from the version 1 to 2 migration; a
                // different literal there would fail validation for migrated files.
                _columnsIMCircleInteractMsg.put("action", new TableInfo.Column("action", "INTEGER", true, 0, "1", 1));
                _columnsIMCircleInteractMsg.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("frameUrl", new TableInfo.Column("frameUrl", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("titleId", new TableInfo.Column("titleId", "TEXT", false, 0, null, 1));
                _columnsIMCircleInteractMsg.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysIMCircleInteractMsg = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesIMCircleInteractMsg = new HashSet<>(0);
                TableInfo _infoIMCircleInteractMsg = new TableInfo("IMCircleInteractMsg", _columnsIMCircleInteractMsg, _foreignKeysIMCircleInteractMsg, _indicesIMCircleInteractMsg);
                TableInfo _existingIMCircleInteractMsg = TableInfo.read(db, "IMCircleInteractMsg");
                if (!_infoIMCircleInteractMsg.equals(_existingIMCircleInteractMsg)) {
                    return new RoomOpenHelper.ValidationResult(false, "IMCircleInteractMsg(com.km.core.storage.entity.IMCircleInteractMsg).\n Expected:\n" + _infoIMCircleInteractMsg + "\n Found:\n" + _existingIMCircleInteractMsg);
                }
                // Reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6adcfe264d8f845623b947109877d7eb", "95bf1444d80e69a977aeb1b038654b3c");
        // The helper is built by the configured factory with the caller's context and file name,
        // and the Room callback drives create, migrate and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // The six steps run 1→2, 2→3, 3→4, 4→5, 5→6 and 6→7, so any file from version 1 onward
        // reaches the version 7 given to the delegate; the specs map is not used.
        List<Migration> lists = new ArrayList<>();
        lists.add(new ImCircleActionScoreMigration());
        lists.add(new ImCircleAnonymousMigration());
        lists.add(new ImCircleUrlMigration());
        lists.add(new ImCircleFrameUrlMigration());
        lists.add(new ImCircleTitleIdMigration());
        lists.add(new ImCircleChatRoomMigration());
        return lists;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means no AutoMigrationSpec instances have to be supplied by the builder.
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the converter classes it needs, so Room can check they were
        // registered before handing out the DAO.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(EmptyEntityDao.class, AccountDatabase.getRequiredConverters());
        _typeConvertersMap.put(CircleInteractMsgDao.class, CircleInteractMsgDaoImpl.getDependencies());
        return _typeConvertersMap;
    }
}
