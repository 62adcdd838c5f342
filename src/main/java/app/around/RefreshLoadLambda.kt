package app.around

import kotlinx.coroutines.CoroutineScope

// Reloads the people list from the start.
internal val refreshLoadLambda: suspend CoroutineScope.(PeopleListViewModel) -> Unit = { viewModel ->
    viewModel.loadAllTabs()
}
