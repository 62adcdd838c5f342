/*
 * Lists the actions that CenterStartView can draw; only PostMoment uses the icon-only style.
 */
package moment

enum class PostAction {
    AddPhoto,
    PostMomentWhenEmpty,
    PostMoment,
}
