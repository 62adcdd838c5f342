/*
 * Shows a list of WheelItem options as a popup of fixed width with rounded background corners. Its
 * height wraps the list. Tapping a row hands that item to the listener set through setListener and
 * then dismisses the popup. Because every dismissal clears the listener, a popup that is shown
 * again needs setListener called again before it is shown.
 */
package app.session2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import app.databinding2.ContentDividerBinding
import app.databinding2.RecyclerBaseBinding
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.util.BackgroundBuilder
import com.km.core.model.WheelItem
import com.km.tim.R
import app.navigation.dpToPx
import app.navigation.resolveIntRes
import app.navigation.toRoundedPx

class SessionOptionPopup(context: Context, options: List<WheelItem>) : PopupWindow(context) {
    private val adapter: SessionOptionAdapter = SessionOptionAdapter(R.layout.item_session_option_pop)
    private val binding: RecyclerBaseBinding
    private var listener: ((WheelItem) -> Unit)? = null

    init {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent and attachToRoot false, the root is free to become the
        // popup's content view.
        binding = DataBindingUtil.inflate<RecyclerBaseBinding>(
            layoutInflater,
            R.layout.layout_session_option_pop,
            null,
            false
        )
        contentView = binding.root
        // This also runs after the dismiss in the click handler, so a listener fires at most once
        // per showing.
        setOnDismissListener {
            clearListener()
        }
        // The width is fixed rather than measured, so long option texts must fit within it.
        width = 108.toRoundedPx()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        BackgroundBuilder(binding.root)
            .setBackgroundColor(resolveIntRes(R.color.color_f4f4f4), 8.dpToPx())
        binding.recycler.adapter = adapter
        // With no listener set, or a null item, a tap only dismisses the popup.
        adapter.setItemClickListener { item, _ ->
            listener?.let {
                if (item != null) {
                    it(item)
                }
            }
            // dismiss comes after the listener call, so the listener is still set when the item is
            // delivered.
            dismiss()
        }
        // The options are set once here. This class offers no way to replace them later.
        adapter.setItems(options)
    }

    private fun clearListener() {
        listener = null
    }

    fun setListener(listener: (WheelItem) -> Unit) {
        this.listener = listener
    }

    class SessionOptionAdapter(@LayoutRes layoutId: Int) : BindingListAdapter<WheelItem>(layoutId) {
        override fun bindItemAt(item: WheelItem, holder: BindingViewHolder, position: Int) {
            super.bindItemAt(item, holder, position)
            // The generic getBinding assumes item_session_option_pop inflates to
            // ContentDividerBinding.
            val contentBinding = holder.getBinding<ContentDividerBinding>()
            contentBinding.content.text = item.text
            // Hides the divider on the last row only. For example, with 3 options rows 0 and 1
            // show a divider and row 2 does not.
            val visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
            contentBinding.divider.visibility = visibility
        }
    }
}
