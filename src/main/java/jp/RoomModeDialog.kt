package jp

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet of fixed [height] (px), opened fully expanded (the add-topic sheet). */
class RoomModeDialog(context: Context, theme: Int, private val height: Int) : BottomSheetDialog(context, theme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        behavior.peekHeight = height
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
