/*
 * Holds the one resolver that LocaleItem's tag constructor uses, created when this object is first
 * accessed.
 */
package app.locale2

object LocaleProviderHolder {
    internal val provider: LocaleResolver = LocaleProviderFactory.create()
}
