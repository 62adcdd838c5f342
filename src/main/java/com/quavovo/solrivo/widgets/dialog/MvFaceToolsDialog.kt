/*
 * A bottom dialog that shows face tools in a four-column grid, loaded as JSON through a view
 * model, and applies the tool the user taps. Each load rebuilds the list: a fixed "none" entry
 * comes first, then each server tool with a download state taken from the local file or a running
 * download. When the manager's mode is 4, the saved tool is preselected. Download-result events
 * (-12) update the matching tool's state. The view binding is set in onCreateView, before
 * onActivityCreated uses it, and the bus registration lasts from onCreate to onDestroy.
 */
package com.quavovo.solrivo.widgets.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lifecycle2.EventBus
import com.google.gson.Gson
import com.km.core.base.BasicFragment
import com.km.core.model.FUTool
import com.km.tim.R as TimR
import com.km.solrivo.R
import gift.GiftAnimManager
import viewmodel.FUToolsViewModel
import adapters.FUToolsAdapter as FaceToolsAdapter
import org.json.JSONObject
import config.ConfigStore
import util.DensityUtils
import app.util.FollowHelper
import util.ViewStyler
import yj.FunnyToolsBinding

class MvFaceToolsDialog : BasicFragment(), EventBus.EventListener {
    /**
     * Assigned in onCreateView; onActivityCreated reads it, so it depends on that callback order.
     */
    private lateinit var binding: FunnyToolsBinding
    private lateinit var viewModel: FUToolsViewModel
    private var dismissListener: DialogInterface.OnDismissListener? = null

    private val tools: ArrayList<FUTool> = ArrayList()
    /**
     * Kept across reloads: set by a tap or by the preselection, and applied again in onResume.
     */
    private var selectedTool: FUTool? = null
    private lateinit var adapter: FaceToolsAdapter
    /**
     * When null, a tap applies the tool and closes the dialog; otherwise the dialog stays open and
     * the listener gets the tool.
     */
    var listener: OnToolSelectedListener? = null
        private set

    override fun onEvent(eventBus: EventBus.BusEvent) {
        // The data is the tool whose download finished. A tool matches only when id, kind and type
        // all agree, and result true gives state 1 (available) while anything else gives 0, the
        // same values the loader uses.
        val downloadedTool = eventBus.data as FUTool
        for (tool in tools) {
            if (downloadedTool.id == tool.id && downloadedTool.kind == tool.kind && downloadedTool.type == tool.type) {
                if (eventBus.result == true) {
                    tool.downloadState = 1
                } else {
                    tool.downloadState = 0
                }
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = FaceToolsAdapter(context, tools, R.layout.item_face_tools)
        adapter.setHasStableIds(true)
        // Cleared before any data arrives; the observer sets the highlighted position once the
        // list is built.
        adapter.resetSelection()
        adapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectedTool = view.tag as FUTool
                GiftAnimManager.getInstance().applyTool(selectedTool)
                if (listener == null) {
                    dismissAllowingStateLoss()
                } else {
                    listener?.onToolSelected(selectedTool!!)
                }
            }
        })
        // Four columns; ItemSpacingDecoration treats the first four positions as the top row for
        // this reason.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        ViewStyler(binding.root)
            .solid(Color.parseColor("#f219161F"), 0f)
            .corners(DensityUtils.dpToPxF(15f), DensityUtils.dpToPxF(15f), 0f, 0f)
        viewModel = ViewModelProvider(this).get(FUToolsViewModel::class.java)
        viewModel.toolsData.observe(viewLifecycleOwner) { `object` ->
            val data = `object` as JSONObject
            // Id of the saved tool to preselect; only looked up when the mode is 4
            val selectId: Any = try {
                val mode = GiftAnimManager.getInstance().mode
                // When the mode is not 4, selectId is -2L.
                if (mode == 4) {
                    Gson().fromJson(
                        ConfigStore.getInstance().getString("key_beauty_kroom", ""),
                        FUTool::class.java
                    ).id
                } else {
                    -2L
                }
            } catch (ignored: Exception) {
            }
            try {
                val status = data.getJSONObject("response_status")
                // A non-empty error string returns before tools is cleared, so the previous list
                // stays on screen.
                if (status.getString("error") != null && status.getString("error") != "") {
                    return@observe
                }
                tools.clear()
                // Always at index 0, marked downloaded with a local drawable preview; its
                // source_img "none" is what the selection loop compares for it.
                var noneTool = FUTool()
                noneTool.id = -1
                noneTool.downloadState = 1
                noneTool.preview_id = R.drawable.face_tool_none
                noneTool.kind = 2
                noneTool.source_img = "none"
                tools.add(noneTool)
                val array = data.getJSONArray("response_data")
                val length = array.length()
                for (i in 0 until length) {
                    val json = array.getJSONObject(i)
                    val tool = FUTool()
                    tool.id = json.getLong("id")
                    tool.kind = 2
                    tool.source_img = json.getString("path")
                    tool.preview_img = json.getString("preview_path")
                    // State 1 means a local file exists, 2 means a download is in progress, 0
                    // means neither; onEvent later moves a tool to 1 or 0.
                    if (FollowHelper.getInstance().getLocalFile(tool) != null) {
                        tool.downloadState = 1
                    } else if (FollowHelper.getInstance().isDownloading(tool)) {
                        tool.downloadState = 2
                    } else {
                        tool.downloadState = 0
                    }
                    tools.add(tool)
                    // Only the first id match is taken, and an existing selection from a tap wins
                    // over the saved one.
                    if (selectedTool == null) {
                        val toolId = tool.id
                        if (selectId is Long && toolId == selectId) {
                            selectedTool = tool
                        }
                    }
                }
                // Highlighting matches on source_img, not id. For example, after tapping "none", a
                // reload finds "none" at index 0 and highlights it.
                for (i in tools.indices) {
                    val tool = tools[i]
                    if (selectedTool != null && tool.source_img == selectedTool!!.source_img) {
                        adapter.setSelectedPosition(i)
                        break
                    }
                }
                adapter.notifyDataSetChanged()
            } catch (ignored: Exception) {
            }
        }
        // The result arrives through toolsData and runs the observer above.
        viewModel.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, TimR.style.KRoomModeDialog)
        // Kept until onDestroy, so download results update tools even while the view is not shown.
        EventBus.getInstance().register(this, -12)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_face_tools, container, false)
        this.binding = FunnyToolsBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        if (dismissListener != null) {
            // No dialog instance is passed; the listener gets null.
            dismissListener!!.onDismiss(null)
        }
    }

    override fun onResume() {
        super.onResume()
        if (selectedTool != null) {
            GiftAnimManager.getInstance().applyTool(selectedTool)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            // The dim flag is set, but with an amount of 0 nothing behind the dialog is darkened.
            attributes.dimAmount = 0f
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            val dm = DisplayMetrics()
            // The window attributes are written back only when an activity is present. The dialog
            // then spans the full width, 191 dp tall, at the bottom.
            if (activity != null) {
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = DensityUtils.dp2px(191f)
                attributes.gravity = Gravity.BOTTOM
                window.attributes = attributes
            }
        }
    }

    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Positions 0 to 3 form the first row of the four-column grid, and only they get the
            // 19 dp top gap.
            outRect.top = if (parent.getChildAdapterPosition(view) < 4) DensityUtils.dp2px(19f) else 0
            outRect.bottom = DensityUtils.dp2px(7f)
            outRect.left = DensityUtils.dp2px(8.5f)
            outRect.right = DensityUtils.dp2px(8.5f)
        }
    }

    interface OnToolSelectedListener {
        fun onToolSelected(tool: FUTool)
    }
}
