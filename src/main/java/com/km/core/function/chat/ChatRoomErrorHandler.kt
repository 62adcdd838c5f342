package com.km.core.function.chat

/**
 * Being a (Throwable?) -> Unit, an instance can be passed directly as a callback.
 */
class ChatRoomErrorHandler(private val viewModel: ChatRoomViewModel) : (Throwable?) -> Unit {
  // Clears the store's job reference once the work ends, whatever the cause.
  override operator fun invoke(throwable: Throwable?) {
    viewModel.roomStore.state.setJob(null)
  }
}
