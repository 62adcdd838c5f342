/*
 * Shows a bold, horizontally centered status line in the theme's error color, saying whether a
 * user's family application was approved or declined. The AndroidView factory builds the TextView
 * once, and the update block picks the approve or decline string from isPass, colors the nickname
 * placeholder and parses the result as HTML. Because update reads isPass.value, changing that
 * state runs it again and swaps the text.
 */
package com.km.core.function.family.management

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.km.core.R
import app.design.Theme

/**
 * 申请状态文本显示組件
 *
 * 职责：显示用户申请状态的文本提示
 *
 * 技术实现：
 * - 使用AndroidView封装传统TextView实现文本显示
 * - 使用Theme中的错误颜色作为文本颜色
 * - 支持HTML格式文本显示，用户昵称以红色高亮
 * - 通过factory和update回调管理TextView实例
 *
 * @param user 申请用户信息，用于获取用户昵称
 * @param isPass 审核状态参数，true表示通过，false表示拒绝
 */
class ApplyStatusText(
    private val user: ApplyingUser,
    private val isPass: MutableState<Boolean>
) {

    @Composable
    fun renderStatus() {
        // 从主题中获取错误颜色，用于文本显示
        val errorColor = Theme.getColors().error.toArgb()

        AndroidView(
            // factory回调用于创建TextView实例
            factory = { context ->
                TextView(context).apply {
                    // Color, size, bold style and layout are set only here, when the view is
                    // created; update changes only the text, so the error color read above stays
                    // fixed for the life of this view.
                    setTextColor(errorColor) // 设置文本颜色
                    setTextSize(16f) // 设置文本大小为16sp
                    setTypeface(null, Typeface.BOLD) // 设置文本为粗体

                    // 设置布局参数
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // 设置文本居中对齐
                    gravity = Gravity.CENTER_HORIZONTAL
                    setLayoutParams(layoutParams)
                }
            },

            // update回调用于更新TextView内容
            update = { textView ->
                val text = if (isPass.value) {
                    // Example: a resource text with one %s has that %s wrapped in a font tag, and
                    // the HTML-escaped nickname then fills it, so any markup characters in a
                    // nickname show as plain text.
                    textView.context.getString(R.string.pass_s_apply_family)
                } else {
                    textView.context.getString(R.string.disagree_s_apply_family)
                }
                // 将占位符包裹为红色字体后填入用户昵称，再按HTML解析
                textView.text = HtmlCompat.fromHtml(
                    String.format(
                        text.replace("%s", "<font color=\"#F02436\">%s</font>"),
                        TextUtils.htmlEncode(user.nickname.toString())
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        )
    }
}
