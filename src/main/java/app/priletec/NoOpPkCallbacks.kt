package app.priletec

/**
 * Shared PK callbacks that ignore every event: the PK screen's listener before a host sets one,
 * and after the host fragment detaches itself.
 */
val noOpListener: PkCallbacks = object : PkCallbacks {}
