package app.navigation

/**
 * [text] cut to at most [maxLength] characters; a surrogate pair at the cut is dropped whole, so
 * no half emoji is left. Shorter text comes back unchanged.
 */
fun limitLength(text: String, maxLength: Int): String {
    if (text.length <= maxLength) return text
    var end = maxLength.coerceAtLeast(0)
    if (end > 0 && Character.isHighSurrogate(text[end - 1])) end--
    return text.substring(0, end)
}

@JvmName("limitLengthOf")
fun String.limitLength(maxLength: Int): String = limitLength(this, maxLength)
