package listener

/**
 * A screen's listener for the old live room's events, kept in the app-wide [LiveListenerRegistry]
 * while the screen lives. Its callers implement no event, so it declares none.
 */
interface LiveEventListener
