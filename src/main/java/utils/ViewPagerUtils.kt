package utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/** The pager helper of the older room's dialogs: a fragment's pager with lazily built pages. */
object ViewPagerUtils {

    /** Gives [pager] one page a lazy of [pages], each built when its page is first asked for. */
    @JvmStatic
    fun setup(pager: ViewPager2, host: Fragment, vararg pages: Lazy<Fragment>) {
        pager.adapter = object : FragmentStateAdapter(host) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment {
                val page = pages[position]
                if (!page.isInitialized()) return page.value
                val first = page.value
                return host.childFragmentManager.fragmentFactory
                    .instantiate(host.requireContext().classLoader, first.javaClass.name)
                    .apply { arguments = first.arguments?.let { Bundle(it) } }
            }
        }
    }
}
