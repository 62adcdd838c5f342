/*
 * Shows topic search as a bottom-anchored dialog built in Compose. Cancelling or picking a topic
 * dismisses it, and a pick also converts the item with toSearchItem and hands it to onSelectTopic.
 * Window styling is applied in onStart, once the dialog window exists, and newInstance sets the
 * callback when the fragment is created.
 */
package com.quavovo.solrivo.function.topic

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import com.km.solrivo.R
import dagger.hilt.android.AndroidEntryPoint
import app.media.ui.setDisposeOnDetach
import app.moment.MomentItemState.MomentTopic

@AndroidEntryPoint
class TopicSearchDialogFragment : Hilt_TopicSearchDialogFragment() {

    /**
     * Defaults to a no-op, so selecting a topic does nothing until a callback is assigned.
     */
    var onSelectTopic: (MomentTopic) -> Unit = { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val view = ComposeView(context)
        view.setDisposeOnDetach()
        view.setContent {
            // dismissAllowingStateLoss keeps dismissal from throwing after state has been saved;
            // the callback runs once dismissal is requested.
            TopicSearch(
                onClickCancel = { dismissAllowingStateLoss() },
                onSelected = { topic ->
                    dismissAllowingStateLoss()
                    onSelectTopic(topic.toSearchItem())
                }
            )
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes.windowAnimations = R.style.popWindow_animation
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.2f)
        }
    }

    companion object {

        fun newInstance(onSelectTopic: (MomentTopic) -> Unit): TopicSearchDialogFragment {
            return TopicSearchDialogFragment().also { fragment ->
                fragment.onSelectTopic = onSelectTopic
            }
        }
    }
}
