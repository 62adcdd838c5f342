package com.km.tim.ui.session

import app.message.SessionAdapter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.ListBaseBinding
import callbacks.ResultCallback
import com.km.core.base.BasicFragment
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.function.relationship.ui.BirthdayTipsDialogFragment
import com.km.core.model.SessionItem
import com.km.core.model.WheelItem
import com.km.tim.R
import com.km.tim.model.IMTimEnum
import com.km.tim.model.IMWrapTimMessage
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import app.config.GlobalConfig
import storage.DatabaseProvider
import lifecycle2.EventBus
import app.im3.ConversationManager
import app.im3.IMManager
import app.im3.IMMessageManager
import kotlinx.coroutines.launch
import im.callback.ConversationListener
import app.liveroom.LiveRoomController
import app.navigation.navTo
import app.navigation.openWebPage
import app.navigation.resolveIntRes
import app.navigation.stringRes as resolveString
import app.navigation.toBundle
import app.navigation.withExtras
import app.im2.ImUnreadHelper
import app.im2.MessageNoticeManager
import app.im2.SessionListPresenter
import listview.ListPresenter
import app.session2.SessionOptionPopup
import app.network.LoadMoreAdapter
import app.report.EnterSource
import app.report.EntrySource
import app.report.SensorsTracker
import app.report.TipsAction
import app.util.AppLogger
import app.util.DisplayUtils
import app.util.IntEventBus
import app.util.LocalizedStrings

class SessionListFragment :
    BasicFragment(),
    EventBus.EventListener,
    LoadMoreAdapter.OnItemLongClickListener,
    ResultCallback,
    LoadMoreAdapter.OnItemClickListener,
    ConversationListener {
    private val binding: ListBaseBinding by lazy { this.createBinding() }
    private var adapter: SessionAdapter? = null
    private var sessionViewModel: SessionListPresenter? = null
    private var sessionPager: ListPresenter<SessionItem>? = null
    private val filterKey: Long? by lazy {
        this.readFilterKey()
    }
    private val NOT_FOUND: Int = -1

    // Returned when an incoming session is identical to the one already shown.
    private val DUPLICATE: Int = -2
    private var pinnedCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowsDialog(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IMManager.getInstance().setCallback(null)
        ConversationManager.getInstance().removeListener(this)
        EventBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (IMMessageManager.getInstance().getReceiptEnabled()) {
            sessionViewModel?.reset()
            sessionPager?.loadFirstPage()
            IMMessageManager.getInstance().setReceiptEnabled(false)
        }
        adapter?.notifyDataSetChanged()
        val items = adapter?.getItems()
        if (items != null && items.isEmpty()) {
            binding.emptyView.show()
        } else {
            binding.emptyView.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        IMManager.getInstance().setCallback(this)
        ConversationManager.getInstance().addListener(this)
        EventBus.getInstance().register(this, 421005, 430000, 430001)
        this.initData()
        lifecycleScope.launch {
            launch {
                this@SessionListFragment.observeSessions()
            }
            launch {
                this@SessionListFragment.observeUnread()
            }
        }
    }

    // Marks the current match sessions whenever the match state changes.
    private suspend fun observeSessions() {
        IntEventBus.getFlow().collect {
            markMatchedItems()
        }
    }

    // Drops the marked match sessions once the match state is no longer 4.
    private suspend fun observeUnread() {
        IntEventBus.getFlow().collect { state ->
            if (state != 4) {
                removeMarkedMatches()
            }
        }
    }

    private fun createBinding(): ListBaseBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.fragment_session_list, null, false)

    override fun onProgress(cur: Int, max: Int) {}

    override fun onMatchListUpdated(sessions: MutableList<SessionItem>?) {
        if (sessions != null) {
            sessionViewModel?.checkOnlineAndNotify(ArrayList(sessions)) {
                onMatchDataLoaded(this, sessions)
            }
        }
    }

    override fun onDataChanged() {
    }

    override fun onLoadStart() {
    }

    override fun onSyncFinished() {
    }

    override fun onMatchRefresh() {
        markMatchedItems()
        addMatchItems(ArrayList())
    }

    override fun onLoadFailed(cur: Int) {
    }

    override fun onTimeUpdate(leftTime: Long) {}

    override fun onOnlineStatusMap(userOnlineStatusMap: HashMap<String, Boolean>?) {
        if (userOnlineStatusMap != null) {
            userOnlineStatusMap.forEach { userId, online ->
                updateOnlineStatus(
                    this,
                    userOnlineStatusMap,
                    userId,
                    online,
                )
            }
        }
    }

    override fun onRefreshStart() {}

    override fun onSessionRemovedById(sessionId: String?) {
        adapter?.setItems(adapter?.getItems()?.filter { !sessionId.equals(it.id) })
        adapter?.notifyDataSetChanged()
        unsubscribeStatus(listOf(sessionId ?: ""))
    }

    override fun onSessionsLoaded(sessions: MutableList<SessionItem>?) {
        if (sessions != null) {
            val sessionList = ArrayList(sessions.map { session -> session.oppositeId })
            subscribeStatus(sessionList)
        }
    }

    override fun onCountChanged(totalCount: Int) {}

    override fun onResult(result: Any?) {
        if (result == null) {
            sessionPager?.loadFirstPage()
        }
    }

    override fun onNewMessage(timMsg: IMWrapTimMessage?) {
        if (timMsg == null) {
            return
        }
        val item: SessionItem = SessionItem(IMTimEnum.SESSION_TYPE.SYSTEM_CHAT)
        item.id = IMTimEnum.SYSTEM_USER.SYSTEM_MSG_ID
        item.oppositeId = IMTimEnum.SYSTEM_USER.SYSTEM_MSG_ID
        item.mBody = timMsg.body
        item.mTime = timMsg.timestamp
        item.mUnReadCount =
            (MessageNoticeManager.getInstance().getCount100())
        this.addMatchItems(mutableListOf(item))
    }

    fun clearMatchSessions() {
        val unreadSessions =
            adapter?.getItems()?.filter { it.mUnReadCount > 0 && it.mType != IMTimEnum.SESSION_TYPE.CHAT_ROOM_CHAT }
        val size = unreadSessions?.size
        if (size!! > 0) {
            val items = adapter?.getItems()
            if (items != null) {
                val index = items.indexOf(unreadSessions!![0])
                val linearLayoutManager =
                    binding.recycler.layoutManager as LinearLayoutManager
                linearLayoutManager.scrollToPositionWithOffset(index, 0)
            }
        }
    }

    fun clearSessionsExceptSystem() {
        val ids = ArrayList<String?>()
        val removed =
            ArrayList<SessionItem>()
        val items = adapter?.getItems()
        if (items != null) {
            for (session in items) {
                if (session.id == IMTimEnum.SYSTEM_USER.CHAT_ROOM_MSG_ID ||
                    session.id == IMTimEnum.SYSTEM_USER.SYSTEM_MSG_ID ||
                    session.id == IMTimEnum.SYSTEM_USER.ACTIVITY_MSG_ID
                ) {
                    removed.add(session)
                } else if (session.isMatch) {
                    removed.add(session)
                } else {
                    ids.add(session.id)
                }
            }
        }
        for (session in removed) {
            removeSession(session)
        }
        ids.isEmpty()
        ConversationManager.getInstance().deleteConversations(ids, {
            clearAllSessions()
        })
    }

    private fun clearAllSessions() {
        adapter?.setItems(ArrayList())
        adapter?.notifyDataSetChanged()
        sessionViewModel?.reset()
        sessionPager?.loadFirstPage()
    }

    override fun onEvent(event: EventBus.BusEvent) {
        when (event.code) {
            421005 -> this.clearMatchSessions()
            430000 -> this.removeMarked()
            430001 -> this.clearSessionsExceptSystem()
        }
    }

    override fun onCircleMessage() {
        val dao = DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao()
        val oldMsgs =
            (dao.getByType(120))
        val old = sessionViewModel?.createCommentItem()
        if (old != null) {
            if (oldMsgs != null && oldMsgs.size == 1) {
                val msg = oldMsgs[0]
                old.mBody = msg.body
                old.chatRoomId = msg.chatRoomId
                old.chatRoomUsers = msg.chatRoomUsers
                old.mTime = msg.timestamp / 1000
                val list = dao.getRecent(120)
                old.mUnReadCount = list?.size ?: 0
            }
            if (oldMsgs != null && oldMsgs.size == 1) {
                addMatchItems(mutableListOf(old))
            }
        }
    }

    override fun onBirthdayMessage() {
        val dao = DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao()
        val oldMsgs = dao.getByType(130)
        if (oldMsgs == null || oldMsgs.size <= 0) {
            return
        }
        val item = sessionViewModel?.createGiftItem() ?: return
        val msg = oldMsgs[0]
        item.mBody = msg.body
        item.mTime = msg.timestamp / 1000
        val list = dao.getRecent(130)
        item.mUnReadCount = list?.size ?: 0
        addMatchItems(mutableListOf(item))
    }

    override fun onItemClick(loadMoreAdapter: LoadMoreAdapter<*>?, position: Int) {
        val item = adapter!!.getItems()[position]
        when (item.mType) {
            IMTimEnum.SESSION_TYPE.SYSTEM_CHAT -> {
                navTo("/tim/systemList") {
                    withExtras(toBundle())
                }
                setSystemUnread(0)
            }

            IMTimEnum.SESSION_TYPE.ACTIVITY_CHAT -> {
                val activity: FragmentActivity? =
                    this.getActivity()
                if (activity != null) {
                    activity.openWebPage(GlobalConfig.gartyEventUrl)
                }
                MessageNoticeManager.getInstance().clearActivityNotice()
                ImUnreadHelper.clearUnread(110)
                setNoticeUnread(0)
                SensorsTracker.trackEventPairs("click_activity_notice_entry")
            }

            IMTimEnum.SESSION_TYPE.CHAT_ROOM_CHAT -> {
                LiveRoomController.enterRoom(
                    item.chatRoomId,
                    EnterSource.MESSAGE.value,
                )
                item.mUnReadCount = 0
                loadMoreAdapter?.notifyItemChanged(position)
                MessageNoticeManager.getInstance().clearChatRoomNotice()
            }

            IMTimEnum.SESSION_TYPE.BIRTHDAY -> {
                SensorsTracker.trackEventPairs(
                    "birthday_remind_popup",
                    "birthdayRemindAct" to TipsAction.GO_LOOK.value,
                )
                BirthdayTipsDialogFragment
                    .newInstance(item.mBody)
                    .show(
                        this.childFragmentManager,
                        "BirthdayTipsDialogFragment",
                    )
                item.mUnReadCount = 0
                loadMoreAdapter?.notifyItemChanged(position)
                MessageNoticeManager.getInstance().clearBirthdayNotice()
            }

            IMTimEnum.SESSION_TYPE.NORMAL_CHAT -> {
                val dupFilter = this.filterKey
                if ((dupFilter ?: 0L) > 0L) {
                    val event = EventBus.EventMessage(440002)
                    event.name = item.mName
                    event.userId = item.oppositeId
                    EventBus.getInstance().post(event)
                } else {
                    this.openChat(item, position)
                }
            }
        }
    }

    override fun onItemLongClick(loadMoreAdapter: LoadMoreAdapter<*>?, position: Int): Boolean {
        val items = adapter?.getItems()
        if (items != null) {
            val view =
                binding.recycler
                    .layoutManager
                    ?.findViewByPosition(position)
            val item = items[position]
            showPopupMenu(view, item)
            return true
        }
        return false
    }

    fun removeMarked() {
        removeMarkedMatches()
        MessageNoticeManager.getInstance().clearActivityNotice()
        ImUnreadHelper.clearUnread(100)
        ConversationManager.getInstance().clearC2cUnread {
            resetUnreadCounts()
        }
    }

    private fun resetUnreadCounts() {
        val items = adapter?.getItems()
        if (items != null) {
            for (item in items) {
                item.mUnReadCount = 0
            }
        }
        adapter?.notifyDataSetChanged()
    }

    private fun initData() {
        this.setupViews()
    }

    private fun setupViews() {
        adapter = SessionAdapter(ArrayList(), requireActivity())
        adapter!!.setListeners(this, this)
        binding.recycler.addItemDecoration(
            SessionItemDecoration(),
        )
        binding.emptyView.setBackgroundImg(R.drawable.img_default_blank)
        binding.emptyView.setNoDataText(R.string.empty_hint)
        binding.emptyView.setTextSize(13)
        binding.emptyView.setTextColor(
            resolveIntRes(R.color.color_858693),
        )
        sessionViewModel = SessionListPresenter(this.lifecycleScope)
        sessionViewModel!!.setFilterTime(this.filterKey ?: 0L)
        sessionViewModel?.setListener(adapter)
        sessionPager = ListPresenter<SessionItem>(
            this.activity,
            adapter,
            binding.recycler,
            binding.emptyView,
            binding.refreshLayout,
            binding.loadingView,
            sessionViewModel,
        )
        val emptyStr = LocalizedStrings.getInstance().getString(R.string.no_data)
        sessionPager!!.setEmptyTexts(
            emptyStr,
            null,
            0,
        )
        sessionPager?.setupList()
        sessionPager?.loadFirstPage()
        sessionPager?.setLoadCallback { state -> this@SessionListFragment.refreshList(this, state) }
        val pinnedSessions = sessionViewModel?.getItemCount() ?: 0
        pinnedCount = pinnedSessions
    }

    private fun readFilterKey(): Long? {
        val extras = this.arguments
        return extras?.getLong("KEY_FILTER_KEY")
    }

    private fun markMatchedItems() {
        val matches = ArrayList<SessionItem>()
        MessageNoticeManager.getInstance().getMatchList().forEach {
            if (!it.markMatch) {
                matches.add(it)
            }
        }
        for (session in matches) {
            if (IntEventBus.getFlow().value == 4) {
                session.markMatch = true
            }
        }
    }

    private fun removeMarkedMatches() {
        val marked = adapter?.getItems()?.filter { it.isMatch && it.markMatch }
        if (marked != null && marked.size > 0) {
            for (session in marked) {
                removeSession(session)
            }
            sessionPager?.onRefresh()
        }
    }

    private fun findMatchingIndex(session: SessionItem?): Int {
        if (session == null) {
            return NOT_FOUND
        }
        val items = adapter!!.getItems()
        val count = items.size
        if (count == 0) {
            return -1
        }
        for (i in 0 until count) {
            val current = items.get(i)
            if (session.id == current?.id) {
                return if (session.mId == current?.mId &&
                    current != null
                    && session.isPinned == current.isPinned
                    && session.mUnReadCount == current.mUnReadCount
                    && session.mBody == current.mBody
                ) {
                    DUPLICATE
                } else {
                    i
                }
            }
        }
        return NOT_FOUND
    }

    private fun indexOfSession(session: SessionItem?): Int {
        val items = adapter!!.getItems()
        val count = items.size
        if (count == 0) {
            return NOT_FOUND
        }
        for (i in 0 until count) {
            val current = items[i]
            if (session?.id == current?.id) {
                return i
            }
        }
        return NOT_FOUND
    }

    private fun removeById(list: MutableList<SessionItem>, sessionId: String) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (sessionId == item.id) {
                iterator.remove()
                return
            }
        }
    }

    private fun removeSession(session: SessionItem) {
        if (session.isMatch) {
            val index = this.indexOfSession(session)
            if (index > -1) {
                adapter?.getItems()?.removeAt(index)
                adapter?.notifyDataSetChanged()
            }
            MessageNoticeManager.getInstance().removeSession(session)
        } else if (session.id == IMTimEnum.SYSTEM_USER.SYSTEM_MSG_ID) {
            val index = this.indexOfSession(session)
            if (index > -1) {
                adapter?.getItems()?.removeAt(index)
                adapter?.notifyDataSetChanged()
                MessageNoticeManager.getInstance().clearCount100()
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().deleteByType(100)
            }
        } else if (session.id == IMTimEnum.SYSTEM_USER.ACTIVITY_MSG_ID) {
            val index = this.indexOfSession(session)
            if (index > -1) {
                adapter?.getItems()?.removeAt(index)
                adapter?.notifyDataSetChanged()
                MessageNoticeManager.getInstance().clearActivityNotice()
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().deleteByType(110)
            }
        } else if (session.id == IMTimEnum.SYSTEM_USER.CHAT_ROOM_MSG_ID) {
            val index = this.indexOfSession(session)
            if (index > -1) {
                adapter?.getItems()?.removeAt(index)
                adapter?.notifyDataSetChanged()
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().deleteByType(120)
            }
        } else if (session.id == IMTimEnum.SYSTEM_USER.BIRTHDAY_MSG_ID) {
            val index = this.indexOfSession(session)
            if (index > -1) {
                adapter?.getItems()?.removeAt(index)
                adapter?.notifyDataSetChanged()
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().deleteByType(130)
            }
        } else {
            ConversationManager.getInstance().deleteConversation(
                session.id,
                ResultCallback { result -> this@SessionListFragment.onRemoveSessionResult(session, result) },
            )
        }
    }

    private fun onRemoveSessionResult(session: SessionItem, result: Any?) {
        if (result == null) {
            val index = this.indexOfSession(session)
            if (index > -1) {
                adapter?.getItems()?.removeAt(index)
                adapter?.notifyDataSetChanged()
                val remainingItems = adapter?.getItems()
                if (remainingItems != null && remainingItems.isEmpty()) {
                    binding.emptyView.show()
                } else {
                    binding.emptyView.hide()
                }
            }
        }
    }

    private fun openChat(session: SessionItem, position: Int) {
        if (session.oppositeId.isNullOrEmpty()) return
        val uid =
            ("uid" to (session.oppositeId))
        val remark = session.remark
        val name: String =
            if (remark != null && remark.length > 0) session.remark else (session.mName ?: "")
        val userName = ("name" to name)
        session.mUnReadCount = 0
        adapter?.notifyItemChanged(position)
        navTo("/im/c2chat") {
            withExtras(toBundle(uid, userName))
            if (session.isMatch) {
                withExtras(
                    toBundle(
                        "chatScene" to EntrySource.MESSAGE_MATCH.code,
                    ),
                )
            }
        }
        if (session.isMatch) {
            removeSession(session)
        }
    }

    private fun showPopupMenu(anchor: View?, session: SessionItem) {
        val menuItems = ArrayList<WheelItem>()
        if (session.mType != IMTimEnum.SESSION_TYPE.ACTIVITY_CHAT && !session.isMatch) {
            val pinText =
                resolveString(
                    if (session.isPinned) {
                        R.string.chat_cancel_pin
                    } else {
                        R.string.chat_pin
                    },
                )
            menuItems.add(
                WheelItem(
                    1,
                    pinText,
                ),
            )
        }
        val deleteText = resolveString(R.string.delete)
        menuItems.add(
            WheelItem(
                2,
                deleteText,
            ),
        )
        val popup = SessionOptionPopup(this.requireContext(), menuItems)
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.isFocusable = true
        popup.animationStyle = 0
        popup.setListener { item ->
            when (item.id) {
                1 -> {
                    confirmPin(session)
                }

                2 -> {
                    confirmDelete(session)
                }
            }
        }
        val screenWidth = DisplayUtils.getScreenWidth()
        if (anchor != null) {
            val validAnchor = if (anchor.isAttachedToWindow) anchor else null
            if (validAnchor != null) {
                popup.showAsDropDown(
                    validAnchor,
                    screenWidth - DisplayUtils.dpToPx(110.0f),
                    -DisplayUtils.dpToPx(55.0f),
                    Gravity.TOP,
                )
            }
        }
    }

    private fun confirmPin(session: SessionItem) {
        val title = LocalizedStrings.getInstance().getString(R.string.tip)
        val message =
            LocalizedStrings.getInstance().getString(
                if (session.isPinned) {
                    R.string.confirm_cancel_pin_msg
                } else {
                    R.string.confirm_pin_msg
                },
            )
        val dialog =
            ConfirmDialogFragment.create(
                title,
                message,
                onClickConfirm = { dialog ->
                    this@SessionListFragment.onPinConfirmed(
                        session,
                        dialog,
                    )
                },
                onCancel = { dialog -> this@SessionListFragment.onPinCancelled(dialog) },
            )
        dialog.show(this.childFragmentManager, "pinMsgDialog")
    }

    private fun onPinConfirmed(session: SessionItem, dialog: DialogFragment) {
        dialog.dismiss()
        togglePin(session)
    }

    private fun onPinCancelled(dialog: DialogFragment) {
        dialog.dismiss()
    }

    private fun togglePin(session: SessionItem) {
        ConversationManager.getInstance().pinSession(
            session,
            !session.isPinned,
            object : V2TIMCallback {
                override fun onSuccess() {
                    sessionViewModel?.reset()
                    sessionPager?.loadFirstPage()
                }

                override fun onError(code: Int, desc: String?) {
                }
            },
        )
    }

    private fun confirmDelete(session: SessionItem) {
        val title = LocalizedStrings.getInstance().getString(R.string.tip)
        val message = LocalizedStrings.getInstance().getString(R.string.confirm_delete_this_msg)
        val dialog =
            ConfirmDialogFragment.create(
                title,
                message,
                onClickConfirm = { dialog -> this@SessionListFragment.onDeleteConfirmed(session, dialog) },
                onCancel = { dialog -> this@SessionListFragment.onDeleteCancelled(dialog) },
            )
        dialog.show(this.childFragmentManager, "deleteMsgDialog")
    }

    private fun onDeleteConfirmed(session: SessionItem, dialog: DialogFragment) {
        dialog.dismiss()
        removeSession(session)
    }

    private fun onDeleteCancelled(dialog: DialogFragment) {
        dialog.dismiss()
    }

    private fun setNoticeUnread(unreadCount: Int) {
        val activityNotice =
            adapter?.getItems()?.filter { it.mType == IMTimEnum.SESSION_TYPE.ACTIVITY_CHAT }
        if (activityNotice != null && activityNotice.size == 1) {
            activityNotice[0].mUnReadCount = unreadCount
        }
    }

    private fun setSystemUnread(unreadCount: Int) {
        val systemNotice =
            adapter?.getItems()?.filter { it.mType == IMTimEnum.SESSION_TYPE.SYSTEM_CHAT }
        if (systemNotice != null && systemNotice.size == 1) {
            systemNotice[0].mUnReadCount = unreadCount
        }
    }

    fun subscribeStatus(userIDList: List<String>) {
        V2TIMManager.getInstance().subscribeUserStatus(userIDList, SubscribeStatusCallback())
    }

    fun unsubscribeStatus(userIDList: List<String>) {
        V2TIMManager.getInstance().unsubscribeUserStatus(userIDList, UnsubscribeStatusCallback())
    }

    private fun mergeSessions(incoming: MutableList<SessionItem>?) {
        if (incoming == null || incoming.size == 0) {
            return
        }
        val current = adapter?.getItems()
        if (current == null) {
            return
        }
        val total = incoming.size
        val deferredList = ArrayList<SessionItem>(incoming)
        for (i in 0 until total) {
            val session = incoming.get(i)
            val index = findMatchingIndex(session)
            if (index >= 0) {
                current.removeAt(index)
            } else if (index == DUPLICATE) {
                removeById(deferredList, session.id)
            }
        }
        if (deferredList.size > 0) {
            current.addAll(
                Math.min(total, pinnedCount),
                deferredList,
            )
            if (current.size > 1) {
                current.sortWith(SessionItemOrderComparator())
            }
            current.sortedWith(SessionItemMarkAction())
            if (!this.isResumed) {
                return
            }
            adapter?.notifyDataSetChanged()
            val updated = adapter?.getItems()
            if (updated != null && updated.isEmpty()) {
                binding.emptyView.show()
            } else {
                binding.emptyView.hide()
            }
        }
    }

    private fun addMatchItems(incoming: MutableList<SessionItem>?) {
        if (incoming != null) {
            incoming.addAll(MessageNoticeManager.getInstance().getMatchList())
            this.mergeSessions(incoming)
        }
        this.resolveDuplicateMatches()
        this.removeStaleMatches()
    }

    private fun resolveDuplicateMatches() {
        val currentMatches = adapter?.getItems()
        var duplicates: MutableList<SessionItem>?
        if (currentMatches != null) {
            val duplicatesList =
                ArrayList<SessionItem>(currentMatches.size)
            for (session in currentMatches) {
                var savedSessions: List<SessionItem>? =
                    MessageNoticeManager.getInstance().getMatchList()
                if (savedSessions!!.size <= 0) {
                    savedSessions = null
                }
                val savedId =
                    if (savedSessions?.get(0) != null) {
                        savedSessions[0].oppositeId
                    } else {
                        null
                    }
                if (savedId == session.oppositeId) {
                    duplicatesList.add(session)
                }
            }
            duplicates = duplicatesList
        } else {
            duplicates = null
        }
        if (duplicates != null) {
            if (duplicates.size <= 1) {
                duplicates = null
            }
            if (duplicates != null) {
                AppLogger.logError("duplicateMatch1", duplicates.toString())
                val oldest = duplicates.minByOrNull { it.mTime }
                if (oldest != null) {
                    removeSession(oldest)
                }
            }
        }

        val secondMatches = adapter?.getItems()
        var duplicates2: MutableList<SessionItem>?
        if (secondMatches != null) {
            val duplicatesList = ArrayList<SessionItem>(secondMatches.size)
            for (session in secondMatches) {
                var savedSessions: List<SessionItem>? =
                    MessageNoticeManager.getInstance().getMatchList()
                if (savedSessions!!.size <= 1) {
                    savedSessions = null
                }
                val savedId =
                    if (savedSessions?.get(1) != null) savedSessions[1].oppositeId else null
                if (savedId == session.oppositeId) {
                    duplicatesList.add(session)
                }
            }
            duplicates2 = duplicatesList
        } else {
            duplicates2 = null
        }
        if (duplicates2 != null) {
            if (duplicates2.size <= 1) {
                duplicates2 = null
            }
            if (duplicates2 != null) {
                AppLogger.logError("duplicateMatch2", duplicates2.toString())
                // keep the newest, drop the oldest
                val oldest = duplicates2.minByOrNull { it.mTime }
                if (oldest != null) {
                    removeSession(oldest)
                }
            }
        }
    }

    private fun removeStaleMatches() {
        val matches = adapter?.getItems()
        val mismatched: MutableList<SessionItem>? =
            if (matches != null) {
                val staleMatches =
                    ArrayList<SessionItem>(matches.size)
                for (item in matches) {
                    val items =
                        (MessageNoticeManager.getInstance().getMatchList())
                    val isMatch =
                        ArrayList<String>(items.size)
                    for (session in items) {
                        isMatch.add(session.oppositeId)
                    }
                    if (!isMatch.contains(item.oppositeId) &&
                        item.isMatch
                    ) {
                        staleMatches.add(item)
                    }
                }
                staleMatches
            } else {
                null
            }
        if (mismatched != null) {
            for (session in mismatched) {
                removeSession(session)
            }
        }
    }

    private fun refreshList(fragment: SessionListFragment, state: Any?) {
        val pagerItems = fragment.sessionPager?.getItems()
        if (pagerItems != null) {
            pagerItems.removeIf { it: SessionItem ->
                isMatched(it)
            }
        }
        val currentItems = fragment.sessionPager?.getItems()
        if (currentItems != null) {
            currentItems.addAll(
                0,
                MessageNoticeManager.getInstance().getMatchList(),
            )
        }
        val loadedItems = fragment.sessionPager?.getItems()
        val sessionList = if (loadedItems == null) {
            ArrayList()
        } else {
            ArrayList(loadedItems.map { session -> session.oppositeId })
        }
        fragment.subscribeStatus(sessionList)
    }

    private fun isMatched(session: SessionItem): Boolean {
        val items = MessageNoticeManager.getInstance().getMatchList()
        val ids =
            ArrayList(items.map { item -> item.oppositeId })
        return ids.contains(session.oppositeId)
    }

    private fun updateOnlineStatus(
        fragment: SessionListFragment,
        userOnlineStatusMap: HashMap<String, Boolean>,
        userId: String,
        online: Boolean,
    ) {
        val currentItems = fragment.adapter?.getItems()
        val matchingSessions =
            if (currentItems != null) {
                ArrayList(
                    currentItems.filter { it.oppositeId == userId },
                )
            } else {
                null
            }
        if (matchingSessions != null && matchingSessions.size > 0) {
            matchingSessions[0].onLine = online
            var sessionIndex = 0
            val currentList = fragment.adapter?.getItems()
            if (currentList != null) {
                sessionIndex =
                    currentList.indexOf(matchingSessions[0])
            }
            var itemCount = 0
            val items = fragment.adapter?.getItems()
            if (items != null) {
                itemCount = items.size
            }
            if (itemCount > sessionIndex) {
                fragment.adapter?.notifyItemChanged(sessionIndex)
            }
        } else {
            val ids = userOnlineStatusMap.keys.toList()
            fragment.unsubscribeStatus(ids)
        }
    }

    private fun onMatchDataLoaded(fragment: SessionListFragment, sessions: MutableList<SessionItem>) {
        fragment.addMatchItems(sessions)
    }

    companion object
}
