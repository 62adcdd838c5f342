/*
 * Provides Room databases: one shared app database, built lazily, and one database per user id,
 * cached in memory after it is first opened. Both are built to allow main-thread queries, and
 * clearOldEntries needs this because MainScope runs on the main thread.
 */
package storage

import android.util.SparseArray
import com.km.core.storage.db.AppDatabase
import com.km.core.storage.db.UserDatabase
import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.context.AppContextHolder
import session.UserSession

object DatabaseProvider {

    private val scope: CoroutineScope = MainScope()

    private val userDatabases: SparseArray<UserDatabase> = SparseArray(4)

    @get:JvmName("lazyAppDatabase")
    private val appDatabase: AppDatabase by lazy { createAppDatabase() }

    private fun createAppDatabase(): AppDatabase {
        val context = AppContextHolder.getContext()
        return Room.databaseBuilder(context, AppDatabase::class.java, "wink.db")
            .allowMainThreadQueries()
            .build()
    }

    @Deprecated("")
    fun getCurrentUserDatabase(): UserDatabase {
        return getUserDatabase(UserSession.getUid())
    }

    @Deprecated("")
    fun getUserDatabase(uid: Int): UserDatabase {
        // SparseArray yields null for an unopened uid, so the first call per uid builds
        // uid_<uid>.db and later calls reuse it.
        var database = userDatabases[uid]
        if (database == null) {
            val context = AppContextHolder.getContext()
            database = Room.databaseBuilder(context, UserDatabase::class.java, "uid_$uid.db")
                .allowMainThreadQueries()
                .build()
            userDatabases.put(uid, database)
        }
        return database
    }

    fun getAppDatabase(): AppDatabase = appDatabase

    fun clearOldEntries() {
        // Removes entries older than three days
        scope.launch {
            // For example, 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which fits in an Int before
            // it is subtracted from the Long current time.
            val threshold = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000
            appDatabase.liteUserInfoDao().deleteBefore(threshold)
        }
    }
}
