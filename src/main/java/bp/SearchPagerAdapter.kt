package bp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.LocalizedStrings
import com.km.solrivo.R
import com.quavovo.solrivo.search.BasicKeywordFragment
import com.quavovo.solrivo.search.circle.CircleKeywordFragment
import com.quavovo.solrivo.search.circle.SearchMomentFragment
import com.quavovo.solrivo.search.user.UserKeywordFragment
import com.quavovo.solrivo.search.user.UserSearchResultFragment
import listener.RareGiftListener
import search.SearchBarController

/**
 * The pages of a legacy search screen for [category]: the keyword history while not searching,
 * the results while searching, one at a time in the screen's container. Users get the user
 * history and results, the others the moment history and moment results.
 */
class SearchPagerAdapter @JvmOverloads constructor(
    private val fm: FragmentManager,
    val category: SearchCategory? = SearchCategory.MOMENT,
) : SearchBarController {

    private val users = category == SearchCategory.USER
    private val keywordFragment: BasicKeywordFragment = if (users) UserKeywordFragment() else CircleKeywordFragment()
    private val resultFragment: Fragment = if (users) UserSearchResultFragment() else SearchMomentFragment()
    private var onPick: RareGiftListener? = null
    private var onDefaultHint: RareGiftListener? = null
    private var keyword: String? = null

    init {
        keywordFragment.setListener { onPick?.onResult(it) }
    }

    override fun getHint(): CharSequence =
        LocalizedStrings.getInstance().getString(if (users) R.string.search_hint_user else R.string.search_hint)

    override fun setOnKeywordSelectedListener(listener: RareGiftListener?) {
        onPick = listener
    }

    /** Gets a default keyword to search when the bar is left empty; none is served, so it is never called. */
    fun setOnDefaultHint(listener: RareGiftListener?) {
        onDefaultHint = listener
    }

    override fun showView(id: Int) = showPage(id, resultFragment)

    override fun hideView(id: Int) = showPage(id, keywordFragment)

    override fun setKeyword(keyword: String?) {
        this.keyword = keyword
        if (keyword.isNullOrEmpty()) return
        if (keywordFragment is UserKeywordFragment) keywordFragment.saveKeyword(keyword) else keywordFragment.search(keyword)
        when (resultFragment) {
            is UserSearchResultFragment -> resultFragment.setQuery(keyword)
            is SearchMomentFragment -> resultFragment.onSearchKeyword(keyword)
        }
    }

    private fun showPage(id: Int, page: Fragment) {
        if (fm.isStateSaved || fm.findFragmentById(id) === page) return
        fm.beginTransaction().replace(id, page).commitNow()
    }
}
