/*
 * Lets the host choose who may send text in the room: everyone (0), fans only (1) or nobody (2). A
 * switch shows or hides the two option rows, and the ivAll/ivFans marks record which option is
 * chosen. Every change, whether from the switch or from an option row, goes through updateTextMode
 * to RoomViewModel.changeTextMode. When the dialog opens, the switch and marks are set from the
 * room's current textMode.
 */
package com.km.live.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import app.live.databinding.AbstractAudienceFilterBinding
import app.navigation.getTagLong
import app.navigation.setTagLong
import com.km.core.dialog.base.BottomDialogFragment
import com.km.live.R
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

/**
 * 直播权限设置弹窗
 */
class LiveSpeechAuthorityDialog : BottomDialogFragment() {
    /**
     * Inflated once with no parent. onCreateView returns this same root, so every listener reads
     * the same views.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<AbstractAudienceFilterBinding>(
            layoutInflater,
            R.layout.dialog_live_speech_authority,
            null, false
        )
    }
    /**
     * The store and factory come from ViewModelStoreProvider and ViewModelFactoryProvider, so this
     * dialog shares the RoomViewModel held there rather than one scoped to the dialog.
     */
    private val viewModel by ViewModelLazy(
        RoomViewModel::class,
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

    override fun initView() {
        super.initView()
        // This listener is registered before the saved mode is restored below. Turning the switch
        // off hides both rows with INVISIBLE, so they keep their layout space. Turning it on
        // resends whichever mark is currently showing.
        binding.itemSwitch.setOnCheckedChangeListener { btn, check ->
            binding.itemAll.visibility = if (!check) View.INVISIBLE else View.VISIBLE
            binding.itemFans.visibility = if (!check) View.INVISIBLE else View.VISIBLE
            // 开关打开时按当前选中的项设置textMode，关闭时设置为禁言
            if (check) {
                // 开关打开时，根据当前选中的项设置，只能是所有人(0)或粉丝(1)
                when {
                    // ivAll is checked first, so mode 0 wins if both marks happen to be visible.
                    binding.ivAll.visibility == View.VISIBLE -> updateTextMode(0) // 所有人
                    binding.ivFans.visibility == View.VISIBLE -> updateTextMode(1) // 粉丝
                    else -> {
                        // 默认选择所有人
                        binding.ivAll.visibility = View.VISIBLE
                        // Both marks were hidden, for example after the room was muted, so
                        // everyone is picked and its mark shown.
                        updateTextMode(0) // 所有人
                    }
                }
            } else {
                // 开关关闭时，设置为禁言(2)
                updateTextMode(2) // 禁言
            }
        }
        val info = viewModel.roomInfo.value
        if (info != null) {
            // A null textMode counts as 0. A value outside 0..2 leaves the switch and marks as
            // inflated, and with no roomInfo nothing is restored.
            when (info.textMode ?: 0) {
                0 -> {
                    // 所有人可发言
                    binding.itemSwitch.setCheck(true)
                    binding.ivAll.visibility = View.VISIBLE
                    binding.ivFans.visibility = View.GONE
                }
                1 -> {
                    // 粉丝可发言
                    binding.itemSwitch.setCheck(true)
                    binding.ivAll.visibility = View.GONE
                    binding.ivFans.visibility = View.VISIBLE
                }
                2 -> {
                    // 禁言
                    binding.itemSwitch.setCheck(false)
                    binding.ivAll.visibility = View.GONE
                    binding.ivFans.visibility = View.GONE
                }
            }
        }
        
        //选择发言人员
        val itemAll = binding.itemAll
        itemAll.setOnClickListener {
            // The last accepted click time is kept in the view's tag. With a tag of 1000, a click
            // at 1500 (gap 500) is dropped and one at 1800 (gap 800) goes through. Only the marks
            // change here; the rows keep their visibility.
            val currentTimeMillis = System.currentTimeMillis()
            // 700ms 内的重复点击忽略（Checkable 控件除外）
            if (currentTimeMillis - itemAll.getTagLong() > 700L || itemAll is Checkable) {
                itemAll.setTagLong(currentTimeMillis)
                binding.ivAll.visibility = View.VISIBLE
                binding.ivFans.visibility = View.GONE
                updateTextMode(0)
            }
        }
        
        val itemFans = binding.itemFans
        // This row uses the same 700 ms tag check as itemAll, but selects fans and sends mode 1.
        itemFans.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 700ms 内的重复点击忽略（Checkable 控件除外）
            if (currentTimeMillis - itemFans.getTagLong() > 700L || itemFans is Checkable) {
                itemFans.setTagLong(currentTimeMillis)
                binding.ivAll.visibility = View.GONE
                binding.ivFans.visibility = View.VISIBLE
                updateTextMode(1)
            }
        }
    }

    /**
     * 更新允许发言 0 = 所有人发言 1=粉丝发言 2=禁言
     */
    private fun updateTextMode(textMode: Int) {
        // The marks are changed before this call and neither callback touches them; both callbacks
        // only hide the spinner.
        binding.loadingView.show()
        viewModel.changeTextMode(textMode, onOk = {
            binding.loadingView.hide()
        }, onError = {
            binding.loadingView.hide()
        })
    }
}
