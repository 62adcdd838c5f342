package app.util

import com.km.core.model.TranslationMsgInfo
import com.km.core.view.emoji.EmojiUtil
import kotlin.text.Regex

/**
 * 表情和@处理工具类
 *
 * 作用：
 * - 处理表情代码和特殊标签的转换
 * - 保证表情代码和@格式在保存和恢复时一致
 *
 * 使用场景：
 * - 发送前预处理文本消息
 * - 保存时提取表情和@信息
 * - 恢复时还原为原始格式
 *
 * 依赖：
 * - EmojiUtil: 表情处理工具
 * - TranslationMsgInfo: 消息翻译信息
 */
object EmojiMentionProcessor {

    /**
     * 移除所有表情标签
     *
     * 将 [smile=id] 格式的表情代码移除
     *
     * @param content 原始内容
     * @return 移除表情后的内容
     *
     * 示例：
     * 输入：  "Hello[smile=123]"
     * 输出：  "Hello"
     */
    fun removeEmojiTags(content: String): String {
        val emojiIdList: List<String> = EmojiUtil.findSmileIds(content)
        // Only ids found by findSmileIds are joined into the alternation; with none found, the
        // pattern matches only the literal "[smile=]".
        val regex = "\\[smile=(${emojiIdList.joinToString("|")})]"
        return content.replace(regex.toRegex(), "")
    }

    /**
     * 将表情标签替换为特殊格式
     *
     * 将 [smile=id] 替换为 #!id# 格式，便于后续处理
     *
     * @param content 原始内容
     * @param translationMsgInfo 翻译信息对象，用于存储表情ID列表
     * @return 替换后的内容
     *
     * 示例：
     * 输入：   "Hello[smile=123]"
     * 输出：   "Hello#!123#"
     * 存储：   emoJiIdList = ["123"]
     */
    fun replaceEmojiTagsWithHashtags(
        content: String,
        translationMsgInfo: TranslationMsgInfo
    ): String {
        val emojiIdList = EmojiUtil.findSmileIds(content)
        // Replaces any earlier list on every call, even with an empty one.
        translationMsgInfo.emoJiIdList = emojiIdList
        val regex = "\\[smile=(${emojiIdList.joinToString("|")})]"
        return content.replace(regex.toRegex()) { matchResult ->
            "#!${matchResult.groupValues[1]}#"
        }
    }

    /**
     * 提取@提及信息并替换为特殊格式
     *
     * 作用：
     * 将 <mention uid="123">@name</mention> 替换为 [123#]
     * 保存原始@信息，便于后续恢复
     *
     * @param content 原始内容
     * @param translationMsgInfo 翻译信息对象，用于存储@信息
     * @return 替换后的内容
     *
     * 示例：
     * 输入：  "Hello <mention uid="1">@Alice</mention>"
     * 输出：  "Hello [1#]"
     * 存储：  originNick = "<mention uid="1">@Alice</mention>"
     *        transferNick = "[1#]"
     */
    fun extractMentions(content: String, translationMsgInfo: TranslationMsgInfo): String {
        // uid must be digits, and the non-greedy name stops at the first closing tag.
        val mirrorRe = Regex("<mention uid=\"(\\d+)\">@(.*?)</mention>")

        var originNickList = mirrorRe.findAll(content)
            .map { it.value }
            .toList()

        val transferNick = mirrorRe.replace(content) {
            val uid = it.groupValues[1]
            val nick = "[$uid#]"
            if (it.value == originNickList[0]) translationMsgInfo.transferNick = nick
            nick
        }

        // With no mention found, originNick and transferNick keep their previous values.
        if (originNickList.isNotEmpty()) {
            translationMsgInfo.originNick = originNickList[0]
        }

        return transferNick
    }

    /**
     * 恢复消息中的@和表情标签
     *
     * 将特殊格式还原为原始格式
     *
     * @param content 原文
     * @param translationMsgInfo 翻译信息对象，包含原始@和表情信息
     * @return 还原后的内容
     *
     * 示例：
     * 输入：  "Hello #!123# [1#]"
     * 输出：  "Hello [smile=123] <mention uid="1">@Alice</mention>"
     */
    fun restoreMentionsAndEmoji(
        content: String,
        translationMsgInfo: TranslationMsgInfo
    ): String {
        var content = content

        // 1. 恢复表情标签
        if (!translationMsgInfo.emoJiIdList.isNullOrEmpty()) {
            // Whitespace inside the marker is stripped first, so "# ! 123 #" becomes "#!123#"
            // before ids are matched.
            val regex = "#\\s*!\\s*(.*?)\\s*#"
            content = content.replace(regex.toRegex()) { matchResult ->
                matchResult.value.replace("\\s".toRegex(), "")
            }
            // Only ids recorded in emoJiIdList become smile tags again; other #!x# markers stay as
            // they are.
            content = content.replace("#!(${translationMsgInfo.emoJiIdList?.joinToString("|")})#".toRegex()) {
                val id = it.groupValues[1]
                "[smile=$id]"
            }
        }

        // 2. 恢复@标签
        if (!translationMsgInfo.transferNick.isNullOrEmpty() && !translationMsgInfo.originNick.isNullOrEmpty()) {
            // Plain text replacement: every occurrence of the placeholder becomes the stored
            // original tag.
            content = content.replace(translationMsgInfo.transferNick ?: "", translationMsgInfo.originNick ?: "")

        }

        return content
    }
}
