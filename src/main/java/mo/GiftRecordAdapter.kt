package mo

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
import com.quavovo.solrivo.live.bean.LiveGiftRecord
import imageconfig.ImageLoadOptions
import no.GiftRecordSelectListener

/** The pages of a live room's gift records: sender, gift and count; a tap hands the record on. */
class GiftRecordAdapter(private val listener: GiftRecordSelectListener<LiveGiftRecord>) :
    PagingDataAdapter<LiveGiftRecord, GiftRecordAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)!!
        val nick: TextView = view.findViewById(R.id.tv_nick)!!
        val gift: ImageView = view.findViewById(R.id.iv_gift)!!
        val nums: TextView = view.findViewById(R.id.tv_gift_num)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_live_gift_record, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = getItem(position) ?: return
        ImageLoader.getInstance().displayUrl(holder.avatar, record.headImg, ImageLoadOptions.AVATAR)
        ImageLoader.getInstance().displayUrl(holder.gift, record.gift_img, ImageLoadOptions.GIFT)
        holder.nick.text = record.nick
        holder.nums.text = "x${record.gift_nums}"
        holder.itemView.setOnClickListener { listener.onRecordSelected(record) }
    }

    private object Diff : DiffUtil.ItemCallback<LiveGiftRecord>() {
        override fun areItemsTheSame(oldItem: LiveGiftRecord, newItem: LiveGiftRecord) =
            oldItem.uid == newItem.uid && oldItem.gift_stime == newItem.gift_stime

        override fun areContentsTheSame(oldItem: LiveGiftRecord, newItem: LiveGiftRecord) = oldItem == newItem
    }
}
