/*
 * Shows a four-column grid of face tools in an embedded fragment that works in two modes, chosen
 * by the "from" argument. In mode 1 it shares a view model with the current activity, preselects
 * the face tool from GiftAnimManager, and passes taps to the view model. In any other mode it uses
 * its own fragment-scoped view model, preselects nothing, and applies a tapped tool directly
 * through GiftAnimManager. Setup runs in onActivityCreated: it builds the recycler, observes
 * face-tool data once, then requests a load. Each JSON response rebuilds the list behind a "none"
 * entry, and bus events update the download state of single entries.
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
import viewmodel.FUToolsBaseViewModel
import databinding.FunnyToolsBinding

class FaceToolsDialog : BasicFragment(), EventBus.EventListener {
    private lateinit var binding: FunnyToolsBinding
    private lateinit var adapter: FUToolsAdapter
    private val tools = ArrayList<FUTool>()
    private var viewModel: FUToolsBaseViewModel?=null
    private var selectedTool :FUTool?=null
    /**
     * Gives 1 only when there is no arguments bundle; a bundle without "from" gives 0, because
     * Bundle.getInt defaults to 0, so the fragment then runs in the non-1 mode.
     */
    private val from : Int by lazy { arguments?.getInt("from") ?: 1 }

    /**
     * Parsing errors are caught and ignored; a non-empty error string in response_status returns
     * before tools.clear(), so the old list stays.
     */
    private fun parseTools(response: JSONObject?) {
        try {
            val response_status = response?.getJSONObject("response_status")
            val error = response_status?.getString("error")
            if (error != null && error != "") {
                return
            }
            val response_data = response?.getJSONObject("response_data")

            tools.clear()

            val none_tool = FUTool()
            none_tool.id = -1L
            none_tool.downloadState = 1
            none_tool.preview_id = R.drawable.face_tool_none
            // The leading "none" entry is always at position 0 and is marked downloaded; its
            // source_img "none" allows it to match a selected tool.
            none_tool.kind = 2L
            none_tool.source_img = "none"
            tools.add(none_tool)

            if (response_data != null) {
                val keys = response_data.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val handTool = Gson().fromJson(response_data.getString(key), HandTool::class.java)
                        // The JSON key becomes the type of every tool in its group, for example
                        // "5" gives type 5, which onEvent uses for matching.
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
            // Only the first entry whose source_img matches is selected; in modes other than 1
            // selectedTool stays null and nothing is selected.
            for (i in tools.indices) {
                if (selectedTool?.let{
                        tools[i].source_img == it.source_img
                    } == true) {
                    adapter.setSelectedPosition(i)
                    break
                }
            }
            adapter.notifyDataSetChanged()

        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Embedded as a normal view rather than in its own dialog window; the bus registration is
        // undone in onDestroy.
        showsDialog = false
        EventBus.getInstance().register(this, -12)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated by resource id and then bound, so dialog_face_tools must contain
        // the views FunnyToolsBinding expects.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_face_tools, container, false)
        binding = FunnyToolsBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // Only mode 1 reads a preselected face tool, so other modes open with no selection.
        if (from == 1) {
            selectedTool = GiftAnimManager.getInstance().getFaceTool()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is created before observing, because parseTools uses it when data arrives.
        setupRecycler()
        if (viewModel == null) {
            // Mode 1 gets the view model scoped to the current activity, so it is shared with that
            // activity; other modes get one scoped to this fragment, so it is private to it.
            viewModel = if (from == 1) {
                val currentPageActivity = ActivityManager.getInstance().getCurrentActivity() as FragmentActivity
                ViewModelProvider(currentPageActivity).get(FUToolsViewModel::class.java)
            } else {
                ViewModelProvider(this).get(FUToolsBaseViewModel::class.java)
            }
            viewModel?.getFaceToolsData()?.observe(viewLifecycleOwner) {
                parseTools(it)
            }
        }
        // Runs on each call of onActivityCreated, even when the view model already exists; the
        // second argument is 1 in mode 1 and 0 otherwise.
        viewModel?.loadFaceTools(true, if (from == 1) 1 else 0)
    }

    private fun setupRecycler() {
        adapter = FUToolsAdapter(context, tools, R.layout.item_face_tools)
        adapter.setSelectable(true)
        adapter.resetSelection()
        adapter.setOnItemClickListener { view -> onItemClick(view) }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(FaceToolsItemDecoration())
    }

    private fun onItemClick(view: View) {
        dismissAllowingStateLoss()
        // In mode 1 the choice goes to the shared view model; otherwise the tool is applied
        // immediately through GiftAnimManager. In both cases the fragment closes first.
        if (from == 1) {
            viewModel?.selectTool(view.tag as FUTool)
        } else {
            GiftAnimManager.getInstance().applyTool(view.tag as FUTool, false)
        }
    }

    override fun onEvent(busEvent: EventBus.BusEvent) {
        val tool = busEvent.data as FUTool
        for (i in tools.indices) {
            val data = tools[i]
            // Matches on id, kind and type together; a true result marks the entry downloaded (1),
            // and anything else marks it not downloaded (0).
            if (tool.id == data.id && tool.kind == data.kind && tool.type == data.type) {
                data.downloadState = if (busEvent.result == true) { 1 } else { 0 }
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    private class FaceToolsItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // The first grid row (positions 0 to 3) gets 15dp on top; every item gets 7dp below
            // and 10dp on each side.
            outRect.top = if (position < 4) ViewUtils.dpToPx(15) else 0
            outRect.bottom = ViewUtils.dpToPx(7)
            outRect.left = ViewUtils.dpToPx(10)
            outRect.right = ViewUtils.dpToPx(10)
        }
    }
}
