/*
 * Recolors an EditText's text cursor. On API 29 and up it tints the cursor drawable through the
 * public API. Below that it reads TextView and Editor internals by reflection, builds a
 * color-filtered copy of the cursor drawable and writes it back.
 */
package app.util

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat

@SuppressLint("DiscouragedPrivateApi")
fun EditText.tintCursor(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // If there is no cursor drawable, the tint is skipped and null is set back.
        val cursorDrawable: Drawable? = textCursorDrawable
        cursorDrawable?.setTint(color)
        setTextCursorDrawable(cursorDrawable)
    } else {
        try {
            val cursorResId = TextView::class.java
                .getDeclaredField("mCursorDrawableRes")
                .apply { isAccessible = true }
                .getInt(this)

            val editor = TextView::class.java
                .getDeclaredField("mEditor")
                .apply { isAccessible = true }
                .get(this)

            val cursorDrawable = ContextCompat.getDrawable(context, cursorResId)?.apply {
                setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }

            // The Editor field holds an array of two drawables, so the same tinted drawable fills
            // both slots.
            editor.javaClass
                .getDeclaredField("mCursorDrawable")
                .apply { isAccessible = true }
                .set(editor, arrayOf(cursorDrawable, cursorDrawable))
        } catch (e: Exception) {
            // 反射失败时忽略，保持默认光标
        }
    }
}
