/*
 * Shows a first-charge gift dialog whose Compose UI reads its state from FirstChargeViewModel.
 * newInstance logs a popup event, puts the gift info and room mode into the arguments, and marks
 * the current user in FirstChargeCache. Tapping receive asks the view model to claim the bag. Its
 * callback dismisses the dialog, then passes the returned flag to the listener set through
 * setOnResult.
 */
package com.km.core.composewidget.dialog.first_charge

import session.UserSession
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.km.core.model.FirstChargeGiftInfo
import dagger.hilt.android.AndroidEntryPoint
import firstcharge.FirstChargeGiftDialog
import app.report.SensorsTracker
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.util.DisplayUtils

@AndroidEntryPoint
class FirstChargeDialogFragment : Hilt_FirstChargeDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(roomMode: Int, chargeInfo: FirstChargeGiftInfo): FirstChargeDialogFragment {
            return FirstChargeDialogFragment().apply {
                SensorsTracker.trackEventPairs(
                    "charge_package_popup",
                    "chargePackageType" to chargeInfo.type
                )
                arguments = bundleOf(
                    "FIRST_CHARGE_INFO" to chargeInfo,
                    "roomMode" to roomMode,
                )
                // The current uid is marked when the fragment is built, before the dialog is
                // actually shown.
                FirstChargeCache.cache[UserSession.getUid()] = true
            }
        }
    }

    private val viewModel: FirstChargeViewModel by viewModels()
    /**
     * Optional; when it is null, a claim still dismisses the dialog but nobody is notified.
     */
    private var onResult: ((Int) -> Unit)? = null


    fun setOnResult(
        onResult: ((Int) -> Unit)?,
    ) {
        this.onResult = onResult
    }

    private fun onClose() {
        dismiss()
    }

    private fun onReceive() {
        viewModel.receiveGiftBag(chargeCallback = ::onRewardClaimed)
    }

    /**
     * Dismisses before invoking onResult, so the listener runs while the dialog is already
     * closing.
     */
    private fun onRewardClaimed(threeKingdomFlag: Int) {
        dismiss()
        onResult?.invoke(threeKingdomFlag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches cannot close the dialog; closing is left to onClose and
        // the claim callback.
        setCancelable(false)
        val context = inflater.context
        return ComposeView(context).apply {
            setDisposeOnDetach()
            setContent {
                ProvideFixedDensity {
                    FirstChargeGiftDialog.showDialog(
                        state = viewModel.chargeState,
                        onDismiss = ::onClose,
                        onReceiveClick = ::onReceive
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // 设置背景
            setBackgroundDrawableResource(android.R.color.transparent)

            // 设置大小
            attributes.width = DisplayUtils.dpToPx(340f)
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            setGravity(Gravity.CENTER)
            setDimAmount(0.5f)
        }
    }
}
