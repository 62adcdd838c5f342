/*
 * Storage contract for circle interaction messages: EntityDao's insert, update and delete, plus
 * abstract lookups by session, type, ids, keyword and user, paged reads, status and read updates,
 * and bulk deletes.
 */
package account.dao

import com.km.core.storage.entity.IMCircleInteractMsg

abstract class CircleInteractMsgDao : EntityDao<IMCircleInteractMsg>() {
    abstract fun getBySessionId(sessionId: Int): List<IMCircleInteractMsg>?

    abstract fun getPage(sessionId: Long, page: Int, pageSize: Int): List<IMCircleInteractMsg>?

    abstract fun getByType(type: Int): List<IMCircleInteractMsg>?

    abstract fun getByIds(sessionId: Long, type: Int, ids: List<Int>): List<IMCircleInteractMsg>?

    abstract fun findByKeyword(keyword: String): List<IMCircleInteractMsg>?

    abstract fun getRecent(userId: Int): List<IMCircleInteractMsg>?

    abstract fun updateStatus(id: Long, status: Int)

    abstract fun markAsRead(id: Int)

    abstract fun deleteByUserId(userId: Int)

    abstract fun deleteByType(type: Int)

    /**
     * Bulk deletes return nothing, so callers get no count of removed rows.
     */
    abstract fun clearAll()

}
