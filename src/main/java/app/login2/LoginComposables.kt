/*
 * Holds the labels, prompts and titles for the login screens as composable lambdas, each emitting
 * a single material Text. Every lambda resolves its string through stringResource when invoked, so
 * it must run inside a composition and reflects the current configuration's locale on each
 * recomposition. Callers pass these values wherever a @Composable () -> Unit slot is expected,
 * such as label or button content. Some select and input prompts pass TextAlign.Center, and the
 * rest use Text's default alignment.
 */
package app.login2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.km.login.R
import androidx.compose.ui.text.style.TextAlign

/**
 * The labels are stored as vals rather than functions, so each one is a single lambda instance
 * that can be handed around as a slot argument.
 */
object LoginComposables {
    val loveStatus: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_love_status))
    }

    /**
     * Uses the same resource as selectStatusAccent, but without centring.
     */
    val selectStatus: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_select_status))
    }

    val outStatus: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_out_status))
    }

    val selectStatusAccent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_select_status), textAlign = TextAlign.Center)
    }

    val wantType: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_want_type))
    }

    val selectType: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_select_type), textAlign = TextAlign.Center)
    }

    val myHomeland: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_my_homeland))
    }

    val selectMyHomeland: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_select_my_homeland), textAlign = TextAlign.Center)
    }

    val career: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_career))
    }

    val selectCareer: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_select_career), textAlign = TextAlign.Center)
    }

    val signature: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_signature))
    }

    /**
     * Unlike the other input and select prompts, this passes TextAlign.End instead of
     * TextAlign.Center.
     */
    val inputSignature: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_input_signature), textAlign = TextAlign.End)
    }

    val inviteCodeSection: @Composable () -> Unit = {
        // Invite code title in dark text, followed by its hint in grey
        val text = buildAnnotatedString {
            // Both spans use 14.sp and differ only in colour. The two strings are appended with
            // nothing between them, so any spacing has to come from the resource text.
            withStyle(style = SpanStyle(color = Color(0xFF111520), fontSize = 14.sp)) {
                append(stringResource(R.string.core_invite_code))
            }
            withStyle(style = SpanStyle(color = Color(0xFF999999), fontSize = 14.sp)) {
                append(stringResource(R.string.core_invite_code_option))
            }
        }
        Text(text = text)
    }

    val inputInviteCode: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_input_invite_code), textAlign = TextAlign.Center)
    }

    /**
     * The titles and actions from here down read login_ resources, whereas the prompts above read
     * core_ ones.
     */
    val nextStep: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_next_step))
    }

    val bodyTypeTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_my_body_type_title))
    }

    val featureTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_my_feature_title))
    }

    val likeTypeTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_my_like_type_title))
    }

    val enterApp: @Composable () -> Unit = {
        Text(text = stringResource(R.string.login_enter_app))
    }

    /**
     * Renders the same resource as loveStatus. Likewise, outStatusOption, wantTypeOption and
     * careerOption render the same text as outStatus, wantType and career.
     */
    val loveStatusAlt: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_love_status))
    }

    val outStatusOption: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_out_status))
    }

    val wantTypeOption: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_want_type))
    }

    val careerOption: @Composable () -> Unit = {
        Text(text = stringResource(R.string.core_career))
    }
}
