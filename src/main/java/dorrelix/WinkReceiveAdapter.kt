/*
 * Lists received wink messages in a load-more list. createItemViewHolder inflates the wink row
 * through data binding, sets the avatar to show its pendant and wraps the binding in a
 * WinkReceiveHolder. bindItem fills that holder from the item and wires two taps: the wink button
 * calls the onItemClick callback and the avatar calls onActionClick, each with the item at the
 * bound position. When the matching callback was never set, a tap does nothing.
 */
package dorrelix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ChatUserItemBase
import app.network.LoadMoreAdapter
import app.userhead.UserHeadProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import app.userhead.UserHeadState
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.R

class WinkReceiveAdapter : LoadMoreAdapter<IMCircleInteractMsg>() {
    private var onItemClick: ((IMCircleInteractMsg) -> Unit)? = null
    private var onActionClick: ((IMCircleInteractMsg) -> Unit)? = null

    @OptIn(ExperimentalGlideComposeApi::class)
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = DataBindingUtil.inflate<ChatUserItemBase>(
            LayoutInflater.from(parent?.context),
            R.layout.item_chat_wink_receive, parent, false
        )

        itemBinding.userHead.properties =
            UserHeadProperties(
                showPendant = true
            )

        return WinkReceiveHolder(itemBinding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val receiveHolder = holder as WinkReceiveHolder
        // A position with no item is left unbound and gets no click handlers.
        val item = getItem(position) ?: return

        receiveHolder.bind(item)
        receiveHolder.getItemBinding().winkButton.setOnClickListener { view ->
            dispatchClick(position, view)
        }
        receiveHolder.getItemBinding().userHead.onClick = { state ->
            dispatchAction(position, state)
        }
    }

    /**
     * Each position reports its own type number, so row 3 gets type 3 and no two rows share a
     * type.
     */
    override fun getItemType(position: Int): Int = position

    fun setOnItemClick(listener: (IMCircleInteractMsg) -> Unit) {
        onItemClick = listener
    }

    fun setOnActionClick(listener: (IMCircleInteractMsg) -> Unit) {
        onActionClick = listener
    }

    private fun dispatchClick(position: Int, view: View) {
        val listener = onItemClick ?: return
        // Uses the position captured when the row was bound, not the holder's current position.
        listener(getItem(position))
    }

    private fun dispatchAction(position: Int, state: UserHeadState) {
        val listener = onActionClick ?: return
        listener(getItem(position))
    }
}
