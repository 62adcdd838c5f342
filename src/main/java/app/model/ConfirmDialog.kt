/*
 * Renders a reusable confirmation card in Compose. The card is white with rounded corners and
 * holds a centered title, optional body text and a button area whose layout follows
 * ConfirmDialogProperties.type. show hosts the card in a platform Dialog and passes every argument
 * except the modifier on to showWithModifier, which callers can also use to place the card
 * themselves. Normal lays cancel and confirm side by side under a hairline divider, while
 * BigConfirm stacks a full-width pill confirm above a plain text cancel. Button clicks only invoke
 * the optional actions and never call onDismissRequest, so closing the dialog after a click is up
 * to the caller.
 */
package app.model

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.design.Theme

/**
 * ConfirmDialog 通用确认弹窗组件
 *
 * 独立可复用，支持标准弹窗、宽按钮风格，可自定义文本、样式、回调
 */
object ConfirmDialog {

    /**
     * 取消按钮默认内容
     */
    private val defaultTitle: (@Composable () -> Unit) = PreviewComponents.cancelButtonPreview

    /**
     * 确认按钮默认内容
     */
    private val defaultText: (@Composable () -> Unit) = PreviewComponents.confirmButtonPreview

    /**
     * 显示确认弹窗
     * @param onDismissRequest 弹窗关闭请求回调
     * @param properties 弹窗属性，默认 Normal 样式
     * @param color 强调色，BigConfirm 样式下作为确认按钮背景色
     * @param title 标题内容
     * @param text 正文内容（可选）
     * @param dismissText 取消按钮内容
     * @param confirmText 确认按钮内容
     * @param dismissAction 取消按钮点击回调（可选）
     * @param confirmAction 确认按钮点击回调（可选）
     */
    @Composable
    fun show(
        onDismissRequest: () -> Unit,
        properties: ConfirmDialogProperties = ConfirmDialogProperties(),
        color: Color = Theme.colors.primary,
        title: (@Composable () -> Unit),
        text: (@Composable () -> Unit)? = null,
        dismissText: (@Composable () -> Unit) = defaultTitle,
        confirmText: (@Composable () -> Unit) = defaultText,
        dismissAction: (() -> Unit)? = null,
        confirmAction: (() -> Unit)? = null,
    ) {
        // onDismissRequest fires for back press or an outside tap only, so a caller that wants the
        // buttons to close the dialog must also do that inside dismissAction or confirmAction.
        Dialog(onDismissRequest = onDismissRequest) {
            // No modifier is forwarded, so the card keeps the bare Modifier and sizes to its
            // content. Because show's button slots are non-null, both buttons always render on
            // this path.
            showWithModifier(
                properties = properties,
                color = color,
                title = title,
                text = text,
                dismissText = dismissText,
                confirmText = confirmText,
                dismissAction = dismissAction,
                confirmAction = confirmAction,
            )
        }
    }

    /**
     * 显示确认弹窗内容（支持自定义 Modifier 与可选按钮区）
     *
     * 标题 → 正文 → 按钮区（Normal：取消、确认并排；BigConfirm：确认在上、取消在下）
     * 内容容器：白色圆角背景
     *
     * @param modifier 根容器 Modifier，也是背景色和圆角的载体
     * @param properties 弹窗属性（样式）
     * @param color 强调色，BigConfirm 样式下作为确认按钮背景色
     * @param title 标题内容
     * @param text 正文内容（可选）
     * @param dismissText 取消按钮内容（可选），传 null 则不显示
     * @param confirmText 确认按钮内容（可选），传 null 则不显示文字
     * @param dismissAction 取消按钮点击回调，可选
     * @param confirmAction 确认按钮点击回调，可选
     */
    @Composable
    fun showWithModifier(
        modifier: Modifier = Modifier,
        properties: ConfirmDialogProperties = ConfirmDialogProperties(),
        color: Color = Theme.colors.primary,
        title: (@Composable () -> Unit),
        text: (@Composable () -> Unit)? = null,
        dismissText: (@Composable () -> Unit)? = defaultTitle,
        confirmText: (@Composable () -> Unit)? = defaultText,
        dismissAction: (() -> Unit)? = null,
        confirmAction: (() -> Unit)? = null,
    ) {
        // 弹窗内容容器：白色圆角背景
        Column(
            modifier = modifier.background(Color.White, RoundedCornerShape(15.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题与可选正文
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title slot picks this style up through LocalTextStyle, so a plain Text
                // inside it becomes primary, 17sp and centered unless the slot sets its own style.
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(
                        color = Theme.colors.primary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                ) { title() }
                // When text is null the column holds only the title, and spacedBy(10.dp) adds no
                // gap, leaving just the 30dp vertical padding around the title.
                if (text != null) {
                    // The body style uses the secondary color at 14sp and is scoped to this slot,
                    // so it does not leak into the title or the buttons.
                    CompositionLocalProvider(
                        LocalTextStyle provides TextStyle(
                            color = Theme.colors.secondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    ) { text() }
                }
            }

            // The when covers both DialogType values, and any new value needs its own branch here
            // to get a button area.
            when (properties.type) {
                // Normal draws a 0.5dp divider at 15% of the secondary color, then a 50dp row that
                // the present buttons share.
                DialogType.Normal -> {
                    // 分割线
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(Theme.colors.secondary.copy(alpha = 0.15f))
                    )
                    // 按钮区：取消、确认等分一行
                    Row(modifier = Modifier.fillMaxWidth().height(50.dp)) {
                        // With dismissText null, the vertical separator is dropped as well and the
                        // confirm box takes the whole row width. If both slots are null, only an
                        // empty 50dp strip remains under the divider.
                        if (dismissText != null) {
                            // fillMaxSize together with weight(1f) splits the row evenly among the
                            // buttons that are present. For example, with two buttons each takes
                            // half the width, separated by the 0.5dp line.
                            Box(
                                modifier = Modifier.fillMaxSize().weight(1f)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(),
                                        onClick = { dismissAction?.invoke() }),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The cancel style is secondary, 15sp and medium, and applies only
                                // to the dismissText slot.
                                CompositionLocalProvider(
                                    LocalTextStyle provides TextStyle(
                                        color = Theme.colors.secondary,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Medium,
                                    )
                                ) { dismissText() }
                            }
                            // 按钮间竖向分割线
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(0.5.dp)
                                    .background(Theme.colors.secondary.copy(alpha = 0.15f))
                            )
                        }

                        // In Normal, a null confirmText removes the confirm box entirely. This
                        // differs from BigConfirm, where the pill is still drawn.
                        if (confirmText != null) {
                            // Each button remembers its own MutableInteractionSource, so ripple
                            // state is kept separately for cancel and confirm.
                            Box(
                                modifier = Modifier.fillMaxSize().weight(1f)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(),
                                        onClick = { confirmAction?.invoke() },
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Confirm text takes the primary color here, while the color
                                // parameter is ignored in this branch.
                                CompositionLocalProvider(
                                    LocalTextStyle provides TextStyle(
                                        color = Theme.colors.primary,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Medium,
                                    )
                                ) { confirmText() }
                            }
                        }
                    }
                }

                // BigConfirm is the only branch that reads the color argument, which it uses as
                // the pill's background.
                DialogType.BigConfirm -> {
                    // The 40dp side padding makes the buttons narrower than the card. The 12dp
                    // bottom padding closes the card, since the title column's 30dp padding
                    // already spaces the buttons from the text.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp)
                            .padding(bottom = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 确认按钮：胶囊形背景，占满宽度
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp)
                                .clip(RoundedCornerShape(50))
                                .background(color)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(),
                                    onClick = { confirmAction?.invoke() },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The pill is drawn and clickable even when confirmText is null, and
                            // then it shows nothing inside. It uses RoundedCornerShape(50),
                            // meaning 50% corners, which gives the 44dp box fully round ends. The
                            // clip comes before background and clickable, so both the fill and the
                            // ripple stay inside the pill. Text on it is white so it reads against
                            // the color fill.
                            CompositionLocalProvider(
                                LocalTextStyle provides TextStyle(
                                    color = Color.White,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium,
                                )
                            ) { confirmText?.invoke() }
                        }

                        // 取消按钮：无点击波纹的文字按钮
                        if (dismissText != null) {
                            // The style wraps the whole Box, so dismissText inherits the secondary
                            // 15sp style. This cancel button is plain text with no ripple.
                            CompositionLocalProvider(
                                LocalTextStyle provides TextStyle(
                                    color = Theme.colors.secondary,
                                    fontSize = 15.sp,
                                )
                            ) {
                                // Modifier order matters here. The 10dp top padding sits outside
                                // the clickable area and only separates the cancel text from the
                                // pill. The 15dp and 6dp padding after clickable falls inside the
                                // touch area and enlarges the tap target around the text.
                                Box(
                                    modifier = Modifier
                                        .padding(top = 10.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = { dismissAction?.invoke() },
                                        )
                                        .padding(horizontal = 15.dp, vertical = 6.dp)
                                ) { dismissText() }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 弹窗属性
     */
    data class ConfirmDialogProperties(
        /** 弹窗类型 */
        val type: DialogType = DialogType.Normal,
    )

    /**
     * 弹窗样式类型
     */
    enum class DialogType {
        /** 标准弹窗，等宽按钮 */
        Normal,
        /** 宽按钮风格，确认按钮占满宽度 */
        BigConfirm,
    }
}
