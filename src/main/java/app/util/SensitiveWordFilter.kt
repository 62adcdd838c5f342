package app.util

import app.context.AppContextHolder
import com.km.core.R

/**
 * Masks the words of the app's sensitive-word list (res/raw/sensitive_words.txt, one word a line,
 * matched without regard to case) in text a user sends: each letter of a listed word becomes '*'.
 */
class SensitiveWordFilter private constructor() {

    fun interface FilterCallback {
        fun onFilterResult(hasSensitiveWords: Boolean, filteredText: String)
    }

    private val words: List<String> by lazy {
        AppContextHolder.getContext().resources.openRawResource(R.raw.sensitive_words)
            .bufferedReader().useLines { lines -> lines.map { it.trim() }.filter { it.isNotEmpty() }.toList() }
            .sortedByDescending { it.length }
    }

    fun filterSensitiveWords(text: String, callback: FilterCallback) {
        var filtered = text
        for (word in words) {
            filtered = filtered.replace(word, "*".repeat(word.length), ignoreCase = true)
        }
        callback.onFilterResult(filtered != text, filtered)
    }

    companion object {
        private val sharedInstance by lazy { SensitiveWordFilter() }

        @JvmStatic
        fun getInstance(): SensitiveWordFilter = sharedInstance
    }
}
