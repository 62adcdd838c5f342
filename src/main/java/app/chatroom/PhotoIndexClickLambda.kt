/*
 * Forwards a photo and its index to onClickIndex, adding false as the third argument.
 */
package app.chatroom

import app.around.AroundUser
import app.around.AroundUserInfo

private class PhotoIndexClickLambda(
	private val onClickIndex: (AroundUserInfo, Int, Boolean) -> Unit
) : (AroundUser, Int) -> Unit {
	override fun invoke(photo: AroundUser, index: Int) {
		onClickIndex(photo, index, false)
	}
}
