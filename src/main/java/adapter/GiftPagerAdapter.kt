package adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pager over a list of ready-made page views (gift tab pages, gift grid pages). The list is held,
 * not copied: the owner adds or removes views and then calls notifyDataSetChanged.
 */
class GiftPagerAdapter<T : View>(private val views: List<T>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /** Views no longer in the list are dropped from the pager; the others keep their place. */
    override fun getItemPosition(`object`: Any): Int {
        val index = views.indexOfFirst { it === `object` }
        return if (index >= 0) index else POSITION_NONE
    }
}
