/*
 * Shows a horizontal strip of picked photos and videos that the user can re-check and send through
 * a callback, tagged with the current Snap or Fair send type. Picking takes one of two paths. When
 * SDK_INT is 33 or higher, pickPhoto shows a chooser dialog whose image and video options start
 * the PickVisualMedia launchers registered in onCreate. Below 33, it asks for
 * WRITE_EXTERNAL_STORAGE and starts PhotoPicker with request code 9; the host must pass that
 * result to onPickerActivityResult. Both paths hand each new uri to callBack, append it to
 * photoList through addPhotos, save the list to UserPreferences as semicolon-joined URLs and
 * refresh the adapter, and restorePhotoList rebuilds the list from that string.
 */
package com.km.tim.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.databinding2.ImageGridItemBaseBinding
import app.databinding2.MsgListBaseBinding
import app.databinding2.VipTipsBaseBinding
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.model.PhotoSelection
import com.km.core.view.HSingTextXView
import com.km.tim.R
import app.context.AppContextHolder
import session.UserSession
import app.ab.GlobalConfigHelper
import app.network.CountdownDialog
import files.FileTypeChecker
import app.image2.ImageLoader
import app.imagepick.MediaPickerDialog
import app.imagepick.StoragePermissions
import app.navigation.dpToPx
import navigation.findFragmentActivity
import app.navigation.getTagLong
import app.navigation.requestPermissionsForActivity
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import picker.MimeTypes
import picker.PhotoPicker
import popup.SnapPopupWindow
import app.report.PrivilegeType
import toast.ToastUtil
import app.ui.ActivityTracker
import app.util.BackgroundBuilder
import app.util.FileDirs
import app.util.UriPathResolver
import app.util.UserPreferences
import vip.VipCenterSource

/**
 * Works as both the layout and a DefaultLifecycleObserver; onCreate and onDestroy run only after
 * the host adds this view to a Lifecycle, so the launchers exist only from then on.
 */
class IMSnapPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    /**
     * Shared counter written into PhotoSelection.index by toPhotoSelection and by the VIP tips
     * entry; each use post-increments it.
     */
    var index = 0
    /**
     * Chooser dialog built on first need in showPickerOrVipTips and reused on later picks.
     */
    private var dialog: CountdownDialog? = null
    /**
     * Read by addPhotos on every call; when true the 9-item cap and the VIP tips entry are
     * skipped. It has no effect on count, which is fixed during construction.
     */
    var isVip = false
    /**
     * Gets each newly picked uri as soon as it arrives, and the checked item when Send is pressed,
     * along with the send type current at that moment.
     */
    private var callBack: ((uri: Uri, mediaType: MediaType, sendType: SendType) -> Unit)? = null
    /**
     * Tag passed to callBack, chosen with the Snap and Fair chips and held in currentSendTyep.
     */
    enum class SendType{
        Snap,
        Fair
    }
    /**
     * Registered in onCreate; showPickerOrVipTips launches it with VideoOnly.
     */
    private var albumLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Registered in onCreate; showPickerOrVipTips launches it with ImageOnly.
     */
    private var photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * Backing list for the strip, which may end in a VIP tips entry; updateEmptyState passes it to
     * the adapter after each change.
     */
    private val photoList: ArrayList<PhotoSelection> by lazy {
        ArrayList<PhotoSelection>()
    }
    /**
     * Per-media-type selection limit handed to PhotoPicker in openAlbum.
     */
    val MAX_NUM = 1
    // Computed once when the view is created
    val count = if (isVip) {
        Int.MAX_VALUE
    } else {
        VIP_LIMIT - photoList.size
    }
    /**
     * Read only when callBack is invoked, so switching the type affects later picks and sends, not
     * earlier ones.
     */
    var currentSendTyep = SendType.Snap

    companion object {
        private const  val VIP_LIMIT = 9
        private const val KEY_IM_SNAP_PHOTO = "key_im_snap_photo"
    }

    private val adapter: PhotoAdapter by lazy {
        PhotoAdapter()
    }
    /**
     * Assigned in init before initViews, which reads it.
     */
    private lateinit var binding: MsgListBaseBinding
    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot set to true makes this ConstraintLayout the parent of the
        // layout's views.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.im_snap_photo_layout, this, true)
        initViews()
    }

    fun setCallBack(callBack: (uri: Uri, mediaType: MediaType, sendType: SendType) -> Unit) {
        this.callBack = callBack
    }

    /**
     * Shows photo cells and an optional VIP tips cell, keeps at most one photo checked, and
     * reports delete taps by position to removeCallback.
     */
    internal class PhotoAdapter : BindingListAdapter<PhotoSelection>(0) {
        /**
         * The one checked photo, or null; sendSelectedPhoto reads it.
         */
        var selectedItem: PhotoSelection? = null
        /**
         * Set by initViews to call removePhoto, so deletions go through the view's list and its
         * saving.
         */
        var removeCallback: ((Int) -> Unit)? = null

        // Type 1 is the VIP tips entry, type 0 a photo
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            // Because item is non-null here, the safe call yields isVipTips, so this returns 1
            // exactly when the item is a tips entry.
            return if (item != null && getItem(position)?.isVipTips != false) 1 else 0
        }

        override fun createCustomViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The type from getItemViewType picks the layout; type 1 builds a VipTipsViewHolder,
            // which bindItemAt then recognises by its class.
            return if (viewType == 1) {
                val binding = DataBindingUtil.inflate<VipTipsBaseBinding>(inflater,R.layout.item_im_snap_photo_vip_tips, parent, false)
                VipTipsViewHolder(binding)
            }else{
                val binding  = DataBindingUtil.inflate<ViewDataBinding>(inflater,R.layout.item_im_snap_photo, parent, false)
                BindingViewHolder(binding)
            }

        }

        override fun bindItemAt(
            item: PhotoSelection,
            holder: BindingViewHolder,
            position: Int
        ) {
            super.bindItemAt(item, holder, position)
            // Tips cells get localized texts from UserSession and a debounced VIP center opener;
            // photo cells get the image, check state, media icon and two listeners.
            if (holder is VipTipsViewHolder) {
                val vipTipsBaseBinding = holder.getBinding<VipTipsBaseBinding>()
                vipTipsBaseBinding.tvVip.text = UserSession.getString(R.string.vip_icon)
                vipTipsBaseBinding.tvVipTips.text = UserSession.getString(R.string.vip_tips)
                val root = vipTipsBaseBinding.root
                root.setOnClickListener(
                    VipTipsClickListener(root,700)
                )
            }else{
                val imageGridItemBaseBinding = holder.getBinding<ImageGridItemBaseBinding>()
                val iv = imageGridItemBaseBinding.ivImage
                ImageLoader.getInstance()
                    .displayUrl(iv, item.url)
                val imageView = imageGridItemBaseBinding.tvCheck
                val isSelected = item.isSelected
                // The check view's selected state mirrors item.isSelected, which
                // PhotoSelectClickListener maintains.
                imageView.isSelected = isSelected
                // ivMediaType uses its selected state to mark videos.
                imageGridItemBaseBinding.ivMediaType.isSelected = item.isVideo
                imageView.setOnClickListener(
                    PhotoSelectClickListener(imageView,700, adapter = this, item)
                )
                // The position is captured at bind time; the notifyDataSetChanged after each
                // removal rebinds every row, so the captured positions match the list again.
                imageGridItemBaseBinding.btnDelete.setOnClickListener(
                    PhotoRemoveClickListener(imageGridItemBaseBinding.btnDelete,700, adapter = this, position)
                )
            }
        }

        inner class VipTipsViewHolder(
            binding: VipTipsBaseBinding
        ) :
            BindingViewHolder(binding)

        /**
         * Unchecks every item and rebinds all rows; sendSelectedPhoto calls it after each send.
         */
        fun clearSelection() {
            items.forEach {
                it.isSelected = false
            }
            selectedItem = null
            notifyDataSetChanged()
        }

        // Debounced click: opens the VIP center
        class VipTipsClickListener(
            private val target: View,
            private val interval: Long
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                val lastTime = target.getTagLong()

                // A click counts only if more than interval ms have passed since the last accepted
                // one, whose time is kept in the view's tag. With 700, clicks at 1000, 1500 and
                // 1800 ms accept the first and third. Checkable targets skip the wait.
                if (currentTime - lastTime > interval || target is Checkable) {
                    target.setTagLong(currentTime)

                    // Opens the VIP center for the PHOTO privilege, passing the ordinal of
                    // VIP_CENTER_PHOTO as the source.
                    VipCenterDialogFragment.newInstance(
                        PrivilegeType.PHOTO.value,
                        VipCenterSource.VIP_CENTER_PHOTO.ordinal
                    ).showVipCenter()
                }
            }
        }

        // Debounced click: toggles the selection of one photo
        class PhotoSelectClickListener(
            private val target: View,
            private val interval: Long,
            private val adapter: PhotoAdapter,
            private val photo: PhotoSelection
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                val lastTime = target.getTagLong()

                if (currentTime - lastTime > interval || target is Checkable) {
                    target.setTagLong(currentTime)

                    val checkIcon = target as TextView

                    // Toggle with single selection: the flag is recomputed on each pass, and every
                    // item other than photo falls into the else branch and is cleared. If photo
                    // was unchecked, it ends checked and all others unchecked. If photo was
                    // checked, its pass computes false, so it is cleared too and nothing stays
                    // checked.
                    adapter.items.forEach { item ->
                        val isSelected = !photo.isSelected
                        if (item == photo && isSelected) {
                            photo.isSelected = true
                        } else {
                            item.isSelected = false
                        }
                    }

                    // selectedItem follows photo's final flag, so Send uses it only while it is
                    // checked.
                    if (photo.isSelected) {
                        adapter.selectedItem = photo
                    } else {
                        adapter.selectedItem = null
                    }

                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Debounced click: removes the photo at the given position
        class PhotoRemoveClickListener(
            private val target: View,
            private val interval: Long,
            private val adapter: PhotoAdapter,
            private val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                val lastTime = target.getTagLong()

                if (currentTime - lastTime > interval || target is Checkable) {
                    target.setTagLong(currentTime)

                    val imageView = target as ImageView

                    // removeCallback runs removePhoto on the view, which reloads the list into the
                    // adapter and saves it.
                    adapter.also { adapter ->
                        (adapter?.removeCallback?.invoke(position))
                    }

                    // selectedItem is cleared on every delete, then all rows rebind.
                    adapter.selectedItem = null
                    adapter.notifyDataSetChanged()

                }
            }
        }
    }

    /**
     * Styles the buttons and count chips, wires the debounced (700 ms) listeners and sets up the
     * horizontal strip; init calls it once.
     */
    private fun initViews() {
        BackgroundBuilder(binding.tvPrevAlbum).setBackgroundColorWithStroke(
            resolveIntRes(R.color.transparent),
            dpToPx(28),
            0.5.toRoundedPx(),
            resolveIntRes(R.color.color_858693_40))
        BackgroundBuilder(binding.tvAlbum).setBackgroundColorWithStroke(
            resolveIntRes(R.color.transparent),
            dpToPx(21f.toInt()),
            0.5.toRoundedPx(),
            resolveIntRes(R.color.color_858693_40))
        BackgroundBuilder(binding.tvSend).setBackgroundColor(
            resolveIntRes(R.color.color_111520),
            dpToPx(21f.toInt()))
        BackgroundBuilder(binding.clSnapCount).setBackgroundColor(
            resolveIntRes(R.color.color_f5f5f5),
            dpToPx(15f.toInt()))
        // Snap starts highlighted, matching the default currentSendTyep.
        binding.tvSnapCount.isSelected = true
        BackgroundBuilder(binding.clFairCount).setBackgroundColor(
            resolveIntRes(R.color.color_f5f5f5),
            dpToPx(15f.toInt()))
        binding.tvSnapCount.setText(UserSession.getString(
            R.string.snap_free_num))
        binding.tvFairCount.setText(UserSession.getString(
            R.string.fair_free_num))
        binding.clSnapCount.setOnClickListener(
            SnapTypeClickListener(binding.clSnapCount,700,this))
        binding.clFairCount.setOnClickListener(
            FairTypeClickListener(binding.clFairCount,700,this))
        binding.tvPrevAlbum.setOnClickListener(PrevAlbumClickListener(binding.tvPrevAlbum,700,this))
        binding.tvAlbum.setOnClickListener(
            AlbumClickListener(binding.tvAlbum,700,this)
        )
        binding.tvSend.setOnClickListener(
            SendClickListener(binding.tvSend,700,this)
        )
        binding.recycler.setAnimation(null)
        binding.recycler.adapter = adapter

        // findFragmentActivity supplies the context for the layout manager.
        binding.recycler.layoutManager =
            LinearLayoutManager(
                findFragmentActivity(),
                RecyclerView.HORIZONTAL,
                false
            )
        // Deletions go through removePhoto so the saved string stays in step with the strip.
        adapter.removeCallback = { position ->
            removePhoto(position)
        }
    }

    /**
     * Registers on whichever activity ActivityTracker reports as the top one, cast to
     * AppCompatActivity. The Activity Result API requires this registration before that activity
     * is STARTED, so the observer has to be attached early.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (StoragePermissions.isAndroid13Plus && count > 0) {
            photoPickerLauncher = (ActivityTracker.getInstance().getTopActivity() as AppCompatActivity).
                registerForActivityResult(
                ActivityResultContracts.PickVisualMedia(),
                { uri ->
                    val privateUri = uri
                    // A cancelled pick yields null and adds nothing; a chosen uri goes through
                    // addUris as a one-item list.
                    if (privateUri != null) {
                        addUris(listOf(privateUri))
                    }
                }
            )

            albumLauncher = (ActivityTracker.getInstance().getTopActivity() as AppCompatActivity).
            registerForActivityResult(
                ActivityResultContracts.PickVisualMedia(),
                { uri ->
                    val privateUri = uri
                    if (privateUri != null) {
                        addUris(listOf(privateUri))
                    }
                }
            )
        }
    }

    /**
     * Unregisters the image launcher when the observed lifecycle is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (StoragePermissions.isAndroid13Plus) {
            photoPickerLauncher?.unregister();
        }
    }

    /**
     * A position outside the list is ignored, but the adapter is still refreshed and the list
     * saved. If the removal leaves a tips entry at index 0, the whole list is cleared, so [photo,
     * tips] minus index 0 becomes [].
     */
    private fun removePhoto(position: Int) {
        val filterItem = photoList.getOrNull(position)
        if (filterItem != null) {
            photoList.removeAt(position)
            if (photoList.size > 0 && photoList[0].isVipTips) {
                photoList.clear();
            }
        }
        updateEmptyState();
        savePhotoList();
    }

    /**
     * Applies the non-VIP cap of count (9): a list that is already full is emptied before adding.
     * Once the list reaches 9, one VIP tips entry is appended if the global config's showVipEntry
     * is 1. For example, 8 photos plus 1 gives 9 and then a tips entry (10 items); the next call
     * finds 10 ≥ 9, clears, and starts over with 1. Saving happens before the tips entry is
     * appended, and only when autoSave is true.
     */
    fun addPhotos(item: List<PhotoSelection>, autoSave: Boolean) {
        if (!isVip) {
            if (photoList.size >= count) {
                photoList.clear()
            }
        }

        photoList.addAll(item)
        if (autoSave) {
            savePhotoList()
        }
        if (!isVip) {
            if (photoList.size >= count) {
                val hasVipTipsEntry = GlobalConfigHelper.getConfigFlow().value.showVipEntry==1
                if (hasVipTipsEntry && photoList.none { it.isVipTips }) {
                    //达到限制并开启vip提示
                    photoList.add(PhotoSelection(isVipTips = true, index = index++))
                }
            }

        }
    }


    /**
     * Pushes photoList into the adapter, then shows either the empty state with the prev-album
     * button or the album group; any item, even a tips entry, counts as non-empty.
     */
    private fun updateEmptyState() {
        adapter.setItems(photoList);

        if (photoList.size > 0) {
            binding.noDataView.visibility = View.GONE
            binding.tvPrevAlbum.visibility = View.GONE
            binding.albumGroup.visibility = View.VISIBLE
        } else {
            binding.noDataView.visibility = View.VISIBLE
            binding.tvPrevAlbum.visibility = View.VISIBLE
            binding.albumGroup.visibility = View.GONE;
        }
    }

    /**
     * Sends the checked item, if any, with its stored url parsed back into a Uri and its type
     * taken from isVideo, then clears the selection whether or not anything was sent.
     */
    private fun sendSelectedPhoto() {

        val selectedPhoto = adapter.selectedItem
        if (selectedPhoto!=null) {
            callBack?.invoke(Uri.parse(selectedPhoto.url),if(selectedPhoto.isVideo)MediaType.Video else MediaType.Image,currentSendTyep)
        }
        adapter.clearSelection()
    }

    /**
     * From SDK 33 the chooser dialog opens with no permission request. On older versions
     * WRITE_EXTERNAL_STORAGE must be fully granted before openAlbum runs, and a denial does
     * nothing. The request needs the context to be a FragmentActivity.
     */
    private fun pickPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //android 13 vip或次数用完则显示提示
            showPickerOrVipTips()
        } else {
            requestPermissionsForActivity(context as FragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, grantedList, _ ->
                if (allGranted) {
                    openAlbum()
                }
            }
        }
    }

    /**
     * Shows the prompt popup 500 ms later, only while the strip is empty and only once per view
     * instance, because promptShown is never reset.
     */
    fun scheduleDropdownPopup() {
        if (photoList.isEmpty() && !promptShown) {
            promptShown = true
            postDelayed({showDropdownPopup()}, 500)
        }
    }

    private var promptShown = false


    private fun showDropdownPopup() {
        val findFragmentActivity = this.findFragmentActivity()
        // Returns without showing anything when no FragmentActivity is found.
        if (findFragmentActivity == null) {
            return
        }
        val popupWindow = SnapPopupWindow(findFragmentActivity)
        // The transparent background, together with the outside-touchable and focusable flags,
        // lets a tap outside the popup close it; the popup is anchored below binding.pop.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.animationStyle = 0
        popupWindow.showAsDropDown(binding.pop, 0, 0, Gravity.BOTTOM)
    }


    /**
     * Unlike a click on the Fair chip, this also opens the picker right away.
     */
    fun switchToFair() {
        binding.tvSnapCount.isSelected = (false)
        binding.tvFairCount.isSelected = (true)
        currentSendTyep = SendType.Fair
        pickPhoto()
    }

    private fun dismissDialog() {
        // The isShowing checks make dismissDialog and showDialog do nothing when the dialog is
        // already in the wanted state or not yet built.
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun savePhotoList() {
        // Only urls are stored, joined with ';', so entries a and b become "a;b"; an empty list
        // stores an empty string.
        val ids = photoList.map { it.url }
        val joined = ids.joinToString(";")
        UserPreferences.getInstance().setString(
            KEY_IM_SNAP_PHOTO,
            joined
        )
    }

    private fun showDialog() {
        dialog?.takeIf { !it.isShowing }?.show()
    }

    /**
     * Builds the chooser once; its image and video options close it and launch the matching
     * launcher, and the safe call does nothing if onCreate has not registered that launcher.
     */
    private fun showPickerOrVipTips(){
        if (count > 0) {
            if (dialog == null) {
                dialog = MediaPickerDialog.createPickerDialog(
                    null,
                    onPickImage = {
                        dismissDialog()
                        photoPickerLauncher?.launch(PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build());
                    },
                    onPickVideo = {
                        dismissDialog()
                        albumLauncher?.launch(PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly).build());
                    },
                    onCancel = {
                        dismissDialog()
                    }
                )
            }
            showDialog()
        } else {
            ToastUtil.show(findFragmentActivity(), UserSession.getString(R.string.vip_snao_photo_tips))
        }
    }

    /**
     * Starts the picker for one item per media type, with capture enabled through the app's file
     * provider. The video limit is 100 * 1024 * 1024 (104,857,600) and the image limit is 20 *
     * 1024 * 1024 (20,971,520). Request code 9 must match the check in onPickerActivityResult, and
     * the context must be an Activity.
     */
    private fun openAlbum() {
        if (count > 0) {
            PhotoPicker.from(context as Activity)
                .choose(MimeTypes.ofAll())
                .countable(true)
                .maxSelectablePerMediaType(MAX_NUM, MAX_NUM)
                .maxVideoSize(100 * 1024 * 1024)
                .maxVideoDuration(60000)
                .maxImageSize(20 * 1024 * 1024)
                .capture(true)
                .placeholder(resources.getDrawable(R.drawable.album_photo_holder))
                .authority("${context.packageName}.file.provider")
                .forResult(9);
        } else {
            ToastUtil.show(findFragmentActivity(), UserSession.getString(R.string.vip_snao_photo_tips))
        }
    }

    /**
     * Each uri goes to callBack right away; then all of them are added in one addPhotos call with
     * saving on, and the strip is refreshed.
     */
    private fun addUris(list:List<Uri>){
        val imageList = ArrayList<PhotoSelection>()
        list.forEach {
            uri->
            callBack?.invoke(
                uri,if(isVideoUri(uri))MediaType.Video else MediaType.Image,currentSendTyep
            )
            val selection = toPhotoSelection(uri);
            imageList.add(selection);
        }
        addPhotos(imageList, true);
        updateEmptyState();
    }

    /**
     * Keeps the uri as its string form and post-increments index to give each entry its own order
     * value.
     */
    fun toPhotoSelection(uri: Uri) :PhotoSelection {
        val bindSth = uri.toString()
        val isVideo = isVideoUri(uri)
        return PhotoSelection(url = bindSth, isVideo = isVideo, index = index++)
    }

    /**
     * file: uris are judged by a case-sensitive .mp4 suffix, so one ending in .MP4 counts as an
     * image. Other uris use the ContentResolver MIME type, and a null type counts as not video.
     */
    fun isVideoUri(uri: Uri) :Boolean {
        return if(uri.toString().startsWith("file"))
        {
            uri.toString().endsWith(".mp4")
        }else{
            val contentResolver = context.contentResolver
            val mimeType = contentResolver.getType(uri)
            mimeType?.startsWith("video/") ?: false
        }
    }

    /**
     * Rebuilds the strip from the saved string, keeping only entries whose resolved file path
     * exists. Entries are re-added one at a time with autoSave off, so the stored string is not
     * rewritten during the restore. The addPhotos cap still applies to each add: for a non-VIP
     * user with 10 saved, existing entries, the tenth add finds 9 or more items, clears, and
     * leaves 1.
     */
    fun restorePhotoList() {
        val key = KEY_IM_SNAP_PHOTO
        val preferences = UserPreferences.getInstance()
        val stored = preferences.getString2(key, "")!!
        val idStrings = stored.split(";")
        // split always returns at least one element, even for an empty string, so this check
        // always passes and the list is always cleared.
        if (idStrings.isNotEmpty()) {
            photoList.clear();
            idStrings.forEach {
                val uri = Uri.parse(it)
                if (FileTypeChecker.isFileExists(UriPathResolver.getPathFromUri(AppContextHolder.getContext(), uri))) {

                    addPhotos(listOf(toPhotoSelection(Uri.parse(it))),false)
                }
            }
            updateEmptyState();
        }
    }

    /**
     * Tells callBack whether the uri is an image or a video, based on isVideoUri or
     * PhotoSelection.isVideo.
     */
    enum class MediaType{
        Image,
        Video
    }



    /**
     * The host activity must forward its onActivityResult calls here; results with any other
     * request code are ignored.
     */
    fun onPickerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 9 is the request code passed to the picker in openAlbum
        if (requestCode == 9) {
            val results = PhotoPicker.obtainResult(data)
            val imageList = ArrayList<PhotoSelection>()

            results?.forEach {
                val privateUri = it?.uri
                if (privateUri != null) {

                    callBack?.invoke(privateUri, if (isVideoUri(privateUri)) MediaType.Video else MediaType.Image,currentSendTyep)
                    imageList.add(toPhotoSelection(privateUri))
                } else {

                    // A null uri returns from the whole method, so uris before it have already
                    // reached callBack but are neither added to the strip nor saved.
                    return;
                }
            }

            addPhotos(imageList, true);
            updateEmptyState();
        }
    }


    /**
     * Selects Snap by highlighting its chip, clearing the Fair highlight and setting
     * currentSendTyep, with the same debounce as the other listeners. The cast requires the target
     * to be a ConstraintLayout and throws otherwise.
     */
    class SnapTypeClickListener(private val target: View, private val interval: Long,private val photoView: IMSnapPhotoView) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = target.getTagLong()

            if (currentTime - lastTime > interval || target is Checkable) {
                target.setTagLong(currentTime)

                val listLayout = target as ConstraintLayout
                photoView.binding.tvSnapCount.isSelected = true
                photoView.binding.tvFairCount.isSelected = false
                photoView.currentSendTyep = SendType.Snap
            }
        }
    }

    /**
     * Counterpart of SnapTypeClickListener for Fair; it only changes the type and does not open
     * the picker the way switchToFair does.
     */
    class FairTypeClickListener(private val target: View, private val interval: Long,private val photoView: IMSnapPhotoView) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = target.getTagLong()

            if (currentTime - lastTime > interval || target is Checkable) {
                target.setTagLong(currentTime)

                val listLayout = target as ConstraintLayout
                photoView.binding.tvSnapCount.isSelected = (false)
                photoView.binding.tvFairCount.isSelected = (true)
                photoView.currentSendTyep = SendType.Fair
            }
        }
    }


    /**
     * Button shown while the strip is empty; it opens the picker through pickPhoto and needs its
     * target to be an HSingTextXView.
     */
    class PrevAlbumClickListener(private val target: View, private val interval: Long,private val photoView: IMSnapPhotoView) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = target.getTagLong()

            if (currentTime - lastTime > interval || target is Checkable) {
                target.setTagLong(currentTime)

                val nickText = target as HSingTextXView
                photoView.pickPhoto()
            }
        }
    }


    /**
     * Button in the album group shown once the strip has items; it does the same as
     * PrevAlbumClickListener.
     */
    class AlbumClickListener(private val target: View, private val interval: Long,private val photoView: IMSnapPhotoView) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = target.getTagLong()

            if (currentTime - lastTime > interval || target is Checkable) {
                target.setTagLong(currentTime)

                val headerText = target as HSingTextXView
                photoView.pickPhoto()
            }
        }
    }


    /**
     * Sends the checked photo through sendSelectedPhoto; a click with nothing checked only clears
     * the selection.
     */
    class SendClickListener(private val target: View, private val interval: Long,private val photoView: IMSnapPhotoView) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = target.getTagLong()

            if (currentTime - lastTime > interval || target is Checkable) {
                target.setTagLong(currentTime)

                val subtitleText = target as HSingTextXView
                photoView.sendSelectedPhoto()
            }
        }


    }
}
