/*
 * Forwards a photo and its index to onClickIndex, adding true as the third argument.
 */
package app.chatroom

import app.around.AroundUser
import app.around.AroundUserInfo

private class PhotoIndexLongClickLambda(
	private val onClickIndex: (AroundUserInfo, Int, Boolean) -> Unit
) : (AroundUser, Int) -> Unit {
	override fun invoke(photo: AroundUser, index: Int) {
		onClickIndex(photo, index, true)
	}
}
