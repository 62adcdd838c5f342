/*
 * Runs the sign-in flow as a Compose navigation graph with string routes, and one LoginViewModel
 * is handed to every screen. AuthNavHost reads the current back stack entry to tell whether the
 * welcome or edit-profile route is on top. Showing the welcome route clears the registration
 * status. Showing edit-profile turns on a back handler that calls emitRefreshEvent. Three
 * collectors turn view-model events into moves to the password and edit-profile routes.
 * buildNavGraph registers the screens, and forward and back moves slide in opposite directions.
 */
package app.login2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.account.LoginViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Composable
internal fun AuthNavHost(
    modifier: Modifier = Modifier,
    viewModel: LoginViewModel,
) {
    val navController: NavHostController = rememberNavController()
    val currentBackStackEntry by navController.currentBackStackEntryAsState()

    // derivedStateOf tracks the read of currentBackStackEntry, so remember needs no key. Callers
    // recompose only when the Boolean flips, not on every back stack change.
    val isEditProfileScreen by remember {
        derivedStateOf { isEditProfileEntry(currentBackStackEntry) }
    }
    val showWelcomeScreen by remember {
        derivedStateOf { isWelcomeEntry(currentBackStackEntry) }
    }

    // 重置注册状态（当显示欢迎页时）
    if (showWelcomeScreen) {
        // The effect enters composition each time showWelcomeScreen turns true, so the status is
        // cleared on every return to the welcome route. It runs once per visit, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.registerState.upRegStatus(false)
        }
    }

    // The back press is taken over only while edit-profile is on top. On any other route NavHost
    // pops the stack as usual.
    BackHandler(enabled = isEditProfileScreen) {
        resetViewModel(viewModel)
    }

    // Navigate in response to events emitted by the view model
    LaunchedEffect(Unit) {
        // Each filter runs in its own child coroutine so the three collectors run side by side.
        // Keyed on Unit, they live as long as AuthNavHost stays in composition.
        launch {
            viewModel.events
                .filter { it is LoginViewModel.RefreshEvent }
                .collect { navController.navigate("设置密码") }
        }
        launch {
            viewModel.events
                .filter { it is LoginViewModel.ClearFormEvent }
                .collect { navController.navigate("重置密码") }
        }
        launch {
            viewModel.events
                .filter { it is LoginViewModel.NavigateHomeEvent }
                .collect {
                    // popUpTo(0) with inclusive empties the whole back stack, so edit-profile
                    // becomes the only entry. With no earlier entry to pop back to, the
                    // BackHandler above is what reacts to back there.
                    navController.navigate("编辑个人资料") {
                        popUpTo(0) { inclusive = true }
                    }
                }
        }
    }

    NavHost(
        navController = navController,
        startDestination = "欢迎页",
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFFBFBFB)),
        enterTransition = { enterWelcomeTransition() },
        exitTransition = { exitWelcomeTransition() },
        popEnterTransition = { enterEditTransition() },
        popExitTransition = { exitEditTransition() }
    ) {
        buildNavGraph(navController, viewModel)
    }
}

/**
 * Pushing a route slides both screens left. The pop pair below slides right, so a return moves the
 * other way.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterWelcomeTransition() =
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)

private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitWelcomeTransition() =
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left)

private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterEditTransition() =
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)

private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitEditTransition() =
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)

/**
 * These route strings must match the navigate calls and the two route checks exactly. Navigating
 * to a route that is not registered here throws IllegalArgumentException.
 */
private fun NavGraphBuilder.buildNavGraph(
    navController: NavHostController,
    viewModel: LoginViewModel,
) {
    composable("欢迎页") {
        LoginScreen2.showLoginScreen(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable("编辑个人资料") {
        PersonalDataScreen.Screen(
            viewModel = viewModel,
            navController = navController
        )
    }
    composable("手机登陆") {
        LoginScreen.showLoginScreen(
            viewModel = viewModel,
            navController = navController
        )
    }
    composable("uid登录") {
        LoginScreen.showLoginContent(
            viewModel = viewModel,
            navController = navController
        )
    }
    composable("设置密码") {
        SetPasswordScreen.ResetPasswordScreen(
            viewModel = viewModel,
            navController = navController
        )
    }
    composable("重置密码") {
        SetPasswordScreen.SetPasswordWithViewModel(
            viewModel = viewModel,
            navController = navController
        )
    }
    composable("完善资料页之一") {
        CompleteProfileScreen.FirstPageRoute(
            viewModel = viewModel,
            navController = navController
        )
    }
    composable("完善资料页之二") {
        CompleteProfileScreen.SecondPageRoute(
            viewModel = viewModel,
            navController = navController
        )
    }
}

/**
 * A null entry or destination, as before the graph has its first entry, makes the safe call chain
 * yield null. That is not equal to the route, so the result is false.
 */
private fun isEditProfileEntry(
    backStackEntry: NavBackStackEntry?
): Boolean {
    return backStackEntry?.destination?.route == "编辑个人资料"
}

private fun isWelcomeEntry(
    backStackEntry: NavBackStackEntry?
): Boolean {
    return backStackEntry?.destination?.route == "欢迎页"
}

private fun resetViewModel(viewModel: LoginViewModel) {
    viewModel.emitRefreshEvent()
}
