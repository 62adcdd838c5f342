/*
 * Hosts the login and registration flow: a Compose navigation host is driven by LoginViewModel,
 * and this activity reacts to the view model's one-shot events. Depending on the event, it starts
 * a Facebook, Google or Line sign-in, opens SMS verification, starts portrait cropping, routes to
 * the main screen or shows a ban dialog. Results from these screens come back through
 * onActivityResult, which dispatches by request code to the matching login helper, to the view
 * model, or to ImagePicker. A cropped avatar file arrives separately as an EventBus message and is
 * uploaded through the view model. The provider callbacks share the view model's loginStateHolder
 * to switch the loading state.
 */
package com.km.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.FacebookLoginHelper
import app.util.GoogleLoginHolder
import app.util.LineLoginHolder
import app.util.LocalizedStrings
import com.therouter.router.Navigator
import com.facebook.FacebookSdk
import com.km.core.base.BasicActivity
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.login.R
import app.imagepick.ImagePicker
import app.media.ui.ProvideFixedDensity
import com.therouter.router.interceptor.NavigationCallback
import java.io.File
import toast.ToastUtil
import kotlinx.coroutines.launch
import app.login.LoginManager2
import app.ui.largeSpacing as LocalLargeSpacing
import app.ui.smallSpacing as LocalSmallSpacing
import app.login2.AuthNavHost
import app.login2.getEnvironmentFlag
import app.account.LoginViewModel
import app.account.LoginViewModel.AccountBanned
import app.account.LoginViewModel.NavigateBackEvent
import app.account.LoginViewModel.ResetFailEvent
import app.account.LoginViewModel.ShowDialogEvent
import app.account.LoginViewModel.ShowDialogEvent2
import app.account.LoginViewModel.ShowLoadingEvent
import app.account.LoginViewModel.ToRegisterPhoneEvent
import app.account.LoginViewModel.ToResetPasswordPageEvent
import app.navigation.openSmsVerification
import app.navigation.showToastRes
import lifecycle2.EventBus
import lifecycle2.observeEvents
import com.therouter.TheRouter

class LoginActivity : BasicActivity() {
    /**
     * Shared with AuthNavHost, so the Compose screens and the event collector below work on the
     * same instance.
     */
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * Starts at zero, so the first back press is always more than EXIT_DELAY_TIME away and only
     * shows the toast.
     */
    private var lastBackPressTime: Long = 0L
    /**
     * The three login helpers are lazy: each is created on first use inside an event branch or in
     * onActivityResult, not at construction.
     */
    private val googleLogin by lazy { GoogleLoginHolder(this) }
    private val facebookLogin by lazy { FacebookLoginHelper() }
    private val lineLogin by lazy { LineLoginHolder(this) }

    /**
     * Runs during construction, before onCreate, so the observers and the back callback are
     * registered once for the activity's whole lifetime.
     */
    init {
        // The picked avatar file arrives as an event
        EventBus.getInstance().observeEvents(
            this,
            intArrayOf(EVENT_CODE_AVATAR_RESULT)
        ) { message: EventBus.EventMessage ->
            handleAvatarResult(message)
        }
        // Two presses within EXIT_DELAY_TIME are needed to finish. Example: a press at 10000 ms
        // with a stored 0 gives a toast and stores 10000. A press at 11500 gives a gap of 1500,
        // which is not over 2000, so the activity finishes. A press at 12500 instead would give a
        // gap of 2500 and only toast again.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(enabled = true) {
            override fun handleOnBackPressed() {
                val currTime = System.currentTimeMillis()
                if (currTime - lastBackPressTime > EXIT_DELAY_TIME) {
                    showToastRes(this@LoginActivity, R.string.click_again_quit_app)
                    lastBackPressTime = currTime
                } else {
                    finish()
                }

            }

        })

        this.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Runs on every resume, including when the user returns from SMS verification or a
                // third-party login screen, so LoginManager2 is reset each time this screen is in
                // front again.
                LoginManager2.resetStatus()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A ban message passed in the launch intent is shown right away. showBanDialog skips it if
        // the fragment manager is already destroyed.
        intent.getStringExtra("banMessage")?.let { showBanDialog(it) }
        TheRouter.inject(this)
        setContent {
            // These values are provided to every screen inside AuthNavHost: the environment flag
            // is forced to false, and both spacings come from the view model.
            CompositionLocalProvider(
                getEnvironmentFlag() provides false,
                LocalSmallSpacing provides viewModel.smallSpacing,
                LocalLargeSpacing provides viewModel.largeSpacing,
            ) {
                ProvideFixedDensity {
                    AuthNavHost(viewModel = viewModel)
                }
            }
        }
        // The collector lives in lifecycleScope, so it keeps handling events until the activity is
        // destroyed, not only while the screen is visible.
        lifecycleScope.launch {
            launch {
                viewModel.events.collect { event ->
                    when (event) {
                        is ShowLoadingEvent -> {
                            // The listener is set again before each login call, so the latest
                            // callbacks always receive the Facebook result.
                            facebookLogin.setListener(object : FacebookLoginHelper.LoginListener {
                                override fun onLoginStart() {
                                    viewModel.loginStateHolder.update(true)
                                }

                                override fun onLoginSuccess(
                                    id: String?,
                                    email: String?,
                                    photoUrl: String?
                                ) {
                                    // A null id or photo URL becomes an empty string. The third
                                    // argument is 3 for the Facebook branch, 5 for the Google
                                    // branch and 6 for the Line branch.
                                    viewModel.loginWithAccount(id ?: "", photoUrl ?: "", 3)
                                    viewModel.loginStateHolder.update(false)
                                }

                                override fun onLoginFailed() {
                                    viewModel.loginStateHolder.update(false)
                                    ToastUtil.show(this@LoginActivity, "登陆失败")
                                }
                            })
                            facebookLogin.login(this@LoginActivity)

                        }

                        is ShowDialogEvent -> {
                            // This branch only sets the Google callback. onSuccess and onFailure
                            // clear the loading state, while onCancel sets it to true.
                            googleLogin.setCallback(object : GoogleLoginHolder.GoogleLoginCallback {

                                override fun onSuccess(
                                    userId: String?,
                                    name: String?,
                                    tokenId: String?
                                ) {
                                    viewModel.loginWithAccount(userId ?: "", tokenId ?: "", 5)
                                    viewModel.loginStateHolder.update(false)
                                }

                                override fun onCancel() {
                                    viewModel.loginStateHolder.update(true)
                                }

                                override fun onFailure() {
                                    viewModel.loginStateHolder.update(false)
                                    Toast.makeText(
                                        this@LoginActivity,
                                        LocalizedStrings.getInstance()
                                            .getString(R.string.login_failed_by_google),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }


                            })

                        }

                        is ShowDialogEvent2 -> {
                            // Line login takes its callback as an argument and starts right away.
                            // Its result arrives through onActivityResult under request code 102.
                            lineLogin.login(object : LineLoginHolder.LineLoginCallback {
                                override fun onSuccess(
                                    userId: String?,
                                    name: String?,
                                    token: String?
                                ) {
                                    viewModel.loginWithAccount(userId ?: "", token ?: "", 6)
                                    viewModel.loginStateHolder.update(false)
                                }

                                override fun onCancel() {
                                    viewModel.loginStateHolder.update(true)
                                }

                                override fun onFailure() {
                                    viewModel.loginStateHolder.update(false)
                                    Toast.makeText(
                                        this@LoginActivity,
                                        LocalizedStrings.getInstance()
                                            .getString(R.string.login_failed_by_line),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            })
                        }


                        is ToRegisterPhoneEvent -> {

                            // The scene is 1 for registration and 3 for password reset.
                            // The verified phone, zone code and token come back in
                            // onActivityResult under the matching request code.
                            this@LoginActivity.openSmsVerification(
                                event.phone,
                                event.code,
                                requestCode = REQUEST_CODE_REGISTER,
                                scene = 1
                            )
                        }

                        is ToResetPasswordPageEvent -> {

                            this@LoginActivity.openSmsVerification(
                                event.phone,
                                event.code,
                                requestCode = REQUEST_CODE_RESET_PASSWORD,
                                scene = 3
                            )

                        }

                        is ResetFailEvent -> {
                            // Requests a 480 by 640 portrait crop saved as crop_portrait.jpg. The
                            // picked file is later delivered as the avatar event handled by
                            // handleAvatarResult.
                            ImagePicker.startCropPortrait(
                                this@LoginActivity,
                                "crop_portrait.jpg",
                                480,
                                640,
                                true
                            )
                        }

                        is NavigateBackEvent -> {
                            // The screen finishes only when the route reaches onArrival, so it stays
                            // open until navigation actually proceeds.
                            val navigator: Navigator = TheRouter.build("/app/main")
                            navigator.navigation(this@LoginActivity, object : NavigationCallback() {
                                override fun onArrival(nav: Navigator) {
                                    finish()
                                }
                            })
                        }

                        is AccountBanned -> {
                            showBanDialog(event.message)
                        }

                    }
                }
            }
        }

        // The kick-out dialog is shown after the content and the event collector are set up. A
        // missing extra defaults to false.
        val isKickOut = intent.getBooleanExtra("kick_out", false)
        if (isKickOut)
            showKickOutDialog()
    }

    /**
     * Empty override: calling finishIfActive on this activity does nothing.
     */
    override fun finishIfActive() {}


    private fun handleAvatarResult(message: EventBus.EventMessage) {
        if (message.code == EVENT_CODE_AVATAR_RESULT) {
            // Null data returns without uploading. A non-null value that is not a File would throw
            // ClassCastException from the cast.
            val file = message.data as File? ?: return
            viewModel.uploadAvatar(file)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Every permission result is forwarded to ImagePicker whatever its request code, so a
        // granted camera permission can resume the picker.
        ImagePicker.onCameraPermissionResult(grantResults, this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch returns, so exactly one handler sees a result. Line and Google are matched
        // on the fixed codes 102 and 101, and Facebook through FacebookSdk's own check. Google and
        // Facebook results with null data are dropped, while Line receives the data even when it
        // is null.
        if (requestCode == 102) {
            lineLogin.onActivityResult(requestCode, resultCode, data)
            return
        } else if (requestCode == 101) {
            data?.let { googleLogin.onActivityResult(requestCode, resultCode, it) }
            return
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            data?.let { facebookLogin.onActivityResult(requestCode, resultCode, it) }
            return
        } else if (requestCode == REQUEST_CODE_REGISTER) {
            // The view model is called only when the verification screen returns RESULT_OK with
            // data. Missing extras become empty strings, and the returned token is passed as the
            // verification code.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val phone = data.getStringExtra("result_sms_mobile").orEmpty()
                val areaCode = data.getStringExtra("result_sms_zone_code").orEmpty()
                val code = data.getStringExtra("result_sms_token").orEmpty()
                viewModel.startPhoneRegister(phone, areaCode, code)
            }
            return
        } else if (requestCode == REQUEST_CODE_RESET_PASSWORD) {
            // Same extras as registration, but the values go to the password-reset flow.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val phone = data.getStringExtra("result_sms_mobile").orEmpty()
                val areaCode = data.getStringExtra("result_sms_zone_code").orEmpty()
                val code = data.getStringExtra("result_sms_token").orEmpty()
                viewModel.startPhoneReset(phone, areaCode, code)
            }
            return
        }

        // Any request code not matched above ends here, which is how results of the image picker
        // and cropper reach ImagePicker, labelled with the set-up-avatar string.
        ImagePicker.handleActivityResultWithTag(
            this,
            requestCode,
            resultCode,
            data,
            getString(R.string.set_up_avatar)
        )
    }

    private fun showBanDialog(message: String) {
        // Showing a fragment on a destroyed manager would fail, so the dialog is skipped. This
        // matters for the ban event, which can arrive while the activity is being torn down.
        if (supportFragmentManager.isDestroyed) return
        // cancelText is null and only a confirm button with its text is passed, so the dialog
        // offers a single acknowledge action that dismisses it.
        val confirm = ConfirmDialogFragment.create(
            title = getString(R.string.message_dialog_title),
            message = message,
            confirmText = getString(R.string.know),
            cancelText = null,
            onClickConfirm = { dismissDialog(it) }
        )
        confirm.show(supportFragmentManager, "ConfirmDialogFragment")
    }

    private fun dismissDialog(dialog: DialogFragment) {
        // Allowing state loss lets the confirm click dismiss the dialog even after the activity's
        // state has been saved.
        dialog.dismissAllowingStateLoss()
    }

    private fun showKickOutDialog() {

        // Built through property setters rather than create, and shown with an empty tag.
        // Confirming dismisses it.
        val dialog = ConfirmDialogFragment()
        dialog.confirmText = getString(R.string.confirm)
        dialog.onConfirm = {
            dismissConfirmDialog(dialog)
        }
        dialog.message = getString(R.string.kick_out_tips)
        dialog.show(supportFragmentManager, "")
    }

    private fun dismissConfirmDialog(dialog: ConfirmDialogFragment) {
        dialog.dismiss()

    }
    companion object {
        /**
         * EXIT_DELAY_TIME is the double-press window in milliseconds. Codes 99 and 100 separate
         * the registration and reset SMS results in onActivityResult, and 108 is the only EventBus
         * code observed here.
         */
        private const val EXIT_DELAY_TIME = 2000L
        private const val REQUEST_CODE_REGISTER = 99
        private const val REQUEST_CODE_RESET_PASSWORD = 100
        private const val EVENT_CODE_AVATAR_RESULT = 108
    }
}
