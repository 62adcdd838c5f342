/*
 * Shows a paged list of live-room users in one of two modes chosen by the userType argument: in
 * mode 1 it loads a contribution rank together with the viewer's own rank row, and otherwise it
 * loads an audience list. onActivityCreated builds the adapter over the shared audiences list.
 * onLazyLoad subscribes to two LiveData streams of the activity-scoped AudienceViewModel and calls
 * onRefresh. onRefresh and onLoadMore move offset in steps of 10 and call requestPage. Results
 * come back through the LiveData, and the dispatch methods route them by userType to the two
 * render methods, which fill or extend audiences.
 */
package com.quavovo.solrivo.live.ui

import JNI.pack.LiveRoomJNI

import callback.ActivityResultHandler

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.km.core.base.BasicLazyLoadFragment
import com.km.core.view.HSingSwipeRefreshLayout
import com.km.tim.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.LiveRoomContributeAudience
import com.quavovo.solrivo.live.bean.LiveRoomContributesAudiences

import app.http2.ApiResult as Resource

import session.UserSession

import mo.AudienceAdapter

import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

import utils.ViewUtils

import app.util.TextFormatUtils
import util.ViewStyler

import app.ui.ActivityTracker as ActivityManager

import vo.AudienceViewModel
import viewmodel.LiveDialogViewModel
import vo.LiveViewModel

import yj.FragmentBinding

class LiveContributeAudienceFragment : BasicLazyLoadFragment(), View.OnClickListener , ActivityResultHandler,
    HSingSwipeRefreshLayout.OnRefreshListener,
    AudienceAdapter.ItemListener {

    companion object Factory {
        /**
         * Stores the mode under "user_type", which setArguments reads back into userType as soon
         * as the arguments are attached.
         */
        fun newInstance(userType: Int):LiveContributeAudienceFragment {
            val args = Bundle()
            args.putInt("user_type", userType)

            val mainFragment = LiveContributeAudienceFragment()
            mainFragment.arguments = args

            return mainFragment
        }
    }

    private var userType: Int? = null
    private var binding: FragmentBinding? = null
    private var adapter: AudienceAdapter? = null
    private var audiences: MutableList<LiveRoomContributeAudience>? = null
    private var dataViewModel: AudienceViewModel? = null
    private var currentAudience: LiveRoomContributeAudience? = null
    private var offset = 0

    private val rankViewModel: LiveViewModel by ViewModelLazy(
        LiveViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // The args!! throws on null arguments. If the key is missing, getInt yields 0, which
        // requestPage treats as audience-list mode, but dispatchListUpdate renders only for mode
        // 2.
        this.userType = args!!.getInt("user_type")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is a DialogFragment property; setting it to false makes the fragment add its view
        // into its container instead of opening its own dialog window.
        showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(com.km.solrivo.R.layout.fragment_live_audience, container, false)
        binding = FragmentBinding.bind(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the current activity is not a FragmentActivity, setup stops here with adapter and
        // dataViewModel still null, so later loads and renders do nothing through their safe
        // calls.
        val activity2 = ActivityManager.getInstance().getCurrentActivity() as? FragmentActivity ?: return
        dataViewModel = ViewModelProvider(activity2).get(AudienceViewModel::class.java)

        audiences = mutableListOf()
        adapter = AudienceAdapter(context, audiences, userType)
        adapter!!.setItemListener(this)
        adapter!!.setOnLoadMoreListener(this)

        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.itemAnimator = null
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter
        binding?.emptyView?.setOnClickListener(this)
        binding?.refreshLayout?.setOnRefreshListener(this)

        // The my-info row appears only in rank mode and only when the room id differs from the
        // viewer's uid. renderUserRank later checks this visibility before showing missionText.
        if (userType == null || userType != 1) {
            binding?.myInfoLayout?.visibility = View.GONE
            binding?.myInfoDivider?.visibility = View.GONE
        } else {
            if (LiveRoomJNI.parseRoomInfo().roomId == LiveRoomJNI.getMyUid()) {
                binding?.myInfoLayout?.visibility = View.GONE
                binding?.myInfoDivider?.visibility = View.GONE
            } else {
                binding?.myInfoLayout?.visibility = View.VISIBLE
                binding?.myInfoDivider?.visibility = View.VISIBLE
            }
            binding?.sendGiftText?.setOnClickListener { onRankClick(it) }

        }
    }

    override fun onVisibleChange(visible: Boolean) {

    }

    override fun onLazyLoad() {
        super.onLazyLoad()

        // Both observers are tied to this fragment's lifecycle. Each stream renders only in its
        // own mode, as filtered by the dispatch methods.
        dataViewModel?.audienceListData()?.observe(this) {
            dispatchListUpdate(it)
        }

        dataViewModel?.rankListData()?.observe(this) {
            dispatchRankUpdate(it)
        }

        onRefresh()
    }

    //加载网络数据
    override fun onRefresh() {
        // Resetting offset to 0 makes the next successful render clear audiences before appending,
        // instead of adding a second copy of page one.
        offset = 0
        binding?.loadingView?.show()
        requestPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ViewModel belongs to the activity, and LiveData replays its last value to new
        // observers. Posting null means a later instance receives null, which the dispatch methods
        // skip, instead of this instance's old page.
        dataViewModel?.rankListData()?.postValue(null)
        dataViewModel?.audienceListData()?.postValue(null)
    }


    override fun onClick(v: View) {

    }

    override fun onLoadMore() {
        // Moves ahead one page of 10. If the request fails, the render step moves offset back by
        // 10, so the same page is asked for again next time, for example 20 to 10, and then 20 on
        // retry.
        offset += 10
        requestPage()
    }

    private fun renderAudienceList(resource: Resource<LiveRoomContributesAudiences>) {
        binding?.loadingView?.hide()
        binding?.refreshLayout?.isRefreshing = false
        // A result counts as a success when its error message is null or empty. The data is then
        // read without a null check.
        if (resource.error?.message.isNullOrEmpty()) {
            if (offset == 0) {
                audiences?.clear()
            }
            audiences?.addAll(resource.data.getUlist())
            val size = audiences?.size!!
            if (size > 0) {
                binding?.emptyView?.hide()
                adapter?.setData(audiences)
                if (resource.data.getUlist().size > 0) {
                    adapter?.notifyDataSetChanged()
                    // Load-more stays on only after a full page. A page of 10 keeps it enabled,
                    // and a page of 7 turns it off.
                    adapter?.setLoadMoreEnabled(resource.data.getUlist().size >= 10)
                } else {
                    adapter?.setLoadMoreEnabled(false)
                }
            } else {
                binding?.emptyView?.showNoData()
            }
        } else {
            // The offset >= 10 guard stops a failed first page from pushing offset below 0. With
            // rows already shown, the adapter shows a load-more failure instead of the empty view.
            if (offset >= 10) offset -= 10
            val size = audiences?.size!!
            if (size > 0) {
                binding?.emptyView?.hide()
                adapter?.loadMoreFail()
            } else {
                binding?.emptyView?.showNoData()
            }
        }
    }

    private fun renderUserRank(resource: Resource<LiveRoomContributesAudiences>) {
        binding?.loadingView?.hide()
        binding?.refreshLayout?.isRefreshing = false
        if (resource.error?.message.isNullOrEmpty()) {
            // Same paging flow as renderAudienceList, plus the viewer's own rank row taken from
            // getUser().
            if (offset == 0) {
                audiences?.clear()
            }
            currentAudience = resource.data.getUser()
            binding?.userRankLayout?.visibility = View.VISIBLE
            // The !! throws if user_on_rank is null. Ranked positions 1 to 3 get a fixed highlight
            // color, and lower ranks use the muted font color.
            if (currentAudience?.user_on_rank!!) {
                binding?.rankText?.text = "${currentAudience!!.user_rank_seq}"
                if (currentAudience!!.user_rank_seq <= 3) {
                    binding?.rankText?.setTextColor(Color.parseColor("#FFBE0C"))
                } else {
                    binding?.rankText?.setTextColor(ViewUtils.getColor(R.color.font_black_60))
                }
                binding?.missionText?.visibility = View.GONE
            } else {
                // The mission text is always set, but it is made visible only while the my-info
                // row is shown, so in audience-hidden cases it stays hidden.
                val flag = binding?.myInfoLayout?.visibility == View.VISIBLE
                if (flag) {
                    binding?.missionText?.visibility = View.VISIBLE
                }
                binding?.missionText?.text = TextFormatUtils.format2(App.getStringRes(com.km.solrivo.R.string.left_to_list), currentAudience?.user_rank_mission as Any?)
                binding?.rankText?.text = "-"
            }
            // The send-gift button gets its label and rounded background on every successful
            // result, and its click handler was attached in onActivityCreated.
            binding?.sendGiftText!!.text = App.getStringRes(com.km.solrivo.R.string.friends_song_menu_gift)
            ViewStyler(binding?.sendGiftText!!).solid(
                ViewUtils.getColor(R.color.color_50adff),
                ViewUtils.dpToPx(14)
            )
            binding?.coinIcon?.setImageResource(R.drawable.jinbi_small)
            binding?.coinsText?.text = currentAudience!!.contrib_coins.toString()
            val userInfo = currentAudience?.getMUserInfo()
            binding?.nickLayout?.setUserInfo(userInfo)
            binding?.nickLayout?.setTvColor(userInfo)
            binding?.nickLayout?.nickTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding?.headView?.bindUser(userInfo)
            audiences?.addAll(resource.data.getUlist())
            val size = audiences?.size!!
            if (size > 0) {
                binding?.emptyView?.hide()
                adapter?.setData(audiences)
                if (resource.data.getUlist().size > 0) {
                    adapter?.notifyDataSetChanged()
                    adapter?.setLoadMoreEnabled(resource.data.getUlist().size >= 10)
                } else {
                    adapter?.setLoadMoreEnabled(false)
                }
            } else {
                binding?.emptyView?.showNoData()
            }
        } else {
            if (offset >= 10) offset -= 10
            val size = audiences?.size!!
            if (size > 0) {
                binding?.emptyView?.hide()
                adapter?.loadMoreFail()
            } else {
                binding?.emptyView?.showNoData()
            }
        }
    }

    private fun onRankClick(view: View) {
        (parentFragment as DialogFragment).dismiss()
        val info = rankViewModel.getUserInfo()
        val activity2 = ActivityManager.getInstance().getCurrentActivity() as? FragmentActivity ?: return
        ViewModelProvider(activity2)[LiveDialogViewModel::class.java].showDialog(RouteConstants.gift(), info)
    }

    override fun onItemClick(audience: LiveRoomContributeAudience?) {
        // The !! throws when the tapped item or its user info is null. The uid is looked up in the
        // room's user data before the user card opens.
        val roomUserInfo = LiveRoomJNI.getRoomUserInfo(audience?.getMUserInfo()?.uid!!)
        val activity2 = ActivityManager.getInstance().getCurrentActivity() as? FragmentActivity ?: return
        ViewModelProvider(activity2)[LiveDialogViewModel::class.java].showDialog(RouteConstants.USER_CARD, roomUserInfo)
    }

    private fun dispatchListUpdate(resource: Resource<LiveRoomContributesAudiences>?) {
        // Audience-list results render only in mode 2, while rank results render only in mode 1.
        if (userType == 2 && resource != null) {
            renderAudienceList(resource)
        }
    }

    private fun dispatchRankUpdate(resource: Resource<LiveRoomContributesAudiences>?) {
        if (userType == 1 && resource != null) {
            renderUserRank(resource)
        }
    }

    private fun requestPage() {
        // Any mode other than 1, including null, requests the audience list. Both calls pass the
        // page size 10 that onLoadMore and the render methods also assume.
        if (userType == null || userType != 1) {
            dataViewModel?.loadAudienceList(offset, 10, UserSession.getUid(), UserSession.getToken(), LiveRoomJNI.parseRoomInfo().roomId)
        } else {
            dataViewModel?.loadContributeRank(offset, 10, UserSession.getUid(), UserSession.getToken(), LiveRoomJNI.parseRoomInfo().roomId)
        }
    }
}
