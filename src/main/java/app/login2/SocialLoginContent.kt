/*
 * Provides composable slot lambdas for the third-party login area: Google and Facebook icons at a
 * fixed 35dp, their caption texts, and the disagree and agree-and-continue labels, all resolved
 * from resources when composed.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.login.R

/**
 * 第三方登录区域相关内容
 */
object SocialLoginContent {

    /**
     * The null contentDescription makes accessibility services skip this image; size(35.dp) sets
     * both width and height.
     */
    val googleIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.login_icon_google),
            contentDescription = null,
            modifier = Modifier.size(35.dp)
        )
    }

    val byGoogle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_by_google))
    }

    /**
     * Uses the same 35dp size as googleIcon, so the two provider icons match.
     */
    val facebookIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.login_icon_facebook),
            contentDescription = null,
            modifier = Modifier.size(35.dp)
        )
    }

    val byFacebook: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_by_facebook))
    }

    val disagree: @Composable () -> Unit = {
        Text(text = stringResource(R.string.disagree))
    }

    val agreeAndContinue: @Composable () -> Unit = {
        Text(text = stringResource(R.string.agree_and_continue2))
    }
}
