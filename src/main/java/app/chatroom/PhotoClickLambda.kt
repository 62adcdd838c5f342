/*
 * Forwards a clicked AroundUser to onClickUser as its AroundUserInfo argument, with the flag
 * false.
 */
package app.chatroom

import app.around.AroundUser
import app.around.AroundUserInfo

private class PhotoClickLambda(
	private val onClickUser: (AroundUserInfo, Boolean) -> Unit
) : (AroundUser) -> Unit {
	override fun invoke(photo: AroundUser) {
		onClickUser(photo, false)
	}
}
