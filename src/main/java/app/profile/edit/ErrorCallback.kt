package app.profile.edit

class ErrorCallback(private val viewModel: ProfileEditViewModel) : (Throwable?) -> Unit {
    /**
     * Runs when the save job completes, whether it succeeded or failed; it only turns loading off
     * and does not read the throwable.
     */
    fun onError(throwable: Throwable?) {
        viewModel.state.loading = false
    }

    override fun invoke(throwable: Throwable?) {
        onError(throwable)
    }
}
