// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count), and of a 1.x file its pictures and where each sprite stands in each frame;
// the view steps through the frames raising the callbacks and draws those pictures (no shapes, masks or audio).
// Only what the app calls.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.text.StaticLayout

/** Replacements for named layers of an animation: pictures (or picture URLs) and texts. */
class SVGADynamicEntity {
    val dynamicImage = HashMap<String, Bitmap>()
    val dynamicImageUrl = HashMap<String, String>()
    val dynamicStaticLayoutText = HashMap<String, StaticLayout>()

    fun setDynamicImage(bitmap: Bitmap, forKey: String) {
        dynamicImage[forKey] = bitmap
    }

    fun setDynamicImage(url: String, forKey: String) {
        dynamicImageUrl[forKey] = url
    }

    fun setDynamicText(layoutText: StaticLayout, forKey: String) {
        dynamicStaticLayoutText[forKey] = layoutText
    }
}
