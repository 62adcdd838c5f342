/*
 * Marker screen state: a singleton subclass of ScreenState.CustomState.
 */
package app.live.recommend

import app.ui.state.ScreenState

object DefaultTabItem : ScreenState.CustomState()
