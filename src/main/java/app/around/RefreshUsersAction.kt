package app.around

import kotlinx.coroutines.CoroutineScope

class RefreshUsersAction(private val vm: PeopleListViewModel) {
    suspend operator fun invoke(methodScope: CoroutineScope) {
        // Refreshing delegates entirely to vm.loadAllTabs() in the caller's coroutine.
        vm.loadAllTabs()
    }
}
