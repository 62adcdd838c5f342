package listener

/**
 * The one-method callback several older screens hand a value through (the record-cancel dialog's
 * choice, a tag list's emptiness, a slide state, a tapped keyword); each importer named the method
 * after its own use.
 */
fun interface RareGiftListener {
    fun onResult(value: Any?)
}
