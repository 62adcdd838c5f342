package search

import listener.RareGiftListener

/**
 * What a legacy search screen's bar drives (BasicSearchActivity): the hint, the keyword picked
 * from the history, and the results container, shown while searching and holding the history
 * otherwise.
 */
interface SearchBarController {
    fun getHint(): CharSequence?

    /** Gets the keyword (a String) tapped in the history. */
    fun setOnKeywordSelectedListener(listener: RareGiftListener?)

    /** Shows the results in the container [id]. */
    fun showView(id: Int)

    /** Shows the history in the container [id] instead of the results. */
    fun hideView(id: Int)

    /** The keyword searched: it goes into the history and to the results. */
    fun setKeyword(keyword: String?)
}
