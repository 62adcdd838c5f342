package common

/** The kinds of dialog the older room's views ask its screen for (viewmodel.LiveDialogViewModel), by id. */
enum class DialogType(val id: Int) {
    CONFIRM(1)
}
