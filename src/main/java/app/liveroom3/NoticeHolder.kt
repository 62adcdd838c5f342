/*
 * Declares a singleton screen state by extending ScreenState.CustomState, with no members.
 */
package app.liveroom3

import app.ui.state.ScreenState

object NoticeHolder : ScreenState.CustomState()
