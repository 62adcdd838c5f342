/*
 * Renders jsoup nodes into an AnnotatedString. Text nodes are appended as they are. Each element
 * wraps its children in a span whose color comes from the rgb or rgba color in its style
 * attribute, recursing through any depth of nesting.
 */
package app.barrage2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

internal fun AnnotatedString.Builder.renderNodes(nodes: List<Node>) {
    renderChildren(nodes)
}
// 将 "rgba(241, 207, 182, 1)" 或 "rgba(241, 207, 182)" 转为 Color，未匹配时为白色
private fun parseColor(style: String): Color {
    // Only the first match counts. Channels are divided by 255, and alpha is read as 0 to 1,
    // defaulting to 1 when absent. For example, rgba(255, 0, 0, 0.5) gives full red at alpha 0.5.
    val match = Regex("""color:\s*rgba?\((\d+),\s*(\d+),\s*(\d+)(?:,\s*([\d.]+))?\)""")
        .find(style) ?: return Color.White

    val (r, g, b, a) = match.destructured
    return (Color(r.toFloat()/255, g.toFloat()/255, b.toFloat()/255, a.toFloatOrNull() ?: 1f))
}

private fun AnnotatedString.Builder.renderChildren(nodes: List<Node>) {
    for (node in nodes) {
        when (node) {
            is TextNode -> append(node.text())
            is Element -> {
                // An element with no color in its style still gets a white span, which overrides
                // any outer color for its children.
                val colorValue = parseColor(node.attr("style"))
                withStyle(SpanStyle(color = colorValue)) {
                    renderChildren(node.childNodes())
                }
            }
        }
    }
}
