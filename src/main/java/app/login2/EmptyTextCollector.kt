/*
 * Flow collector that hides the list in the shared state whenever an empty string arrives;
 * non-empty strings change nothing.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector
import app.account.LoginViewModel

class EmptyTextCollector(
    private val state: LoginViewModel.AreaCodeState
) : FlowCollector<String> {
    override suspend fun emit(input: String) {
        if (input.isEmpty()) {
            state.setShowList(false)
        }
    }
}
