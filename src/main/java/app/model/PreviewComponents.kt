/*
 * Holds composable lambdas that each render one Text for the slots named by buttons, title and
 * content. The two button lambdas read localized strings from resources, while the others show
 * fixed sample text, with two longer variants.
 */
package app.model

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object PreviewComponents {

    /**
     * stringResource can only be called during composition, so these are composable lambdas rather
     * than plain strings.
     */
    val cancelButtonPreview: @Composable () -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }

    val confirmButtonPreview: @Composable () -> Unit = {
        Text(text = stringResource(R.string.confirm))
    }

    val titlePreview: @Composable () -> Unit = {
        Text(text = "我是标题")
    }

    val contentPreview: @Composable () -> Unit = {
        Text(text = "我是内容")
    }

    val titleAltPreview: @Composable () -> Unit = {
        Text(text = "我是标题")
    }

    val longContentPreview: @Composable () -> Unit = {
        Text(text = "我是内容哈哈哈啊哈哈哈啊哈哈哈哈哈哈哈哈哈")
    }

    val titleSecondPreview: @Composable () -> Unit = {
        Text(text = "我是标题")
    }

    val longContentSecondPreview: @Composable () -> Unit = {
        Text(text = "我是内容哈哈哈啊哈哈哈啊哈哈哈哈哈哈哈哈哈")
    }
}
