/*
 * Shows a four-column grid of face tools as an embedded fragment. The view model loads a JSON
 * response, and handleToolList rebuilds the shared tools list. That list starts with a "none"
 * entry, followed by each tool with its response key as its type and a download state taken from
 * the local file helper. Tapping an item closes the fragment, remembers the item and applies it
 * through GiftAnimManager. Download results arrive through the event bus, which is registered in
 * onCreate and unregistered in onDestroy, and update the matching item's state.
 */
package com.quavovo.solrivo.circle.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lifecycle2.EventBus
import com.google.gson.Gson
import com.km.core.base.BasicFragment
import com.km.core.model.FUTool
import com.quavovo.solrivo.model.HandTool
import gift.GiftAnimManager
import adapters.FUToolsAdapter as FaceToolsAdapter
import org.json.JSONObject
import utils.ViewUtils
import app.util.FollowHelper
import viewmodel.FUToolsViewModel as FunnyToolsViewModel
import yj.FunnyToolsBinding

class FunnyToolsDialog : BasicFragment(), EventBus.EventListener {

    private lateinit var binding: FunnyToolsBinding

    private var viewModel: FunnyToolsViewModel? = null
    private lateinit var adapter: FaceToolsAdapter

    /**
     * This one list backs the adapter, and handleToolList and onEvent both change it in place.
     */
    private val tools = arrayListOf<FUTool>()

    /**
     * Kept across list reloads so the same tool can be highlighted again, matched by source_img.
     */
    private var selectedTool: FUTool? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = FaceToolsAdapter(context, tools, com.km.solrivo.R.layout.item_face_tools)
        with(adapter) {
            setSelectable(true)
            resetSelection()
            setOnItemClickListener {
                dismissAllowingStateLoss()
                // The clicked item's tag holds its FUTool; the fragment is dismissed before the
                // tool is stored and applied.
                this@FunnyToolsDialog.selectedTool = it!!.tag as FUTool
                GiftAnimManager.getInstance().applyTool(it!!.tag as FUTool, false)
            }
        }

        // The four columns match ItemSpacing, which treats adapter positions below 4 as the first
        // row.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemSpacing()) //分割线设置

        // The view model is created only once; the data is observed for each new view, and the
        // observer of an old view is removed with its lifecycle. loadTools still runs every time.
        if (viewModel == null) {
            viewModel = ViewModelProvider(this).get(FunnyToolsViewModel::class.java)
        }
        viewModel?.toolsData()?.observe(viewLifecycleOwner) { handleToolList(it) }

        viewModel?.loadTools()
    }

    private fun handleToolList(data: JSONObject?) {
        try {
            val rStatus = data?.getJSONObject("response_status")
            // A non-empty error string leaves the list untouched; a missing key throws and lands
            // in the catch.
            if (rStatus?.getString("error") != null && rStatus.getString("error") != "") return

            val rData = data?.getJSONObject("response_data")

            tools.clear()
            // The "none" entry is marked as downloaded, so it never needs a download. It is always
            // first, and its source_img "none" lets a saved selection match it.
            val none = FUTool()
            none.id = -1
            none.downloadState = 1
            none.preview_id = com.km.solrivo.R.drawable.face_tool_none
            none.kind = 2L
            none.source_img = "none"

            tools.add(none)

            // If response_data is null, the list holds only the "none" entry.
            rData?.let { data2 ->
                data2.keys()?.forEach { key ->
                    val handTool = Gson().fromJson(data2.getString(key), HandTool::class.java)
                    // Each response key must be numeric and becomes the tool type. Any parse
                    // failure ends the update, and the adapter is notified of the partial list.
                    handTool.type = key.toLong()
                    // State 1 means a local file exists, 2 means a download is in progress, and 0
                    // means neither.
                    handTool.list?.forEach { tool ->
                        if (FollowHelper.getInstance().getLocalFile(tool) != null) {
                            tool.downloadState = 1
                        } else if (FollowHelper.getInstance().isDownloading(tool)) {
                            tool.downloadState = 2
                        } else {
                            tool.downloadState = 0
                        }
                        tools.add(tool)
                    }
                }
            }

            // The first tool whose source_img equals the saved one is selected. With no match, the
            // adapter keeps whatever position it already had.
            for (x in tools.indices) {
                val se = selectedTool
                if (se != null && tools[x].source_img.equals(se.source_img)) {
                    adapter.setSelectedPosition(x)
                    break
                }
            }

            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            // The list may be only partly rebuilt here; the adapter is still told to redraw it.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onEvent(event: EventBus.BusEvent) {
        // Only the first tool with the same id, kind and type is updated. A result other than
        // true, including null, sets state 0.
        val tool = event.data as FUTool
        for (item in tools) {
            if (tool.id == item.id && tool.kind == item.kind && tool.type == item.type) {
                item.downloadState = if (event.result == true) 1 else 0
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No dialog window is created, so the fragment's view is shown inside its container.
        setShowsDialog(false)
        EventBus.getInstance().register(this, -12)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context)
            .inflate(com.km.solrivo.R.layout.dialog_face_tools, container, false)
        binding = FunnyToolsBinding.bind(view)
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    override fun onStart() {
        super.onStart()
    }


    internal class ItemSpacing : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Positions 0 to 3 get 15dp of top space and position 4 gets none. With 10dp on each
            // side, neighbouring cells end up 20dp apart.
            outRect.top =
                if (parent.getChildAdapterPosition(view) < 4) ViewUtils.dpToPx(15) else 0
            outRect.bottom = ViewUtils.dpToPx(7)
            outRect.left = ViewUtils.dpToPx(10)
            outRect.right = ViewUtils.dpToPx(10)
        }

    }

}
