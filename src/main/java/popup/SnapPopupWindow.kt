/*
 * Shows layout_snap_pop in a wrap-content PopupWindow and gives its title a coloured background
 * built with an 18 dp value. Every drop-down is shifted left by half the content's measured width,
 * so for default gravity the popup is centred on the anchor's left edge.
 */
package popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import app.databinding2.ImageTextBaseBinding
import app.navigation.dpToPx
import app.navigation.resolveIntRes
import app.util.BackgroundBuilder
import com.km.tim.R

class SnapPopupWindow(context: Context) : PopupWindow(context) {

    private val binding: ImageTextBaseBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_snap_pop,null, false)
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        BackgroundBuilder(binding.tvTitle)
            .setBackgroundColor(resolveIntRes(R.color.color_111520), dpToPx(18))
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        // Measuring first gives the content's natural width before it has been laid out. The
        // caller's xoff is replaced, not added to.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val dstXoff = -(contentView.measuredWidth / 2)
        super.showAsDropDown(anchor, dstXoff, yoff, gravity)
    }
}
