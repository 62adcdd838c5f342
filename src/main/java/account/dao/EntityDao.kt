/*
 * Generic insert, update and delete contract that the DAO classes here extend.
 */
package account.dao

abstract class EntityDao<T> {

    abstract fun insert(entity: T)

    abstract fun update(entity: T)

    abstract fun delete(entity: T)
}
