/*
 * Keeps UserInfo records in a SQLite table named UserInfo through the Room library's RoomDatabase,
 * matching rows by their uid column in every keyed query. The constructor builds reusable
 * statement holders, all tied to the same database: a full-row insert, a delete and an update
 * keyed on uid, a fans-count update and a delete by timestamp. Every write method asserts it is
 * not inside a suspending transaction, opens a transaction, runs its statement, marks success and
 * ends the transaction in a finally block, so a thrown error rolls the write back. getUserInfo
 * reads at most one row and copies all 49 columns into a new UserInfo, returning null when nothing
 * matches. The bind methods of the insert and update holders must write fields in the same
 * positions as the column lists in their SQL text.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.km.core.model.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract UserInfoDao methods; each holder built in the constructor is kept for
 * the life of the instance, so one compiled statement is reused across calls instead of parsing
 * the SQL again each time.
 */
public final class UserInfoDaoImpl extends UserInfoDao {
    /**
     * The database that every statement holder is bound to and that opens, commits and ends each
     * transaction here.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE statement; when a new row clashes with an existing row on a
     * unique or primary key, SQLite removes the old row and writes the new one instead of failing.
     */
    private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;
    /**
     * Holds the delete keyed on uid; only the uid of the passed object is read.
     */
    private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;
    /**
     * Holds the full-row update keyed on uid, with fifty parameters: forty-nine new values plus
     * the uid for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;
    /**
     * Holds a statement that sets fansNum for one uid, with the count as the first parameter and
     * the uid as the second.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateFansNum;
    /**
     * Holds the statement that deleteByUid acquires and releases; it removes rows by timestamp,
     * not by uid.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

    /**
     * Each holder only supplies its SQL text and, for entity adapters, a bind method; the library
     * compiles the SQL on acquire and hands the compiled statement back for reuse on release, so
     * every acquire must be paired with a release.
     */
    public UserInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
            @Override
            protected String createQuery() {
                // Forty-nine columns and forty-nine placeholders; the placeholder number in bind
                // equals the column's position here, for example 12 is langStr, 13 is reg_region
                // and 49 is timestamp.
                return "INSERT OR REPLACE INTO `UserInfo` (`uid`,`regTime`,`mobile`,`nick`,`sign`,`birthday`,`headImg`,`fansNum`,`focusNum`,`winkNum`,`lang`,`langStr`,`reg_region`,`login_region`,`size`,`loginTime`,`activeSecs`,`height`,`weight`,`attribute`,`marital`,`coutStatus`,`target`,`homeCountry`,`homeCity`,`work`,`bodyShade`,`features`,`hobbies`,`targetBodyShades`,`targetFeatures`,`inviteCode`,`singerLv`,`singerExp`,`singerTitle`,`singerTitleLv`,`anchorLv`,`guardLv`,`medalNum`,`giftNum`,`giftImg`,`charmValue`,`wealthValue`,`flower`,`coin`,`medal`,`richLv`,`cover`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, UserInfo value) {
                // Primitive fields such as uid and regTime cannot be null, so they are bound
                // directly with no null check.
                stmt.bindLong(1, value.uid);
                stmt.bindLong(2, value.getRegTime());
                // Each nullable reference field is tested first so that a Java null is stored as
                // SQL NULL and a present value as text.
                if (value.mobile == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mobile);
                }
                if (value.nick == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nick);
                }
                if (value.sign == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.sign);
                }
                if (value.birthday == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.birthday);
                }
                if (value.headImg == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.headImg);
                }
                // The three counts are primitive ints, widened to long by bindLong; they are never
                // stored as NULL.
                stmt.bindLong(8, value.fansNum);
                stmt.bindLong(9, value.focusNum);
                stmt.bindLong(10, value.winkNum);
                if (value.lang == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.lang);
                }
                // From here on most values come through getters while a few, such as lang, mobile
                // and richLv, are read as fields directly; both forms read the same object.
                if (value.getLangStr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLangStr());
                }
                if (value.getRegRegion() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRegRegion());
                }
                if (value.getLoginRegion() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLoginRegion());
                }
                // size is primitive and bound directly, so a missing value is stored as whatever
                // default the object holds, not as NULL.
                stmt.bindLong(15, value.getSize());
                if (value.getLoginTime() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLoginTime());
                }
                // activeSecs is a boxed number; the null test keeps bindLong from unboxing a null,
                // and only a present value is bound as an integer.
                if (value.getActiveSecs() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getActiveSecs());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getHeight());
                }
                if (value.getWeight() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getWeight());
                }
                if (value.getAttribute() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAttribute());
                }
                if (value.getMarital() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMarital());
                }
                if (value.getCoutStatus() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getCoutStatus());
                }
                if (value.getTarget() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getTarget());
                }
                if (value.getHomeCountry() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getHomeCountry());
                }
                if (value.getHomeCity() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getHomeCity());
                }
                if (value.getWork() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getWork());
                }
                if (value.getBodyShade() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getBodyShade());
                }
                if (value.getFeatures() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFeatures());
                }
                if (value.getHobbies() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getHobbies());
                }
                if (value.getTargetBodyShades() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getTargetBodyShades());
                }
                if (value.getTargetFeatures() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getTargetFeatures());
                }
                if (value.getInviteCode() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getInviteCode());
                }
                // singerLv, and later anchorLv, guardLv, medalNum, giftNum, flower and coin, are
                // primitives bound as integers without null checks.
                stmt.bindLong(33, value.getSingerLv());
                if (value.getSingerExp() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getSingerExp());
                }
                if (value.getSingerTitle() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getSingerTitle());
                }
                if (value.getSingerTitleLv() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getSingerTitleLv());
                }
                stmt.bindLong(37, value.getAnchorLv());
                stmt.bindLong(38, value.getGuardLv());
                stmt.bindLong(39, value.getMedalNum());
                stmt.bindLong(40, value.getGiftNum());
                if (value.getGiftImg() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getGiftImg());
                }
                if (value.getCharmValue() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getCharmValue());
                }
                if (value.getWealthValue() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getWealthValue());
                }
                stmt.bindLong(44, value.getFlower());
                stmt.bindLong(45, value.getCoin());
                if (value.getMedal() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getMedal());
                }
                // richLv sits at position 47, between medal and cover, matching the column list.
                stmt.bindLong(47, value.richLv);
                if (value.getCover() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getCover());
                }
                // timestamp fills the last placeholder; deleteByUid compares this column against
                // its cutoff.
                stmt.bindLong(49, value.getTimestamp());
            }
        };
        this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
            @Override
            protected String createQuery() {
                // One placeholder, filled with the uid of the object passed to delete; a uid
                // matching no row deletes nothing and raises no error.
                return "DELETE FROM `UserInfo` WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, UserInfo value) {
                // Only uid is bound, so an object whose other fields are unset still deletes the
                // matching row.
                stmt.bindLong(1, value.uid);
            }
        };
        this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
            @Override
            protected String createQuery() {
                // UPDATE OR IGNORE skips the row without raising an error if the new values would
                // break a uniqueness constraint; the SET list includes uid itself, and the WHERE
                // uid selects which row changes.
                return "UPDATE OR IGNORE `UserInfo` SET `uid` = ?,`regTime` = ?,`mobile` = ?,`nick` = ?,`sign` = ?,`birthday` = ?,`headImg` = ?,`fansNum` = ?,`focusNum` = ?,`winkNum` = ?,`lang` = ?,`langStr` = ?,`reg_region` = ?,`login_region` = ?,`size` = ?,`loginTime` = ?,`activeSecs` = ?,`height` = ?,`weight` = ?,`attribute` = ?,`marital` = ?,`coutStatus` = ?,`target` = ?,`homeCountry` = ?,`homeCity` = ?,`work` = ?,`bodyShade` = ?,`features` = ?,`hobbies` = ?,`targetBodyShades` = ?,`targetFeatures` = ?,`inviteCode` = ?,`singerLv` = ?,`singerExp` = ?,`singerTitle` = ?,`singerTitleLv` = ?,`anchorLv` = ?,`guardLv` = ?,`medalNum` = ?,`giftNum` = ?,`giftImg` = ?,`charmValue` = ?,`wealthValue` = ?,`flower` = ?,`coin` = ?,`medal` = ?,`richLv` = ?,`cover` = ?,`timestamp` = ? WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, UserInfo value) {
                // Positions 1 through 49 follow the same order as the insert bind; adding or
                // moving a column means changing both bind methods and both SQL strings together.
                stmt.bindLong(1, value.uid);
                stmt.bindLong(2, value.getRegTime());
                if (value.mobile == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mobile);
                }
                if (value.nick == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nick);
                }
                if (value.sign == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.sign);
                }
                if (value.birthday == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.birthday);
                }
                if (value.headImg == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.headImg);
                }
                // Primitive counts are bound directly, exactly as in the insert bind.
                stmt.bindLong(8, value.fansNum);
                stmt.bindLong(9, value.focusNum);
                stmt.bindLong(10, value.winkNum);
                if (value.lang == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.lang);
                }
                if (value.getLangStr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLangStr());
                }
                if (value.getRegRegion() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRegRegion());
                }
                if (value.getLoginRegion() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLoginRegion());
                }
                stmt.bindLong(15, value.getSize());
                if (value.getLoginTime() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLoginTime());
                }
                // activeSecs again uses the boxed null check before binding a long.
                if (value.getActiveSecs() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getActiveSecs());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getHeight());
                }
                if (value.getWeight() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getWeight());
                }
                if (value.getAttribute() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAttribute());
                }
                if (value.getMarital() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMarital());
                }
                if (value.getCoutStatus() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getCoutStatus());
                }
                if (value.getTarget() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getTarget());
                }
                if (value.getHomeCountry() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getHomeCountry());
                }
                if (value.getHomeCity() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getHomeCity());
                }
                if (value.getWork() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getWork());
                }
                if (value.getBodyShade() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getBodyShade());
                }
                if (value.getFeatures() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFeatures());
                }
                if (value.getHobbies() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getHobbies());
                }
                if (value.getTargetBodyShades() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getTargetBodyShades());
                }
                if (value.getTargetFeatures() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getTargetFeatures());
                }
                if (value.getInviteCode() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getInviteCode());
                }
                stmt.bindLong(33, value.getSingerLv());
                if (value.getSingerExp() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getSingerExp());
                }
                if (value.getSingerTitle() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getSingerTitle());
                }
                if (value.getSingerTitleLv() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getSingerTitleLv());
                }
                stmt.bindLong(37, value.getAnchorLv());
                stmt.bindLong(38, value.getGuardLv());
                stmt.bindLong(39, value.getMedalNum());
                stmt.bindLong(40, value.getGiftNum());
                if (value.getGiftImg() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getGiftImg());
                }
                if (value.getCharmValue() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getCharmValue());
                }
                if (value.getWealthValue() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getWealthValue());
                }
                stmt.bindLong(44, value.getFlower());
                stmt.bindLong(45, value.getCoin());
                if (value.getMedal() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getMedal());
                }
                // richLv at 47 and cover at 48 keep the SET list order.
                stmt.bindLong(47, value.richLv);
                if (value.getCover() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getCover());
                }
                stmt.bindLong(49, value.getTimestamp());
                // Position 50 is the WHERE uid and receives the same value as position 1, so the
                // SET of uid writes back the value it already had; if no row has this uid, the
                // update changes nothing.
                stmt.bindLong(50, value.uid);
            }
        };
        this.__preparedStmtOfUpdateFansNum = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter order is count first, then uid; binding them the other way round would
                // write the uid into fansNum of a different row.
                final String _query = "update UserInfo set fansNum = ? where uid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict: with a cutoff of 1000, a row stamped 999 is removed
                // and a row stamped exactly 1000 is kept.
                final String _query = "delete from UserInfo where timestamp < ?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every column maps straight to a long, int or String, so no
     * type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Deletes every row whose timestamp is older than the given one.
    @Override
    public void deleteByUid(long timestamp) {
        // Throws if called from inside a suspending transaction, where this blocking write must
        // not run.
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and returned in the outer
        // finally, so it goes back to its holder even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
        int _argIndex = 1;
        // The query has a single placeholder, so the cutoff goes at index 1.
        _stmt.bindLong(_argIndex, timestamp);
        try {
            __db.beginTransaction();
            try {
                // The number of removed rows returned here is not passed back to the caller.
                _stmt.executeUpdateDelete();
                // Success is marked only after the delete returns; if it throws, this line is
                // skipped and endTransaction rolls the delete back.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByUid.release(_stmt);
        }
    }

    /**
     * Looks up one user by uid and returns a fully filled UserInfo, or null when no row has that
     * uid; the int argument is bound as a long.
     */
    @Override
    public UserInfo getUserInfo(int uid) {
        // limit 1 caps the result at one row, so even if several rows shared a uid only the first
        // returned is read.
        final String _sql = "select * from UserInfo where uid = ? limit 1";
        // Takes a pooled query object sized for one argument; it is released in the finally block
        // below once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        // Same guard as the writes: this blocking read must not run inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The false flag asks for the cursor as it is rather than a copied one, and null means the
        // query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every column index is looked up by name once before reading; getColumnIndexOrThrow
            // throws if any named column is missing from the result, even when no row matches.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
            final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
            final int _cursorIndexOfFansNum = CursorUtil.getColumnIndexOrThrow(_cursor, "fansNum");
            final int _cursorIndexOfFocusNum = CursorUtil.getColumnIndexOrThrow(_cursor, "focusNum");
            final int _cursorIndexOfWinkNum = CursorUtil.getColumnIndexOrThrow(_cursor, "winkNum");
            final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
            final int _cursorIndexOfLangStr = CursorUtil.getColumnIndexOrThrow(_cursor, "langStr");
            // The lookups use SQL column names, so reg_region and login_region keep their
            // underscored names here while the object uses regRegion and loginRegion.
            final int _cursorIndexOfRegRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_region");
            final int _cursorIndexOfLoginRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "login_region");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
            final int _cursorIndexOfActiveSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSecs");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
            final int _cursorIndexOfMarital = CursorUtil.getColumnIndexOrThrow(_cursor, "marital");
            final int _cursorIndexOfCoutStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "coutStatus");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfHomeCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "homeCountry");
            final int _cursorIndexOfHomeCity = CursorUtil.getColumnIndexOrThrow(_cursor, "homeCity");
            final int _cursorIndexOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "work");
            final int _cursorIndexOfBodyShade = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyShade");
            final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
            final int _cursorIndexOfHobbies = CursorUtil.getColumnIndexOrThrow(_cursor, "hobbies");
            final int _cursorIndexOfTargetBodyShades = CursorUtil.getColumnIndexOrThrow(_cursor, "targetBodyShades");
            final int _cursorIndexOfTargetFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFeatures");
            final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
            final int _cursorIndexOfSingerLv = CursorUtil.getColumnIndexOrThrow(_cursor, "singerLv");
            final int _cursorIndexOfSingerExp = CursorUtil.getColumnIndexOrThrow(_cursor, "singerExp");
            final int _cursorIndexOfSingerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "singerTitle");
            final int _cursorIndexOfSingerTitleLv = CursorUtil.getColumnIndexOrThrow(_cursor, "singerTitleLv");
            final int _cursorIndexOfAnchorLv = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorLv");
            final int _cursorIndexOfGuardLv = CursorUtil.getColumnIndexOrThrow(_cursor, "guardLv");
            final int _cursorIndexOfMedalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "medalNum");
            final int _cursorIndexOfGiftNum = CursorUtil.getColumnIndexOrThrow(_cursor, "giftNum");
            final int _cursorIndexOfGiftImg = CursorUtil.getColumnIndexOrThrow(_cursor, "giftImg");
            final int _cursorIndexOfCharmValue = CursorUtil.getColumnIndexOrThrow(_cursor, "charmValue");
            final int _cursorIndexOfWealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wealthValue");
            final int _cursorIndexOfFlower = CursorUtil.getColumnIndexOrThrow(_cursor, "flower");
            final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
            final int _cursorIndexOfMedal = CursorUtil.getColumnIndexOrThrow(_cursor, "medal");
            final int _cursorIndexOfRichLv = CursorUtil.getColumnIndexOrThrow(_cursor, "richLv");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final UserInfo _result;
            // moveToFirst returns false on an empty result, which leads to the null return below;
            // otherwise only the first row is mapped.
            if (_cursor.moveToFirst()) {
                _result = new UserInfo();
                // uid and regTime are primitives and are read with getInt and getLong without a
                // null test.
                _result.uid = _cursor.getInt(_cursorIndexOfUid);
                _result.setRegTime(_cursor.getLong(_cursorIndexOfRegTime));
                // String columns are checked with isNull so SQL NULL becomes a Java null rather
                // than relying on getString for a NULL value.
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _result.mobile = null;
                } else {
                    _result.mobile = _cursor.getString(_cursorIndexOfMobile);
                }
                if (_cursor.isNull(_cursorIndexOfNick)) {
                    _result.nick = null;
                } else {
                    _result.nick = _cursor.getString(_cursorIndexOfNick);
                }
                if (_cursor.isNull(_cursorIndexOfSign)) {
                    _result.sign = null;
                } else {
                    _result.sign = _cursor.getString(_cursorIndexOfSign);
                }
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                    _result.birthday = null;
                } else {
                    _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                if (_cursor.isNull(_cursorIndexOfHeadImg)) {
                    _result.headImg = null;
                } else {
                    _result.headImg = _cursor.getString(_cursorIndexOfHeadImg);
                }
                // The three counts are read as plain ints with no null test, mirroring how they
                // were bound.
                _result.fansNum = _cursor.getInt(_cursorIndexOfFansNum);
                _result.focusNum = _cursor.getInt(_cursorIndexOfFocusNum);
                _result.winkNum = _cursor.getInt(_cursorIndexOfWinkNum);
                if (_cursor.isNull(_cursorIndexOfLang)) {
                    _result.lang = null;
                } else {
                    _result.lang = _cursor.getString(_cursorIndexOfLang);
                }
                // Setter-based fields are read into a local first, null or text, and then passed
                // to the setter in one call.
                final String _tmpLangStr;
                if (_cursor.isNull(_cursorIndexOfLangStr)) {
                    _tmpLangStr = null;
                } else {
                    _tmpLangStr = _cursor.getString(_cursorIndexOfLangStr);
                }
                _result.setLangStr(_tmpLangStr);
                final String _tmpRegRegion;
                if (_cursor.isNull(_cursorIndexOfRegRegion)) {
                    _tmpRegRegion = null;
                } else {
                    _tmpRegRegion = _cursor.getString(_cursorIndexOfRegRegion);
                }
                _result.setRegRegion(_tmpRegRegion);
                final String _tmpLoginRegion;
                if (_cursor.isNull(_cursorIndexOfLoginRegion)) {
                    _tmpLoginRegion = null;
                } else {
                    _tmpLoginRegion = _cursor.getString(_cursorIndexOfLoginRegion);
                }
                _result.setLoginRegion(_tmpLoginRegion);
                // size is read as an int straight into its setter, with no null test.
                _result.setSize(_cursor.getInt(_cursorIndexOfSize));
                final String _tmpLoginTime;
                if (_cursor.isNull(_cursorIndexOfLoginTime)) {
                    _tmpLoginTime = null;
                } else {
                    _tmpLoginTime = _cursor.getString(_cursorIndexOfLoginTime);
                }
                _result.setLoginTime(_tmpLoginTime);
                // activeSecs is read into a boxed Long so that a stored NULL stays null instead of
                // becoming 0.
                final Long _tmpActiveSecs;
                if (_cursor.isNull(_cursorIndexOfActiveSecs)) {
                    _tmpActiveSecs = null;
                } else {
                    _tmpActiveSecs = _cursor.getLong(_cursorIndexOfActiveSecs);
                }
                _result.setActiveSecs(_tmpActiveSecs);
                final String _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
                }
                _result.setHeight(_tmpHeight);
                final String _tmpWeight;
                if (_cursor.isNull(_cursorIndexOfWeight)) {
                    _tmpWeight = null;
                } else {
                    _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
                }
                _result.setWeight(_tmpWeight);
                final String _tmpAttribute;
                if (_cursor.isNull(_cursorIndexOfAttribute)) {
                    _tmpAttribute = null;
                } else {
                    _tmpAttribute = _cursor.getString(_cursorIndexOfAttribute);
                }
                _result.setAttribute(_tmpAttribute);
                final String _tmpMarital;
                if (_cursor.isNull(_cursorIndexOfMarital)) {
                    _tmpMarital = null;
                } else {
                    _tmpMarital = _cursor.getString(_cursorIndexOfMarital);
                }
                _result.setMarital(_tmpMarital);
                final String _tmpCoutStatus;
                if (_cursor.isNull(_cursorIndexOfCoutStatus)) {
                    _tmpCoutStatus = null;
                } else {
                    _tmpCoutStatus = _cursor.getString(_cursorIndexOfCoutStatus);
                }
                _result.setCoutStatus(_tmpCoutStatus);
                final String _tmpTarget;
                if (_cursor.isNull(_cursorIndexOfTarget)) {
                    _tmpTarget = null;
                } else {
                    _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
                }
                _result.setTarget(_tmpTarget);
                final String _tmpHomeCountry;
                if (_cursor.isNull(_cursorIndexOfHomeCountry)) {
                    _tmpHomeCountry = null;
                } else {
                    _tmpHomeCountry = _cursor.getString(_cursorIndexOfHomeCountry);
                }
                _result.setHomeCountry(_tmpHomeCountry);
                final String _tmpHomeCity;
                if (_cursor.isNull(_cursorIndexOfHomeCity)) {
                    _tmpHomeCity = null;
                } else {
                    _tmpHomeCity = _cursor.getString(_cursorIndexOfHomeCity);
                }
                _result.setHomeCity(_tmpHomeCity);
                final String _tmpWork;
                if (_cursor.isNull(_cursorIndexOfWork)) {
                    _tmpWork = null;
                } else {
                    _tmpWork = _cursor.getString(_cursorIndexOfWork);
                }
                _result.setWork(_tmpWork);
                final String _tmpBodyShade;
                if (_cursor.isNull(_cursorIndexOfBodyShade)) {
                    _tmpBodyShade = null;
                } else {
                    _tmpBodyShade = _cursor.getString(_cursorIndexOfBodyShade);
                }
                _result.setBodyShade(_tmpBodyShade);
                final String _tmpFeatures;
                if (_cursor.isNull(_cursorIndexOfFeatures)) {
                    _tmpFeatures = null;
                } else {
                    _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
                }
                _result.setFeatures(_tmpFeatures);
                final String _tmpHobbies;
                if (_cursor.isNull(_cursorIndexOfHobbies)) {
                    _tmpHobbies = null;
                } else {
                    _tmpHobbies = _cursor.getString(_cursorIndexOfHobbies);
                }
                _result.setHobbies(_tmpHobbies);
                final String _tmpTargetBodyShades;
                if (_cursor.isNull(_cursorIndexOfTargetBodyShades)) {
                    _tmpTargetBodyShades = null;
                } else {
                    _tmpTargetBodyShades = _cursor.getString(_cursorIndexOfTargetBodyShades);
                }
                _result.setTargetBodyShades(_tmpTargetBodyShades);
                final String _tmpTargetFeatures;
                if (_cursor.isNull(_cursorIndexOfTargetFeatures)) {
                    _tmpTargetFeatures = null;
                } else {
                    _tmpTargetFeatures = _cursor.getString(_cursorIndexOfTargetFeatures);
                }
                _result.setTargetFeatures(_tmpTargetFeatures);
                final String _tmpInviteCode;
                if (_cursor.isNull(_cursorIndexOfInviteCode)) {
                    _tmpInviteCode = null;
                } else {
                    _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
                }
                _result.setInviteCode(_tmpInviteCode);
                // singerLv is a primitive column read with getInt; the next three fields are
                // nullable text.
                _result.setSingerLv(_cursor.getInt(_cursorIndexOfSingerLv));
                final String _tmpSingerExp;
                if (_cursor.isNull(_cursorIndexOfSingerExp)) {
                    _tmpSingerExp = null;
                } else {
                    _tmpSingerExp = _cursor.getString(_cursorIndexOfSingerExp);
                }
                _result.setSingerExp(_tmpSingerExp);
                final String _tmpSingerTitle;
                if (_cursor.isNull(_cursorIndexOfSingerTitle)) {
                    _tmpSingerTitle = null;
                } else {
                    _tmpSingerTitle = _cursor.getString(_cursorIndexOfSingerTitle);
                }
                _result.setSingerTitle(_tmpSingerTitle);
                final String _tmpSingerTitleLv;
                if (_cursor.isNull(_cursorIndexOfSingerTitleLv)) {
                    _tmpSingerTitleLv = null;
                } else {
                    _tmpSingerTitleLv = _cursor.getString(_cursorIndexOfSingerTitleLv);
                }
                _result.setSingerTitleLv(_tmpSingerTitleLv);
                // The level and count columns here are primitives, read with getInt and passed
                // straight to their setters.
                _result.setAnchorLv(_cursor.getInt(_cursorIndexOfAnchorLv));
                _result.setGuardLv(_cursor.getInt(_cursorIndexOfGuardLv));
                _result.setMedalNum(_cursor.getInt(_cursorIndexOfMedalNum));
                _result.setGiftNum(_cursor.getInt(_cursorIndexOfGiftNum));
                final String _tmpGiftImg;
                if (_cursor.isNull(_cursorIndexOfGiftImg)) {
                    _tmpGiftImg = null;
                } else {
                    _tmpGiftImg = _cursor.getString(_cursorIndexOfGiftImg);
                }
                _result.setGiftImg(_tmpGiftImg);
                final String _tmpCharmValue;
                if (_cursor.isNull(_cursorIndexOfCharmValue)) {
                    _tmpCharmValue = null;
                } else {
                    _tmpCharmValue = _cursor.getString(_cursorIndexOfCharmValue);
                }
                _result.setCharmValue(_tmpCharmValue);
                final String _tmpWealthValue;
                if (_cursor.isNull(_cursorIndexOfWealthValue)) {
                    _tmpWealthValue = null;
                } else {
                    _tmpWealthValue = _cursor.getString(_cursorIndexOfWealthValue);
                }
                _result.setWealthValue(_tmpWealthValue);
                // flower and coin are read as ints, matching their bindLong at positions 44 and
                // 45.
                _result.setFlower(_cursor.getInt(_cursorIndexOfFlower));
                _result.setCoin(_cursor.getInt(_cursorIndexOfCoin));
                final String _tmpMedal;
                if (_cursor.isNull(_cursorIndexOfMedal)) {
                    _tmpMedal = null;
                } else {
                    _tmpMedal = _cursor.getString(_cursorIndexOfMedal);
                }
                _result.setMedal(_tmpMedal);
                // richLv is assigned as a field directly, as it was read as a field when bound.
                _result.richLv = _cursor.getInt(_cursorIndexOfRichLv);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _result.setCover(_tmpCover);
                // timestamp is read as a long, the value deleteByUid later compares against its
                // cutoff.
                _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            } else {
                // No matching row gives null, so callers must test the result before use.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to its pool, and both run
            // even if mapping a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one user in its own transaction; because of the REPLACE conflict rule, writing an
     * object that clashes with an existing key replaces that row instead of failing.
     */
    @Override
    public void insert(UserInfo userInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its statement, binds all 49 fields, executes the insert and
            // releases the statement itself.
            __insertionAdapterOfUserInfo.insert(userInfo);
            // Marked successful only after the insert returns, so an exception leaves the
            // transaction to roll back in endTransaction.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row whose uid equals the passed object's uid, inside its own transaction; no
     * match is a silent no-op.
     */
    @Override
    public void delete(UserInfo user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the uid and runs the delete; the count of affected rows is not returned
            // to the caller.
            __deletionAdapterOfUserInfo.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row matching the object's uid inside a transaction; a uid
     * with no row changes nothing, and a constraint clash is skipped by UPDATE OR IGNORE.
     */
    @Override
    public void update(UserInfo user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the fifty parameters and runs the update, with position 50 selecting
            // the row.
            __updateAdapterOfUserInfo.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            // Ending without a prior setTransactionSuccessful call, as after an exception, rolls
            // the update back.
            __db.endTransaction();
        }
    }
}
