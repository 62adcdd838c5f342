package com.km.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.databinding.AbstractLiveRoomAnchorBinding
import app.live.databinding.UserHeadBaseBinding
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.userhead.UserHeadState
import com.km.live.R
import order.UserProfile

/**
 * Top bar of the live room: close button, online count with the top viewers' avatars, and the
 * anchor's avatar, nick and popularity.
 */
class LiveTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** What the room does for a tap on the anchor's avatar, the online viewers or close. */
    interface Callback {
        fun onAvatarClick()
        fun onOnlineClick()
        fun onClose()
    }

    val binding: AbstractLiveRoomAnchorBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_live_top_view,
        this,
        true
    )

    /** One avatar per top viewer, in the order the server sends them. */
    private val topUserAdapter = object : BindingListAdapter<UserProfile>(R.layout.layout_live_audience_online_view) {
        override fun bindItem(item: UserProfile, holder: BindingViewHolder) {
            holder.getBinding<UserHeadBaseBinding>().avatarView.bindState(UserHeadState(item.headImg))
        }
    }

    init {
        binding.onlineRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.onlineRecyclerView.adapter = topUserAdapter
    }

    fun setCallback(callback: Callback) {
        binding.hostAvatar.onClick = { callback.onAvatarClick() }
        binding.tvOnlineNum.setOnClickListener { callback.onOnlineClick() }
        // The listener must be set before rows are created, so it is set on the adapter directly.
        topUserAdapter.setItemClickListener { _, _ -> callback.onOnlineClick() }
        binding.ivClose.setOnClickListener { callback.onClose() }
    }

    fun setNick(nick: String) {
        binding.tvNick.text = nick
    }

    /** The popularity line under the nick takes this color. */
    fun setColorLike(color: Int) {
        binding.tvColorLike.setTextColor(color)
    }

    fun setPopularty(popularty: String) {
        binding.tvColorLike.text = popularty
    }

    fun getbOnlineNumView(): TextView = binding.tvOnlineNum

    fun setTopUsers(users: List<UserProfile>) {
        topUserAdapter.items.clear()
        topUserAdapter.items.addAll(users)
        topUserAdapter.notifyDataSetChanged()
    }

    /** The anchor's avatar [cover] with its pendant [pendantUrl]. */
    fun updateCover(cover: String, pendantUrl: String) {
        binding.hostAvatar.bindState(UserHeadState(cover, pendantUrl))
    }
}
