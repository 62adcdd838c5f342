/*
 * Forwards a photo to onClickUser with the flag true, as PhotoClickTrueLambda does.
 */
package app.chatroom

import app.around.AroundUser
import app.around.AroundUserInfo

private class PhotoLongClickLambda(
	private val onClickUser: (AroundUserInfo, Boolean) -> Unit
) : (AroundUser) -> Unit {
	override fun invoke(photo: AroundUser) {
		onClickUser(photo, true)
	}
}
