package adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.km.core.group.photopicker.entity.Item
import com.km.core.group.photopicker.fragment.PreviewItemFragment

/**
 * Pages of the preview screens: one PreviewItemFragment per item. The pages get user-visible hints,
 * which PreviewItemFragment uses to play and release videos.
 */
@Suppress("DEPRECATION")
class PreviewPagerAdapter(
    manager: FragmentManager,
    private val listener: OnPrimaryItemSetListener?,
) : FragmentPagerAdapter(manager) {

    fun interface OnPrimaryItemSetListener {
        fun onPrimaryItemSet(position: Int)
    }

    private val items = ArrayList<Item>()

    override fun getItem(position: Int): Fragment = PreviewItemFragment.newInstance(items[position])

    override fun getCount(): Int = items.size

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        super.setPrimaryItem(container, position, any)
        listener?.onPrimaryItemSet(position)
    }

    fun getMediaItem(position: Int): Item = items[position]

    /** The fragment of a page: the one the pager already holds, else a new one. */
    fun getFragment(container: ViewGroup, position: Int): Fragment = instantiateItem(container, position) as Fragment

    fun setItems(newItems: List<Item>?) {
        items.clear()
        if (newItems != null) items.addAll(newItems)
    }
}
