/*
 * Forwards the chosen photo to onSelect with false as the second argument.
 */
package app.chatroom

import app.around.AroundUser
import app.around.AroundUserInfo

private class PhotoSelectLambda(
	private val onSelect: (AroundUserInfo, Boolean) -> Unit
) : (AroundUser) -> Unit {
	override fun invoke(photo: AroundUser) {
		onSelect(photo, false)
	}
}
