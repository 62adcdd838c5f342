/*
 * Shows the audience's end screen for a finished live room. It first displays the anchor from the
 * "liveInfo" argument and, when an anchor uid is present, redraws with user data fetched
 * asynchronously. It also offers a follow button and a two-column grid of up to four shuffled live
 * rooms, leaving out the ended anchor and the current user. Follow results come back as EventBus
 * event 3111, which is registered in onViewCreated and unregistered in onDestroy. Tapping a grid
 * item enters that anchor's room.
 */
package com.quavovo.solrivo.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.km.core.base.BasicFragment
import com.km.core.model.UserInfo
import com.km.core.view.ToastUtils
import com.quavovo.solrivo.live.bean.LiveEndInfo
import com.quavovo.solrivo.live.bean.LiveFeed
import com.quavovo.solrivo.live.bean.LiveRoomAnchorInfo
import lifecycle2.EventBus
import adapters.LiveFeedAdapter
import decoration.GridSpacingDecoration
import viewmodel.LiveListViewModel
import session.UserSession
import router.AppRouter
import util.DensityUtils
import app.util.StatusBarUtils
import app.util.RelationCache as FollowManager
import app.util.UserManager as UserInfoManager
import router.LiveRouter
import databinding.FragmentAudienceLiveEndBinding
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Collections
import app.image2.ImageLoader
import app.image2.ImageRequest

class AudienceLiveEndFragment : BasicFragment(), View.OnClickListener, EventBus.EventListener {
    private lateinit var viewModel: LiveListViewModel
    private lateinit var binding: FragmentAudienceLiveEndBinding
    private lateinit var adapter: LiveFeedAdapter

    /**
     * Read lazily from the fragment arguments. The !! throws on first access if "liveInfo" is
     * absent.
     */
    private val liveInfoDelegate by lazy {
        requireArguments().getParcelable<LiveEndInfo>("liveInfo")!!
    }

    /**
     * A reused buffer that is cleared on every list emission and then handed to the adapter.
     */
    private val anchorList = ArrayList<LiveRoomAnchorInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAudienceLiveEndBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With showsDialog turned off, the fragment's view goes into its host container instead of
        // a dialog window.
        showsDialog = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setClickListener(this)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[LiveListViewModel::class.java]
        setupRecycler()
        //观众端显示的是anchorInfo
        bindLiveInfo(liveInfo)
        // A uid of 0 means there is no anchor to look up, so only the argument data is shown.
        if (liveInfo.anchorUid != 0) {
            lifecycleScope.launch {
                // Wraps the callback-based lookup as a suspend call. The coroutine lives in
                // lifecycleScope, so it is cancelled along with the fragment.
                val info = suspendCancellableCoroutine<UserInfo?> { cont ->
                    UserInfoManager.getInstance().getUserAsync(
                        liveInfo.anchorUid,
                        UserInfoCallback(cont), null, true, true
                    )
                }
                // A null result, for example from a failed lookup, leaves the first binding in
                // place.
                if (info != null) {
                    // Only bindLiveInfo receives the fetched data. The liveInfo property used by
                    // clicks and the follow state still reads the arguments.
                    val newLiveInfo = LiveEndInfo.newInstance(info)
                    bindLiveInfo(newLiveInfo)
                }
            }
        }
        // 3111：关注结果事件
        EventBus.getInstance().register(this, 3111)
    }

    private fun setupRecycler() {
        val params = binding.ivClose.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin += StatusBarUtils.getStatusBarHeight(requireContext())
        binding.ivClose.layoutParams = params
        adapter = LiveFeedAdapter(requireActivity())
        val left = DensityUtils.dp2px(0f)
        val top = DensityUtils.dp2px(0f)
        val right = DensityUtils.dp2px(10f)
        val bottom = DensityUtils.dp2px(10f)
        // Adds 10dp on the right and bottom of each cell. The span count of 2 matches the
        // GridLayoutManager below.
        binding.rvRecommend.addItemDecoration(GridSpacingDecoration(left, top, right, bottom, 2))
        binding.rvRecommend.adapter = adapter
        binding.rvRecommend.setHasFixedSize(true)
        binding.rvRecommend.setLayoutManager(GridLayoutManager(requireActivity(), 2))
        adapter.setOnItemClickListener(FeedClickAction)
    }

    private fun updateFollowButton() {
        val following = FollowManager.getInstance().isFollowing(liveInfo.anchorUid)
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift after
        // following.
        binding.btnFollow.visibility =
            if (following) View.INVISIBLE else View.VISIBLE
    }

    override fun onEvent(event: EventBus.BusEvent) {
        if (event.id == 3111) {
            // The toast appears only on success, but the button is refreshed either way so it
            // reflects the cached follow state.
            if (event.success) {
                ToastUtils.show(requireContext(), com.km.solrivo.R.string.focus_success)
            }
            updateFollowButton()
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.ivAvatar) {
            if (liveInfo.anchorUid != 0) {
                AppRouter.openUserPage(
                    requireContext(),
                    liveInfo.anchorUid
                )
            }
        } else if (v == binding.ivClose) {
            val activity = activity
            activity?.finish()
        } else if (v == binding.btnFollow) {
            // A hidden button means the anchor is already followed, which blocks a repeat follow
            // request.
            if (binding.btnFollow.visibility == View.VISIBLE) {
                FollowManager.getInstance().focus(liveInfo.anchorUid, 3111, 1)
            }
        }
    }

    private fun bindLiveInfo(liveInfo: LiveEndInfo) {
        ImageLoader.getInstance().load(
            binding.ivAvatar,
            ImageRequest.Builder()
                .setCircleCrop()
                .setPlaceholderResId(com.km.tim.R.drawable.login_ic_hp_nor)
                .setUrl(liveInfo.avatar)
                .build()
        )
        binding.tvNick.text = liveInfo.anchorNick
        updateFollowButton()
        // Each call to bindLiveInfo adds another observer, and each observer rebuilds anchorList
        // from whatever list is emitted.
        viewModel.getLiveList().observe(this) { listResource ->
            val userInfos = listResource?.data
            if (userInfos != null) {
                anchorList.clear()
                val list =
                    userInfos
                // Shuffles the emitted list itself, so a different set of rooms can be picked each
                // time.
                Collections.shuffle(list)
                for (info in list) {
                    // Uses continue rather than break, so the loop still runs through the list but
                    // adds nothing after four entries. For example, ten rooms that include the
                    // anchor still yield four other rooms.
                    if (anchorList.size >= 4) {
                        continue
                    }
                    // An entry with a null mUserInfo never matches either uid, so it is kept.
                    if (info.mUserInfo?.uid == liveInfo.anchorUid) {
                        continue
                    }
                    if (info.mUserInfo?.uid == UserSession.getUid()) {
                        continue
                    }
                    anchorList.add(
                        info
                    )
                }
                adapter.setData(anchorList)
            }
        }
        // Starts the fetch; the result reaches the observer above.
        viewModel.loadLiveList()
    }

    private val liveInfo: LiveEndInfo
        /**
         * 主播的用户信息
         */
        get() = liveInfoDelegate

    /**
     * Resumes the suspended lookup whether or not it succeeded, passing through whatever userInfo
     * arrives. The manager must call it at most once, because a second resume throws.
     */
    internal class UserInfoCallback(private val cont: CancellableContinuation<UserInfo?>) :
        UserInfoManager.UserResultCallback {
        override fun onUserResult(success: Boolean, userInfo: UserInfo?, extra: Any?) {
            // If the coroutine was already cancelled, the value is dropped and IgnoreErrorCallback
            // runs, which does nothing.
            cont.resume(userInfo, IgnoreErrorCallback)
        }
    }

    object IgnoreErrorCallback : Function1<Throwable, Unit> {
        override fun invoke(cause: Throwable) {}
    }

    object FeedClickAction : Function2<LiveFeed?, Int, Unit> {
        override fun invoke(feed: LiveFeed?, position: Int) {
            // Feeds that are not LiveRoomAnchorInfo are ignored. The 1 is passed to enterLiveRoom
            // as it stands.
            if (feed is LiveRoomAnchorInfo) {
                LiveRouter.getInstance().enterLiveRoom(
                    feed.mUserInfo, 1
                )
            }
        }
    }
}
