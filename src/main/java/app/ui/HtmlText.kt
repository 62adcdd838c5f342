/*
 * Turns a small subset of HTML into a Compose AnnotatedString. Jsoup parses the text, and
 * appendNodes walks the body's nodes depth first, copying text and styling only font tags. A font
 * tag's color attribute, read by parseHexColor, sets a SpanStyle color. An optional linkHandler
 * wraps each font tag given at body level in a link. Other tags contribute their children's text
 * unstyled.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

val smallSpacing = compositionLocalOf { 10 }

val largeSpacing = compositionLocalOf { 30 }

// parseHexColor 和 parseHexToLong：将 Hex 字符串 (#RRGGBB, #RRGGBBAA) 解析为 Color
private fun parseHexColor(hex: String): Color? {
    // Without a "#" the color is rejected, so a missing attribute gives null and the span falls
    // back to Color.Unspecified.
    if (!hex.contains("#")) {
        return null
    }
    // Bad digits raise NumberFormatException, an IllegalArgumentException, and fewer than six
    // digits fail the substring; both give null.
    return try {
        parseHexToLong(hex)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: IndexOutOfBoundsException) {
        null
    }
}

private fun parseHexToLong(hexValue: String): Color {
    val hex = hexValue.removePrefix("#")
    var argb = 1.0f
    if (6 == hex.length) {
        argb = 1.0f
    } else if (8 == hex.length) {
        // The last two digits are alpha, e.g. "#FF000080" gives 128/255, about 0.5.
        val opacity = hex.substring(6, 8).toInt(16).toFloat() / 255
        argb = opacity
    }
    // The first six digits are RGB, each byte scaled to 0..1, so "FF0000" gives red 1, green 0,
    // blue 0.
    val rgb = hex.substring(0, 6).toLong(16)
    val r = ((rgb shr 16) and 0xFF) / 255.0f
    val g = ((rgb shr 8) and 0xFF) / 255.0f
    val b = (rgb and 0xFF) / 255.0f
    return Color(
        red   = r,
        green = g,
        blue  = b,
        alpha = argb
    )
}


@Composable
fun String.toHtmlAnnotatedString(
    linkHandler: ((Node) -> LinkAnnotation)? = null,
): AnnotatedString = htmlToAnnotatedString(this, linkHandler)

@Composable
fun htmlToAnnotatedString(
    text: String,
    linkHandler: ((Node) -> LinkAnnotation)? = null,
): AnnotatedString {
    val stringBuilder = AnnotatedString.Builder()
    var nodes = Jsoup.parse(text).body().childNodes()
    appendNodes(stringBuilder, nodes, linkHandler)
    return stringBuilder.toAnnotatedString()
}


/**
 * Recursion always passes a null handler, so only font elements in the caller's list can get a
 * link, never nested ones.
 */
private fun appendNodes(
    stringBuilder: AnnotatedString.Builder,
    nodes: List<Node>,
    linkHandler: ((Node) -> LinkAnnotation)? = null,
) {
    for (node in nodes) {
        if (node is TextNode) {
            stringBuilder.append(node.text())
        } else if (node is Element) {
            if (node.tagName() == "font") {
                val hex = node.attr("color")
                val currentColor = parseHexColor(hex)

                // The returned stack index lets the later pop remove this link and anything pushed
                // after it.
                val linkPushCount = if (linkHandler != null) {
                    stringBuilder.pushLink(linkHandler(node))
                } else {
                    0
                }

                val styleStart = stringBuilder.pushStyle(
                    SpanStyle(
                        color = currentColor ?: Color.Unspecified
                    )
                )
                try {
                    appendNodes(stringBuilder, node.childNodes(), null)
                } finally {
                    stringBuilder.pop(styleStart)
                }

                if (linkHandler != null) {
                    stringBuilder.pop(linkPushCount)
                }
            } else {
                // Tags like p or b add only their children's text; a childless tag such as br adds
                // nothing.
                appendNodes(stringBuilder, node.childNodes(), null)
            }
        }
    }
}
