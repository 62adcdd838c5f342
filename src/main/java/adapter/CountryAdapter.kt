package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.model.CountryZone

/**
 * The country picker's rows: each country's name and a check mark, on for the selected country.
 * Codes compare without case (the session keeps its region in lower case).
 */
class CountryAdapter : RecyclerView.Adapter<CountryAdapter.Holder>() {
    private val items = ArrayList<CountryZone>()
    private var onChildClick: ((CountryZone?, View, Int) -> Unit)? = null

    /** The fs_code of the checked country, or null while none is checked. */
    var selectedCode: String? = null
        private set

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvCountry)!!
        val check: ImageView = view.findViewById(R.id.ivSelect)!!
    }

    fun select(code: String?) {
        selectedCode = items.firstOrNull { it.fs_code.equals(code, true) }?.fs_code ?: code
        notifyDataSetChanged()
    }

    fun setOnChildClickListener(listener: (CountryZone?, View, Int) -> Unit) {
        onChildClick = listener
    }

    fun setList(list: List<CountryZone>?) {
        items.clear()
        list?.let { items.addAll(it) }
        select(selectedCode)
    }

    fun isEmpty(): Boolean = items.isEmpty()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_country, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val zone = items[position]
        holder.name.text = zone.country
        holder.check.setImageResource(
            if (zone.fs_code.equals(selectedCode, true)) R.drawable.comm_icon_select_on else R.drawable.comm_icon_select_default
        )
        holder.check.setOnClickListener { v ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onChildClick?.invoke(items[at], v, at)
        }
    }
}
