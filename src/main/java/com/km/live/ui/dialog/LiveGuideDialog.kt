/*
 * Shows a bottom dialog filled from AnchorGuideViewModel's guideState. The lazily inflated binding
 * serves as the root view, and initView hooks the close button to a 700 ms debounced dismiss.
 * onStart asks the view model to load the guide, and a coroutine launched in onViewCreated
 * collects guideState and writes each result's title and content into the views.
 */
package com.km.live.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.km.core.dialog.base.BottomDialogFragment
import com.km.live.R
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import app.live.databinding.TitleTextCloseBinding
import kotlinx.coroutines.launch
import app.live.ui3.AnchorGuideViewModel

/**
 * 直播指南弹窗
 */
class LiveGuideDialog : BottomDialogFragment() {
    /**
     * Lazy, so whichever of onCreateView or initView touches it first inflates the layout.
     */
    private val binding: TitleTextCloseBinding by lazy { createBinding() }

    private fun createBinding(): TitleTextCloseBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_live_guide, null, false)


    override fun initView() {
        super.initView()
        val closeButton = binding.closeButton
        closeButton.setOnClickListener(DebouncedClickListener(closeButton, 700L, this))
    }
    private val viewModel: AnchorGuideViewModel by ViewModelLazy(
        AnchorGuideViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Called on each start, so the guide reloads whenever the dialog restarts.
        viewModel.loadGuide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleScope cancels this collection when the dialog is destroyed.
        lifecycleScope.launch {
            viewModel.guideState
                .collect { result ->
                    val data = result.data
                    binding.title.text = data.title
                    binding.text.text = data.content
                }
        }
    }
    companion object {
        fun newInstance(): LiveGuideDialog = LiveGuideDialog()
    }
}
