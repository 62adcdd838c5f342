package circle.interact

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.ListPageBinding2
import app.im2.MessageNoticeManager
import app.navigation.stringRes
import app.util.ToolbarUtils
import com.km.core.base.BasicActivity
import com.km.tim.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The system-message list (`/tim/systemList`, opened by the session list's "system" row): the system
 * notices (type 100) that MessageNoticeManager stored, newest first, paged by CircleInteractViewModel.
 * Opening it marks them read.
 */
class SystemMsgListActivity : BasicActivity() {
    private val viewModel: CircleInteractViewModel by viewModels()
    private val adapter = SystemMsgAdapter()
    private lateinit var binding: ListPageBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_im_system_msg)
        ToolbarUtils.setBackButton(getToolbar(), this, stringRes(R.string.im_system_msg_title), navClickListener)
        binding.emptyView.setBackgroundImg(R.drawable.img_default_blank)
        binding.emptyView.setNoDataText(R.string.empty_hint)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        adapter.addLoadStateListener(::handleLoadState)
        binding.refreshLayout.setRefreshListener {
            viewModel.resetCursor()
            adapter.refresh()
        }
        binding.loadingView.show()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getMessagePages().collectLatest { adapter.submitData(it) }
            }
        }
        MessageNoticeManager.getInstance().clearCount100()
    }

    private fun handleLoadState(states: CombinedLoadStates) {
        if (states.refresh is LoadState.Loading) return
        binding.refreshLayout.setRefreshing(false)
        binding.loadingView.hide()
        if (adapter.itemCount > 0) binding.emptyView.hide() else binding.emptyView.show()
    }
}
