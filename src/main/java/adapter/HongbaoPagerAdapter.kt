package adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.quavovo.solrivo.model.SendHongbao

/** One page per red packet on sale: its name, price and effects. */
class HongbaoPagerAdapter(private val hongbaos: List<SendHongbao>) : PagerAdapter() {

    override fun getCount(): Int = hongbaos.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val hongbao = hongbaos[position]
        val page = TextView(container.context)
        page.gravity = Gravity.CENTER
        page.text = (listOf(hongbao.name, hongbao.cost.toString()) + hongbao.effects).joinToString("\n")
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
