/*
 * Supplies the prefix that BaseBeautyEffect builds its preference keys from.
 */
package app.beauty

interface EffectKeyProvider {
    fun getEffectKey(): String
}
