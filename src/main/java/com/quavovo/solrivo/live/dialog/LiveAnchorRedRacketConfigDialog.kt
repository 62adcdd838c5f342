/*
 * Lets the anchor configure a red packet by choosing one of four fixed packet types and a gift
 * packet, plus a command text for type 3, and then sends it through LiveRoomJNI. selectedType and
 * selectedGpType hold the choice. onTypeSelected, applyHongbao and the text watcher all call
 * updateConfirmEnabled, which decides whether the send button is enabled. onCreateView inflates
 * the layout once and reuses it, and onActivityCreated wires the type grid and listeners. It also
 * preselects the first entry from LiveGiftManager's list and then asks for that list for the room
 * owner.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager

import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveAnchorRedPacket
import com.quavovo.solrivo.model.SendHongbao
import com.quavovo.solrivo.widgets.views.GridSpaceItemDecoration

import adapters.RedPacketTypeAdapter

import common.OnItemSelectedListener
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

import app.navigation.dp
import router.AppRouter
import app.navigation.stringRes

import util.DensityUtils
import util.ViewStyler

import span.CenterImageSpan

import viewmodel.LiveDialogViewModel
import vo.LiveViewModel

import xo.LiveGiftManager

import databinding.LayoutDialogLiveAnchorRedPacketConfigBinding

class LiveAnchorRedRacketConfigDialog : BasicFragment(), OnItemSelectedListener<LiveAnchorRedPacket>,
    View.OnClickListener, TextWatcher {
    private var rootView : View?=null
    private lateinit var binding: LayoutDialogLiveAnchorRedPacketConfigBinding
    private val configViewModel : LiveDialogViewModel by ViewModelLazy(
        LiveDialogViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private val packetViewModel : LiveViewModel by ViewModelLazy(
        LiveViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private val packets: ArrayList<LiveAnchorRedPacket> = arrayListOf()
    /**
     * Holds the type id of one of the four entries in packets (1 to 4) and starts on 1.
     */
    private var selectedType = 1

    init {
        packets.add(LiveAnchorRedPacket(1, R.drawable.live_anchor_red_packet_focus,stringRes(R.string.fans_packets),stringRes(R.string.fans_packets_desc)))
        packets.add(LiveAnchorRedPacket(2, R.drawable.live_anchor_red_packet_fans,stringRes(R.string.fans_club_packets),stringRes(R.string.fans_club_packets_desc)))
        packets.add(LiveAnchorRedPacket(3, R.drawable.live_anchor_red_packet_command,stringRes(R.string.red_packet_type_command),stringRes(R.string.red_packet_type_command_desc)))
        packets.add(LiveAnchorRedPacket(4, R.drawable.live_anchor_red_packet_share,stringRes(R.string.red_packet_type_share),stringRes(R.string.red_packet_type_share_desc)))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    /**
     * -1 means no gift packet is chosen, and only a positive value lets the packet be sent.
     */
    private var selectedGpType = -1

    /**
     * Every case needs a positive selectedGpType, and only type 3 also needs command text. The
     * text is trimmed, so selectedType 3, selectedGpType 5 and input "  " leave the button
     * disabled. Any type outside 1 to 4 disables it.
     */
    private fun updateConfirmEnabled(){
        val enabled = when(selectedType){
            1->{
                selectedType>0 && selectedGpType >0
            }
            2->{
                selectedType>0 && selectedGpType >0
            }
            3->{
                selectedType>0 && selectedGpType >0 && !binding.commandInput.text?.trim().isNullOrEmpty()
            }
            4->{
                selectedType>0 && selectedGpType >0
            }
            else->{
              false
            }
        }
        binding.sendCost.setEnabled(enabled)
    }

    /**
     * The icon span covers only the first of the two added spaces, so cost 100 gives the label,
     * two spaces, the icon, one space and "100". gold picks the coin icon, and otherwise the shell
     * icon is used.
     */
    private fun buildPriceText(cost: Int, gold: Boolean): SpannableStringBuilder {
        val string= SpannableStringBuilder()
        string.append(stringRes(R.string.send_red_packet))
        string.append("  ")
        val start = string.length
        string.append("  ")
        // The !! throws if the drawable cannot be loaded.
        val drawable = ResourcesCompat.getDrawable(requireContext().resources,if (gold) com.km.tim.R.drawable.jinbi_small else R.drawable.ic_shell,null)!!
        drawable.setBounds(0,0,drawable.intrinsicWidth ,drawable.intrinsicHeight)
        string.setSpan(CenterImageSpan(drawable,1),start,start+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.append(cost.toString())
        return string
    }
    override fun onTypeSelected(t: LiveAnchorRedPacket) {
        selectedType = t.type
        // The command input is shown only for type 3, the only type whose send rule checks it.
        if(selectedType==3){
            binding.commandContainer.visibility = View.VISIBLE
        }else{
            binding.commandContainer.visibility = View.GONE
        }
        updateConfirmEnabled()
    }

    /**
     * This writes to binding, so it must not be called before onCreateView has set binding. A
     * currency of 0 shows the gold icon.
     */
    fun applyHongbao(sendHongbao :SendHongbao){
        selectedGpType = sendHongbao.gpType
        binding.typeRedPacketName.setText(sendHongbao.name)
        binding.sendCost.setText(buildPriceText(sendHongbao.cost,sendHongbao.currency==0 ))
        updateConfirmEnabled()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each time the activity is created the selection goes back to type 1 with the command
        // input hidden, even when the view is reused.
        selectedType = 1
        binding.commandContainer.visibility = View.GONE
        val  adapter = RedPacketTypeAdapter(this)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter

        // Because the root view is kept across view recreations, this guard stops a second spacing
        // decoration from being stacked on the grid.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(GridSpaceItemDecoration(0, 0, DensityUtils.dp2px(7.68F), DensityUtils.dp2px(7.68F), 2))
        }
        adapter.setData(packets)
        adapter.setSelectedType(selectedType)
        binding.record.setOnClickListener(this)
        binding.typeRedPacketContainer.setOnClickListener(this)
        binding.sendCost.setOnClickListener(this)
        binding.commandInput.setText("")
        binding.commandInput.hint = stringRes(R.string.please_input_command)
        binding.commandInput.addTextChangedListener (this)
        // The first packet returned is preselected. An empty list leaves selectedGpType at -1, a
        // zero gold price and a disabled button.
        val redPackets = LiveGiftManager.getInstance().getHongbaoList(true)
        if(redPackets.size>0){
            selectedGpType = redPackets[0].gpType
            binding.typeRedPacketName.setText(redPackets[0].name)
            binding.sendCost.setText(buildPriceText(redPackets[0].cost,redPackets[0].currency==0))
        }else{
            selectedGpType = -1
            binding.typeRedPacketName.setText("")
            binding.sendCost.setText(buildPriceText(0,true))
            binding.sendCost.setEnabled(false)
        }

        ViewStyler(binding.root)
            .solid(Color.WHITE, 0f)
            .corners(1.dp(), 1.dp(), 0f, 0f)

        // This recomputes the button state, so the disable in the empty-list branch still holds
        // because selectedGpType is -1.
        updateConfirmEnabled()
        // The list is requested for the room owner's uid only after the UI has been set up from
        // what getHongbaoList returned.
        LiveGiftManager.getInstance().loadHongbaoList(packetViewModel.ownerUid())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Each edit of the command input rechecks the send rule, which matters only while type 3
        // is selected.
        updateConfirmEnabled()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            null -> {
            }
            R.id.record -> {
                // The records screen is opened with type_from 2 and the room owner's uid as
                // type_rid.
                AppRouter.navigateWithPairs(requireContext(), "/live2/RedEnvelopeRecords", arrayOf(
                    "type_from" to 2,
                    "type_rid" to packetViewModel.ownerUid()
                ))
            }
            R.id.type_red_packet_container -> {
                // The gift packet picker is opened through configViewModel, with 2 passed
                // alongside the route.
                configViewModel.showDialog(RouteConstants.redPacketGiftRoute(), 2)
            }
            R.id.send_cost -> {
                // The input text is sent for every packet type, not just type 3. The dialog is
                // dismissed right after the native call.
                val msg = binding.commandInput.text.toString()
                LiveRoomJNI.sendAnchorGiftPacket(selectedGpType, 0, selectedType,msg)
                this.dismiss()
            }
        }
    }
    /**
     * The inflated view is kept in rootView. On later calls it is detached from its old parent and
     * a binding is made again for the same view, so the widgets keep their state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(rootView==null){
            val inflated = DataBindingUtil.inflate<LayoutDialogLiveAnchorRedPacketConfigBinding>(inflater, R.layout.layout_dialog_live_anchor_red_packet_config, container, false)
            binding =inflated
            rootView = binding.root
        }else{

            (rootView!!.parent as ViewGroup).removeView(rootView)
            binding = DataBindingUtil.bind<LayoutDialogLiveAnchorRedPacketConfigBinding>(rootView!!)!!
        }
        return rootView!!
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val win = dialog.window ?: return
        val attr = win.attributes
        // The activity behind is dimmed to 20%, and the sheet spans the full width, is 333dp tall
        // and is pinned to the bottom.
        attr.dimAmount = 0.2F
        attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = DensityUtils.dp2px(333f)
        attr.gravity = Gravity.BOTTOM
        win.attributes = attr
    }

    companion object
}
