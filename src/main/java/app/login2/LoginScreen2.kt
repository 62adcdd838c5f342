package app.login2

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import app.account.LoginState
import app.account.LoginViewModel
import app.config.GlobalConfig
import app.navigation.openWebPage
import com.km.login.R

/**
 * "欢迎页", the first login page (what LoginScreenContent, the compiled form of its body, lays
 * out): the logo, the Google and Facebook buttons, the row of more login types (phone, uid while
 * the form offers it, LINE) and the agreement line with its check box. Every login option needs
 * the agreement: unchecked, it is asked for in a dialog first.
 */
object LoginScreen2 {

    private const val USER_AGREEMENT_TAG = "用户协议"
    private const val PRIVACY_AGREEMENT_TAG = "隐私协议"

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun showLoginScreen(navController: NavHostController, viewModel: LoginViewModel) {
        val context = LocalContext.current
        val form = remember { LoginState() }
        // The login option waiting for the agreement dialog, run once the user agrees.
        var pendingLogin by remember { mutableStateOf<(() -> Unit)?>(null) }
        val overlayText: MutableState<String?> = remember { mutableStateOf(null) }
        var logoPressed by remember { mutableStateOf(false) }
        val fadeAnim = remember { Animatable(1.0f) }
        // The logo blinks after a long press, which switches the backend environment.
        LaunchedEffect(logoPressed) {
            if (logoPressed) {
                fadeAnim.animateTo(0.3f, tween(150))
                fadeAnim.animateTo(1.0f, tween(150))
                logoPressed = false
            }
        }
        val environmentSwitchEnabled = getEnvironmentFlag().current

        val withAgreement: (() -> Unit) -> Unit = { action ->
            if (form.isAgreementChecked()) action() else pendingLogin = action
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF111520))
        ) {
            val (logoRef, buttonsRef, titleRef) = createRefs()

            Column(
                modifier = Modifier
                    .graphicsLayer { alpha = fadeAnim.value }
                    .constrainAs(logoRef) {
                        top.linkTo(parent.top, margin = 140.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = environmentSwitchEnabled,
                        onLongClick = {
                            logoPressed = true
                            toggle()
                            // The switched environment takes effect at once; its address is shown.
                            GlobalConfig.initUrls()
                            overlayText.value = GlobalConfig.serverIndexUrl
                        },
                        onClick = {},
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.login_logo_home),
                    contentDescription = null,
                    modifier = Modifier.width(260.dp),
                    contentScale = ContentScale.FillWidth,
                )
            }

            val errorText = LoginScreen.getErrorText(overlayText)
            if (errorText != null) {
                Text(
                    text = errorText,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(logoRef.bottom, margin = 10.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    style = TextStyle(color = Color.Yellow.copy(alpha = 0.7f), fontSize = 15.sp, fontWeight = FontWeight.Medium),
                )
            }

            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 40.dp)
                    .constrainAs(buttonsRef) {
                        bottom.linkTo(parent.bottom, margin = 40.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LoginScreen.loginButton(
                    icon = SocialLoginContent.googleIcon,
                    label = SocialLoginContent.byGoogle,
                    onClick = { withAgreement { viewModel.loginByGoogle() } },
                )
                Spacer(Modifier.height(12.dp))
                LoginScreen.loginButton(
                    icon = SocialLoginContent.facebookIcon,
                    label = SocialLoginContent.byFacebook,
                    onClick = { withAgreement { viewModel.loginByFacebook() } },
                )
                Spacer(Modifier.height(18.dp))
                Text(
                    text = stringResource(R.string.more_login_type),
                    style = TextStyle(color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp),
                )
                Spacer(Modifier.height(12.dp))
                Row(
                    modifier = Modifier.animateContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(36.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LoginScreen.loginIcon(iconRes = R.drawable.login_icon_phone) {
                        withAgreement { navController.navigate("手机登陆") }
                    }
                    if (form.isIdLoginEnabled()) {
                        LoginScreen.loginIcon(iconRes = R.drawable.login_icon_id) {
                            withAgreement { navController.navigate("uid登录") }
                        }
                    }
                    LoginScreen.loginIcon(iconRes = R.drawable.login_icon_line) {
                        withAgreement { viewModel.loginByLine() }
                    }
                }
                Spacer(Modifier.height(24.dp))
                Row {
                    Image(
                        painter = painterResource(
                            if (form.isAgreementChecked()) R.drawable.comm_icon_select_on else R.drawable.comm_icon_select_default
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                            .clickable { form.toggleAgreement() },
                        contentScale = ContentScale.Fit,
                    )
                    Spacer(Modifier.width(5.dp))
                    val agreementText = agreementText()
                    ClickableText(
                        text = agreementText,
                        style = TextStyle(fontSize = 14.sp, textAlign = TextAlign.Center, lineHeight = 18.sp),
                        onClick = { offset -> openAgreement(agreementText, offset) { context.openWebPage(it) } },
                    )
                }
            }
        }

        val pending = pendingLogin
        if (pending != null) {
            AlertDialog(
                onDismissRequest = { pendingLogin = null },
                text = { Text(text = agreementText(), color = Color(0xFF111520)) },
                confirmButton = {
                    TextButton(onClick = {
                        form.setAgreementChecked(true)
                        pendingLogin = null
                        pending()
                    }) { SocialLoginContent.agreeAndContinue() }
                },
                dismissButton = {
                    TextButton(onClick = { pendingLogin = null }) { SocialLoginContent.disagree() }
                },
            )
        }
    }

    /** "agree" + user agreement + "and" + privacy agreement, the two names tagged as links. */
    @Composable
    private fun agreementText(): AnnotatedString {
        val agree = stringResource(R.string.login_agree)
        val userAgreement = stringResource(R.string.user_aggrement)
        val and = stringResource(R.string.login_and)
        val privacyAgreement = stringResource(R.string.privacy_agreement)
        return buildAnnotatedString {
            pushStyle(LoginScreen.plainSpanStyle())
            append(agree)
            pop()
            pushStringAnnotation(USER_AGREEMENT_TAG, USER_AGREEMENT_TAG)
            pushStyle(LoginScreen.linkSpanStyle())
            append(" $userAgreement ")
            pop()
            pop()
            pushStyle(LoginScreen.plainSpanStyle())
            append(and)
            pop()
            pushStringAnnotation(PRIVACY_AGREEMENT_TAG, PRIVACY_AGREEMENT_TAG)
            pushStyle(LoginScreen.linkSpanStyle())
            append(" $privacyAgreement ")
            pop()
            pop()
        }
    }

    /** A tap on one of the agreement names opens its page. */
    private fun openAgreement(text: AnnotatedString, offset: Int, open: (String) -> Unit) {
        if (text.getStringAnnotations(USER_AGREEMENT_TAG, offset, offset).isNotEmpty()) {
            GlobalConfig.userAgreementUrl?.let(open)
        } else if (text.getStringAnnotations(PRIVACY_AGREEMENT_TAG, offset, offset).isNotEmpty()) {
            GlobalConfig.agreementUrl?.let(open)
        }
    }
}
