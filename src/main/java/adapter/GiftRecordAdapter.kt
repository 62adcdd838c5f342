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
import com.km.solrivo.R
import com.quavovo.solrivo.circle.model.GiftRecord
import imageconfig.ImageLoadOptions

/** The pages of a moment's gift records: sender, gift and count; a tap goes to the item listener. */
class GiftRecordAdapter : PagingDataAdapter<GiftRecord, GiftRecordAdapter.Holder>(Diff) {

    private var itemClick: ((GiftRecordAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)!!
        val nick: TextView = view.findViewById(R.id.tv_nick)!!
        val gift: ImageView = view.findViewById(R.id.iv_gift)!!
        val nums: TextView = view.findViewById(R.id.tv_gift_num)!!
    }

    fun setOnItemClickListener(listener: (GiftRecordAdapter, View, Int) -> Unit) {
        itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_record, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = getItem(position) ?: return
        ImageLoader.getInstance().displayUrl(holder.avatar, record.userInfo?.getSmallHeadImg(), ImageLoadOptions.AVATAR)
        ImageLoader.getInstance().displayUrl(holder.gift, record.gift?.image, ImageLoadOptions.GIFT)
        holder.nick.text = record.userInfo?.nick
        holder.nums.text = "x${record.nums}"
        holder.itemView.setOnClickListener { itemClick?.invoke(this, it, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<GiftRecord>() {
        override fun areItemsTheSame(oldItem: GiftRecord, newItem: GiftRecord) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: GiftRecord, newItem: GiftRecord) = oldItem == newItem
    }
}
