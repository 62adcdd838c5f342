/*
 * Shows a full-screen, dimmed birthday reminder dialog in Compose, built from a BirthdayInfo
 * passed as a JSON string. newInstance stores the JSON in the arguments, onCreateView decodes it
 * into Compose state for RelationshipCard, and onStart sizes the window once the dialog exists.
 * Closing logs a tracking event and then dismisses, while tapping the icon opens a chat with the
 * birthday user and then dismisses.
 */
package com.km.core.function.relationship.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.ui.getGson
import dagger.hilt.android.AndroidEntryPoint
import friend.intimacy.BirthdayInfo
import app.report.SensorsTracker
import app.report.TipsAction
import app.navigation.navTo
import app.navigation.withExtras
import app.media.ui.ProvideFixedDensity

@AndroidEntryPoint
class BirthdayTipsDialogFragment : Hilt_BirthdayTipsDialogFragment() {
    /**
     * Held in Compose state so RelationshipCard redraws when it is replaced. It stays a default
     * BirthdayInfo() when no body argument was given.
     */
    private var state by mutableStateOf(BirthdayInfo())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 从 arguments 中解析 BirthdayInfo
        arguments?.getString(ARG_BODY)?.let {
            // Runs on every view creation, so a recreated view decodes the same arguments again.
            state = getGson().fromJson(it, BirthdayInfo::class.java)
        }

        return inflater.context.let {
            ComposeView(it).apply {
                setContent {
                    ProvideFixedDensity {
                        RelationshipCard(
                            info = state,
                            onClickClose = {
                                SensorsTracker.trackEventPairs(
                                    "birthday_remind_popup",
                                    "birthdayRemindAct" to TipsAction.CLOSE.value,
                                )
                                dismissAllowingStateLoss()
                            },
                            onClickIcon = { info ->
                                requireContext().navTo("/im/c2chat") {
                                    // uid and name fall back to defaults when info.user is null,
                                    // so navigation still happens without a user.
                                    withExtras(
                                        bundleOf(
                                            "uid" to (info.user?.uid ?: 0),
                                            "name" to (info.user?.nick ?: ""),
                                            "isAddRelation" to true,
                                        ),
                                    )
                                }

                                dismissAllowingStateLoss()
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs here because the dialog window exists by onStart. dialog is null when the
        // fragment is not shown as a dialog, and then the block is skipped.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            // The OR keeps the window's existing flags and only adds the dim.
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            setGravity(Gravity.CENTER)
        }
    }

    companion object {
        fun newInstance(body: String) = BirthdayTipsDialogFragment().apply {
            arguments = bundleOf(ARG_BODY to body)
        }

        private const val ARG_BODY = "body"
    }
}
