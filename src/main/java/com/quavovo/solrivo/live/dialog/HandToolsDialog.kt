/*
 * Shows a bottom sheet of tool groups and hands the tool the user picks to the top activity's view
 * model. showWithJson shows the dialog, stores the extra JSON and asks the view model to load
 * tools. onActivityCreated builds the adapter over the shared tools list and observes the tool
 * data, which ToolsResponseHandler rebuilds in place with a download state per item. Bus events
 * for the registered code later update single items. Tapping an item dismisses the dialog before
 * the selection is forwarded.
 */
package com.quavovo.solrivo.live.dialog

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lifecycle2.EventBus

import com.google.gson.Gson
import com.km.core.base.BasicFragment
import com.km.core.model.FUTool
import com.km.solrivo.R
import com.quavovo.solrivo.model.HandTool

import adapters.HandToolsAdapter

import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

import org.json.JSONObject

import app.navigation.dp

import util.DensityUtils
import app.util.FollowHelper
import util.ViewStyler

import app.ui.ActivityTracker as ActivityManager

import viewmodel.FUToolsViewModel

import databinding.DialogHandToolsBinding

class HandToolsDialog : BasicFragment(), EventBus.EventListener {
    /**
     * The store and factory come from ViewModelStoreProvider and ViewModelFactoryProvider, not
     * from this fragment's own store.
     */
    private val viewModel: FUToolsViewModel by ViewModelLazy(
        FUToolsViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private lateinit var mBinding: DialogHandToolsBinding
    private lateinit var mAdapter: HandToolsAdapter
    /**
     * The adapter is given this same instance, so the handler must clear and refill it rather than
     * replace it, or the adapter would keep showing the old list.
     */
    private val tools = ArrayList<HandTool>()
    private var extraJson: JSONObject? = null

    private fun onToolClick(v: View) {
        dismissAllowingStateLoss()
        // The dialog is already dismissed here, so if the top activity is not a FragmentActivity
        // the tap is simply dropped.
        val topActivity = ActivityManager.getInstance().getTopActivity() as? FragmentActivity ?: return
        // The view model is scoped to the top activity, which can be a different instance from the
        // viewModel field.
        val viewModel = ViewModelProvider(topActivity).get(FUToolsViewModel::class.java)
        // A tag that is not an FUTool throws ClassCastException.
        val tool = v.tag as FUTool
        viewModel.selectTool(tool)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
        // -12: sticker download state events
        EventBus.getInstance().register(this, -12)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hand_tools, container, false)
        mBinding = DialogHandToolsBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onCreate, so no events arrive after the fragment is
        // destroyed.
        EventBus.getInstance().unregister(this)
    }

    fun showWithJson(manager: FragmentManager, tag: String?, json: JSONObject?) {
        super.show(manager, tag)
        extraJson = json
        viewModel.loadTools()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // extraJson is read only here, when the adapter is built, so later changes to it are not
        // seen.
        mAdapter = HandToolsAdapter(context, tools, extraJson)
        mAdapter.setHasStableIds(true)
        mAdapter.setOnItemClickListener { v -> onToolClick(v) }

        mBinding.toolsList.layoutManager = LinearLayoutManager(context)
        mBinding.toolsList.setHasFixedSize(true)
        mBinding.toolsList.adapter = mAdapter
        mBinding.toolsList.addItemDecoration(ItemSpacingDecoration())

        ViewStyler(mBinding.root)
            .solid(Color.parseColor("#F219161F"), 0f)
            .corners(1.dp(), 1.dp(), 0f, 0f)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // fragment itself may still exist.
        viewModel.toolsData().observe(viewLifecycleOwner, ToolsResponseHandler())
    }

    override fun onStart() {
        super.onStart()
        val win = dialog!!.window ?: return
        val attr = win.attributes
        // A dim amount of 0 together with FLAG_DIM_BEHIND means the activity behind is not visibly
        // darkened.
        attr.dimAmount = 0f
        attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        val dm = DisplayMetrics()
        val act = activity ?: return
        act.windowManager.defaultDisplay.getMetrics(dm)
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The sheet spans the full width, is 191dp tall and is pinned to the bottom of the screen.
        attr.height = DensityUtils.dp2px(191f)
        attr.gravity = Gravity.BOTTOM
        win.attributes = attr
    }

    private inner class ToolsResponseHandler : Observer<JSONObject> {
        override fun onChanged(rsp: JSONObject) {
            try {
                val statusObj = rsp.getJSONObject("response_status")
                val isEmpty = statusObj.getString("error") == null || statusObj.getString("error") == ""
                // A response whose error string is not empty is ignored, and the current list
                // stays as it was.
                if (!isEmpty) return
                val obj = rsp.getJSONObject("response_data")
                // Any JSON error or non-numeric key after this clear is swallowed by the catch
                // below, which leaves the list partly rebuilt and skips the refresh.
                tools.clear()
                obj.keys().forEach { key ->
                    val data = obj.getString(key)
                    val tool = Gson().fromJson(data, HandTool::class.java)
                    // Each key of response_data is the group's type, so key "3" gives type 3.
                    tool.type = key.toLong()
                    tools.add(tool)
                    tool.list?.forEach { item ->
                        when {
                            // A local file wins over an active download, giving 1 downloaded, 2
                            // downloading and 0 otherwise.
                            FollowHelper.getInstance().getLocalFile(item) != null -> item.downloadState = 1
                            FollowHelper.getInstance().isDownloading(item) -> item.downloadState = 2
                            else -> item.downloadState = 0
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
    }

    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPos = parent.getChildAdapterPosition(view)
            // Only the first row gets 19dp of top space, and every row gets 7dp below it.
            val top = if (itemPos == 0) DensityUtils.dp2px(19f) else 0
            outRect.top = top
            outRect.bottom = DensityUtils.dp2px(7f)
        }
    }

    /**
     * Matches on id, kind and type together. Anything but a set flag resets the item to 0, not
     * downloaded. Only the first match is updated before the refresh.
     */
    override fun onEvent(event: EventBus.BusEvent) {
        // A payload that is not an FUTool throws ClassCastException.
        val sticker = event.payload as FUTool
        for (tool in tools) {
            var changed = false
            for (e in tool.list) {
                if (sticker.id != e.id || sticker.kind != e.kind || sticker.type != e.type) continue
                e.downloadState = if (event.flag) 1 else 0
                changed = true
                break
            }
            if (!changed) continue
            // One full refresh is enough, so the outer loop stops at the first group that changed.
            mAdapter.notifyDataSetChanged()
            break
        }
    }
}
