/*
 * Gives each detail wrapper's content as its label when tags are joined.
 */
package app.focus

object TagNameSelector {
    fun select(it: ProfileEditState.DetailDataWrapper): CharSequence = it.content
}
