package bm

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.model.SubZone
import com.quavovo.solrivo.model.SwitchZone
import util.DensityUtils

/**
 * The zone switcher's rows: each zone's name over its sub-zones; the sub-zone named by
 * [setSelectedName] stands out in bold, and a tap on a sub-zone hands it to the listener.
 */
class ZoneAdapter(private val listener: OnZoneClickListener<SwitchZone>) :
    RecyclerView.Adapter<ZoneAdapter.Holder>() {

    fun interface OnZoneClickListener<T> {
        fun onZoneSelected(subZone: SubZone?)
    }

    private val zones = ArrayList<SwitchZone>()
    private var selectedName: String? = null
    private var type = 0

    class Holder(val box: LinearLayout) : RecyclerView.ViewHolder(box)

    /** The list's kind (the switcher passes 1002); every kind shows its rows alike. */
    fun setType(type: Int) {
        this.type = type
    }

    fun setData(data: List<SwitchZone>) {
        zones.clear()
        zones.addAll(data)
        notifyDataSetChanged()
    }

    fun setSelectedName(name: String) {
        selectedName = name
        notifyDataSetChanged()
    }

    override fun getItemCount() = zones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val box = LinearLayout(parent.context)
        box.orientation = LinearLayout.VERTICAL
        box.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(box)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val zone = zones[position]
        val context = holder.box.context
        val pad = DensityUtils.dp2px(context, 10f)
        holder.box.removeAllViews()
        holder.box.addView(TextView(context).apply {
            text = zone.name.orEmpty()
            setTypeface(null, Typeface.BOLD)
            setPadding(pad, pad, pad, pad / 2)
        })
        zone.subzone.orEmpty().forEach { sub ->
            holder.box.addView(TextView(context).apply {
                text = sub.name.orEmpty()
                setTypeface(null, if (sub.name != null && sub.name == selectedName) Typeface.BOLD else Typeface.NORMAL)
                setPadding(pad * 2, pad / 2, pad, pad / 2)
                setOnClickListener { listener.onZoneSelected(sub) }
            })
        }
    }
}
