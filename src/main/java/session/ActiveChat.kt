package session

/**
 * The uid of the private chat that is open on screen, or null when none is. The chat screen sets
 * it when a chat starts and clears it when the chat is left or switched.
 */
object ActiveChat {
    @Volatile
    private var uid: String? = null

    @JvmStatic
    fun getCurrentUid(): String? = uid

    @JvmStatic
    fun setCurrentUid(uid: String?) {
        this.uid = uid
    }
}
