package storage

import android.util.SparseArray
import com.km.core.storage.db.AppDatabase
import com.km.core.storage.db.UserDatabase
import cw.i_2
import cw.l0_2
import cw.m0_2
import e8.r_2
import hg.AppContextHolder
import hg.UserSession

object DatabaseProvider {

    private val scope: l0_2 = m0_2.b()

    /**
     * Caches one UserDatabase per uid so repeat calls reuse it; starting capacity is 4.
     */
    private val userDatabases: SparseArray<UserDatabase> = SparseArray(4)

    private val appDatabase: AppDatabase by lazy { createAppDatabase() }

    private fun createAppDatabase(): AppDatabase {
        val context = AppContextHolder.getContext()
        return r_2.a(context, AppDatabase::class.java, "wink.db")
            .a()
            .b()
    }

    @Deprecated("")
    fun getCurrentUserDatabase(): UserDatabase {
        return getUserDatabase(UserSession.getCurrentUid())
    }

    @Deprecated("")
    fun getUserDatabase(uid: Int): UserDatabase {
        var database = userDatabases[uid]
        if (database == null) {
            val context = AppContextHolder.getContext()
            // Each uid gets its own file, e.g. uid 42 opens uid_42.db.
            database = r_2.a(context, UserDatabase::class.java, "uid_$uid.db")
                .a()
                .b()
            userDatabases.put(uid, database)
        }
        return database
    }

    fun getAppDatabase(): AppDatabase = appDatabase

    fun clearOldEntries() {
        // Removes entries older than three days
        i_2.d(scope) {
            // Three days is 259,200,000 ms, which fits in an Int, so the product does not overflow
            // before the subtraction.
            val threshold = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000
            appDatabase.accountDao().deleteBefore(threshold)
        }
    }
}
