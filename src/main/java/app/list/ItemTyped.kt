/*
 * Declares one read-only integer property that each implementer must supply.
 */
package app.list

/**
 * 该接口用于标记当前对象可作为列表项的类型描述符。
 */
interface ItemTyped {
    val itemType: Int
}
