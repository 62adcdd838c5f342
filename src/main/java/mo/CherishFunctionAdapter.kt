package mo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.CherishFunctionBean

/**
 * The privileges of the guard's join panel (LiveCherishDialog): a cell each with its icon and name.
 * A tap goes to the [OnItemClickListener].
 */
class CherishFunctionAdapter(private val listener: OnItemClickListener<CherishFunctionBean>) :
    RecyclerView.Adapter<CherishFunctionAdapter.Holder>() {

    fun interface OnItemClickListener<T> {
        fun onItemClick(t: T)
    }

    private val functions = ArrayList<CherishFunctionBean>()

    fun setData(list: List<CherishFunctionBean>) {
        functions.clear()
        functions.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivCherishFunctionIcon)!!
        val name: TextView = view.findViewById(R.id.tvCherishFunctionName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_cherish_function, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val function = functions[position]
        holder.icon.setImageResource(function.icon)
        holder.name.text = function.name
        holder.itemView.setOnClickListener { listener.onItemClick(function) }
    }

    override fun getItemCount(): Int = functions.size
}
