/*
 * Creates a new LocaleProvider on each call, typed as LocaleResolver.
 */
package app.locale2

object LocaleProviderFactory {
    fun create(): LocaleResolver {
        return LocaleProvider()
    }
}
