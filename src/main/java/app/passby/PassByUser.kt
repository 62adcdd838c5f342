/*
 * One list row that PassByViewModel builds from each entry the API returns.
 */
package app.passby

import app.userhead.UserHeadState

data class PassByUser(
    val uid: Int,
    val headState: UserHeadState,
    val passByMinutes: Int,
    val otherInfo: String,
    val tag: PassByTag?
)
