package app.around

import kotlinx.coroutines.CoroutineScope

// Starts loading the current page and waits for that load to finish.
internal val pageLoadLambda: suspend CoroutineScope.(PeopleListViewModel) -> Unit? = { viewModel ->
    viewModel.loadJob(viewModel.sizeQuery(viewModel.pageNum.value))
        ?.join()
}
