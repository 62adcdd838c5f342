package callback

import androidx.fragment.app.DialogFragment

/**
 * Told when a dialog that was given this listener goes away (RateGiftDialog passes itself,
 * LoginGuideDialog passes null).
 */
fun interface RareGiftListener {
    fun onDialogDismiss(dialog: DialogFragment?)
}
