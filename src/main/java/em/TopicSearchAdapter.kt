package em

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.TextFormatUtils
import com.km.solrivo.R
import com.quavovo.solrivo.circle.model.Topic
import utils.ViewUtils

/**
 * The add-topic sheet's search results: a topic a row, its moment count, and for a topic that
 * does not exist yet (isCreate) the create button, reported as a child click.
 */
class TopicSearchAdapter : RecyclerView.Adapter<TopicSearchAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val items = mutableListOf<Topic>()
    private var onItemClick: ((Topic?, Int) -> Unit)? = null
    private var onChildClick: ((Topic?, View, Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Topic>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (Topic?, Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnChildClick(listener: (Topic?, View, Int) -> Unit) {
        onChildClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_topic, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val topic = items[position]
        val view = holder.itemView
        view.requireViewById<TextView>(R.id.topicName).text = "#" + topic.topic
        val count = view.requireViewById<TextView>(R.id.topicCount)
        val create = view.requireViewById<TextView>(R.id.tv_create)
        count.text = TextFormatUtils.format2(ViewUtils.getString(R.string.moment_num), topic.moment_num)
        count.visibility = if (topic.isCreate) View.GONE else View.VISIBLE
        create.visibility = if (topic.isCreate) View.VISIBLE else View.GONE
        create.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onChildClick?.invoke(items[pos], v, pos)
        }
        view.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick?.invoke(items[pos], pos)
        }
    }

    override fun getItemCount() = items.size
}
