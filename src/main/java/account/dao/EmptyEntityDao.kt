/*
 * Binds EntityDao's insert, update and delete to EmptyEntity, adding nothing.
 */
package account.dao

import com.km.core.storage.entity.EmptyEntity

abstract class EmptyEntityDao : EntityDao<EmptyEntity>()
