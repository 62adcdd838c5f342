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

import account.dao.AccountDaoImpl;
import account.dao.AccountRepository;
import account.dao.CircleInteractMsgDao;
import account.dao.CircleInteractMsgDaoImpl;
import account.dao.LiteUserInfoDaoImpl;
import account.dao.LiteUserService;
import account.dao.UserInfoDao;
import account.dao.UserInfoDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AccountRepository _accountRepository;

    private volatile UserInfoDao _userInfoDao;

    private volatile LiteUserService _liteUserService;

    private volatile CircleInteractMsgDao _circleInteractMsgDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`uid` INTEGER NOT NULL, `account` TEXT, `password` TEXT, `loginType` INTEGER NOT NULL, `isGuest` INTEGER NOT NULL, `lastLoginType` INTEGER NOT NULL, `phone` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`uid` INTEGER NOT NULL, `regTime` INTEGER NOT NULL, `mobile` TEXT, `nick` TEXT, `sign` TEXT, `birthday` TEXT, `headImg` TEXT, `fansNum` INTEGER NOT NULL, `focusNum` INTEGER NOT NULL, `winkNum` INTEGER NOT NULL, `lang` TEXT, `langStr` TEXT, `reg_region` TEXT, `login_region` TEXT, `size` INTEGER NOT NULL, `loginTime` TEXT, `activeSecs` INTEGER, `height` TEXT, `weight` TEXT, `attribute` TEXT, `marital` TEXT, `coutStatus` TEXT, `target` TEXT, `homeCountry` TEXT, `homeCity` TEXT, `work` TEXT, `bodyShade` TEXT, `features` TEXT, `hobbies` TEXT, `targetBodyShades` TEXT, `targetFeatures` TEXT, `inviteCode` TEXT, `singerLv` INTEGER NOT NULL, `singerExp` TEXT, `singerTitle` TEXT, `singerTitleLv` TEXT, `anchorLv` INTEGER NOT NULL, `guardLv` INTEGER NOT NULL, `medalNum` INTEGER NOT NULL, `giftNum` INTEGER NOT NULL, `giftImg` TEXT, `charmValue` TEXT, `wealthValue` TEXT, `flower` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `medal` TEXT, `richLv` INTEGER NOT NULL, `cover` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LiteUserInfo` (`uid` INTEGER NOT NULL, `pendant` TEXT NOT NULL, `remark` TEXT, `settings` INTEGER, `relationLevel` INTEGER, `relation` INTEGER, `relationUid` INTEGER, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `IMCircleInteractMsg` (`lastWinkTime` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `messageId` TEXT NOT NULL, `type` INTEGER NOT NULL, `body` TEXT, `uid` INTEGER NOT NULL, `nick` TEXT, `avatar` TEXT, `item_type` INTEGER NOT NULL, `item_id` TEXT, `img` TEXT, `isAnonymous` INTEGER NOT NULL DEFAULT 0, `chatRoomId` INTEGER NOT NULL DEFAULT 0, `chatRoomUsers` TEXT, `action` INTEGER NOT NULL DEFAULT 1, `score` TEXT, `url` TEXT, `frameUrl` TEXT, `titleId` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8d88d0033ee20a5e79f4831f663af66')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Account`");
                db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
                db.execSQL("DROP TABLE IF EXISTS `LiteUserInfo`");
                db.execSQL("DROP TABLE IF EXISTS `IMCircleInteractMsg`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(8);
                _columnsAccount.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("loginType", new TableInfo.Column("loginType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("isGuest", new TableInfo.Column("isGuest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("lastLoginType", new TableInfo.Column("lastLoginType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                final TableInfo _existingAccount = TableInfo.read(db, "Account");
                if (!_infoAccount.equals(_existingAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "Account(com.km.core.storage.entity.Account).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }

                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(49);
                _columnsUserInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("regTime", new TableInfo.Column("regTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("nick", new TableInfo.Column("nick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("fansNum", new TableInfo.Column("fansNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("focusNum", new TableInfo.Column("focusNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("winkNum", new TableInfo.Column("winkNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("langStr", new TableInfo.Column("langStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("reg_region", new TableInfo.Column("reg_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("login_region", new TableInfo.Column("login_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("loginTime", new TableInfo.Column("loginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("activeSecs", new TableInfo.Column("activeSecs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("attribute", new TableInfo.Column("attribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("marital", new TableInfo.Column("marital", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("coutStatus", new TableInfo.Column("coutStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("homeCountry", new TableInfo.Column("homeCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("homeCity", new TableInfo.Column("homeCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("work", new TableInfo.Column("work", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("bodyShade", new TableInfo.Column("bodyShade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("hobbies", new TableInfo.Column("hobbies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("targetBodyShades", new TableInfo.Column("targetBodyShades", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("targetFeatures", new TableInfo.Column("targetFeatures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("inviteCode", new TableInfo.Column("inviteCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("singerLv", new TableInfo.Column("singerLv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("singerExp", new TableInfo.Column("singerExp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("singerTitle", new TableInfo.Column("singerTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("singerTitleLv", new TableInfo.Column("singerTitleLv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("anchorLv", new TableInfo.Column("anchorLv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("guardLv", new TableInfo.Column("guardLv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("medalNum", new TableInfo.Column("medalNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("giftNum", new TableInfo.Column("giftNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("giftImg", new TableInfo.Column("giftImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("charmValue", new TableInfo.Column("charmValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("wealthValue", new TableInfo.Column("wealthValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("flower", new TableInfo.Column("flower", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("medal", new TableInfo.Column("medal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("richLv", new TableInfo.Column("richLv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(db, "UserInfo");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.km.core.model.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }

                final HashMap<String, TableInfo.Column> _columnsLiteUserInfo = new HashMap<String, TableInfo.Column>(8);
                _columnsLiteUserInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLiteUserInfo.put("pendant", new TableInfo.Column("pendant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLiteUserInfo.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLiteUserInfo.put("settings", new TableInfo.Column("settings", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLiteUserInfo.put("relationLevel", new TableInfo.Column("relationLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLiteUserInfo.put("relation", new TableInfo.Column("relation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLiteUserInfo.put("relationUid", new TableInfo.Column("relationUid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLiteUserInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLiteUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLiteUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLiteUserInfo = new TableInfo("LiteUserInfo", _columnsLiteUserInfo, _foreignKeysLiteUserInfo, _indicesLiteUserInfo);
                final TableInfo _existingLiteUserInfo = TableInfo.read(db, "LiteUserInfo");
                if (!_infoLiteUserInfo.equals(_existingLiteUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "LiteUserInfo(com.km.core.model.LiteUserInfo).\n"
                            + " Expected:\n" + _infoLiteUserInfo + "\n"
                            + " Found:\n" + _existingLiteUserInfo);
                }

                final HashMap<String, TableInfo.Column> _columnsIMCircleInteractMsg = new HashMap<String, TableInfo.Column>(20);
                _columnsIMCircleInteractMsg.put("lastWinkTime", new TableInfo.Column("lastWinkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("nick", new TableInfo.Column("nick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("isAnonymous", new TableInfo.Column("isAnonymous", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("chatRoomId", new TableInfo.Column("chatRoomId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("chatRoomUsers", new TableInfo.Column("chatRoomUsers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("action", new TableInfo.Column("action", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("frameUrl", new TableInfo.Column("frameUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("titleId", new TableInfo.Column("titleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIMCircleInteractMsg.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMCircleInteractMsg = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMCircleInteractMsg = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIMCircleInteractMsg = new TableInfo("IMCircleInteractMsg", _columnsIMCircleInteractMsg, _foreignKeysIMCircleInteractMsg, _indicesIMCircleInteractMsg);
                final TableInfo _existingIMCircleInteractMsg = TableInfo.read(db, "IMCircleInteractMsg");
                if (!_infoIMCircleInteractMsg.equals(_existingIMCircleInteractMsg)) {
                    return new RoomOpenHelper.ValidationResult(false, "IMCircleInteractMsg(com.km.core.storage.entity.IMCircleInteractMsg).\n"
                            + " Expected:\n" + _infoIMCircleInteractMsg + "\n"
                            + " Found:\n" + _existingIMCircleInteractMsg);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f8d88d0033ee20a5e79f4831f663af66", "9693f96734e5d602ff0a7e6357b64412");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Account", "UserInfo", "LiteUserInfo", "IMCircleInteractMsg");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Account`");
            _db.execSQL("DELETE FROM `UserInfo`");
            _db.execSQL("DELETE FROM `LiteUserInfo`");
            _db.execSQL("DELETE FROM `IMCircleInteractMsg`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AccountRepository.class, AccountDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UserInfoDao.class, UserInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LiteUserService.class, LiteUserInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CircleInteractMsgDao.class, CircleInteractMsgDaoImpl.getDependencies());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        _autoMigrations.add(new LiteUserInfoCreateMigration());
        _autoMigrations.add(new AccountPhoneMigration());
        _autoMigrations.add(new UserInfoGiftImgMigration());
        _autoMigrations.add(new LiteUserInfoRemarkMigration());
        _autoMigrations.add(new LiteUserInfoSettingsMigration());
        _autoMigrations.add(new UserInfoLangRegionMigration());
        _autoMigrations.add(new LiteUserInfoRelationMigration());
        _autoMigrations.add(new LiteUserInfoRelationUidMigration());
        return _autoMigrations;
    }

    @Override
    public AccountRepository accountDao() {
        if (_accountRepository != null) {
            return _accountRepository;
        } else {
            synchronized (this) {
                if (_accountRepository == null) {
                    _accountRepository = new AccountDaoImpl(this);
                }
                return _accountRepository;
            }
        }
    }

    @Override
    public UserInfoDao userInfoDao() {
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized (this) {
                if (_userInfoDao == null) {
                    _userInfoDao = new UserInfoDaoImpl(this);
                }
                return _userInfoDao;
            }
        }
    }

    @Override
    public LiteUserService liteUserInfoDao() {
        if (_liteUserService != null) {
            return _liteUserService;
        } else {
            synchronized (this) {
                if (_liteUserService == null) {
                    _liteUserService = new LiteUserInfoDaoImpl(this);
                }
                return _liteUserService;
            }
        }
    }

    @Override
    public CircleInteractMsgDao circleInteractMsgDao() {
        if (_circleInteractMsgDao != null) {
            return _circleInteractMsgDao;
        } else {
            synchronized (this) {
                if (_circleInteractMsgDao == null) {
                    _circleInteractMsgDao = new CircleInteractMsgDaoImpl(this);
                }
                return _circleInteractMsgDao;
            }
        }
    }
}
