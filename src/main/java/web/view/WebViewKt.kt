/*
 * Hosts a caller-supplied HSingWebView in Compose. On each update it binds the url and
 * back-handling flags as arguments, then calls loadIfNeeded.
 */
package web.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import com.quavovo.solrivo.widgets.views.HSingWebView

@Composable
fun WebViewContent(modifier: Modifier, url: String, webView: HSingWebView) {
    AndroidView(
        factory = { webView },
        modifier = modifier,
        update = {
            // 动态更新参数
            webView.bindArguments(
                bundleOf(
                    "base_webview_url" to url,
                    "extra_handle_back" to false,
                    "extra_back_to_top" to true
                )
            )
            webView.loadIfNeeded(true)
        }
    )
}
