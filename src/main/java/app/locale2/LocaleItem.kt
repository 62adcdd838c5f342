/*
 * Wraps a Locale and gives it identity by its BCP 47 language tag: equals, hashCode and toString
 * all use languageTag, so two items with the same tag match.
 */
package app.locale2

import java.util.Locale

class LocaleItem(
    val locale: Locale,
) {
    val languageTag: String
        get() = with(LocaleTagUtil) { locale.toTag() }

    /**
     * Parses through the shared provider; a malformed tag yields the undetermined locale and is
     * logged, not thrown.
     */
    constructor(tag: String) : this(LocaleProviderHolder.provider.parseLocale(tag))

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleItem) return false
        if (this === other) return true

        return this.languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    companion object
}
