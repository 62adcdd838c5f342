/*
 * Immutable display model for one map product; a null tag means it has none.
 */
package app.mapservice

data class ProductUiBean(
    val id: String,
    val name: String,
    val price: Int,
    val tag: String?
) {
    // 覆盖 toString 方法
    override fun toString(): String {
        return "MapServiceProductUiBean(id=$id, name=$name, price=$price, tag=$tag)"
    }

}
