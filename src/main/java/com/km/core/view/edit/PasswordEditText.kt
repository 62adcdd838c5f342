package com.km.core.view.edit

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util.InputUtils
import com.km.core.R

/**
 * A custom view that represents an editable password field.
 * The password field is made up of a set of text views that represent each character
 * of the password, and an underlying `EditText` view that handles user input.
 *
 * @param context The context that the view is running in.
 * @param attrs The attribute set associated with this view.
 * @param defStyleAttr The default style to apply to this view, as specified by the resource ID.
 * @param defStyleRes The resource identifier of a style resource that supplies default values
 *                      for the view, used only if the default style is 0 or can't be found.
 */

class PasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The background drawables for the password text views.
     */
    private var defaultBackground: Drawable? = null
    private var enteringBackground: Drawable? = null
    private var focusBackground: Drawable? = null
    private val itemLayout: LinearLayout by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }
    val editText: EditText by lazy { EditText(context) }
    var textLength: Int = 4
        private set
    var onTextChangeListener: ((String) -> Unit)? = null

    init {

        // Get styled attributes from XML.
        context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText).apply {
            // Read before initEditText and initItems, because the length filter and the number of
            // boxes are both built from it.
            textLength = getInt(R.styleable.PasswordEditText_pt_item_count, textLength)
            defaultBackground = getDrawable(R.styleable.PasswordEditText_pt_item_background_default)
            enteringBackground =
                getDrawable(R.styleable.PasswordEditText_pt_item_background_entering)
            focusBackground = getDrawable(R.styleable.PasswordEditText_pt_item_background_focus)
            // The edit text is added first, so itemLayout is drawn above it in the FrameLayout.
            // initItems also reads editText.length() at its end.
            initEditText()
            initItems(this)
            // Recycled only after initItems, which still reads sizes, colors and the divider from
            // this array.
            recycle()
        }
    }

    /**
     * Returns a text view that represents the password character at the given position.
     *
     * @param position The position of the password character.
     * @return The text view that represents the password character at the given position,
     *         or null if there is none.
     */

    private fun getItemView(position: Int): TextView? {
        // getChildAt returns null when the position is outside 0 until childCount, so callers can
        // pass any index without a range check.
        val view = itemLayout.getChildAt(position)
        return if (view is TextView) view else null
    }

    /**
     * Initializes the underlying edit text view that handles user input.
     */

    private fun initEditText() {
        // Configure the hidden edit text view that receives the input.
        editText.apply {
            background = null
            // A 1x1 size keeps the field practically invisible while it can still take focus and
            // receive keyboard input.
            layoutParams = FrameLayout.LayoutParams(1, 1)
            isCursorVisible = false
            maxLines = 1
            // Caps the text at textLength characters, so there is never more text than there are
            // boxes.
            filters = arrayOf(InputFilter.LengthFilter(textLength))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Redraws every box on each change. For example, with 4 boxes and "12", boxes 0
                // and 1 show digits with the entering background, box 2 gets the focus background,
                // and box 3 is cleared to the default.
                override fun afterTextChanged(s: Editable?) {
                    // Update the text in each password character view based on the user's input
                    val chars = s.toString().toCharArray()
                    itemLayout.let {
                        for (i in 0 until it.childCount) {
                            getItemView(i)?.let { itemView ->
                                if (i < chars.size) {
                                    itemView.text = chars[i].toString()
                                    // Falls back to the default background when no entering
                                    // drawable was given.
                                    itemView.background = enteringBackground ?: defaultBackground
                                } else {
                                    itemView.background = defaultBackground
                                    itemView.text = ""
                                }
                            }
                        }
                    }

                    // Focus the password character view that corresponds to the current input length
                    setFocusByPosition(s?.length ?: 0)

                    // Invoke the onTextChangeListener with the current input string
                    onTextChangeListener?.invoke(s.toString())
                }
            })
            // Numeric keyboard by default; setInputType replaces it.
            inputType = InputType.TYPE_CLASS_NUMBER

            // Set up a click listener to focus the edit text view when the user taps anywhere on the view
            this@PasswordEditText.setOnClickListener { onContainerClick(it) }

            // Add the edit text view to the layout
            addView(this)
        }
    }

    /**
     * Initializes the text views that represent each password character.
     */

    private fun initItems(typedArray: TypedArray) {
        // Read the item size, text style and divider
        val width = typedArray.getDimensionPixelSize(R.styleable.PasswordEditText_pt_item_width, 100)
        // Height defaults to the width, so boxes are square unless a height is set; the width
        // falls back to 100 px.
        val height = typedArray.getDimensionPixelSize(R.styleable.PasswordEditText_pt_item_height, width)
        // -1 means "not set" for the size, and the color is applied only when the attribute is
        // present, so the TextView keeps its own text size and color otherwise.
        val textSize = typedArray.getDimensionPixelSize(R.styleable.PasswordEditText_pt_text_size, -1)
        val hasTextColor = typedArray.hasValue(R.styleable.PasswordEditText_pt_text_color)
        val textColor = typedArray.getColor(R.styleable.PasswordEditText_pt_text_color, -1)
        val drawableDivider = typedArray.getDrawable(R.styleable.PasswordEditText_pt_item_divider)
        // Set up the divider
        if (drawableDivider != null) {
            // Bounds come from the drawable's minimum size, which also sets the gap the divider
            // takes between boxes.
            drawableDivider.setBounds(0, 0, drawableDivider.minimumWidth,  drawableDivider.minimumHeight)
            itemLayout.dividerDrawable = drawableDivider
            // Dividers go only between boxes, never before the first or after the last.
            itemLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }

        // Add the item layout to the view
        addView(itemLayout)

        // Add the password character views to the item layout
        for (i in 0 until textLength) {
            TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(width, height)
                gravity = Gravity.CENTER
                // Boxes never take focus, so focus stays on the hidden edit text.
                isFocusable = false
                background = defaultBackground
                if (textSize != -1) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

                if (hasTextColor) setTextColor(textColor)
                itemLayout.addView(this)
            }
        }

        // Highlight the password character view at the current input position
        setFocusByPosition(editText.length())
    }

    /**
     * Handles click events on the container view.
     */

    private fun onContainerClick(view: View) {
        // Request focus for the edit text view and show the keyboard
        editText.apply {
            requestLayout()
            focusAndShowKeyboard()
        }
    }

    /**
     * Focuses and shows the keyboard for the underlying edit text view.
     */

    private fun focusAndShowKeyboard() {
        editText.apply {
            // Focusability is turned on before requestFocus, which does nothing on a view that
            // cannot be focused.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()

            // Show the keyboard
            InputUtils.showKeyboard(this)
        }
    }

    /**
     * Sets the focus to the password character view at the given position.
     *
     * @param position The position of the password character view to focus.
     */

    private fun setFocusByPosition(position: Int) {
        // Set the background of the password character view at the given position to the focus background,
        // or the default background if the focus background is null
        getItemView(position)?.background = focusBackground ?: defaultBackground
    }

    /**
     * Gets the text entered by the user.
     */
    fun getText(): String = editText.text.trim().toString()

    fun hideKeyboard() {
        InputUtils.hideKeyboard(editText)
    }

    /**
     * Posted on the edit text's queue, so focus and keyboard are requested 300 ms later on the UI
     * thread.
     */
    fun requestFocusDelayed() {
        editText.apply {
            // Delay by 300ms
            postDelayed({
                focusAndShowKeyboard()
            }, 300)
        }
    }

    fun setContent(content: String) {
        editText.apply {
            // setSelection below uses length() after setText, not the trimmed string's length,
            // because the length filter may have shortened the text.
            val trim = content.trim().toString()
            setText(trim)
            setSelection(length())
            // Only requests focus; unlike focusAndShowKeyboard it neither sets the focusable flags
            // nor shows the keyboard.
            requestFocus()
        }
    }

    fun setInputType(type: Int) {
        editText.inputType = type
    }
}
