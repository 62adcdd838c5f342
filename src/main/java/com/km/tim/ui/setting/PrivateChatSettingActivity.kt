/*
 * Runs the settings screen for a one-to-one chat. It shows the peer's profile and remark, and lets
 * the user mute messages, report the peer, clear history, edit the remark, and block or unblock
 * the peer. onCreate reads uid and name from the intent and wires the views, then starts three
 * asynchronous loads: the conversation, the receive option and the block state. Their callbacks
 * write into shared fields (sessionItem, messageOptType, isBlacklisted) and update the binding.
 * Click handling goes through nested listener classes that hold the activity and throttle repeated
 * taps by storing the last accepted click time in the view's tag.
 */
package com.km.tim.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import blacklist.BlacklistViewModel
import com.km.core.base.BasicActivity
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.model.SessionItem
import com.km.core.model.UserInfo
import com.km.tim.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.navigation.dpToPx
import app.navigation.getString
import app.navigation.getTagLong
import app.navigation.openPageWithDefaults
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import app.navigation.toBundle
import app.navigation.toRoundedPx
import app.navigation.withExtras
import app.databinding2.ChatSettingsBaseBinding
import app.im3.ConversationManager
import app.im3.IMMessageConverter
import app.im3.IMMessageManager
import app.ui.ReportRequester
import session.UserSession
import lifecycle2.EventBus
import app.util.BackgroundBuilder
import app.util.LocalizedStrings
import app.util.UserManager
import app.util.ToolbarUtils

class PrivateChatSettingActivity : BasicActivity() {
    /**
     * Built in parseIntent as "c2c_" plus uid. For example, uid "123" gives "c2c_123".
     * observeConversation passes it to getConversation2.
     */
    private var conversationId = ""

    /**
     * Peer id taken from the "uid" extra, or empty if that extra is absent. loadBlackState and
     * showBlockDialog return early when it does not parse as an Int.
     */
    private var uid = ""

    private var sessionItem: SessionItem? = null

    /**
     * Stays null until loadReceiveOpt succeeds. While it is null, the switch listener and
     * setReceiveOpt do nothing. The value 2 is shown as a checked switch.
     */
    private var messageOptType: Int? = null

    private lateinit var binding: ChatSettingsBaseBinding

    private val viewModel: BlacklistViewModel by viewModels()

    /**
     * Last block state passed to updateBlackUi. showBlockDialog uses it to choose between the
     * remove dialog and the add dialog.
     */
    private var isBlacklisted = false
    /**
     * Kept in a field so the view model's success callback can dismiss the dialog that started the
     * request.
     */
    private var confirmDialog: ConfirmDialogFragment? = null

    /**
     * Starts from the "name" extra and is replaced by a result from the remark editor. It is also
     * sent back to that editor as "name".
     */
    private var remark = ""

    /**
     * The callback passes the result to updateBlackUi, which sets the button text and makes
     * tvBlack visible.
     */
    private fun loadBlackState() {
        val userId = uid.toIntOrNull() ?: return
        // Query whether this user is blocked to set the initial blackText state
        viewModel.checkBlocked(
            userId,
            { blocked ->
                updateBlackUi(blocked)
            }
        )
    }

    /**
     * Throttles taps with intervalMillis 700. A tap at t=1000 after an accepted tap at t=500 is
     * dropped, because 500 is not greater than 700. A tap at t=1300 passes, because 800 is greater
     * than 700. A Checkable view skips the time check. The other listener classes below follow the
     * same pattern.
     */
    private class BlockToggleClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val activity: PrivateChatSettingActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore clicks repeated within intervalMillis
            if (currentTimeMillis - view.getTagLong() > intervalMillis || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                activity.showBlockDialog()
            }
        }
    }

    /**
     * Each call builds a new dialog and overwrites confirmDialog. The uid check means no dialog
     * appears when uid is not an Int.
     */
    private fun showBlockDialog() {
        val userId = uid.toIntOrNull() ?: return
        if (isBlacklisted) {
            // Already in blacklist → show remove dialog
            val dialogTitle = R.string.tip.getString()
            val dialogMessage = R.string.confirm_remove_black.getString()
            confirmDialog = ConfirmDialogFragment.create(
                dialogTitle,
                dialogMessage,
                confirmText = R.string.confirm2.getString(),
                cancelText = R.string.cancel.getString(),
                onClickConfirm = { dialog ->
                    viewModel.unblockUser(userId, {
                        // The UI is updated only from the success callback, so isBlacklisted
                        // changes only after the view model reports completion.
                        updateBlackUi(false)
                        confirmDialog?.dismiss()
                    })
                }
            )
            confirmDialog?.show(supportFragmentManager, "ConfirmDialogFragment")
        } else {
            // Not in blacklist → show add dialog
            val dialogTitle = R.string.tip.getString()
            val dialogMessage = R.string.confirm_add_black.getString()
            confirmDialog = ConfirmDialogFragment.create(
                dialogTitle,
                dialogMessage,
                confirmText = R.string.confirm2.getString(),
                cancelText = R.string.cancel.getString(),
                onClickConfirm = { dialog ->
                    viewModel.blockUser(userId, {
                        updateBlackUi(true)
                        confirmDialog?.dismiss()
                        // Blocking closes the screen, while unblocking leaves it open with the
                        // button switched back to its add label.
                        finish()
                    })
                }
            )
            confirmDialog?.show(supportFragmentManager, "ConfirmDialogFragment")
        }
    }

    /**
     * Keeps isBlacklisted and the button label in step, so the next tap opens the opposite dialog.
     */
    private fun updateBlackUi(blocked: Boolean) {
        isBlacklisted = blocked
        binding.tvBlack.text = if (blocked) {
            R.string.remove_black.getString()
        } else {
            R.string.add_black.getString()
        }
        binding.tvBlack.visibility = View.VISIBLE
    }

    /**
     * Captures the UserInfo that was bound when the listener was created. A later bindUserInfo
     * call replaces the listener with one holding the newer user.
     */
    private class UserHeadClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val userInfo: UserInfo,
        private val activity: PrivateChatSettingActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > intervalMillis || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                activity.openUserPageWithSceneDefaults(userInfo.uid)
            }
        }
    }

    /**
     * Must run before initViews and the loads, because they all read uid, remark or
     * conversationId.
     */
    private fun parseIntent() {
        uid = intent.getStringExtra("uid") ?: ""
        remark = intent.getStringExtra("name") ?: ""
        conversationId = String.format("c2c_%s", uid)
    }

    private fun initData() {
    }

    /**
     * Can run twice, once with the value getUser returns and again from its callback. Each run
     * overwrites the labels and the portrait listener.
     */
    private fun bindUserInfo(userInfo: UserInfo) {
        binding.tvUserNick.text = userInfo.nick ?: ""
        binding.tvUserId.text = "ID:$uid"
        binding.ivChatUserPortrait.bindUserInfo(userInfo)
        binding.ivChatUserPortrait.enableHighlight()
        binding.ivChatUserPortrait.setOnClickListener(
            UserHeadClickListener(binding.ivChatUserPortrait, 700, userInfo, this)
        )
    }

    private fun initViews() {
        ToolbarUtils.setBackButton(getToolbar(), this, R.string.chat_setting.getString(), navClickListener)
        ToolbarUtils.setActionBarColor(this, UserSession.getColor(R.color.white))
        BackgroundBuilder(binding.tvUserId).setBackgroundColor(resolveIntRes(R.color.color_858693_10), 8.5.dpToPx())
        BackgroundBuilder(binding.tvBlack).setBackgroundColorWithStroke(
            resolveIntRes(R.color.transparent),
            27.5.dpToPx(),
            0.5.toRoundedPx(),
            resolveIntRes(R.color.color_858693_40)
        )
        // A non-null return value is bound right away, and a successful callback binds again.
        val userInfo: UserInfo? = UserManager.getInstance().getUser(uid.toInt(), { isSuccess: Boolean, userInfo: UserInfo?, tag: Any? ->
            if (isSuccess && userInfo != null) {
                bindUserInfo(userInfo)
            }
        }, null)
        if (userInfo != null) {
            bindUserInfo(userInfo)
        }
        binding.tvNotes.text = remark
        showUserNotes(remark)
        binding.itemNotes.setOnClickListener(
            EditRemarkClickListener(binding.itemNotes, 700, this)
        )
        // The switch stays disabled until loadReceiveOpt succeeds and enables it.
        binding.itemDisturbSwitch.isEnabled = false
        binding.itemDisturbSwitch.setOnCheckedChangeListener { btn, isChecked ->
            if (messageOptType != null) {
                setReceiveOpt(isChecked)
            }
        }
        binding.itemReport.setOnClickListener(
            UserProfileClickListener(binding.itemReport, 700, this)
        )
        binding.itemClearRecord.setOnClickListener(
            ClearHistoryClickListener(binding.itemClearRecord, 700, this)
        )
        binding.tvBlack.setOnClickListener(
            BlockToggleClickListener(binding.tvBlack, 700, this)
        )

    }

    private class ClearHistoryClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val activity: PrivateChatSettingActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > intervalMillis || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                activity.showClearHistoryDialog()
            }
        }
    }

    /**
     * Despite its name, this hands the numeric uid to ReportRequester.reportUser.
     */
    private fun openUserProfile() {
        val uid0 = uid.toInt()
        ReportRequester.reportUser(this, uid0)
    }

    private class UserProfileClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val activity: PrivateChatSettingActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > intervalMillis || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                activity.openUserProfile()
            }
        }
    }

    /**
     * The result is converted into sessionItem, and then onConversationReady runs.
     * onConversationReady currently has an empty body.
     */
    private fun observeConversation() {
        ConversationManager.getInstance().getConversation2(conversationId) { conversation ->
            sessionItem = IMMessageConverter.convertConversation(conversation)
            onConversationReady()
        }
    }

    private fun onConversationReady() {
    }

    /**
     * Queries the option for this single uid. On error nothing changes, so the switch stays
     * disabled and messageOptType stays null.
     */
    private fun loadReceiveOpt() {
        IMMessageManager.getInstance().getReceiveMessageOpt(
            listOf(uid),
            object : V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> {
                override fun onSuccess(result: List<V2TIMReceiveMessageOptInfo>?) {
                    // A null or empty result returns before the switch is enabled.
                    val option = result?.getOrNull(0) ?: return
                    // messageOptType is set before setCheck, so the switch listener's null guard
                    // is already open at that point.
                    messageOptType = option.c2CReceiveMessageOpt
                    binding.itemDisturbSwitch.setCheck(option.c2CReceiveMessageOpt == 2)
                    binding.itemDisturbSwitch.isEnabled = true
                }

                override fun onError(code: Int, desc: String?) {
                }
            }
        )
    }

    /**
     * Checked maps to option 2 and unchecked maps to option 0. On success the new value is stored
     * in messageOptType. On failure messageOptType keeps its old value and the switch is set back
     * to !isEnable after 400 ms.
     */
    private fun setReceiveOpt(isEnable: Boolean) {
        if (messageOptType == null) return
        val targetOpt = if (isEnable) 2 else 0
        IMMessageManager.getInstance().setReceiveMessageOpt(listOf(uid), targetOpt, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                binding.itemDisturbSwitch.postDelayed({ binding.itemDisturbSwitch.setCheck(!isEnable) }, 400)
            }

            override fun onSuccess() {
                messageOptType = targetOpt
            }
        })
    }

    /**
     * A null or empty remark hides tvUserNotes, and any other remark shows it with that text.
     */
    private fun showUserNotes(remark: String?) {
        val show = !remark.isNullOrEmpty()
        binding.tvUserNotes.visibility = if (show) View.VISIBLE else View.GONE
        binding.tvUserNotes.text = remark ?: ""
    }

    /**
     * Builds a fresh dialog that is not stored in confirmDialog. Confirm starts clearC2CHistory
     * and dismisses at once without waiting for the result. Both buttons use
     * dismissAllowingStateLoss.
     */
    private fun showClearHistoryDialog() {
        val fragment = ConfirmDialogFragment.create(
            LocalizedStrings.getInstance().getString(R.string.tip_hsing),
            R.string.chat_cfm_clear_msg_tip.getString(),
            confirmText = LocalizedStrings.getInstance().getString(R.string.yes),
            cancelText = LocalizedStrings.getInstance().getString(R.string.no),
            onClickConfirm = { dialog ->
                IMMessageManager.getInstance().clearC2CHistory(uid, ClearMessageCallback())
                dialog.dismissAllowingStateLoss()
            },
            onCancel = { dialog ->
                dialog.dismissAllowingStateLoss()
            }
        )

        fragment.show(supportFragmentManager, "ConfirmDialogFragment")
    }

    /**
     * Holds no reference to the activity. Errors are ignored, so no event is posted when clearing
     * fails.
     */
    private class ClearMessageCallback : V2TIMCallback {
        override fun onSuccess() {
            // Notify listeners that the chat history was cleared
            EventBus.getInstance().post(EventBus.EventMessage(2004))
        }

        override fun onError(code: Int, desc: String?) {
        }
    }

    /**
     * Opens the editor with request code 100, passing the current uid and remark. onActivityResult
     * reads the edited name back.
     */
    private class EditRemarkClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val activity: PrivateChatSettingActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getTagLong() > intervalMillis || view is Checkable) {
                view.setTagLong(currentTimeMillis)
                activity.openPageWithDefaults("/tim/chatSettingEditor", 100) {
                    withExtras(
                        toBundle(
                            "uid" to activity.uid,
                            "name" to activity.remark
                        )
                    )
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the request code is 100 and the result code is 1. A missing "name" extra
        // leaves the remark unchanged.
        if (requestCode == 100 && resultCode == 1 && data != null) {
            val name = data.getStringExtra("name")
            if (name != null) {
                remark = name
                binding.tvNotes.text = name
                showUserNotes(name)
            }
        }
    }

    /**
     * binding must be assigned before initViews and any callback touches it. parseIntent must
     * precede initViews and observeConversation, because both need uid and conversationId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_private_chat_setting)
        parseIntent()
        initViews()
        initData()
        // The three loads below start independently, and their callbacks may arrive in any order.
        observeConversation()
        loadReceiveOpt()
        loadBlackState()
    }
}
