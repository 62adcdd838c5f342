/*
 * Account persistence contract over EntityDao, with blocking and fire-and-forget wrappers for
 * fetching and saving the account.
 */
package account.dao

import com.km.core.storage.entity.Account
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

abstract class AccountRepository : EntityDao<Account>() {

    abstract fun saveAccountId(accountId: Int)

    abstract suspend fun fetchAccount(): Account?

    fun loadAccount(): Account? = runBlocking { fetchAccount() }

    /**
     * Returns at once; the save runs in GlobalScope, tied to no caller's lifecycle.
     */
    fun saveAccountIdAsync(accountId: Int): Job = GlobalScope.launch {
        saveAccountId(accountId)
    }
}
