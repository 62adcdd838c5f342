/*
 * Shows new-user registration rewards in a full-screen, bottom-anchored dialog. setArguments
 * stores a serialized reward list and a day count. onCreateView inflates the layout or reuses it,
 * then calls updateRewardView, which shows either a three-column grid of rewards with an
 * availability line, or a fallback saying the user is not new and offering sign-in tasks. The sign
 * button dismisses the dialog and opens the tasks web page, and both close views dismiss it.
 */
package com.quavovo.solrivo.group.guide

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.RewardAdapter
import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.model.NewUserReward
import java.io.Serializable
import utils.ViewUtils
import app.util.TextFormatUtils
import config.ApiConfig
import databinding.DialogLoginRewardBinding

/**
 * @Description: 新用户注册赠礼
 */
class RegisterRewardDialog : BasicFragment(), View.OnClickListener{

    private var rewards: List<NewUserReward>? = null

    /**
     * Set from the "num" argument; 0 when it is absent.
     */
    private var availableDays:Int = 0 //礼物有效时间

    private var rootView: View? = null

    private lateinit var binding: DialogLoginRewardBinding


    //更新礼物的列表
    private fun updateRewardView() {
        // A null list and an empty list both fall through to the not-a-new-user branch.
        if (rewards != null && rewards!!.isNotEmpty()) {
            val adapter = RewardAdapter(rewards!!)
            // Three spans, stacked vertically, so for example five rewards lay out as a row of 3
            // and a row of 2.
            val layoutManager: LinearLayoutManager = GridLayoutManager(context, 3)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.rvRewards.layoutManager = layoutManager
            binding.rvRewards.adapter = adapter
            // The day count is formatted into the availability string resource.
            val days = TextFormatUtils.format2(ViewUtils.getString(R.string.gift_available_in_3days), availableDays)
            binding.tvDays.text = days
            binding.tvTitle.text = ViewUtils.getString(R.string.send_login_gift_packet)
            binding.tvSign.visibility = View.GONE
            binding.ivBg.visibility = View.GONE
            binding.rvRewards.visibility = View.VISIBLE
        } else {
            // The sign text is set only in this branch, because the first branch hides it.
            binding.tvDays.text = ViewUtils.getString(R.string.get_gift_by_sign_task)
            binding.tvTitle.text = ViewUtils.getString(R.string.you_are_not_new_user)
            binding.tvSign.text = ViewUtils.getString(R.string.sign_get_wonderful)
            binding.rvRewards.visibility = View.GONE
            binding.ivBg.visibility = View.VISIBLE
            binding.tvSign.visibility = View.VISIBLE
        }
    }

    /**
     * 打开任务界面
     */
    private fun openTasksPage() {
        // The URL and title travel as one Bundle of extras to the web view activity.
        val params = Bundle()
        params.putString("base_webview_url", ApiConfig.TASKS_URL)
        params.putString("actionbar_title", App.getStringRes(com.km.tim.R.string.tasks))
        val intent = Intent(activity, BaseWebViewActivity::class.java)
        intent.putExtras(params)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_sign -> {
                // Dismisses first, then still launches the tasks page from this fragment.
                dismiss()
                openTasksPage()

            }
            com.km.live.R.id.iv_close, R.id.v_close -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            // Handlers are wired only at first inflation, since the same views come back on later
            // calls.
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login_reward, container, false)
            binding.vClose.setOnClickListener(this)
            binding.tvSign.setOnClickListener(this)
            binding.ivClose.setOnClickListener(this)
            rootView = binding.root
        } else {
            // The cached view must leave its old parent before it can be returned again.
            val parent = rootView!!.parent as ViewGroup
            parent.removeView(rootView)
            binding = DataBindingUtil.getBinding(rootView!!)!!
        }

        //设置数据
        updateRewardView()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        // The dialog window dims behind, sets the fullscreen flag, and fills the screen anchored
        // at the bottom.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND or
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // The unchecked cast assumes the "data" entry is a list of NewUserReward; when the entry
        // is missing, rewards keeps its previous value.
        var obj: Serializable? = args?.getSerializable("data")
        if (obj != null) {
            rewards = obj as List<NewUserReward>
        }
        // Both a null Bundle and a missing key give 0.
        availableDays = args?.getInt("num")?:0
    }
}
