/*
 * Binds one live-room picture message into its row. It reuses the base holder's bubble loader,
 * then fills the avatar with pendant, nickname, guard badge and VIP icon from the sender. Last it
 * picks the picture source: a failed send shows the fixed chat_icon_wg_def drawable; otherwise a
 * non-empty pictureThumb URL wins over a non-empty local picturePath. If neither is set, the
 * picture view is not touched.
 */
package app.live.message2

import app.binding.AbstractUserHeadItemBinding
import app.image2.ImageLoader
import app.userhead.UserHeadProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import app.userhead.UserHeadState
import com.km.core.R
import com.km.core.room.model.LiveMsgItem
import java.io.File
import order.hasSetting
import order.toGuardInfo
import privacy.PrivacyRepository

/**
 * 直播间图片消息ViewHolder
 * 显示图片类型的直播间消息
 * 支持图片显示、自动切换本地/网络图片
 *
 */
class LiveImageMsgViewHolder(binding: AbstractUserHeadItemBinding) :
    LiveMsgBaseViewHolder(binding) {

    /**
     * The base class only receives a ViewDataBinding, so the concrete AbstractUserHeadItemBinding
     * is kept here to reach the row's child views by name.
     */
    val binding: AbstractUserHeadItemBinding = binding

    /**
     * 绑定数据到视图
     * - 加载气泡背景
     * - 加载用户头像
     * - 显示用户昵称和等级图标
     * - 显示图片内容
     * - 处理图片发送失败的情况
     *
     * @param position 消息位置
     * @param msg 直播间消息对象
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    fun bind(position: Int, msg: LiveMsgItem) {
        // All avatar, nickname, badge and VIP fields are read from the sender object, not from the
        // message itself.
        val item = msg.from

        // 1. 加载气泡背景
        val amp = binding.frame
        // With a bubble URL the frame's background is replaced later, from the async load
        // callback; without one the default shape is set right away.
        loadBubble(amp, msg)

        // 2. 加载用户头像（带挂件）
        val userAvatar = binding.userHead
        // Pendant display is switched on for every row before the head state is bound.
        userAvatar.properties = UserHeadProperties(showPendant = true)
        // Both the head image and ap_url go into the head state, so the avatar and its pendant are
        // bound in one call.
        userAvatar.bindState(UserHeadState(item.headImg, item.ap_url))

        // 3. 显示用户昵称
        binding.tvNick.text = item.nick

        // 4. 显示守护等级图标
        binding.guardLevel.state = item.toGuardInfo()

        // 5. 显示VIP图标（根据VIP等级）
        if (item.vipLevel != null && item.vipLevel!! != 0) {
            // VIP等级不为空且不为0
            if (!msg.from.hasSetting(PrivacyRepository.PrivacyOption.HideEnterTip)) {
                // 用户未开启 HideEnterTip 选项，显示VIP图标
                binding.vipIcon.visibility = android.view.View.VISIBLE
                // Reached only when the level is non-null and non-zero and HideEnterTip is not
                // set, e.g. level 3 shows the icon at level 3.
                binding.vipIcon.level = item.vipLevel!!
            } else {
                // Every branch sets the visibility explicitly, so nothing from an earlier bind of
                // this holder stays on screen.
                binding.vipIcon.visibility = android.view.View.GONE
            }
        } else {
            // A null or zero level hides the icon whatever the privacy option is.
            binding.vipIcon.visibility = android.view.View.GONE
        }

        // 6. 显示图片内容
        // 根据发送状态选择显示网络图片或本地图片
        if (!msg.pictrueSendFailed) {
            // 发送成功，根据图片来源加载
            if (msg.pictureThumb != null
                && msg.pictureThumb!!.length > 0
            ) {
                // 有网络图片地址，加载网络图片
                ImageLoader.getInstance()
                    .displayUrl(binding.ivPicture, msg.pictureThumb)
            } else if (msg.picturePath != null
                && msg.picturePath!!.length > 0
            ) {
                // 使用本地图片路径
                ImageLoader.getInstance()
                    .displayFile(
                        binding.ivPicture,
                        msg.picturePath?.let { File(it) }
                    )
            }
        } else {
            // 发送失败，显示失败图标
            ImageLoader.getInstance()
                .displayResource(binding.ivPicture, R.drawable.chat_icon_wg_def)
        }
    }
}
