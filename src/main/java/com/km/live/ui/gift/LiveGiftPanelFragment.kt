/*
 * Shows the gift list in a fragment whose view model comes from the host activity, so other
 * screens observing that model see the same gifts and gift events. onViewReady sets up the list
 * and starts observing before it asks the model to load gifts. A tapped gift is passed on as a
 * gift event.
 */
package com.km.live.ui.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.km.core.base.BasicFragment
import com.km.live.R
import databinding.FragmentLiveGiftPanelBinding
import giftpanel.GiftAdapter
import giftpanel.LiveGiftViewModel
import kotlinx.coroutines.launch

class LiveGiftPanelFragment : BasicFragment() {

    /**
     * The binding is inflated lazily with no parent, so the same view is returned each time
     * onCreateView runs for this fragment instance.
     */
    private val binding: FragmentLiveGiftPanelBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.fragment_live_gift_panel, null, false)
    }

    private val viewModel: LiveGiftViewModel by activityViewModels()

    private val adapter: GiftAdapter by lazy {
        GiftAdapter()
    }

    override fun onViewReady() {
        super.onViewReady()
        initView()
        observeGifts()
        viewModel.loadGifts()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stops the base class from showing the view in a dialog, so the view is placed in
        // its container.
        showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    private fun observeGifts() {
        viewModel.gifts.observe(viewLifecycleOwner) {
            // Null values are ignored, so the adapter keeps its current gifts.
            it?.let { adapter.setGifts(it) }
        }
    }

    private fun initView() {
        binding.x.run {
            // The list view lives as long as the binding, so a repeated initView would otherwise
            // stack another spacing decoration.
            if (itemDecorationCount == 0) addItemDecoration(GiftSpacingDecoration())
            adapter = this@LiveGiftPanelFragment.adapter.also {
                it.onGiftClick = {
                    lifecycleScope.launch {
                        viewModel.giftEvents.emit(it)
                    }
                }
            }
        }
    }
}
