/*
 * Shows a four-column grid of background tools in a fragment that is embedded as a normal view
 * instead of its own dialog window. When the view is created, it builds the recycler, gets a view
 * model shared with the current activity, and asks it to load background tools. Each JSON response
 * it observes rebuilds the tools list, starting with a "none" entry, and sets each entry's
 * download state from FollowHelper. The tool that GiftAnimManager reports in onStart is
 * preselected when its source_img matches. Download results from the event bus update the matching
 * entry, and a tap closes the fragment and hands the tool to the view model.
 */
package com.quavovo.solrivo.live.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lifecycle2.EventBus
import com.google.gson.Gson
import com.km.core.base.BasicFragment
import com.km.core.model.FUTool
import com.km.solrivo.R
import com.quavovo.solrivo.model.HandTool
import gift.GiftAnimManager
import adapters.FUToolsAdapter
import app.util.FollowHelper
import org.json.JSONObject
import utils.ViewUtils
import app.ui.ActivityTracker as ActivityManager
import viewmodel.FUToolsViewModel
import databinding.BackgroundToolsBinding

class BackgroundToolsDialog : BasicFragment(), EventBus.EventListener {
    private lateinit var binding: BackgroundToolsBinding
    private lateinit var adapter: FUToolsAdapter
    private val tools = ArrayList<FUTool>()
    /**
     * Read in onStart and only used by parseTools to preselect a grid position; null means nothing
     * is preselected.
     */
    private var selectedTool :FUTool?=null

    /**
     * Any exception thrown while parsing, such as a missing key or a key that is not a number, is
     * caught and ignored, so no adapter refresh happens for that response.
     */
    private fun parseTools(response: JSONObject?) {
        try {
            val response_status = response?.getJSONObject("response_status")
            val error = response_status?.getString("error")
            // A non-empty error string returns before the list is cleared, so the items already
            // shown stay as they were.
            if (error != null && error != "") {
                return
            }
            val response_data = response?.getJSONObject("response_data")

            tools.clear()

            // The "none" entry is always at position 0 and is marked downloaded (state 1), so it
            // can be picked without a download; its source_img "none" lets it match selectedTool
            // like any other entry.
            val none_tool = FUTool()
            none_tool.id = -1L
            none_tool.downloadState = 1
            none_tool.preview_id = R.drawable.face_tool_none
            none_tool.kind = 4L
            none_tool.source_img = "none"
            tools.add(none_tool)

            if (response_data != null) {
                val keys = response_data.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val handTool = Gson().fromJson(response_data.getString(key), HandTool::class.java)
                        // Each key of response_data is a numeric group type: key "3" gives type 3
                        // for every tool in that group, and onEvent later compares this type.
                        handTool.type = key.toLong()
                        handTool.list?.forEach {
                            // 1: downloaded, 2: downloading, 0: not downloaded
                            val dbTool = FollowHelper.getInstance().getLocalFile(it)
                            if (dbTool != null) {
                                it.downloadState = 1
                            } else if (FollowHelper.getInstance().isDownloading(it)) {
                                it.downloadState = 2
                            } else {
                                it.downloadState = 0
                            }
                            tools.add(it)
                        }
                    }
                }
            }
            // The first entry whose source_img equals the selected tool's is selected; for
            // example, a selected tool with source_img "none" selects position 0.
            for (i in tools.indices) {
                if (selectedTool?.let{
                        tools[i].source_img == it.source_img
                    } == true) {
                    adapter.setSelectedPosition(i)
                    break
                }
            }
            adapter.notifyDataSetChanged()

        } catch(e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the fragment act as an ordinary embedded view rather than opening its own dialog
        // window.
        showsDialog = false
        // This registration is undone in onDestroy, so events keep arriving for the whole fragment
        // lifetime.
        EventBus.getInstance().register(this, -12)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BackgroundToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        selectedTool = GiftAnimManager.getInstance().getBackgroundTool()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeData, because parseTools uses it as soon as the
        // LiveData delivers a value.
        setupRecycler()
        observeData()
        // If observeData found no FragmentActivity, the view model stays null and nothing is
        // loaded.
        faceToolsViewModel?.loadBackgroundTools()
     }

    private var faceToolsViewModel: FUToolsViewModel? = null

    private fun observeData() {
        // The guard means the view model is fetched and observed only once for each fragment
        // instance; the observer is tied to the view lifecycle.
        if (faceToolsViewModel == null) {
            val currentPageActivity = ActivityManager.getInstance().getCurrentActivity() as? FragmentActivity ?: return
            faceToolsViewModel = ViewModelProvider(currentPageActivity).get(FUToolsViewModel::class.java)
            faceToolsViewModel?.getBackgroundToolsData()?.observe(viewLifecycleOwner) {
                parseTools(it)
            }
        }
    }

    private fun setupRecycler() {
        adapter = FUToolsAdapter(context, tools, R.layout.item_background_tools)
        adapter.setSelectable(true)
        adapter.resetSelection()
        adapter.setOnItemClickListener { view -> onItemClick(view) }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(BackgroundToolsItemDecoration())
    }

    private fun onItemClick(view: View) {
        // Closes the fragment first, then passes on the FUTool that the adapter stored in the
        // clicked view's tag.
        dismissAllowingStateLoss()
        faceToolsViewModel?.selectTool(view.tag as FUTool)

    }

    override fun onEvent(busEvent: EventBus.BusEvent) {
        // An entry matches only when id, kind and type all agree; a true result sets state 1, and
        // anything else sets 0. Only the first match changes.
        val tool = busEvent.data as FUTool
        for (i in tools.indices) {
            val data = tools[i]
            if (tool.id == data.id && tool.kind == data.kind && tool.type == data.type) {
                data.downloadState = if (busEvent.result == true)
                    1
                else
                    0
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    private class BackgroundToolsItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Only the first row (positions 0 to 3, the grid having four columns) gets a 12dp top
            // gap; every item gets 12dp below and 7dp on each side.
            outRect.top = if (position < 4) ViewUtils.dpToPx(12) else 0
            outRect.bottom = ViewUtils.dpToPx(12)
            outRect.left = ViewUtils.dpToPx(7)
            outRect.right = ViewUtils.dpToPx(7)
        }
    }
}
