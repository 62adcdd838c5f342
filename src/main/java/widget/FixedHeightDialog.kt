package widget

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet that opens expanded at [height] px and keeps that height. */
class FixedHeightDialog(context: Context, theme: Int, private val height: Int) : BottomSheetDialog(context, theme) {

    override fun onStart() {
        super.onStart()
        val sheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams.height = height
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.peekHeight = height
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
