/*
 * Shows a paged list of a room's contributors, with a header row for the current user's own rank
 * and a colored total count. The room type comes from the fragment arguments and is used to ask
 * the shared room view model for the room id. That id feeds the audience view model's paged
 * contributor flow, and the same view model also supplies the self row and the total. The binding
 * is inflated once and reused. Views are wired, and observation starts, only from onFirstShow, so
 * nothing loads before the page is first shown.
 */
package com.km.live.ui.audience

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import com.km.core.base.BasicFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.R
import com.km.live.model.LiveOnlineUserInfo
import com.km.live.ui.room.LiveRoomActivity
import com.km.live.ui.room.LiveRoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.live.databinding.FansRoomBaseBinding
import app.live2.postUserCardEvent
import app.live4.LiveAudienceViewModel
import app.live4.LiveContributeAdapter
import app.userhead.UserHeadState
import live.welvilio.WelviLioIconState
import app.navigation.resolveIntRes
import app.navigation.stringRes as resolveString
import order.toGuardInfo
import order.toSingerTitleInfo

class LiveContributeFragment : BasicFragment() {
    companion object {
        fun newInstance(type: RoomTypeEnum) : LiveContributeFragment {
            return LiveContributeFragment().apply {
                // The key must match the one roomType reads back.
                arguments = bundleOf("extra_room_type" to type)
            }
        }
    }

    /**
     * Scoped to this fragment, unlike roomViewModel, which is shared through the room's store.
     */
    private val audienceViewModel: LiveAudienceViewModel by viewModels()

    // Room view model comes from the room's own store and factory
    private val roomViewModel: LiveRoomViewModel by ViewModelLazy(
        LiveRoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    /**
     * Reads the enum as a Parcelable, using the typed overload on API 33 and above. Missing
     * arguments or a missing value fall back to RoomTypeEnum.Live.
     */
    private val roomType : RoomTypeEnum by lazy { (arguments
        ?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("extra_room_type", RoomTypeEnum::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("extra_room_type")
            }
        }
        ?: RoomTypeEnum.Live)
    }
    /**
     * Inflated without a parent and kept for the fragment's lifetime, so every onCreateView call
     * returns this same root view.
     */
    private val binding : FansRoomBaseBinding by lazy {
        DataBindingUtil.inflate<FansRoomBaseBinding>(layoutInflater, R.layout.fragment_live_contribute, null, false)
    }

    private val contributeAdapter : LiveContributeAdapter by lazy {
        LiveContributeAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the DialogFragment machinery from opening its own window, so the view is embedded
        // in its container like a plain fragment.
        this.showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onFirstShow() {
        super.onFirstShow()
        setupViews()
        observeData()
    }

    private fun observeData() {
        lifecycleScope.launch {
            // Collection restarts on every return to STARTED, and the room id is fetched again
            // each time. collectLatest cancels a pending submitData when newer PagingData arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                audienceViewModel.contributorsFlow(roomViewModel.getRoomId(roomType)).collectLatest {
                    contributeAdapter.submitData(it)
                }
            }
        }
        audienceViewModel.selfInfo.observe(viewLifecycleOwner) {
            // A null self info is skipped, so the previously bound row stays on screen.
            it?.let { bindUser(it) }
        }
        audienceViewModel.contributeTotal.observe(viewLifecycleOwner) {
            showOnlineCount(it)
        }
    }

    /**
     * The label depends on whether the host is LiveRoomActivity, and a null count shows as 0. For
     * example, a 14-character label with a count of 25 gets a color span over indices 14 to 16.
     * Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private fun showOnlineCount(integer: Int?) {
        val isLiveRoom = requireActivity() is LiveRoomActivity
        val spanStringRes = if (isLiveRoom) R.string.live_online_contribute_count else R.string.chat_online_contribute_count
        val normalString = resolveString(spanStringRes)
        val spannableBuilder = SpannableStringBuilder(normalString)
        val startIndex = spannableBuilder.length
        val extraString = (integer ?: 0).toString()
        spannableBuilder.append(extraString)
        spannableBuilder.setSpan(ForegroundColorSpan(resolveIntRes(R.color.color_111520)), startIndex, startIndex + extraString.length, 33)
        binding.levelText.text = spannableBuilder
    }

    private fun setupViews() {
        binding.emptyView.apply {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(R.string.empty_hint)
            setTextSize(13)
            setTextColor(resolveIntRes(R.color.color_858693))
        }
        binding.loadingView.show()
        binding.recyclerView.adapter = contributeAdapter
        // Called on every load-state change. While refresh is Loading, the spinner and refresh
        // indicator stay as they are.
        contributeAdapter.addLoadStateListener {
            when (it.refresh) {
                is LoadState.NotLoading -> {
                    binding.refreshLayout.isRefreshing = false
                    binding.loadingView.hide()
                }
                is LoadState.Error -> {
                    binding.refreshLayout.isRefreshing = false
                    binding.loadingView.hide()
                }

                else -> {}
            }
            // With zero items after a successful refresh, neither branch runs and the empty view
            // keeps its current visibility.
            if (contributeAdapter.itemCount > 0) {
                binding.emptyView.hide()
            } else if (it.refresh is LoadState.Error) {
                binding.emptyView.show()
            }
        }
        binding.refreshLayout.setRefreshListener {
            contributeAdapter.refresh()
        }
        // Null items are ignored. Otherwise the enclosing dialog, if the parent is one, is
        // dismissed before the user card event is posted for that uid.
        contributeAdapter.setItemClickListener { data, position ->
            data?.let {
                val uid = it.uid
                (parentFragment as? DialogFragment)?.dismiss()
                context?.postUserCardEvent(uid)
            }
        }
    }

    private fun bindUser(info: LiveOnlineUserInfo) {
        // Rank and score fall back to 0 when rankInfo is absent.
        binding.titleView.text = (info.rankInfo?.rank ?: 0).toString()
        binding.nickView.text = info.nick.orEmpty()
        binding.avatarView.bindState(UserHeadState(info.headImg))
        binding.titleText.text = (info.rankInfo?.score ?: 0L).toString()
        binding.guardLevelView.state = info.toGuardInfo()
        binding.userLevelView.state = info.toSingerTitleInfo()
        info.fansInfo?.let {
            // The fans badge is shown only for a positive level. A zero or negative level, or
            // missing fansInfo, hides it and clears its state, so no stale badge remains from an
            // earlier bind.
            if (it.lv > 0) {
                binding.fansIconView.setVisibility(View.VISIBLE)
                binding.fansIconView.state = WelviLioIconState(it.lv, it.icon.orEmpty(), it.bgColor.orEmpty(), it.name.orEmpty())
            }else{
                binding.fansIconView.setVisibility(View.GONE)
                binding.fansIconView.state = null
            }
        } ?: run{
            binding.fansIconView.setVisibility(View.GONE)
            binding.fansIconView.state = null
        }
    }

}
