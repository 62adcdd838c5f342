/*
 * Shows a list of labels in a Compose selection dialog and reports the chosen indices. newInstance
 * puts the title in the arguments and loads the labels into selectState. onCreateView draws that
 * state, toggles each tapped index through it and passes confirmation to onConfirm. onStart turns
 * the window into a full-width sheet pinned to the bottom.
 */
package com.km.core.composewidget.edit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.media.ui.setDisposeOnDetach

class MultiSelectDialogFragment : DialogFragment() {
    /**
     * Int.MAX_VALUE as maxSelections leaves no practical cap on how many rows can be chosen.
     */
    val selectState = SelectionDialogs.SelectionState(maxSelections = Int.MAX_VALUE)

    /**
     * This is read when the content composes, so assign it before the dialog is shown.
     */
    var onConfirm: (List<Int>) -> Unit = {}

    companion object {
        fun newInstance(title: String, selection: List<String>): MultiSelectDialogFragment {
            return MultiSelectDialogFragment().apply {
                arguments = bundleOf("KEY_TITLE" to title)
                selectState.selections.addAll(selection)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                SelectionDialogs.SelectionDialog(
                    title = {
                        Text(text = requireArguments().getString("KEY_TITLE") ?: "")
                    },
                    state = selectState,
                    onClose = { dismiss() },
                    onSelected = { index ->
                        selectState.toggleIndex(index)
                    },
                    onConfirm = onConfirm
                )
            }
        }
    }

    override fun onStart() {
        // The dialog and its window are force-unwrapped, so this throws if the fragment shows no
        // dialog.
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onStart()
    }
}
