/*
 * Forwards a clicked AroundUser to onClickUser as its AroundUserInfo argument, with the flag true.
 */
package app.chatroom

import app.around.AroundUser
import app.around.AroundUserInfo

private class PhotoClickTrueLambda(
	private val onClickUser: (AroundUserInfo, Boolean) -> Unit
) : (AroundUser) -> Unit {
	override fun invoke(photo: AroundUser) {
		onClickUser(photo, true)
	}
}
