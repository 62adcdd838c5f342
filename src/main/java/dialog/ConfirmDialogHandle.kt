package dialog

/** What a [ConfirmDialog] button listener can do with its dialog. */
interface ConfirmDialogHandle {
    fun cancel()
    fun dismiss()
}
