package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveActivityBean
import imageconfig.ImageLoadOptions

/** The room's activities and games: icon (a picture of the app for a local one) and name; a tap hands the activity on. */
class LiveActivityAdapter(private val listener: OnActivityClickListener<LiveActivityBean>) :
    RecyclerView.Adapter<LiveActivityAdapter.Holder>() {

    fun interface OnActivityClickListener<T> {
        fun onActivityClick(t: T)
    }

    private val items = ArrayList<LiveActivityBean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_tool)!!
        val name: TextView = view.findViewById(R.id.tv_nick)!!
    }

    fun setData(data: List<LiveActivityBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_activity, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (item.isLocal()) holder.icon.setImageResource(item.localIconId)
        else ImageLoader.getInstance().displayUrl(holder.icon, item.icon, ImageLoadOptions.DEFAULT)
        holder.name.text = item.name
        holder.itemView.setOnClickListener { listener.onActivityClick(item) }
    }
}
