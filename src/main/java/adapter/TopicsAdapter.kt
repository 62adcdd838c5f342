package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.util.TextFormatUtils
import com.km.solrivo.R
import com.quavovo.solrivo.circle.model.Topic
import utils.ViewUtils

/** Paged topics (the legacy topic list and the add-topic sheet): image, name, description and moment count. */
class TopicsAdapter : PagingDataAdapter<Topic, TopicsAdapter.Holder>(DIFF) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var onItemClick: ((Topic?, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Topic?, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val topic = getItem(position)
        val view = holder.itemView
        view.requireViewById<TextView>(R.id.topicName).text = topic?.topic.orEmpty()
        view.requireViewById<TextView>(R.id.topicDesc).text = topic?.topic_desc.orEmpty()
        view.requireViewById<TextView>(R.id.topicCount).text =
            TextFormatUtils.format2(ViewUtils.getString(R.string.moment_num), topic?.moment_num ?: 0)
        ImageLoader.getInstance().load(
            view.requireViewById<ImageView>(R.id.topicImage),
            ImageRequest.Builder().setUrl(topic?.img).setPlaceholderResId(R.drawable.topic_placeholder).build()
        )
        view.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick?.invoke(getItem(pos), pos)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Topic>() {
            override fun areItemsTheSame(oldItem: Topic, newItem: Topic) = oldItem.topic == newItem.topic
            override fun areContentsTheSame(oldItem: Topic, newItem: Topic) =
                oldItem.topic == newItem.topic && oldItem.moment_num == newItem.moment_num && oldItem.img == newItem.img &&
                    oldItem.topic_desc == newItem.topic_desc
        }
    }
}
