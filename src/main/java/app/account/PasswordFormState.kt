package app.account

import androidx.compose.runtime.mutableStateOf

class PasswordFormState {
    private val visibleState = mutableStateOf(true)
    private val loadingState = mutableStateOf(false)
    private val sentState = mutableStateOf(false)
    private val inputState = mutableStateOf("")

    fun getInput(): String = inputState.value
    fun getVisible(): Boolean = visibleState.value
    fun getLoading(): Boolean = loadingState.value
    fun getSent(): Boolean = sentState.value
    fun setVisible(b: Boolean) {
        visibleState.value = b
    }
    fun setInput(str: String) {
        inputState.value = str
    }
    fun setLoading(z: Boolean) {
        loadingState.value = z
    }
    fun setSent(z: Boolean) {
        sentState.value = z
    }
}
