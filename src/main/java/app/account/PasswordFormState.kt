/*
 * Holds four pieces of observable Compose state for a password form: a visibility flag, a loading
 * flag, a sent flag and the typed input. Each getter reads and each setter writes one
 * mutableStateOf value, so composables that read them recompose when they change.
 */
package app.account

import androidx.compose.runtime.mutableStateOf

class PasswordFormState {
    /**
     * Starts true, unlike the loading and sent flags, which start false.
     */
    private val visibleState = mutableStateOf(true)
    private val loadingState = mutableStateOf(false)
    private val sentState = mutableStateOf(false)
    private val inputState = mutableStateOf("")

    fun getInput(): String = inputState.value
    fun getVisible(): Boolean = visibleState.value
    fun getLoading(): Boolean = loadingState.value
    fun getSent(): Boolean = sentState.value
    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }
    fun setInput(input: String) {
        inputState.value = input
    }
    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }
    fun setSent(sent: Boolean) {
        sentState.value = sent
    }
}
