package presenter

import app.util.FileDirs
import app.util.FileUtils
import java.io.File

/**
 * The moment search's keyword history, newest first, at most [MAX] keywords, in a file of the
 * cache folder (a keyword a line).
 */
class KeywordPresenter(private val file: File = File(FileDirs.getCachePath(), "moment_search_history")) {
    private var keywords: List<String> = emptyList()

    fun getKeywords(): List<String> = keywords

    /** Reads the history from its file. */
    fun load() {
        keywords = FileUtils.readText(file).orEmpty().lines().filter { it.isNotBlank() }
    }

    fun clear() {
        keywords = emptyList()
        FileUtils.writeText(file, "", false)
    }

    /** Puts [keyword] first (moving it up when it was there) and stores the history. */
    fun search(keyword: String) {
        if (keyword.isBlank()) return
        load()
        keywords = (listOf(keyword) + keywords.filter { it != keyword }).take(MAX)
        FileUtils.writeText(file, keywords.joinToString("\n"), false)
    }

    companion object {
        const val MAX = 10
    }
}
