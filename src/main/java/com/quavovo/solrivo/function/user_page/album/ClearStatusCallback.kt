/*
 * Completion handler for view-model jobs that always resets the status text to null, whether the
 * job succeeded, failed or was cancelled.
 */
package com.quavovo.solrivo.function.user_page.album

class ClearStatusCallback(
    private val viewModel: EditAlbumViewModel
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        onError(t)
    }

    fun onError(t: Throwable?) {
        viewModel.state.statusText = null
    }
}
