/*
 * Parses an HTML-like message with Jsoup and walks its nodes recursively into an AnnotatedString.
 * Plain text is copied as is. User tags become clickable links that report a ClickEvent. The other
 * known tags become inline-content placeholders whose alternate text is a JSON payload. Unknown
 * tags are flattened to their children.
 */
package com.km.core.room.ui.compose

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.withLink
import app.ui.gson
import live.welvilio.WelviLioIconState
import app.guard.GuardLevelState
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

object RichTextRenderer {


    /**
     * These are the click results a caller can receive. Only User is produced by the code shown
     * here.
     */
    interface ClickEvent {

        object ReturnClick : ClickEvent
        object TryClick : ClickEvent
        data class User(val uid: Int) : ClickEvent

    }

    /**
     * Keeps the uid as raw text and converts it only when the link is clicked.
     */
    class UserLinkListener(
        private val onClick: ((ClickEvent) -> Unit)?,
        private val uid: String
    ) : LinkInteractionListener {
        override fun onClick(link: LinkAnnotation) {
            // A missing or non-numeric uid reports as User(0). For example, uid "abc" gives
            // User(0), and uid "42" gives User(42).
            onClick?.invoke(ClickEvent.User(uid.toIntOrNull() ?: 0))
        }
    }


    /**
     * Serialized by gson into the alternate text of a gift placeholder, so the composable that
     * draws it can read the url and count back.
     */
    data class GiftSmallBean(
        val url: String,
        val num: Int
    )

    /**
     * The same JSON shape is parsed back by the user-label lambda in ComposeSingletons to pick the
     * drawable to paint.
     */
    data class ImageBean(
        val redId: Int
    )

    /**
     * Appends nodes in document order and recurses into element children. Each call works on the
     * one shared builder.
     */
    private fun appendNodes(
        builder: AnnotatedString.Builder,
        nodes: List<Node>,
        onClick: ((ClickEvent) -> Unit)?
    ) {
        for (child in nodes) {
            when (child) {
                is TextNode -> {
                    builder.append(child.text())
                }

                is Element -> {
                    when (child.tagName()) {

                        "user" -> {
                            // A missing uid becomes an empty tag and reports as User(0) when
                            // clicked.
                            val uid = child.attr("uid") ?: ""
                            val linkStyles = TextLinkStyles(
                                SpanStyle(
                                    color = Color.White
                                        .copy(alpha = 0.7f)
                                )
                            )
                            val link = LinkAnnotation.Clickable(
                                tag = uid,
                                styles = linkStyles,
                                linkInteractionListener = UserLinkListener(
                                    onClick = onClick,
                                    uid = uid
                                )
                            )
                            // Text inside the tag is appended within the link span. For example,
                            // <user uid="42">Ann</user> gives "Ann" in white at 70% alpha, and
                            // clicking it reports User(42).
                            builder.withLink(link) {
                                // Passes a null handler, so a user tag nested inside another user
                                // tag gets a link that reports nothing.
                                appendNodes(builder, child.childNodes(), null)
                            }
                        }

                        "button-return" -> {
                            // These ids must match keys in the inlineContent map of the Text that
                            // shows the result, or the placeholder draws nothing.
                            builder.appendInlineContent("return_button_id")
                        }

                        "button-try" -> {
                            builder.appendInlineContent("try_button_id")
                        }

                        "guard" -> {
                            // A missing or non-numeric lv falls back to level 1. The state travels
                            // as JSON in the alternate text.
                            builder.appendInlineContent(
                                "guard-id",
                                gson.toJson(GuardLevelState(child.attr("lv").toIntOrNull() ?: 1))
                            )
                        }

                        "fans" -> {
                            // Missing icon, bg or name attributes are passed as empty strings,
                            // because Jsoup's attr returns empty text for absent keys.
                            builder.appendInlineContent(
                                "fans-id",
                                gson.toJson(
                                    WelviLioIconState(
                                        child.attr("lv").toIntOrNull() ?: 1,
                                        child.attr("icon"),
                                        child.attr("bg"),
                                        child.attr("name")
                                    )
                                )
                            )
                        }

                        "gift" -> {
                            child.attr("num")
                            // For example, num="x" gives a count of 0, and a missing url gives an
                            // empty url.
                            builder.appendInlineContent(
                                "gift-id",
                                gson.toJson(
                                    GiftSmallBean(
                                        url = child.attr("url"),
                                        num = child.attr("num").toIntOrNull() ?: 0
                                    )
                                )
                            )

                        }

                        "img" -> {
                            // A missing redId gives 0, which the image lambda then passes to
                            // painterResource.
                            builder.appendInlineContent(
                                "image-id",
                                gson.toJson(
                                    ImageBean(
                                        redId = child.attr("redId").toIntOrNull() ?: 0
                                    )
                                )
                            )

                        }

                        else -> appendNodes(builder, child.childNodes(), onClick)
                    }
                }
            }
        }
    }

    // Turns the HTML-like message into an annotated string with inline content ids and user links.
    @Composable
    fun buildContent(
        text: String,
        onClick: ((ClickEvent) -> Unit)? = null,
    ): AnnotatedString {
        return AnnotatedString.Builder().apply {

            // Jsoup wraps the input in html and body elements, so only the body's children are
            // walked. This skips the wrapper elements.
            val nodeList = Jsoup.parse(text)
                .body()
                .childNodes()

            appendNodes(
                builder = this,
                nodes = nodeList,
                onClick = onClick
            )
        }.toAnnotatedString()
    }

}
