/*
 * Lists the messages that ImMessageLoader(202) loads and clears the counters tied to 202. onCreate
 * sets the layout and wires the toolbar, recycler and click handlers in setupViews. It then hands
 * the adapter and views to a ListPresenter and starts its first page. loadData resets push state
 * and clears the 202 counters; it runs once directly in onCreate and again whenever the
 * presenter's load callback fires. Tapping a row navigates to the /im/c2chat route with the
 * sender's uid and nick, and tapping its avatar opens their user page.
 */
package com.km.tim.ui.vallalin

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.km.core.base.BasicActivity
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.R
import app.databinding2.ListPageBinding
import app.im2.ImMessageLoader
import app.im2.ImUnreadHelper
import app.im2.MessageNoticeManager
import vallalin.VallaLinAdapter
import listview.ListPresenter
import app.navigation.navTo
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.stringRes
import app.navigation.toBundle
import app.navigation.withExtras
import session.UserSession
import app.state.PushStateManager
import app.util.ToolbarUtils

class VallaLinListActivity : BasicActivity() {
    private val adapter by lazy { VallaLinAdapter() }
    private lateinit var binding: ListPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_focus_tips_list)
        setupViews()
        ListPresenter<IMCircleInteractMsg>(
            this,
            adapter,
            binding.recyclerView,
            binding.emptyView,
            binding.refreshLayout,
            binding.loadingView,
            ImMessageLoader(202)
        ).apply {
            setupList()
            setEmptyTexts(UserSession.getString(R.string.empty_hint), null, 0)
            setLoadCallback { loadData() }
            loadFirstPage()
        }
        loadData()
    }

    private fun setupViews() {
        ToolbarUtils.setBackButton(getToolbar(), this, stringRes(R.string.focus_tips), navClickListener)
        binding.recyclerView.adapter = adapter
        adapter.setItemClickListener { openChat(it) }
        adapter.setAvatarClickListener { openProfile(it) }
        binding.emptyView.setBackgroundImg(R.drawable.ic_no_data)
    }

    private fun openChat(msg: IMCircleInteractMsg) {
        val uid = msg.uid
        // A null nick is passed as an empty name, and uid is sent as a string extra.
        val name = msg.nick.orEmpty()
        navTo("/im/c2chat") {
            withExtras(toBundle("uid" to "$uid", "name" to name))
        }
    }

    private fun openProfile(msg: IMCircleInteractMsg) {
        openUserPageWithSceneDefaults(msg.uid)
    }

    private fun loadData() {
        PushStateManager.reset()
        MessageNoticeManager.getInstance().clearCount202()
        ImUnreadHelper.clearUnread(202)
    }
}
