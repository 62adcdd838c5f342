/*
 * Supplies the registration form's slot content as composable lambdas: one photo icon image and
 * several text labels read from string resources at composition time. Callers pass these vals into
 * form layouts, and they share no state.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.km.login.R

/**
 * 注册表单相关内容
 */
object RegisterFormContent {

    /**
     * Padding of 6.5dp on each side around the 15dp image gives a 28dp total footprint; the null
     * contentDescription makes accessibility services skip it.
     */
    val photoIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.login_icon_photo),
            contentDescription = null,
            modifier = Modifier.padding(6.5.dp).size(15.dp)
        )
    }

    val nextStep: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_next_step))
    }

    /**
     * Shows the same core_nick string as nickHint, so the label and the hint read identically.
     */
    val nickLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_nick))
    }

    val nickHint: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_nick))
    }

    val nickInput: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_nick_input))
    }

    /**
     * fillMaxWidth makes this Text span its parent, so its wrapping depends on the container width
     * rather than on the text length.
     */
    val genderType: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.login_gay_type),
            modifier = Modifier.fillMaxWidth()
        )
    }

    val heightWeight: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_height_and_weight))
    }

    val heightWeightInput: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_height_and_weight_input), textAlign = TextAlign.Center)
    }

    val birthdayTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_birthday_title))
    }

    val birthdayInput: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_birthday_input))
    }
}
