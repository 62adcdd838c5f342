package common

/**
 * The old live room's (com.quavovo.solrivo.live) dialogs that its views ask for through
 * viewmodel.LiveDialogViewModel.showDialog. No numeric id or path for them appears in the code, so
 * a dialog's route is the name of its constant.
 */
enum class RouteConstants {
    /** The lyric panel's settings (LiveLyricView's setting button). */
    LYRIC_SETTING;

    /** The route naming this dialog, as LiveDialogViewModel carries it. */
    fun toRoute(): String = name
}
