package app.profile.edit

class ErrorCallback(private val viewModel: ProfileEditViewModel) : (Throwable) -> Unit {
    /**
     * Any failure only turns loading off; the throwable itself is not read.
     */
    fun onError(throwable: Throwable) = viewModel.state.setLoading(false)

    override fun invoke(throwable: Throwable) {
        onError(throwable)
    }
}
