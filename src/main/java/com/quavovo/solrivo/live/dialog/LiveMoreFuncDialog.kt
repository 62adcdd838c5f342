/*
 * Builds and handles the live room's bottom "more functions" sheet: two grids of LiveMoreFuncBean
 * items, base functions and tools, whose contents depend on whether the user is the anchor. The
 * item lists are filled during construction. onActivityCreated then adjusts them for the
 * official-room flag and for whether a headset is connected. A role observer added in onCreate
 * keeps a settings item in step with the user's role. Both grid adapters report clicks to
 * onItemClick, which matches items by id and acts through view models, LiveSettings, ConfigStore,
 * the native room layer or other dialogs; it then either dismisses the sheet or rewrites the
 * clicked bean's icon and title in place.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import com.km.core.base.BasicFragment
import com.km.core.view.ToastUtils
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.LiveMoreFuncBean
import com.quavovo.solrivo.live.ui.LiveManagerActivity
import com.quavovo.solrivo.live.ui.LiveSettingActivity
import com.km.solrivo.R
import com.km.tim.R as TimR
import gift.GiftAnimManager
import record.RecordViewModel
import adapter.LiveMoreFuncAdapter
import adapter.CherishGiftAdapter.OnItemClickListener
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import config.ConfigStore
import session.UserSession
import utils.ViewUtils
import util.DeviceUtils
import app.util.LocalizedStrings
import util.ViewStyler
import settings.LiveSettings
import viewmodel.AwardViewModel
import vo.InviteViewModel
import viewmodel.LiveDialogViewModel
import viewmodel.LiveMsgViewModel
import vo.LiveViewModel
import databinding.LiveMoreFuncBinding

/**
 * Serves as the click listener for both grid adapters, so an item acts the same in either grid,
 * but the state refreshes after a toggle only rewrite beans held in funcBeans.
 */
class LiveMoreFuncDialog : BasicFragment(), OnItemClickListener<LiveMoreFuncBean> {
    /**
     * Each view model is resolved lazily from ViewModelStoreProvider and ViewModelFactoryProvider
     * rather than from this fragment's own store; isAnchor and the init block touch them during
     * construction, before the fragment is attached, so that store must be reachable without an
     * attached fragment.
     */
    private val roomModel by ViewModelLazy(LiveViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val micModel by ViewModelLazy(LiveMsgViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val actionModel by ViewModelLazy(LiveDialogViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val inviteModel by ViewModelLazy(InviteViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val awardModel by ViewModelLazy(AwardViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val recordModel by ViewModelLazy(RecordViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    /**
     * Set in onCreateView; every later lifecycle method and grid setup reads it.
     */
    private lateinit var binding: LiveMoreFuncBinding
    /**
     * Created in setupFuncGrid; the role observer and onItemClick call it, so neither may run
     * before onActivityCreated.
     */
    private lateinit var liveMoreFuncAdapter: LiveMoreFuncAdapter
    /**
     * Stays null when toolBeans is empty, because no tools grid is built then.
     */
    private var toolsAdapter: LiveMoreFuncAdapter? = null
    /**
     * The one list behind the base grid; it is mutated in place and pushed again with setItems
     * after each change.
     */
    private val funcBeans: MutableList<LiveMoreFuncBean> = ArrayList<LiveMoreFuncBean>()
    /**
     * Filled only for the anchor in init and never changed afterwards.
     */
    private val toolBeans: MutableList<LiveMoreFuncBean> = ArrayList<LiveMoreFuncBean>()
    /**
     * Read once at construction; the official-room click branch asks roomModel again instead of
     * using this value.
     */
    private val isAnchor = roomModel.isAnchor()
    /**
     * Cached so the role observer adds and removes the same instance, letting contains and remove
     * find it again.
     */
    private var settingBean: LiveMoreFuncBean? = null

    /**
     * The config flag must be exactly 1. Then && binds tighter than ||, so an owner qualifies in
     * any room type, while a non-owner anchor qualifies only in room type 1. Example: flag 1, not
     * owner, anchor, type 2 gives false.
     */
    private fun isOfficialRoomEnabled(): Boolean {
        val cfg = roomModel.getConfig()
        if (cfg.liveOfficialEnable != 1) {
            return false
        }
        return roomModel.isOwner() || roomModel.isAnchor() && roomModel.getRoomType() == 1
    }

    /**
     * The tools section and both titles are set only when toolBeans has items. Example: a viewer's
     * toolBeans is empty, so the container and tools title go GONE and toolsAdapter stays null.
     */
    private fun setupToolsGrid() {
        val empty = toolBeans.isEmpty()
        if (empty) {
            binding.toolsContainer.visibility = View.GONE
            binding.tvTools.visibility = View.GONE
        } else {
            binding.toolsContainer.visibility = View.VISIBLE
            binding.tvTools.visibility = View.VISIBLE
            binding.tvBaseFunc.text = UserSession.getString(R.string.base_func)
            binding.tvTools.text = UserSession.getString(R.string.live_tools)
            toolsAdapter = LiveMoreFuncAdapter(this)
            // Six columns per row; fixed size and disabled nested scrolling keep the grid from
            // scrolling on its own inside the sheet.
            binding.rvTools.layoutManager = GridLayoutManager(context, 6)
            binding.rvTools.adapter = toolsAdapter
            binding.rvTools.setHasFixedSize(true)
            binding.rvTools.setNestedScrollingEnabled(false)
            toolsAdapter?.setItems(toolBeans)
        }
    }

    /**
     * The adapter starts empty; items are pushed later by onActivityCreated or the role observer.
     */
    private fun setupFuncGrid() {
        liveMoreFuncAdapter = LiveMoreFuncAdapter(this)
        binding.rvFunc.layoutManager = GridLayoutManager(context, 6)
        binding.rvFunc.adapter = liveMoreFuncAdapter
        binding.rvFunc.setHasFixedSize(true)
        binding.rvFunc.setNestedScrollingEnabled(false)
    }

    private fun isStreamingReady(): Boolean {
        return LiveSettings.get().isStreaming()
    }

    /**
     * Read fresh on every call, defaulting to false while the key is absent; the ear-monitor click
     * writes the same key.
     */
    private fun isEarMonitorOn(): Boolean {
        return ConfigStore.getInstance().getBoolean("key_ear_monitoring", false)
    }

    /**
     * Mirror counts as on only while streaming, so the callers' extra isStreamingReady checks
     * never change the result.
     */
    private fun isMirrorOn(): Boolean {
        return isStreamingReady() && LiveSettings.get().isMirrorEnabled()
    }

    /**
     * A LiveData that has no value yet reads as not scaled.
     */
    private fun isScreenScaled(): Boolean {
        val scaled = micModel.getScaleData().getValue()
        return if (scaled == null) false else scaled
    }

    /**
     * Finds the official-room item by id, then inserts it at the front or removes it. Showing also
     * needs isOfficialRoomEnabled and an absent item, so two calls with true still leave one copy.
     * Calling with true while the feature is disabled leaves an existing item in place.
     */
    private fun updateOfficialRoomItem(show: Boolean) {
        var foundIndex = -1
        for (i in funcBeans.indices) {
            if (funcBeans.get(i).id == OFFICIAL_ROOM_ID) {
                foundIndex = i
                break
            }
        }
        if (show) {
            if (isOfficialRoomEnabled() && foundIndex == -1) {
                funcBeans.add(
                    0,
                    LiveMoreFuncBean(
                        OFFICIAL_ROOM_ID,
                        R.drawable.fun_official_room,
                        ViewUtils.getString(R.string.fun_official_room)
                    )
                )
            }
        } else if (foundIndex != -1) {
            funcBeans.removeAt(foundIndex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the returned root becomes the dialog's content.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.layout_dialog_live_more_func, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not later.
        setStyle(STYLE_NO_TITLE, TimR.style.KRoomModeDialog)

        // The settings entry is only offered while the user holds role 400.
        roomModel.getRoleData().observe(this) { r ->
            if (r != null && r == 400) {
                // One bean is reused across role changes; for a viewer with role 400 it already
                // holds the instance init created.
                if (settingBean == null) {
                    settingBean = LiveMoreFuncBean(
                        SETTINGS_ID,
                        R.drawable.live_func_live_settings,
                        ViewUtils.getString(R.string.live_manager_settings)
                    )
                }
                // The contains check stops repeated 400 values from adding duplicates; the bean
                // always goes to the end of the list.
                if (!funcBeans.contains(settingBean)) {
                    funcBeans.add(settingBean!!)
                }
            } else {
                // When the role leaves 400 the bean is removed; if none was ever created there is
                // nothing to remove.
                if (settingBean != null) {
                    funcBeans.remove(settingBean)
                }
            }
            // LiveData delivers only once the fragment is started, which comes after
            // onActivityCreated has created the adapter.
            liveMoreFuncAdapter.setItems(funcBeans)
        }
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or window, for example when it is not shown as a dialog, the layout is
        // left unchanged.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        // Dims what lies behind to 0.2 and anchors a full-width, content-high window to the bottom
        // edge.
        layoutParams.dimAmount = 0.2f
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Styles the root's background and corners before the grids are built.
        ViewStyler(binding.root).solid(-0x1, 0f)
            .corners(ViewUtils.dpToPx(1), ViewUtils.dpToPx(1), 0f, 0f)
        // The base grid comes first so liveMoreFuncAdapter exists before anything pushes items to
        // it.
        setupFuncGrid()
        setupToolsGrid()
        if (isAnchor) {
            // Init already inserted the item when the feature was enabled, so true adds no
            // duplicate, while false removes it.
            updateOfficialRoomItem(!roomModel.isOfficialHidden())
            val am = App.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Ear monitoring is only offered while a headset is connected.
            if (!am.isWiredHeadsetOn && !DeviceUtils.isHeadsetOn()) {
                // Removes the first ear-monitor item and breaks at once, so the index shift from
                // removeAt never reaches the loop.
                for (i in funcBeans.indices) {
                    val bean = funcBeans.get(i)
                    if (bean.id == EAR_MONITOR_ID) {
                        funcBeans.removeAt(i)
                        break
                    }
                }
            } else {
                var exists = false
                for (bean in funcBeans) {
                    if (bean.id == EAR_MONITOR_ID) {
                        exists = true
                        break
                    }
                }
                // Init always adds this item for the anchor, and in this class only the branch
                // above removes it, so this re-adds it when the same instance runs
                // onActivityCreated again. Index 6 is its init position when exactly one of the
                // official and screen-record items is present, e.g. sticker, face, hand, camera,
                // mirror, record, then ear at 6.
                if (!exists) {
                    funcBeans.add(
                        6,
                        LiveMoreFuncBean(
                            EAR_MONITOR_ID,
                            if (isEarMonitorOn()) R.drawable.ear_mon_close else R.drawable.ear_mon_open,
                            ViewUtils.getString(if (isEarMonitorOn()) R.string.ear_mon_close else R.string.ear_mon_open)
                        )
                    )
                }
            }
        }
        // Items are pushed only when the list is non-empty; otherwise the base grid is hidden.
        if (funcBeans.isEmpty()) {
            binding.rvFunc.visibility = View.GONE
        } else {
            binding.rvFunc.visibility = View.VISIBLE
            liveMoreFuncAdapter.setItems(funcBeans)
        }
    }

    /**
     * Runs after every property initializer above it, so the lists, isAnchor and settingBean are
     * already set. The anchor order is: optional official room, sticker, face, hand, camera,
     * mirror, optional screen record, ear monitor, red packet, scale, invite, share.
     */
    init {
        if (isAnchor) {
            if (isOfficialRoomEnabled()) {
                funcBeans.add(
                    LiveMoreFuncBean(
                        OFFICIAL_ROOM_ID,
                        R.drawable.fun_official_room,
                        ViewUtils.getString(R.string.fun_official_room)
                    )
                )
            }
            funcBeans.add(
                LiveMoreFuncBean(
                    STICKER_ID,
                    R.drawable.live_func_switch_sticker,
                    ViewUtils.getString(R.string.fu_sticker)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    FACE_ID,
                    R.drawable.live_func_switch_face,
                    ViewUtils.getString(R.string.fu_face_tools)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    HAND_ID,
                    R.drawable.live_func_switch_hand,
                    ViewUtils.getString(R.string.fu_hand_tools)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    CAMERA_ID,
                    R.drawable.live_func_switch_camera,
                    ViewUtils.getString(R.string.live_switch_camera)
                )
            )
            // isMirrorOn already implies streaming, so the icon and label show the current mirror
            // state.
            funcBeans.add(
                LiveMoreFuncBean(
                    MIRROR_ID,
                    if (isStreamingReady() && isMirrorOn()) R.drawable.live_func_mirror else R.drawable.live_func_mirror_disable,
                    ViewUtils.getString(if (isStreamingReady() && isMirrorOn()) R.string.live_open else R.string.live_close)
                )
            )
            // Screen recording is offered only in room type 1.
            val roomType = roomModel.getRoomType()
            if (roomType == 1) {
                val appendElement = LiveMoreFuncBean(
                    SCREEN_RECORD_ID,
                    R.drawable.live_func_screen_record,
                    ViewUtils.getString(R.string.screen_record)
                )
                funcBeans.add(appendElement)
            }
            // Added here unconditionally; onActivityCreated drops it when no headset is connected.
            // The label names the action, so "close" is shown while monitoring is on.
            funcBeans.add(
                LiveMoreFuncBean(
                    EAR_MONITOR_ID,
                    if (isEarMonitorOn()) R.drawable.ear_mon_close else R.drawable.ear_mon_open,
                    ViewUtils.getString(if (isEarMonitorOn()) R.string.ear_mon_close else R.string.ear_mon_open)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    RED_PACKET_ID,
                    R.drawable.live_func_send_red_packed,
                    ViewUtils.getString(R.string.red_envelope)
                )
            )
            // Icon and label follow the scale LiveData value at construction.
            funcBeans.add(
                LiveMoreFuncBean(
                    SCREEN_SCALE_ID,
                    if (isScreenScaled()) R.drawable.live_func_screen_unscale else R.drawable.live_func_screen_scale,
                    ViewUtils.getString(if (isScreenScaled()) R.string.live_screen_unscale else R.string.live_screen_scale)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    LIVE_INVITE_ID,
                    R.drawable.live_func_live_invite,
                    ViewUtils.getString(R.string.live_live_start)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    SHARE_ID,
                    R.drawable.live_func_share,
                    ViewUtils.getString(R.string.share)
                )
            )
            // Only the anchor gets a tools grid, holding settings, clean screen and gift records.
            toolBeans.add(
                LiveMoreFuncBean(
                    SETTINGS_ID,
                    R.drawable.live_func_live_settings,
                    ViewUtils.getString(R.string.live_manager_settings)
                )
            )
            toolBeans.add(
                LiveMoreFuncBean(
                    CLEAN_SCREEN_ID,
                    R.drawable.live_func_clean_screen,
                    ViewUtils.getString(R.string.live_clean_screen)
                )
            )
            toolBeans.add(
                LiveMoreFuncBean(
                    GIFT_RECORD_ID,
                    R.drawable.live_bottom_gift_record,
                    ViewUtils.getString(R.string.live_gift_records)
                )
            )
        } else {
            // The label offers the other mode: while not in audio mode it shows the audio-mode
            // icon and text.
            funcBeans.add(
                LiveMoreFuncBean(
                    AUDIO_MODE_ID,
                    if (!LiveSettings.get().isAudioMode()) R.drawable.live_func_audio_mode else R.drawable.live_func_video_mode,
                    ViewUtils.getString(if (!LiveSettings.get().isAudioMode()) R.string.live_audio_mode else R.string.live_video_mode)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    CLEAN_SCREEN_ID,
                    R.drawable.live_func_clean_screen,
                    ViewUtils.getString(R.string.live_clean_screen)
                )
            )
            funcBeans.add(
                LiveMoreFuncBean(
                    SHARE_ID,
                    R.drawable.live_func_share,
                    ViewUtils.getString(R.string.share)
                )
            )
            // The role is read once from the native room layer; later role changes arrive through
            // the observer in onCreate.
            val info = LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid())
            val role = info.role
            if (role == 400) {
                val settingsBean =
                    LiveMoreFuncBean(
                        SETTINGS_ID,
                        R.drawable.live_func_live_settings,
                        ViewUtils.getString(R.string.live_manager_settings)
                    )
                // Stored in settingBean so the observer reuses this instance and can remove it.
                settingBean = settingsBean
                funcBeans.add(settingsBean)
            }
        }
    }

    override fun onItemClick(itemData: LiveMoreFuncBean) {
        val id = itemData.id
        if (id == OFFICIAL_ROOM_ID) {
            // The route is chosen by roomModel.isAnchor() at click time.
            actionModel.showDialog(if (roomModel.isAnchor()) RouteConstants.officialRoomEnabled() else RouteConstants.officialRoomDisabled())
            dismiss()
        } else if (id == STICKER_ID) {
            // Shown through parentFragmentManager, the manager hosting this dialog, before this
            // dialog is dismissed.
            GiftAnimManager.getInstance().showSticker(parentFragmentManager)
            dismiss()
        } else if (id == FACE_ID) {
            GiftAnimManager.getInstance().showFace(parentFragmentManager)
            dismiss()
        } else if (id == HAND_ID) {
            GiftAnimManager.getInstance().showHand(parentFragmentManager)
            dismiss()
        } else if (id == AUDIO_MODE_ID) {
            // The current mode is read from the bean's icon, not LiveSettings. Example: the
            // video-mode icon means audio mode is on, so the tap turns it off and switches the
            // icon to audio mode. The sheet stays open.
            for (bean in funcBeans) {
                if (bean.id == AUDIO_MODE_ID) {
                    if (bean.redId == R.drawable.live_func_video_mode) {
                        LiveSettings.get().setAudioMode(false)
                        roomModel.getAudioModeLiveData().setValue(false)
                        bean.redId = R.drawable.live_func_audio_mode
                        bean.title = ViewUtils.getString(R.string.live_audio_mode)
                    } else {
                        LiveSettings.get().setAudioMode(true)
                        roomModel.getAudioModeLiveData().setValue(true)
                        bean.redId = R.drawable.live_func_video_mode
                        bean.title = ViewUtils.getString(R.string.live_video_mode)
                    }
                }
            }
            liveMoreFuncAdapter.setItems(funcBeans)
        } else if (id == CLEAN_SCREEN_ID) {
            // setValue needs the main thread, which click callbacks run on.
            roomModel.getCleanScreenData().setValue(true)
            dismiss()
        } else if (id == SCREEN_RECORD_ID) {
            // postValue queues the update to the main thread.
            recordModel.getRecordLiveData().postValue(true)
            dismiss()
        } else if (id == CAMERA_ID) {
            // After the camera flips, the mirror item is refreshed. When not streaming, only its
            // icon turns grey and its title is left unchanged.
            LiveSettings.get().toggleCamera()
            for (bean in funcBeans) {
                if (bean.id == MIRROR_ID) {
                    if (!isStreamingReady()) {
                        bean.redId = R.drawable.live_func_mirror_gray
                    } else {
                        bean.title =
                            ViewUtils.getString(if (isStreamingReady() && isMirrorOn()) R.string.live_open else R.string.live_close)
                        bean.redId =
                            if (isStreamingReady() && isMirrorOn()) R.drawable.live_func_mirror else R.drawable.live_func_mirror_disable
                    }
                    break
                }
            }
            liveMoreFuncAdapter.setItems(funcBeans)
        } else if (id == MIRROR_ID) {
            // The tap does nothing while not streaming, and the sheet stays open.
            if (isStreamingReady()) {
                if (isMirrorOn()) {
                    LiveSettings.get().setMirrorEnabled(false)
                    // The message shown matches the new state, off here and on in the branch
                    // below.
                    actionModel.showDialog(RouteConstants.mirrorRoute(), ViewUtils.getString(R.string.live_mirror_close))
                } else {
                    LiveSettings.get().setMirrorEnabled(true)
                    actionModel.showDialog(RouteConstants.mirrorRoute(), ViewUtils.getString(R.string.live_mirror_open))
                }
                for (bean in funcBeans) {
                    if (bean.id == MIRROR_ID) {
                        bean.title =
                            ViewUtils.getString(if (isStreamingReady() && isMirrorOn()) R.string.live_open else R.string.live_close)
                        bean.redId =
                            if (isStreamingReady() && isMirrorOn()) R.drawable.live_func_mirror else R.drawable.live_func_mirror_disable
                    }
                }
                liveMoreFuncAdapter.setItems(funcBeans)
            }
        } else if (id == SCREEN_SCALE_ID) {
            // The item already shows the state after the toggle below.
            for (bean in funcBeans) {
                // Example: scaled is false, so the title and icon become "unscale", and then
                // setScreenScale(true) runs.
                if (bean.id == SCREEN_SCALE_ID) {
                    bean.title =
                        ViewUtils.getString(if (isScreenScaled()) R.string.live_screen_scale else R.string.live_screen_unscale)
                    bean.redId =
                        if (isScreenScaled()) R.drawable.live_func_screen_scale else R.drawable.live_func_screen_unscale
                    break
                }
            }
            liveMoreFuncAdapter.setItems(funcBeans)
            // The argument is read before setScreenScale runs, so it negates the state the labels
            // above were built from.
            micModel.setScreenScale(!isScreenScaled())
            dismiss()
        } else if (id == LIVE_INVITE_ID) {
            // The sheet stays open when canInvite returns false.
            if (inviteModel.canInvite()) {
                dismiss()
            }
        } else if (id == SETTINGS_ID) {
            // Role and room id are read from the native layer at click time and passed as extras
            // with the ROOM_IN mode value.
            val info = LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid())
            val intent = Intent(context, LiveSettingActivity::class.java)
                .putExtra("role", info.role)
                .putExtra("rid", LiveRoomJNI.parseRoomInfo().roomId)
                .putExtra("from", LiveManagerActivity.RoomMode.ROOM_IN.value)
            startActivity(intent)
            dismiss()
        } else if (id == SHARE_ID) {
            actionModel.showDialog(RouteConstants.shareRoute())
            dismiss()
        } else if (id == RED_PACKET_ID) {
            actionModel.showDialog(RouteConstants.redPacketRoute())
            dismiss()
        } else if (id == EAR_MONITOR_ID) {
            // The persisted key and LiveSettings flip together, so isEarMonitorOn already returns
            // the new state in the loop below.
            if (isEarMonitorOn()) {
                ConfigStore.getInstance().putBoolean("key_ear_monitoring", false)
                LiveSettings.get().setEarMonitor(false)
            } else {
                ConfigStore.getInstance().putBoolean("key_ear_monitoring", true)
                LiveSettings.get().setEarMonitor(true)
            }
            for (bean in funcBeans) {
                if (bean.id == EAR_MONITOR_ID) {
                    bean.title =
                        ViewUtils.getString(if (isEarMonitorOn()) R.string.ear_mon_close else R.string.ear_mon_open)
                    bean.redId =
                        if (isEarMonitorOn()) R.drawable.ear_mon_close else R.drawable.ear_mon_open
                    // The bean was changed in place, so a data-change notice is enough; the method
                    // returns after the first match and does not dismiss.
                    liveMoreFuncAdapter.notifyDataSetChanged()
                    return
                }
            }
        } else if (id != AWARD_ID) {
            // Ids matched by no earlier branch and not equal to AWARD_ID land here; only the
            // gift-record id acts, and it does not dismiss.
            if (id == GIFT_RECORD_ID) {
                actionModel.showDialog(RouteConstants.giftRecordRoute())
            }
        } else {
            // Award state: first is the remaining count, second the time left before the box can be opened.
            val pair = awardModel.getAwardState()
            // Example: (2, 0) opens the box, (2, 30) shows the award dialog, and (0, anything)
            // shows the toast.
            if (pair.first > 0) {
                if (pair.second <= 0L) {
                    // The box is opened directly and the sheet is not dismissed.
                    LiveRoomJNI.openBox()
                } else {
                    actionModel.showDialog(RouteConstants.awardRoute(),
                        LocalizedStrings.getInstance().getString(R.string.live_award_content),
                        LocalizedStrings.getInstance().getString(R.string.confirm),
                        false, null, null, Gravity.START, App.getStringRes(R.string.live_award_title))
                }
            } else {
                ToastUtils.show(
                    getActivity(),
                    LocalizedStrings.getInstance().getString(R.string.get_treasure_over)
                )
            }
        }
    }

    companion object {
        /**
         * Holds 16 once every id below is generated.
         */
        private var idCounter = 0

        // Item ids are handed out in declaration order.
        private fun generateId(): Int = idCounter++

        private val OFFICIAL_ROOM_ID: Int = generateId()

        /**
         * OFFICIAL_ROOM_ID took 0, so this is 1; the sequence runs on to GIFT_RECORD_ID at 14 and
         * SETTINGS_ID at 15. Inserting a declaration shifts every later id.
         */
        private val STICKER_ID: Int = generateId()

        private val FACE_ID: Int = generateId()

        private val HAND_ID: Int = generateId()

        private val CAMERA_ID: Int = generateId()

        private val MIRROR_ID: Int = generateId()

        private val SCREEN_RECORD_ID: Int = generateId()

        private val SCREEN_SCALE_ID: Int = generateId()

        private val LIVE_INVITE_ID: Int = generateId()

        private val SHARE_ID: Int = generateId()

        private val RED_PACKET_ID: Int = generateId()

        private val AUDIO_MODE_ID: Int = generateId()

        private val CLEAN_SCREEN_ID: Int = generateId()

        private val EAR_MONITOR_ID: Int = generateId()

        private val GIFT_RECORD_ID: Int = generateId()

        /**
         * Set to -1, below the counter's starting value of 0, so it can never equal a generated
         * id. It does not advance the counter.
         */
        val AWARD_ID: Int = -1

        /**
         * Declared after AWARD_ID but still drawn from the counter, so it gets 15.
         */
        private val SETTINGS_ID: Int = generateId()
    }
}
