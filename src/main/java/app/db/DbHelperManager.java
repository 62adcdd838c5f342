package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.AppLogger;

import storage.DatabaseProvider;

/**
 * Deprecated holder for the "solrivo.db" SQLite file, schema version 6. The file is opened lazily
 * by the first getDatabase() call.
 */
@Deprecated
public class DbHelperManager {

    public static DbHelperManager instance;
    private Context context;

    private DbHelperManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation. Only the first caller's Context is stored, and the arguments
     * of later calls are ignored.
     */
    public static DbHelperManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelperManager.class) {
                if (instance == null) {
                    instance = new DbHelperManager(context);
                }
            }
        }

        return instance;
    }

    private SQLiteDatabase database = null;
    private SQLiteDatabase loginDatabase = null;
    private DbOpenHelper dbHelper = null;

    private void checkDatabaseName(String loginDbName) {
    }

    private class DbOpenHelper extends SQLiteOpenHelper {
        public DbOpenHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS lets this run against a file that already has these tables. song and
            // live_song share most columns but not all, so change them separately.
            db.execSQL("CREATE TABLE IF NOT EXISTS song(_id INTEGER PRIMARY KEY AUTOINCREMENT,song_id INTEGER,is_downloaded INTEGER,song_size INTEGER,erlo INTEGER,music_id INTEGER,chorus_id INTEGER,download_state INTEGER,download_progress INTEGER,music_orig INTEGER,vip INTEGER,belong_uid INTEGER,copyright INTEGER,show_tag INTEGER,song_type INTEGER,"
                    + "tag TEXT,"
                    + "song_name VARCHAR(100),lyric_url VARCHAR(100),song_url VARCHAR(100),music_cover VARCHAR(100),score_file VARCHAR(100),is_hq VARCHAR(20),type INTEGER,chorusVer INTEGER,is_self_import INTEGER,singer VARCHAR(100),is_bgm INTEGER,"
                    + "is_selected_radio INTEGER,selected_radio_timestamp TEXT,chorus_uid INTEGER," + "count INTEGER,access LONG)");

            // 个人专辑
            db.execSQL("CREATE TABLE IF NOT EXISTS user_album(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,uid INTEGER,path VARCHAR,delete_at VARCHAR,create_at VARCHAR,modify VARCHAR(100))");
            db.execSQL("CREATE TABLE IF NOT EXISTS live_song(_id INTEGER PRIMARY KEY AUTOINCREMENT,song_id INTEGER,is_downloaded INTEGER,song_size INTEGER,erlo INTEGER,music_id INTEGER,chorus_id INTEGER,download_state INTEGER,download_progress INTEGER," + "music_orig INTEGER,vip INTEGER,belong_uid INTEGER," + "copyright INTEGER,show_tag INTEGER,"
                    + "song_type INTEGER,tag TEXT,"
                    + "song_name VARCHAR(100),lyric_url VARCHAR(100),song_url VARCHAR(100),music_cover VARCHAR(100),score_file VARCHAR(100),access INTEGER,type INTEGER,chorus_uid INTEGER,count INTEGER,is_selected_radio INTEGER,selected_radio_timestamp TEXT,is_bgm INTEGER,"
                    + "is_self_import INTEGER,addDate VARCHAR(100),singer VARCHAR(100))");

            // Runs the upgrade path from version 1, so a fresh install goes through the same steps
            // as an upgraded one and ends at the same schema.
            onUpgrade(db, 1, 6);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Reached only from getDatabase() while the lock is held. Every open first clears all
     * circleInteractMsg rows in the app database.
     */
    private void openDatabase() {
        checkDatabaseName("solrivo.db");
        DatabaseProvider.INSTANCE.getAppDatabase().circleInteractMsgDao().clearAll();
        AppLogger.logInfo("RcDbHelperManager", "DATABASE_NAME=solrivo.db,DATABASE_VERSION=6");
        // Raising the version makes SQLiteOpenHelper call onUpgrade with the old and new numbers
        // on the next open. Keep the log line above in step with it.
        dbHelper = new DbOpenHelper(context, "solrivo.db", null, 6);
        database = dbHelper.getWritableDatabase();

    }


    private void ensureDatabase() {
        getDatabase();
    }

    /**
     * Closes only loginDatabase; the main database stays open.
     */
    public void closeDatabase() {
        closeLoginDatabase();
    }


    public void closeLoginDatabase() {
        if (loginDatabase != null) {
            AppLogger.logDebug("RcDbHelperManager", "close logined db.");
            try {
                loginDatabase.close();
                loginDatabase = null;
                throw null;
            } catch (Exception e) {
                AppLogger.logError("RcDbHelperManager", "Exception when closing MY db");
            }
        }
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            // Locks on the singleton, which exists by the time any instance method runs.
            synchronized (instance) {
                if (database == null) {
                    openDatabase();
                }
            }
        }
        return database;
    }

    public void reopenIfClosed() {
        if (database == null || !database.isOpen()) {
            database = null;
            ensureDatabase();
        }
    }
}
