package app.focus

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R

/**
 * Dialog bodies are composable lambdas, so string resources resolve during composition, not when
 * this object loads.
 */
object DialogComposables {

    /**
     * Content for block confirmation dialog
     */
    val confirmBlockContent: @Composable () -> Unit = { 
        Text(text = stringResource(id = R.string.confirm_whether_to_block))
    }

    /**
     * Content for cancel focus confirmation dialog
     */
    val cancelFocusContent: @Composable () -> Unit = { 
        Text(text = stringResource(id = R.string.cancel_focus_tip))
    }
}
