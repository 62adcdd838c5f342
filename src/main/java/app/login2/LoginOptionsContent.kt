/*
 * Holds composable slot lambdas for the phone login screen's text, each drawing one Text from a
 * string resource resolved when composed.
 */
package app.login2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.login.R

/**
 * 手机登录相关文字内容
 */
object LoginOptionsContent {

    val phoneTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_by_phone_title))
    }

    val loginOrRegister: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_login_or_register))
    }

    val loginButton: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_login))
    }
}
