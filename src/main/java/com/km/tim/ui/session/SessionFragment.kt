/*
 * Hosts the flash-dating header above a session list: a Compose banner is set into the data-bound
 * layout's flash slot, and a SessionListFragment is placed into the sessionList container as a
 * child fragment. The banner reads its count, target URL and user row from SessionViewModel.
 * Because loadSessions is called on every resume, each return to the screen refetches that data
 * and recomposes the header. Clicks open web or profile pages through the hosting activity and
 * send tracking events. The fragment is a ConversationManager listener while its view exists: it
 * is added in onViewCreated and removed in onDestroyView.
 */
package com.km.tim.ui.session

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding2.SessionBaseBinding
import im.callback.ConversationListener
import com.km.core.model.SessionItem
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import dagger.hilt.android.AndroidEntryPoint
import app.flash.FlashPromiseRow
import app.im3.ConversationManager
import app.report.EntrySource
import app.report.MessageAction
import app.report.SensorsTracker
import java.util.HashMap
import app.navigation.getTagLong
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.openWebPageWithDefaults
import app.navigation.setTagLong
import theme.AppTheme

@AndroidEntryPoint
class SessionFragment : Hilt_SessionFragment(), ConversationListener {
    /**
     * Scoped to this fragment by viewModels(); it holds the banner state that the Compose code
     * reads and that onResume refreshes.
     */
    private val viewModel: SessionViewModel by viewModels()

    /**
     * Inflated on first access with no parent and attachToParent false; the same binding, and so
     * the same root view, is returned by every onCreateView call for this fragment instance.
     */
    private val binding: SessionBaseBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.fragment_session, null, false)
    }

    /**
     * Builds the banner and installs the list. It is called from onViewCreated, so it runs again
     * each time the view is created, and each run replaces whatever list fragment the container
     * already holds.
     */
    @SuppressLint("StringFormatMatches")
    private fun initContent() {

        binding.flash.setContent {
            // A fixed 140 dp block: the 40 dp header row on top leaves 100 dp for FlashPromiseRow
            // below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .background(Color(0xFFFFF2F0)),
                ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Text(
                        text = stringResource(id = R.string.flash),
                        style = TextStyle(
                            color = AppTheme.colors.titleText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                    // Weighted with fill = false, the spacer takes the width left after the title,
                    // which pushes the count text and the arrow icon to the right edge.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                    )
                    // factory builds the TextView once. update runs again whenever countFlow, a
                    // Compose state read inside it, changes, so the HTML count text follows
                    // loadSessions without rebuilding the view.
                    AndroidView(
                        factory = {
                            TextView(it).apply {
                                textSize = 12f
                                setTextColor(it.getColor(R.color.color_999999))
                                gravity = Gravity.CLIP_VERTICAL
                                setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        val currentTimeMillis = System.currentTimeMillis()
                                        // Ignore repeated clicks within 700 ms
                                        if (currentTimeMillis - this@apply.getTagLong() > 700L || this@apply is Checkable) {
                                            // Stores the accepted click time as the view's tag,
                                            // and the next click compares against it; e.g. after a
                                            // click at 10000 ms, one at 10500 is dropped (500 is
                                            // not above 700) and one at 10800 opens the page
                                            // again.
                                            this@apply.setTagLong(currentTimeMillis)
                                            // Opens sessionInfo.subtitle, which loadSessions fills
                                            // with the response's targetUrl; if the fragment is
                                            // detached and activity is null, the page is skipped
                                            // but the event below is still sent.
                                            activity?.let { itt ->
                                                itt.openWebPageWithDefaults(viewModel.sessionInfo.subtitle)
                                            }
                                            SensorsTracker.trackEventPairs(
                                                "enter_flash_dating",
                                                "datingSource" to MessageAction.MESSAGE_MORE
                                            )
                                        }
                                    }
                                })
                            }
                        },
                        update = {
                            it.text = Html.fromHtml(
                                it.context.getString(
                                    R.string.flash_num,
                                    viewModel.countFlow.value
                                ), Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    )
                    Image(
                        painter = painterResource(id = R.drawable.common_icon_im_more),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                }
                // onClickFlashPromise receives a URL to open. onClickOtherUser receives the user
                // passed to the profile page, tagged with the flash-date entry source.
                FlashPromiseRow(
                    state = viewModel.sessionInfo,
                    onClickFlashPromise = {
                        activity?.let { itt ->
                            itt.openWebPageWithDefaults(it)
                        }
                        SensorsTracker.trackEventPairs(
                            "enter_flash_dating",
                            "datingSource" to MessageAction.MESSAGE_OPEN
                        )
                    },
                    onClickOtherUser = {
                        activity?.let { itt ->
                            itt.openUserPageWithSceneDefaults(it, EntrySource.FLASH_DATE.code)
                        }
                    },
                    onLoadMore = {

                    }
                )
            }
        }
        // The child list is handed this fragment's own arguments, so both see the same launch
        // extras.
        val sessionList = SessionListFragment().apply {
            arguments = this@SessionFragment.arguments
        }
        // Added through childFragmentManager, so the list's lifecycle follows this fragment;
        // commit() schedules the transaction rather than running it at once.
        childFragmentManager.beginTransaction()
            .replace(R.id.sessionList, sessionList, "SessionListFragment").commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showsDialog comes from DialogFragment; false makes the view embed in its container like
        // a normal fragment instead of appearing in a dialog window.
        showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the addListener in onViewCreated, so the manager stops calling back once
        // this view is gone.
        ConversationManager.getInstance().removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so the count, URL and users refresh each time the user
        // returns to this screen.
        viewModel.loadSessions()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration spans the view's lifetime, from here until onDestroyView.
        ConversationManager.getInstance().addListener(this)
        initContent()
    }


    override fun onRefreshStart() {
    }

    override fun onOnlineStatusMap(onlineStatusMap: HashMap<String, Boolean>?) {
    }

    override fun onProgress(progress: Int, total: Int) {
    }

    override fun onSessionRemovedById(conversationId: String?) {
    }

    override fun onLoadStart() {
    }

    override fun onLoadFailed(errorCode: Int) {
    }

    override fun onDataChanged() {
    }

    override fun onSessionsLoaded(conversations: MutableList<SessionItem>?) {
    }

    override fun onCountChanged(totalUnreadCount: Int) {
    }

    override fun onMatchRefresh() {
    }

    override fun onNewMessage(message: IMWrapTimMessage?) {
    }

    override fun onTimeUpdate(timeSeconds: Long) {
    }

    override fun onSyncFinished() {
    }

    override fun onBirthdayMessage() {
    }

    override fun onMatchListUpdated(matchList: MutableList<SessionItem>?) {
    }

    override fun onCircleMessage() {
    }
}
