/*
 * Search-history DAO that adds only an empty companion to EntityDao's operations.
 */
package account.dao

import com.km.core.storage.entity.SearchHistory

abstract class SearchHistoryDao : EntityDao<SearchHistory>() {
    companion object

}
