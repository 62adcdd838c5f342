package menu

/** The more-menu of the user page. */
object UserMenu {
    /** Held by UserPageViewModel as menuState; the page opens its menu as a PopupMenu. */
    class State
}
