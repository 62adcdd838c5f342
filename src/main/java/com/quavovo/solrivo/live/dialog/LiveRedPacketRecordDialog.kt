/*
 * Shows a centred dialog listing red-envelope records for a live room, in an anchor or viewer
 * variant picked by a flag that setAnchorType stores in the arguments. onCreate sets the style,
 * onCreateView inflates the view or reuses a cached one, onActivityCreated sets up the title, list
 * and observer and starts the load, and onStart sizes the window. Loaded records get their opened
 * state merged from the view model before they reach the adapter. Tapping an item's look child
 * turns it into a LiveRoomRedPacket that the dialog view model is asked to show.
 */
package com.quavovo.solrivo.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import recycler.RecyclerBaseAdapter
import recycler.RedEnvelopeRecordAdapter

import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveRoomRedPacket
import com.quavovo.solrivo.model.GiftRedEnvelopeInfoModel
import com.quavovo.solrivo.model.LRoomUserInfo
import com.quavovo.solrivo.model.RedEnvelopeRoomRecordModel

import session.UserSession

import common.KViewModel
import no.RouteConstants

import databinding.LayoutDialogLiveRedPacketRecordBinding

import holder.ItemView as ItemViewHolder

import utils.ViewUtils

import util.DensityUtils
import util.ViewStyler

import viewmodel.LiveDialogViewModel
import viewmodel.RedEnvelopeRecordViewModel

class LiveRedPacketRecordDialog : BasicFragment(), RecyclerBaseAdapter.OnChildClickListener<GiftRedEnvelopeInfoModel> {

    companion object

    private val recordViewModel by KViewModel<RedEnvelopeRecordViewModel>()

    private val packetViewModel by KViewModel<LiveDialogViewModel>()

    private lateinit var binding: LayoutDialogLiveRedPacketRecordBinding
    private var rootView: View? = null

    private lateinit var adapter: RedEnvelopeRecordAdapter

    /**
     * The last loaded list, kept so refreshAdapter can reapply opened state without reloading;
     * null until the first load arrives.
     */
    private var records: List<GiftRedEnvelopeInfoModel>? = null

    private var isAnchorType = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the flag written by setAnchorType, so that call must come before the dialog is
        // shown; the flag picks the title, the adapter mode and which records are loaded.
        isAnchorType = arguments?.getBoolean("is_anchor_type") as Boolean
        binding.tvTitle.text = ViewUtils.getString(if (isAnchorType)
            R.string.room_anchor_red_envelope_records else R.string.room_red_envelope_records)

        binding.ivClose.setOnClickListener { dismiss() }

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = RedEnvelopeRecordAdapter(context, null, isAnchorType)
        // Only clicks on the child with id look reach onChildClick.
        adapter.setOnChildClickListener(R.id.look, this)
        binding.detailRecyclerView.layoutManager = layoutManager
        binding.detailRecyclerView.adapter = adapter
        binding.detailRecyclerView.setHasFixedSize(true)

        ViewStyler(binding.detailRecyclerView)
            .solid(UserSession.getColor(com.km.live.R.color.pure_white), DensityUtils.dpToPxF(10f))
            .corners(0f, 0f, DensityUtils.dpToPxF(10f), DensityUtils.dpToPxF(10f))

        // Bound to the view lifecycle, so a recreated view gets a fresh observer and the old one
        // stops.
        recordViewModel.recordData().observe(viewLifecycleOwner) { showRecords(it) }
        recordViewModel.loadRecords(isAnchorType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.RoomRedEnvelopeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached across view recreations, so the inflate happens only the first
        // time.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.layout_dialog_live_red_packet_record, container, false)
            rootView = binding.root
        } else {
            // Reuse the cached root view after detaching it from its previous parent
            (rootView!!.parent as ViewGroup).removeView(rootView)
            // Rebinding is needed because onActivityCreated reaches every view through binding.
            binding = DataBindingUtil.bind(rootView!!)!!
        }
        return rootView!!
    }


    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy rather than onDestroyView, so the view model lives as long as the
        // cached view.
        recordViewModel.release()
    }

    private fun toLiveRoomPacket(model: GiftRedEnvelopeInfoModel): LiveRoomRedPacket {
        return LiveRoomRedPacket().apply {
            id = model.id
            uid = model.uid
            type = model.type
            ftype = model.ftype
            gptype = model.gptype
            num = model.num
            btime = model.btime
            etime = model.etime
            // A packet counts as opened if the server model says so or the view model has it
            // marked locally; id must be non-null here.
            isOpened = model.isOpended || recordViewModel.isPacketOpened(id!!)
            propers.packet_passwd = model.packet_passwd
            model.uinfo?.let { uinfo ->
                val lUinfo = LRoomUserInfo()
                LRoomUserInfo.convertUserInfo(lUinfo, uinfo)
                userInfo = lUinfo
            }
            // The auth token is looked up by the packet id, one per packet.
            authtoken = recordViewModel.getAuthToken(model.id)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // Gives a fixed 268 by 373 dp window, centred, with the content behind dimmed to 0.2.
        window.attributes = window.attributes.apply {
            dimAmount = 0.2f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            width = DensityUtils.dp2px(268f)
            height = DensityUtils.dp2px(373f)
            gravity = Gravity.CENTER
        }
    }

    @Suppress("unused_parameter")
    override fun onChildClick(holder: ItemViewHolder?, model: GiftRedEnvelopeInfoModel?, position: Int) {
        // A null model would throw here, so the adapter must always pass the clicked item.
        val packet = toLiveRoomPacket(model!!)
        packetViewModel.showDialog(RouteConstants.LIVE_ROOM, packet)
    }

    private fun showRecords(datas: RedEnvelopeRoomRecordModel.RedEnvelopeDatas) {
        binding.tvTotalNum.text = "${datas.total_num}"

        val gplist = datas.gplist
        gplist.forEach {
            // Only unopened items are checked, so an item the server reports as opened is never
            // reset to 0.
            if (!it.isOpended) {
                it.setOpened(if (recordViewModel.isPacketOpened(it.id)) 1 else 0)
            }
        }
        records = gplist
        adapter.setData(gplist)
    }

    /**
     * Does nothing before the first load because records is still null.
     */
    fun refreshAdapter() {
        records?.let {
            it.forEach { model ->
                if (!model.isOpended) {
                    model.setOpened(if (recordViewModel.isPacketOpened(model.id)) 1 else 0)
                }
            }
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        }
    }

    fun setAnchorType(isAnchorType: Boolean) {
        // Creates the arguments bundle if none exists, so this can be called on a newly built
        // instance.
        arguments = arguments ?: Bundle()
        requireArguments().putBoolean("is_anchor_type", isAnchorType)
    }

}
