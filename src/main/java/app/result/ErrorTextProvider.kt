/*
 * Turns a throwable into display text. An ApiException yields its statusError, and any other
 * throwable yields the localized R.string.hsing_net_fail string.
 */
package app.result

import halo.ThrowableTransformer
import app.net.api.ApiException
import app.net.api.isApiException
import app.util.LocalizedStrings
import com.km.core.R

/**
 * 将异常转换为显示文本
 */
internal object ErrorTextProvider : ThrowableTransformer {
    override fun describe(throwable: Throwable): String {
        return if (throwable.isApiException()) {
            (throwable as ApiException).statusError
        } else {
            LocalizedStrings.getInstance().getString(R.string.hsing_net_fail)
        }
    }
}
