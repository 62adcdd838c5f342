/*
 * Keeps the map's place-search state as Compose snapshot state: keyword, tags, location results,
 * whether the search panel is open, and a loading flag. Each public property reads and writes its
 * private mutableStateOf, so composables that read it recompose when it changes. enterSearch and
 * exitSearch open and close a search session, and onKeywordChange and clearKeyword change only the
 * keyword in between.
 */
package app.map3

import app.loadstate.LoadStateHolder
import androidx.compose.runtime.mutableStateOf

class FriendListState : LoadStateHolder() {

    private val queryState = mutableStateOf("")

    var query: String
        get() = queryState.value
        set(value) {
            queryState.value = value
        }

    /**
     * exitSearch does not reset tags, so they survive closing and reopening the search panel.
     */
    private val tagsState = mutableStateOf(emptyList<String>())

    var tags: List<String>
        get() = tagsState.value
        set(value) {
            tagsState.value = value
        }


    private val locationsState = mutableStateOf(emptyList<MapMakeFriendSearchLocationResult>())

    var locations: List<MapMakeFriendSearchLocationResult>
        get() = locationsState.value
        set(value) {
            locationsState.value = value
        }

    /** The place search panel is open over the map. */
    private val isSearchingState = mutableStateOf(false)

    var isSearching: Boolean
        get() = isSearchingState.value
        set(value) {
            isSearchingState.value = value
        }

    fun enterSearch() {
        isSearching = true
    }

    /** Closes the search panel and drops the keyword and its results. */
    fun exitSearch() {
        isSearching = false
        query = ""
        locations = emptyList()
    }

    fun onKeywordChange(keyword: String) {
        query = keyword
    }

    /**
     * Unlike exitSearch, this leaves locations and isSearching as they are, so earlier results
     * stay listed under an empty keyword.
     */
    fun clearKeyword() {
        query = ""
    }

    private val loadingState = mutableStateOf(false)

    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

}
