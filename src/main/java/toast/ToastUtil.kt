package toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import app.context.AppContextHolder
import app.util.LocalizedStrings

/**
 * Short toasts. Callable from any thread (the toast is posted to the main thread); a null context
 * falls back to the application context; empty messages are not shown. Resource ids are read in
 * the app language (LocalizedStrings).
 */
object ToastUtil {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        val appContext = (context ?: AppContextHolder.getContext()).applicationContext
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun show(context: Context?, @StringRes resId: Int) {
        show(context, LocalizedStrings.getInstance().getString(resId))
    }
}
