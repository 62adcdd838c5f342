/*
 * Shows a paged list of gift records in a bottom dialog, and when a record is picked it hands off
 * to a user card for that record's uid. The paging data comes from the room view model's
 * giftRecordFlow and is pushed into a GiftRecordAdapter. The adapter's load state drives a retry
 * footer and a state view that covers the whole list. Both view models are resolved through the
 * room's store and factory producers. The binding is created in onCreateView and is used only from
 * onActivityCreated on, and onStart sizes the window once the dialog exists.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.km.core.base.BasicFragment
import com.quavovo.solrivo.live.bean.LiveGiftRecord
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mo.GiftRecordAdapter
import common.RetryStateAdapter as LoadStateFooter
import no.GiftRecordSelectListener
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider as ViewModelFactoryProducer
import com.km.live.ui.room.ViewModelStoreProvider as ViewModelStoreProducer
import androidx.paging.LoadState
import util.DensityUtils
import viewmodel.LiveDialogViewModel
import viewmodel.LiveRoomViewModel
import yj.LiveGiftRecordDialogBinding

class LiveGiftRecordDialog : BasicFragment(), GiftRecordSelectListener<LiveGiftRecord> {
    private lateinit var binding: LiveGiftRecordDialogBinding
    private val recordViewModel :LiveDialogViewModel by ViewModelLazy(LiveDialogViewModel::class, ViewModelStoreProducer, ViewModelFactoryProducer)
    private val sharedViewModel : LiveRoomViewModel by ViewModelLazy(LiveRoomViewModel::class, ViewModelStoreProducer, ViewModelFactoryProducer)

    /**
     * Called by the adapter for a tapped row. It asks the dialog view model to open the user card
     * with the default room user info for the record's uid, then closes this list.
     */
    override fun onRecordSelected(t: LiveGiftRecord) {
        recordViewModel.showDialog(RouteConstants.USER_CARD, LiveRoomJNI.getRoomUserInfoDefault(t.uid))
        dismiss()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adapter = GiftRecordAdapter(this)
        binding.rvGiftRecord.layoutManager=LinearLayoutManager(context)
        // withLoadStateFooter wraps the adapter in a concatenated adapter whose footer follows
        // append loading, and its retry action re-runs the failed page load.
        binding.rvGiftRecord.adapter = adapter.withLoadStateFooter(LoadStateFooter { adapter.retry() })
        binding.rvGiftRecord.setHasFixedSize(true);
        // Tapping the state view, which appears on an empty list or a failed refresh, retries the
        // failed load.
        binding.stateView.setOnClickListener{adapter.retry()}
        adapter.addLoadStateListener {
            // When the refresh load state is LoadState.Error, the state view is always shown. Otherwise
            // it is shown only while the list is empty.
            when(it.refresh){
                is LoadState.Error -> binding.stateView.visibility=View.VISIBLE
                else -> binding.stateView.visibility=if (adapter.itemCount==0){View.VISIBLE}else{
                    View.GONE}
            }
        }
        // collectLatest cancels an unfinished submitData when a newer PagingData arrives, so only
        // the latest stream feeds the list. The job lives as long as the fragment's lifecycle, not
        // the view's.
        lifecycleScope.launch {
            sharedViewModel.giftRecordFlow().collectLatest {
                adapter.submitData(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,com.km.solrivo.R.layout.layout_dialog_live_gift_record,container,false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Anchors the window to the bottom at full width and 398 dp high, and dims what lies
        // behind by 0.2.
        dialog?.window?.let { window->
           var layoutParams= window.attributes;
            layoutParams.dimAmount=0.2f
            layoutParams.flags=layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height=DensityUtils.dp2px(398f)
            layoutParams.gravity=Gravity.BOTTOM
            window.attributes=layoutParams
        }
    }

}
