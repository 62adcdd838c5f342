package app.chatroom

class ItemAccessLambda(
	private val items: List<Any?>
) : (Int) -> Any? {
	/**
	 * Always returns null, but an out-of-range index still throws first.
	 */
	override fun invoke(index: Int): Any? {
		// Reads the item only for the index check; no content type is given.
		items[index]
		return null
	}
}
