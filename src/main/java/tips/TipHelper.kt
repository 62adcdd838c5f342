package tips

import android.view.View
import app.context.AppContextHolder
import com.km.core.view.ToastUtils

/** A short tip to the user (shown as a toast; [anchor] is the view it is about, if any). */
object TipHelper {
    @JvmStatic
    fun show(text: String?, anchor: View?) {
        ToastUtils.show(anchor?.context ?: AppContextHolder.getContext(), text)
    }
}
