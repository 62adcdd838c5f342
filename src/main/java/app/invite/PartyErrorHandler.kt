/*
 * Ignores the throwable, even null, and only resets
 * PartyHostManager.stateHolder.isFirstFrameRendered to false.
 */
package app.invite

object PartyErrorHandler : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        PartyHostManager.stateHolder.isFirstFrameRendered = false
    }
}
