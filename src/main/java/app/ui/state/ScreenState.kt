package app.ui.state

/**
 * What a screen (or a list area) shows: its content, a loading spinner, an error with retry, a
 * location-permission hint, an empty hint, or a state of the caller's own ([CustomState]). See
 * [LoadingStateContainer].
 */
sealed class ScreenState {
    object ContentState : ScreenState()
    object LoadingState : ScreenState()
    object ErrorState : ScreenState()
    object NeedLocationState : ScreenState()
    object EmptyState : ScreenState()

    /** A state the caller draws itself (LoadingStateContainer's customContent). */
    abstract class CustomState : ScreenState()
}
