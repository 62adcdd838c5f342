package mo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.CherishTaskBean

/**
 * The guard's tasks (LiveCherishTaskFragment): a row a task with its title and progress. A tap goes
 * to the [OnTaskClickListener].
 */
class CherishTaskAdapter(private val listener: OnTaskClickListener<CherishTaskBean>) :
    RecyclerView.Adapter<CherishTaskAdapter.Holder>() {

    fun interface OnTaskClickListener<T> {
        fun onTaskClick(bean: T)
    }

    private val tasks = ArrayList<CherishTaskBean>()

    fun setList(list: List<CherishTaskBean>) {
        tasks.clear()
        tasks.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvCherishTaskTitle)!!
        val progress: TextView = view.findViewById(R.id.tvCherishTaskProgress)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_cherish_task, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val task = tasks[position]
        holder.title.text = task.title
        holder.progress.text = task.done_num
        holder.itemView.setOnClickListener { listener.onTaskClick(task) }
    }

    override fun getItemCount(): Int = tasks.size
}
