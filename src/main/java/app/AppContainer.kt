package app

import presenter.KeywordPresenter

/** The app-wide instances the legacy screens share (the moment search's keyword history). */
object AppContainer {
    private val keywords by lazy { KeywordPresenter() }

    fun get(): AppContainer = this

    fun keywordPresenter(): KeywordPresenter = keywords
}
