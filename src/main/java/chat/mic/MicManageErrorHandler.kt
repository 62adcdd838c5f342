package chat.mic

import com.km.core.function.chat.viewmodel.MicManageViewModel

class MicManageErrorHandler(
    private val viewModel: MicManageViewModel
) : (Throwable?) -> Unit {
    
    /**
     * Lets this handler be passed directly wherever a (Throwable) -> Unit callback is expected.
     */
    override fun invoke(error: Throwable?) {
        onError(error)
    }
    
    fun onError(e: Throwable?) {
        // Every completion, with or without an error, only clears the loading message.
        viewModel.loadingMessage = null
    }
}
