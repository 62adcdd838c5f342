package app.login2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.account.LoginPrefs
import app.account.LoginViewModel
import com.km.login.R

/**
 * The login pages reached from the welcome page ("手机登陆" phone login, "uid登录" uid login) and
 * the pieces the login screens share: text styles, the option buttons and icons of the welcome
 * page, and the password field.
 */
object LoginScreen {

    private val darkText = Color(0xFF111520)
    private val hintText = Color(0xFF858693)
    private val accent = Color(0xFFFF4E6E)

    /** Placeholder of the login text fields (TextFieldContent). */
    fun getPlaceholderStyle(): TextStyle = TextStyle(color = hintText, fontSize = 15.sp)

    /** What is typed into the login text fields (TextFieldScaffold). */
    fun getInputTextStyle(): TextStyle = TextStyle(color = darkText, fontSize = 15.sp)

    /** The text shown under the welcome logo, or null when there is none. */
    fun getErrorText(state: MutableState<String?>): String? = state.value

    /** The plain words of the agreement line on the welcome page. */
    fun plainSpanStyle(): SpanStyle = SpanStyle(color = Color.White.copy(alpha = 0.5f))

    /** The agreement names on the welcome page, which open the agreement pages. */
    fun linkSpanStyle(): SpanStyle = SpanStyle(color = Color.White, textDecoration = TextDecoration.Underline)

    /** A wide rounded option button of the welcome page: icon then label. */
    @Composable
    fun loginButton(
        modifier: Modifier = Modifier,
        icon: @Composable () -> Unit,
        label: @Composable () -> Unit,
        onClick: () -> Unit,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(Color.White, RoundedCornerShape(25.dp))
                .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon()
            Spacer(Modifier.width(10.dp))
            Box { label() }
        }
    }

    /** A round icon of the "more login types" row of the welcome page. */
    @Composable
    fun loginIcon(modifier: Modifier = Modifier, iconRes: Int, onClick: () -> Unit) {
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = modifier
                .size(44.dp)
                .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
            contentScale = ContentScale.Fit,
        )
    }

    /** The password field: hidden input with the show/hide toggle at its end. */
    @Composable
    fun showAreaCodeField(
        modifier: Modifier = Modifier,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        passwordVisible: Boolean,
        onChangePasswordVisible: (Boolean) -> Unit,
        placeholder: String = stringResource(R.string.login_please_input_password),
    ) {
        Box(modifier) {
            TextFieldScaffold(
                modifier = Modifier,
                textFieldValue = value,
                onValueChange = onValueChange,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                leadingContent = null,
                trailingContent = { PasswordVisibilityToggle(value, passwordVisible, onChangePasswordVisible).invoke() },
                placeholderText = placeholder,
            ).invoke()
        }
    }

    /**
     * "手机登陆": area code and number; "login or register" asks the backend whether the phone has
     * an account. A known phone gets the password field, the login button and the reset link; a
     * new one goes to the SMS registration.
     */
    @Composable
    fun showLoginScreen(viewModel: LoginViewModel, navController: NavHostController) {
        var areaCode by remember { mutableStateOf("") }
        var phone by remember { mutableStateOf(TextFieldValue()) }
        var password by remember { mutableStateOf(TextFieldValue()) }
        var passwordVisible by remember { mutableStateOf(false) }
        var registered by remember { mutableStateOf(false) }
        var showCountries by remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            viewModel.loadSmsCountries()
            LoginPrefs.getLastRegionId()?.let { if (areaCode.isEmpty()) areaCode = it }
            LoginPrefs.getLastPhone()?.let { if (phone.text.isEmpty()) phone = TextFieldValue(it) }
        }
        // Without a stored area code the first country served is taken.
        if (areaCode.isEmpty() && viewModel.smsCountries.isNotEmpty()) {
            areaCode = viewModel.smsCountries.first().code.removePrefix("+")
        }

        LoginPage(
            title = { LoginOptionsContent.phoneTitle() },
            loading = viewModel.loginStateHolder.isLoading,
            onBack = { navController.popBackStack() },
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box {
                    Row(
                        modifier = Modifier
                            .height(55.dp)
                            .background(Color(0xFFF0F2F5), RoundedCornerShape(18.dp))
                            .clickable { showCountries = true }
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = "+$areaCode", style = getInputTextStyle())
                    }
                    DropdownMenu(expanded = showCountries, onDismissRequest = { showCountries = false }) {
                        viewModel.smsCountries.forEach { country ->
                            DropdownMenuItem(onClick = {
                                areaCode = country.code.removePrefix("+")
                                registered = false
                                showCountries = false
                            }) {
                                Text(text = "${country.country} ${country.code}")
                            }
                        }
                    }
                }
                Spacer(Modifier.width(10.dp))
                TextFieldScaffold(
                    modifier = Modifier,
                    textFieldValue = phone,
                    onValueChange = {
                        phone = it
                        registered = false
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    visualTransformation = VisualTransformation.None,
                    leadingContent = null,
                    trailingContent = {
                        CloseIconContent(phone) {
                            phone = TextFieldValue()
                            registered = false
                        }.renderCloseIcon()
                    },
                    placeholderText = stringResource(R.string.login_please_input_phone_num),
                ).invoke()
            }
            AnimatedVisibility(visible = registered) {
                showAreaCodeField(
                    modifier = Modifier.padding(top = 22.5.dp),
                    value = password,
                    onValueChange = { password = it },
                    passwordVisible = passwordVisible,
                    onChangePasswordVisible = { passwordVisible = !it },
                )
            }
            Spacer(Modifier.height(40.dp))
            SubmitButton(
                enabled = phone.text.isNotBlank() && areaCode.isNotEmpty() && (!registered || password.text.isNotEmpty()),
                label = if (registered) LoginOptionsContent.loginButton else LoginOptionsContent.loginOrRegister,
            ) {
                val number = phone.text.trim()
                if (registered) {
                    viewModel.loginByPhone(areaCode, number, password.text)
                } else {
                    viewModel.checkPhone(areaCode, number) { exists ->
                        if (exists) registered = true else viewModel.registerPhone(areaCode, number)
                    }
                }
            }
            AnimatedVisibility(visible = registered) {
                with(ForgotPasswordButton { viewModel.resetPassword(areaCode, phone.text.trim()) }) { showButton() }
            }
        }
    }

    /**
     * "uid登录": the uid, with the uids logged in before on this device to pick from, and the
     * password.
     */
    @Composable
    fun showLoginContent(viewModel: LoginViewModel, navController: NavHostController) {
        val state = viewModel.phoneInputState
        LaunchedEffect(Unit) { state.load() }

        LoginPage(
            title = { Text(text = stringResource(R.string.login_by_uid_title)) },
            loading = viewModel.loginStateHolder.isLoading,
            onBack = { navController.popBackStack() },
        ) {
            Box {
                TextFieldScaffold(
                    modifier = Modifier,
                    textFieldValue = state.getRegionState(),
                    onValueChange = { state.setRegionState(it) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    visualTransformation = VisualTransformation.None,
                    leadingContent = null,
                    trailingContent = {
                        if (state.recentUids.isNotEmpty()) {
                            Image(
                                painter = painterResource(R.drawable.comm_icon_arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 15.dp)
                                    .size(17.dp)
                                    .alpha(0.6f)
                                    .clickable { state.setShowList(!state.isShowList()) },
                            )
                        }
                    },
                    placeholderText = stringResource(R.string.login_by_uid_title),
                ).invoke()
                DropdownMenu(expanded = state.isShowList(), onDismissRequest = { state.setShowList(false) }) {
                    state.recentUids.forEach { uid ->
                        DropdownMenuItem(onClick = {
                            state.setRegionState(TextFieldValue(uid))
                            state.setShowList(false)
                        }) {
                            Text(text = uid, color = if (uid == state.getRegionState().text) accent else darkText)
                        }
                    }
                }
            }
            with(AnimatedFieldVisibility(state)) {
                AnimatedVisibility(visible = true) { showContent() }
            }
            Spacer(Modifier.height(40.dp))
            SubmitButton(
                enabled = state.getRegionState().text.isNotBlank() && state.getPassword().text.isNotEmpty(),
                label = LoginOptionsContent.loginButton,
            ) {
                viewModel.loginByUid(state.getRegionState().text.trim(), state.getPassword().text)
            }
        }
    }

    /** Back arrow, bold title, then the page's fields; a spinner covers it while a login runs. */
    @Composable
    private fun LoginPage(
        title: @Composable () -> Unit,
        loading: Boolean,
        onBack: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        Box(Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .padding(horizontal = 25.dp),
            ) {
                Image(
                    painter = painterResource(R.drawable.comm_navigation_icon_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .size(24.dp)
                        .clickable(onClick = onBack),
                )
                Spacer(Modifier.height(20.dp))
                Box {
                    androidx.compose.material.ProvideTextStyle(
                        TextStyle(color = darkText, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    ) { title() }
                }
                Spacer(Modifier.height(35.dp))
                content()
            }
            if (loading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = accent)
                }
            }
        }
    }

    @Composable
    private fun SubmitButton(enabled: Boolean, label: @Composable () -> Unit, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(if (enabled) accent else accent.copy(alpha = 0.4f), CircleShape)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            androidx.compose.material.ProvideTextStyle(
                TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            ) { label() }
        }
    }
}
