package com.km.core.group.photopicker.fragment

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MediaGridAdapter
import com.km.core.group.photopicker.entity.Album
import com.km.core.group.photopicker.entity.Item
import selection.AlbumCollection
import selection.SelectionManager

/**
 * The grid of one album on the photo wall. Its host supplies the selection (Callbacks) and may
 * listen for selection changes, album resets and loaded data (MediaGridAdapter's listeners).
 */
class PhotoWallFragment : Fragment(), AlbumCollection.Callbacks {

    interface Callbacks {
        fun getSelectionManager(): SelectionManager

        fun onMediaClick(album: Album, item: Item, adapterPosition: Int)
    }

    private val albumCollection = AlbumCollection()
    private var callbacks: Callbacks? = null
    private var adapter: MediaGridAdapter? = null
    private var released = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as Callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, SPAN_COUNT)
            setHasFixedSize(true)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val album: Album = requireArguments().getParcelable(EXTRA_ALBUM) ?: return
        val host = callbacks ?: return
        val gridAdapter = MediaGridAdapter(requireContext(), host.getSelectionManager())
        gridAdapter.selectionChangeListener = activity as? MediaGridAdapter.OnSelectionChangeListener
        gridAdapter.mediaClickListener = object : MediaGridAdapter.OnMediaClickListener {
            override fun onMediaClick(item: Item, adapterPosition: Int) {
                callbacks?.onMediaClick(album, item, adapterPosition)
            }
        }
        adapter = gridAdapter
        (view as RecyclerView).adapter = gridAdapter
        released = false
        albumCollection.onCreate(requireContext(), this)
        albumCollection.load(album)
    }

    override fun onCursorLoaded(cursor: Cursor) {
        val items = ArrayList<Item>()
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            items.add(Item.fromCursor(cursor))
        }
        adapter?.setItems(items)
        (activity as? MediaGridAdapter.OnDataLoadedListener)?.onDataLoaded()
    }

    override fun onLoaderReset() {
        adapter?.setItems(emptyList())
    }

    /** Redraws the checks after the selection changed elsewhere (a preview screen). */
    fun reloadItems() {
        adapter?.notifyDataSetChanged()
    }

    /** A tap on an item of the picked strip drops it from the pick, as its check in the grid would. */
    fun updateSelectionState(item: Item) {
        val gridAdapter = adapter ?: return
        gridAdapter.toggle(item)
    }

    /** Stops loading before the grid gives way to another album's grid. */
    fun releaseResources() {
        if (released) return
        released = true
        albumCollection.onDestroy()
        (activity as? MediaGridAdapter.OnAlbumResetListener)?.onAlbumReset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    companion object {
        private const val EXTRA_ALBUM = "extra_album"
        private const val SPAN_COUNT = 4

        @JvmStatic
        fun newInstance(album: Album): PhotoWallFragment = PhotoWallFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_ALBUM, album) }
        }
    }
}
