package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the legacy record lists; child clicks report it with the row's model and position. */
class ItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <T : View> find(id: Int): T = itemView.requireViewById<T>(id)
}
