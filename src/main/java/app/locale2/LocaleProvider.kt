/*
 * Turns language tags into Locales and turns the system's default LocaleList into a cached
 * LocaleSnapshot of LocaleItems. getLocales rebuilds the snapshot only when LocaleList.getDefault
 * returns a different instance from the last one seen. The lock guards both cache fields, so
 * concurrent callers never see a list paired with another list's snapshot.
 */
package app.locale2

import android.os.LocaleList
import android.util.Log
import z3.LockProvider
import java.util.ArrayList
import java.util.Locale

class LocaleProvider : LocaleResolver {
    private var cachedLocales: LocaleSnapshot? = null
    private var lastLocaleList: LocaleList? = null

    private val lock = LockProvider.create()

    override fun parseLocale(tag: String): Locale {
        return Locale.forLanguageTag(tag).also {
            // forLanguageTag does not throw on bad input but falls back to undetermined, tagged
            // und; for example en_US ends up here, yet its Locale is still returned.
            if (it.toLanguageTag() == "und") {
                Log.e(
                    LocaleLogTag.TAG,
                    "The language tag $tag is not well-formed. " +
                        "Locale is resolved to Undetermined. Note that underscore '_' is not " +
                        "a valid subtag delimiter and must be replaced with '-'."
                )
            }
        }
    }

    override fun getLocales(): LocaleSnapshot {
        // Read before taking the lock; the check below compares it by reference only.
        val currLocales = LocaleList.getDefault()
        return synchronized(lock) {
            val cached = cachedLocales
            // Reuse the snapshot only while the system hands out the same LocaleList instance
            if (cached != null && currLocales === lastLocaleList) {
                // Returns from getLocales itself, since synchronized takes an inline lambda.
                return cached
            }
            val count = currLocales.size()
            val newLocales = ArrayList<LocaleItem>(count)
            (0 until count).forEach { i ->
                newLocales.add(LocaleItem(currLocales[i]))
            }
            val localeSnapshot = LocaleSnapshot(newLocales)
            // Both fields change together under the lock, keeping the list and its snapshot
            // paired.
            lastLocaleList = currLocales
            cachedLocales = localeSnapshot
            localeSnapshot
        }
    }
}
