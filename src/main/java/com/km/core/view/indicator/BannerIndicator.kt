package com.km.core.view.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.dpToPx
import app.navigation.toRoundedPx
import app.util.BackgroundBuilder

// This class represents an indicator for the banner that shows the current position of the banner
class BannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private var itemSpacing = 3.toRoundedPx() // Spacing between two indicator items
    private var circleWidth = 3.toRoundedPx() // Width of the circle
    private var circleHeight = 3.toRoundedPx()// Height of the circle
    private var cornerRadius = 6.dpToPx() // Radius of the corner
    /**
     * Drives both the adapter's item count and the decoration's last-item check.
     */
    private var itemCount = 0 // Total number of items in the indicator
    private var selection = 0 // The currently selected item
    private var selectedColor = Color.WHITE // The color of the selected item
    private var unSelectedColor =
        Color.parseColor("#995D5D5D")

    init {
        // Initialize the layout manager and scroll behavior
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        setLayoutManager(manager)
        // Turns off the overscroll glow when the dots are scrolled past either end.
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * Created once and reused; setSelection before inflation finishes still creates it.
     */
    private val adapter by lazy { BannerAdapter(context, this) }

    /**
     * The decoration and adapter are attached only here, which runs when the view is inflated from
     * XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Add a decoration to the indicator to create space between the items
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Add spacing to all items except for the last one
                if (parent.getChildLayoutPosition(view) != itemCount - 1) {
                    outRect.right = itemSpacing
                }
            }
        })

        setAdapter(adapter)
    }

    /**
     * This setter and the ones below only store the value. Width and height apply only to holders
     * created afterwards, and colors and count apply at the next bind or notify.
     */
    fun setCircleHeight(circleHeight: Int) {
        this.circleHeight = circleHeight
    }

    fun setCircleWidth(circleWidth: Int) {
        this.circleWidth = circleWidth
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun setSelectedColor(selectedColor: Int) {
        this.selectedColor = selectedColor
    }

    fun setUnSelectedColor(unSelectedColor: Int) {
        this.unSelectedColor = unSelectedColor
    }

    // Set the currently selected item and refresh the indicator
    fun setSelection(selection: Int) {
        // A full rebind is needed so the previously selected dot returns to the unselected color.
        this.selection = selection
        // Notify the adapter that the data set has changed
        adapter.notifyDataSetChanged()
    }

    // Set the currently selected item in the indicator
    fun selectItem(position: Int) {
        setSelection(position)
    }

    // The adapter for the indicator
    internal class BannerAdapter(
        private val context: Context, private val indicator: BannerIndicator
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Get the total number of items in the indicator
        override fun getItemCount(): Int = indicator.itemCount

        // Bind the data to the view holder
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // If this item is the currently selected item, set the selected color for the indicator
            if (position == indicator.selection) {
                // Each bind sets the background again, so recycled holders never keep a stale
                // color.
                BackgroundBuilder(holder.itemView).setBackgroundColor(indicator.selectedColor, indicator.cornerRadius)
            } else { // Otherwise, set the unselected color for the indicator
                BackgroundBuilder(holder.itemView).setBackgroundColor(indicator.unSelectedColor, indicator.cornerRadius)
            }
        }

        // Create a new view holder for the indicator
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Create a new view for the item
            val view = View(context).apply {
                // The size is fixed when the holder is created; onBindViewHolder never resizes it.
                layoutParams = ViewGroup.LayoutParams(indicator.circleWidth, indicator.circleHeight)
            }
            return BannerViewHolder(view)
        }

        // The view holder class for the indicator
        class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
