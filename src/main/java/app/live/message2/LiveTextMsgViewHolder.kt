/*
 * Binds one live-room text message: bubble, avatar, nickname, VIP icon, either a fans badge or a
 * guard badge, and the body with mentions and emoji rendered. It also runs a translate toggle
 * whose state is kept on the message's TranslationMsgInfo, so it outlives any one bind. States are
 * 0 original, 1 translating and 2 showing. A click goes onTranslateClick → toggleTranslation. That
 * step either flips the visibility of a stored translation, treats an emoji-only body as already
 * translated, or asks the owner to translate through translateCallback.
 */
package app.live.message2

import app.binding.AbstractChatItemBinding
import app.mention.MentionEvents
import app.userhead.UserHeadProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import app.userhead.UserHeadState
import app.util.EmojiMentionProcessor
import com.km.core.R
import com.km.core.model.TranslationMsgInfo
import com.km.core.room.model.LiveMsgItem
import com.km.core.view.emoji.EmojiUtil
import live.welvilio.WelviLioIconState
import app.text.CustomMovementMethod
import order.hasSetting
import order.toGuardInfo
import privacy.PrivacyRepository

/**
 * 直播间文字消息ViewHolder
 * 显示文字类型的直播间消息
 * 支持翻译功能
 *
 */
class LiveTextMsgViewHolder(binding: AbstractChatItemBinding) :
    LiveMsgBaseViewHolder(binding) {

    /**
     * Typed binding kept so bind and the translation helpers can reach the row's views by name.
     */
    val binding: AbstractChatItemBinding = binding

    /**
     * 翻译回调接口
     */
    var translateCallback: ((msg: LiveMsgItem, position: Int) -> Unit)? = null

    /**
     * 绑定数据到视图
     * @param position 消息位置
     * @param msg 直播间消息对象
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    fun bind(position: Int, msg: LiveMsgItem) {
        // Avatar, nickname and badge fields all come from the sender object.
        val item = msg.from

        // 1. 加载气泡背景
        val amp = binding.frame
        // A bubble URL is applied later from the async callback; otherwise the default shape is
        // set now.
        loadBubble(amp, msg)

        // 2. 加载用户头像（带挂件）
        val userAvatar = binding.userHead
        userAvatar.properties = UserHeadProperties(showPendant = true)
        userAvatar.bindState(UserHeadState(item.headImg, item.ap_url))

        // 3. 显示用户昵称
        binding.tvNick.text = item.nick

        // 4. 显示VIP图标（根据VIP等级）
        if (item.vipLevel == null || item.vipLevel!! != 0) {
            // VIP等级不为0（或为空）
            if (!msg.from.hasSetting(PrivacyRepository.PrivacyOption.HideEnterTip)) {
                // 用户未开启 HideEnterTip 选项，显示VIP图标
                binding.vipIcon.visibility = android.view.View.VISIBLE
                // Here a null level also passes the outer check, so with HideEnterTip unset the
                // icon is shown at level 0; only an explicit 0 hides it.
                binding.vipIcon.level = item.vipLevel ?: 0
            } else {
                binding.vipIcon.visibility = android.view.View.GONE
            }
        } else {
            // Visibility is set on every path so a rebound holder shows no stale icon.
            binding.vipIcon.visibility = android.view.View.GONE
        }

        // 5.5 显示粉丝组图标（粉丝等级大于0时显示）
        if (item.fansLv != null && item.fansLv!! > 0) {
            // 构建 WelviLioIconState 并设置到组件
            binding.welviLioIcon.state = WelviLioIconState(
                level = item.fansLv!!,
                icon = item.fansIcon ?: "",
                colorString = item.fansBgColor ?: "",
                name = item.fansName ?: ""
            )
            // The fans badge and guard badge never show together: fansLv 5 shows this badge and
            // hides the guard badge.
            binding.welviLioIcon.visibility = android.view.View.VISIBLE
            binding.guardLevel.visibility = android.view.View.GONE
        } else {
            binding.welviLioIcon.visibility = android.view.View.GONE
            binding.guardLevel.visibility = android.view.View.VISIBLE
            // A null or non-positive fansLv shows the guard badge, and only this branch refreshes
            // its state.
            binding.guardLevel.state = item.toGuardInfo()
        }

        // 6. 显示消息内容（包含表情渲染）
        val originalText = msg.body ?: ""
        // 解析消息内容后渲染表情
        val spannable = EmojiUtil.renderSmiles(
            binding.root.context,
            MentionEvents.parseContent(originalText),
            15
        )
        binding.tvText.movementMethod = CustomMovementMethod()
        // A null body renders as empty text; mentions are parsed first and the result goes to
        // renderSmiles with 15 as its last argument.
        binding.tvText.text = spannable

        // 7. 显示翻译按钮
        binding.btnTranslate.visibility = android.view.View.VISIBLE
        // Divider and translation text start hidden on each bind; showTranslation makes them
        // visible again only for status 2 with a non-empty translateBody.
        binding.vDivider.visibility = android.view.View.GONE
        binding.tvContentFy.visibility = android.view.View.GONE

        // The lambda captures this TranslationMsgInfo reference, so it reads the status at click
        // time, not at bind time.
        val translation = msg.translation
        showTranslation(msg)
        // The listener is replaced on every bind, so the position it passes is the one from the
        // latest bind.
        binding.btnTranslate.setOnClickListener { onTranslateClick(translation, this, msg, position, it) }
    }

    /**
     * 翻译按钮点击处理
     * 点击后切换翻译显示/隐藏状态
     * 首次点击会请求翻译数据，后续点击切换显示状态
     *
     * @param translation 翻译信息对象
     * @param holder ViewHolder
     * @param msg 消息数据
     * @param position 消息位置
     * @param v 点击的View
     */
    private fun onTranslateClick(
        translation: TranslationMsgInfo,
        holder: LiveTextMsgViewHolder,
        msg: LiveMsgItem,
        position: Int,
        v: android.view.View
    ) {
        // 正在翻译中，点击无效
        if (translation.translateStatus == 1) {
            // Status 1 means a request is pending; clicks are ignored until something else moves
            // the status off 1.
            return
        }
        toggleTranslation(msg, position)
    }

    /**
     * 切换翻译显示
     * 状态：0 原始，1 翻译中，2 显示翻译
     * - 有译文且为显示状态(2) -> 隐藏翻译(0)
     * - 有译文 -> 显示翻译(2)
     * - 无译文 -> 翻译中(1)，纯表情直接显示原文，否则通过回调请求翻译
     *
     * @param msg 消息数据
     * @param position 消息位置
     */
    private fun toggleTranslation(msg: LiveMsgItem, position: Int) {
        val translation = msg.translation

        // Order matters: the hide case is checked first, so a stored translation at status 2 goes
        // to 0, and one at 0 goes to 2.
        if (!translation.translateBody.isNullOrEmpty()
            && translation.translateStatus == 2
        ) {
            // 当前显示翻译状态，切换为隐藏
            translation.translateStatus = 0
            // Hidden state: the fyq icon with divider and translation text gone.
            binding.imgTranslate.setImageResource(R.drawable.live_icon_fyq_def)
            binding.vDivider.visibility = android.view.View.GONE
            binding.tvContentFy.visibility = android.view.View.GONE
        } else if (!translation.translateBody.isNullOrEmpty()) {
            // 已有翻译数据，切换为显示状态
            translation.translateStatus = 2
            // Shown state: the fyb icon with divider and translation text visible; the text itself
            // is not re-rendered here.
            binding.imgTranslate.setImageResource(R.drawable.live_icon_fyb_def)
            binding.vDivider.visibility = android.view.View.VISIBLE
            binding.tvContentFy.visibility = android.view.View.VISIBLE
        } else {
            // 没有翻译数据，需要请求翻译
            translation.translateStatus = 1
            // A null body is treated as "".
            val originalText = msg.body ?: ""
            val processor = EmojiMentionProcessor
            val removeEmojiTags =
                processor.removeEmojiTags(originalText)

            // If stripping emoji tags leaves nothing, the body counts as emoji-only: it becomes
            // its own translation at status 2 and the callback is never called.
            if (removeEmojiTags.isEmpty()) {
                // 如果消息内容只有表情，不进行翻译
                msg.translation!!
                    .translateBody = originalText
                msg.translation!!
                    .translateStatus = 2
                showTranslation(msg)
            } else {
                // 预处理待翻译文本后通过回调请求翻译
                val bodyWithHashtags = processor
                    .replaceEmojiTagsWithHashtags(originalText, translation)
                // Both processor calls also receive the translation object; the final text is
                // stored in needTranslate for whoever handles the callback.
                val extractMentions = processor
                    .extractMentions(bodyWithHashtags, translation)
                translation.needTranslate = extractMentions
                // With no callback set, the status stays 1 and onTranslateClick ignores every
                // later click on this message.
                if (translateCallback != null) {
                    translateCallback!!.invoke(msg, position)
                }
            }
        }
    }

    /**
     * 显示翻译内容
     * 根据翻译状态显示或隐藏翻译区域
     *
     * @param msg 消息数据
     */
    private fun showTranslation(msg: LiveMsgItem) {
        // Called from bind and from the emoji-only path, both of which read the status already
        // stored on the message.
        val translation = msg.translation

        // 只有当有翻译数据且状态为显示状态时才显示
        if (!translation.translateBody.isNullOrEmpty()
            && translation.translateStatus == 2
        ) {
            // 显示翻译状态
            binding.imgTranslate.setImageResource(R.drawable.live_icon_fyb_def)
            binding.vDivider.visibility = android.view.View.VISIBLE
            // Visibility is only turned on here; the else branch leaves it as the caller set it.
            binding.tvContentFy.visibility = android.view.View.VISIBLE

            // 使用表情渲染显示翻译内容
            val processedText = EmojiUtil.renderSmiles(
                binding.root.context,
                MentionEvents.parseContent(translation.translateBody ?: ""),
                15
            )
            binding.tvContentFy.movementMethod = CustomMovementMethod()
            // The translation text is rendered the same way as the body: mentions parsed, then
            // emoji drawn at size argument 15.
            binding.tvContentFy.text = processedText
        } else {
            // 隐藏翻译状态（原始状态或正在翻译中）
            binding.imgTranslate.setImageResource(R.drawable.live_icon_fyq_def)
        }
    }
}
