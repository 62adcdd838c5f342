/*
 * Shows a full-screen dialog for a MatchSuccessNotice that newInstance places in its arguments.
 * The UI is a MatchSuccessScreen fed by the fragment-scoped MatchSuccessViewModel and an inline
 * Callback. Chat and profile actions read uid and nick from the view model's state at click time,
 * navigate with the fragment's context, and then dismiss. Close only dismisses.
 */
package com.quavovo.solrivo.function.make_friends.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.km.solrivo.R
import com.quavovo.solrivo.function.make_friends.viewmodels.MatchSuccessViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.report.EntrySource
import app.navigation.openPageWithDefaults
import app.navigation.openUserPageDefaults
import app.navigation.withExtras
import app.notice3.MatchSuccessNotice

@AndroidEntryPoint
class MatchSuccessDlgFragment : Hilt_MatchSuccessDlgFragment() {
    companion object {
        /**
         * Stores the notice under the key "data". bundleOf throws for values a Bundle cannot hold,
         * so MatchSuccessNotice must be a supported type such as Parcelable or Serializable.
         */
        fun newInstance(data: MatchSuccessNotice): MatchSuccessDlgFragment {
            return MatchSuccessDlgFragment().apply {
                val bundle = bundleOf(
                    "data" to data
                )

                arguments = bundle
            }


        }

    }

    /**
     * viewModels() scopes the instance to this fragment, so it outlives configuration changes
     * along with it.
     */
    private val viewModel: MatchSuccessViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which onCreate guarantees, or the full-screen
        // style is not applied.
        setStyle(STYLE_NORMAL, R.style.FullScreenBannerTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the UI in Compose instead of inflating a layout. The callback object captures
        // this fragment for its context and for dismissal.
        return ComposeView(inflater.context).apply {
            setContent {
                MatchSuccessScreen(model = viewModel, callback = object : Callback {
                    override fun onSwitchChange() {
                        requireContext().openPageWithDefaults("/im/c2chat") {
                            withExtras(
                                bundleOf(
                                    "uid" to viewModel.state.uid,
                                    "name" to viewModel.state.nick,
                                    "chatScene" to EntrySource.MATCH_SUCCESS_WINDOW.code
                                )
                            )
                        }
                        // Dismisses even after the fragment's state was saved, where a plain
                        // dismiss would throw IllegalStateException. It comes after navigation so
                        // requireContext runs while the fragment is still attached.
                        dismissAllowingStateLoss()
                    }

                    // Same chat route as onSwitchChange, plus the chosen emoji under "emoji".
                    override fun onEmojiClick(emoji0: String) {
                        requireContext().openPageWithDefaults("/im/c2chat") {
                            withExtras(
                                bundleOf(
                                    "uid" to viewModel.state.uid,
                                    "name" to viewModel.state.nick,
                                    "emoji" to emoji0,
                                    "chatScene" to EntrySource.MATCH_SUCCESS_WINDOW.code
                                )
                            )
                        }
                        dismissAllowingStateLoss()
                    }

                    // Opens the matched user's profile by uid instead of the chat.
                    override fun onCheckUserInfoClick() {
                        requireContext().openUserPageDefaults(viewModel.state.uid)
                        dismissAllowingStateLoss()
                    }

                    override fun onClose() {
                        dismissAllowingStateLoss()
                    }

                })
            }
        }
    }
}
