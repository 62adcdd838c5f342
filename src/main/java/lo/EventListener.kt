package lo

/** Receives a list row's events: what happened, on which row, and the row's item. */
fun interface EventListener {
    fun onEventReceived(event: Int, position: Int, data: Any?)
}
