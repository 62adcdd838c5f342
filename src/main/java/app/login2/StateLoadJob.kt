/*
 * Suspend block taking a CoroutineScope that, when invoked, loads the view model's phone input
 * state.
 */
package app.login2

import kotlinx.coroutines.CoroutineScope
import app.account.LoginViewModel

class StateLoadJob(
    private val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.phoneInputState.load()
    }
}
