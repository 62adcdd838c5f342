/*
 * Screen for composing a community post: text with @-mentions and an optional topic, plus either
 * up to nine photos or a single video shown in a grid, then handed to the view model for upload.
 * The grid's list lives in the adapter and normally ends with a special "add" cell. loadPhotoList
 * rebuilds that list after every pick and restores the add cell, and drag-to-reorder, delete and
 * preview all work on the same list. Media arrives from the system picker launchers, from the
 * older PhotoPicker and camera results in onActivityResult, or from a pending Base64 image.
 * keyboardVisible and emojiVisible are shared by the keyboard listener, setEmojiVisible and
 * dispatchTouchEvent so the emoji panel and the keyboard are never shown together.
 */
package com.quavovo.solrivo.function.moment.publish

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.imagepick.BottomListDialogs
import app.imagepick.MediaPickerDialog
import app.imagepick.StoragePermissions
import app.network.CountdownDialog
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.group.photopicker.entity.Item
import com.km.core.model.Community
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.function.topic.TopicSearchDialogFragment
import databinding.AcCirclePublishBinding
import app.navigation.dpToPx
import app.navigation.hide
import app.navigation.navTo
import app.navigation.stringRes
import app.navigation.toast
import app.navigation.show
import app.navigation.withExtras
import app.report.AdjustReporter
import app.ui.KeyboardHeightWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.entity.PhotoItem
import app.mention.MentionHtml
import app.mention.MentionTagParser
import app.mention.MentionSpans
import picker.PhotoPicker
import picker.MimeTypes
import app.moment.MomentItemState
import app.live.model.AtUserInfo
import app.util.saveBase64Image
import decoration.GridSpacingDecoration
import util.KeyboardUtils
import app.util.FileDirs
import app.util.StorageUtils
import app.util.LocalizedStrings
import app.util.DisplayUtils
import com.google.android.flexbox.FlexboxItemDecoration
import kotlinx.coroutines.flow.filterNotNull
import app.util.StatusBarUtils
import java.io.File

/**
 * Receives clicks for the views wired through binding.setClick(this) and routes them in onClick by
 * comparing the clicked view against each binding field.
 */
class CirclePublishActivity : Hilt_CirclePublishActivity(), View.OnClickListener {
    internal lateinit var binding: AcCirclePublishBinding
    private lateinit var photoAdapter: CirclePhotoItemBinder
    private lateinit var layoutManager: GridLayoutManager
    internal lateinit var viewModel: PublishViewModel
    /**
     * Holds the job started by the latest loadPhotoList call; each call cancels the one before it,
     * so an older, slower load cannot write into the adapter list after a newer one.
     */
    private var uploadJob: Job? = null
    /**
     * Updated only by the keyboard visibility listener and read by setEmojiVisible to decide
     * whether to close the keyboard first.
     */
    private var keyboardVisible = false
    /**
     * Requested panel state: it can be true while the panel is still hidden, waiting for the
     * keyboard to report closed before the listener shows it.
     */
    private var emojiVisible = false
    /**
     * Kept so the chooser callbacks can dismiss the same dialog they were created with.
     */
    private var actionDialog: CountdownDialog? = null
    /**
     * The three launchers are assigned by LauncherSetup after onCreate; every use goes through ?.
     * so a tap before registration does nothing.
     */
    internal var cameraLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    internal var videoLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    internal var photoLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Five dp on each side with 3 columns, matching the grid's default spanCount of 3.
     */
    private val spacingDecoration = GridSpacingDecoration(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5), 3)
    /**
     * Lazily reads the "from" extra once; an absent extra becomes an empty string.
     */
    private val fromSource: String by lazy { readFromExtra(this) }
    /**
     * Reused buffers for isTouchInside, which runs on every ACTION_DOWN, so no new Rect or array
     * is made per touch.
     */
    private val hitRect = Rect()
    private val windowLocation = IntArray(2)
    /**
     * Passed with the legacy storage permission request.
     */
    private val permissionRequestCode = 11112
    /**
     * Request code of the camera video capture; 33, 66 and 77 are the other codes handled in
     * onActivityResult.
     */
    private val videoRequestCode = 101920
    /**
     * Read once at construction; onKeyboardOpened subtracts the keyboard height from it to size
     * the root view.
     */
    private val screenHeight: Int = DisplayUtils.getScreenHeight()

    /**
     * Both collectors are restarted each time the screen reaches STARTED and cancelled when it
     * stops, so results and progress are only applied while visible.
     */
    private fun observeFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                PostResultCollector(this@CirclePublishActivity).run()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                UploadProgressCollector(this@CirclePublishActivity).run()
            }
        }

        // When the keyboard opens, the emoji panel takes its height so the panel can later replace
        // the keyboard in the same space.
        KeyboardUtils.setOnKeyboardVisibilityListener(
            this,
            object : KeyboardUtils.KeyboardVisibilityListener {
                override fun onVisibilityChanged(isVisible: Boolean, height: Int): Boolean {
                    keyboardVisible = isVisible
                    if (isVisible) {
                        val params = binding.lyEmoji.layoutParams
                        // Skips reassigning layout params when the height is unchanged, which
                        // would only trigger another layout pass.
                        if (params.height == height) {
                            return false
                        }

                        params.height = height
                        binding.lyEmoji.layoutParams = params
                    } else if (emojiVisible) {
                        // Keyboard went away while the emoji panel was requested: show the panel now
                        setEmojiVisible()
                    }

                    return false
                }
            },
        )
    }

    private val touchHelperConfig: MentionTagParser by lazy { createTouchHelperConfig() }
    /**
     * Drag starts only from onPhotoLongPress (long-press drag is disabled here), moves in all four
     * directions, and swiping is off because the swipe flags are 0.
     */
    private val itemTouchHelper: ItemTouchHelper =
        ItemTouchHelper(
            object : ItemTouchHelper.Callback() {
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                ): Int {
                    return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder,
                ): Boolean {
                    val from: Int = viewHolder.bindingAdapterPosition
                    val to: Int = target.bindingAdapterPosition
                    // The trailing "add" cell cannot be a drop target
                    if (to == photoAdapter.itemCount - 1) {
                        return false
                    }

                    val list: MutableList<PhotoItem> = photoAdapter.items
                    // Removing then inserting shifts the cells in between: moving 0 to 2 on [A, B,
                    // C] yields [B, C, A].
                    list.add(to, list.removeAt(from))
                    photoAdapter.notifyItemMoved(from, to)
                    return true
                }

                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder,
                    i: Int,
                ) {
                }
            },
        )

    private var mentionCount = 0

    /**
     * Applies the picked image as cover of the first video item only and refreshes the whole grid;
     * with no video in the list nothing changes.
     */
    internal fun setCoverFromUri(uri: Uri) {
        val list: MutableList<PhotoItem> = photoAdapter.items
        for (model: PhotoItem in list) {
            if (model.isVideo) {
                model.coverUri = uri
                photoAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Returns true at once when granted; otherwise fires the request and returns false so the
     * caller stops. On API 33 and above hasStoragePermission is false and requestStoragePermission
     * does nothing, so this returns false there.
     */
    private fun checkStoragePermission(): Boolean {
        if (hasStoragePermission()) {
            return true
        }

        requestStoragePermission()
        return false
    }

    /**
     * Enabled only when the list is non-empty, its first cell is not the add cell, and the text
     * converted to HTML (mentions included) is non-empty; the initial [add] list therefore keeps
     * the button disabled.
     */
    private fun updatePublishButton() {
        val list: MutableList<PhotoItem> = photoAdapter.items
        val text: String = MentionHtml.toHtml(binding.et.text!!)
        binding.tvPublish.isEnabled =
            list.size > 0 && text.length > 0 && !list.first().isAdd
    }

    /**
     * Builds the view's bounds in window coordinates and tests the event's x and y against them,
     * reusing hitRect and windowLocation.
     */
    private fun isTouchInside(
        view: View,
        ev: MotionEvent,
    ): Boolean {
        view.getLocationInWindow(windowLocation)
        val left: Int = windowLocation[0]
        val top: Int = windowLocation[1]
        hitRect.set(left, top, left + view.width, top + view.height)
        return hitRect.contains(ev.x.toInt(), ev.y.toInt())
    }

    private fun readFromExtra(activity: CirclePublishActivity): String {
        val from: String? = activity.intent?.getStringExtra("from")
        return from ?: ""
    }

    /**
     * Builds the item on the IO dispatcher and suspends the caller until it is ready.
     */
    private suspend fun loadPhotoItem(
        isVideo: Boolean,
        uri: Uri,
    ): PhotoItem {
        return withContext(Dispatchers.IO) { PhotoItemFromUri(uri, isVideo).run() }
    }

    private suspend fun loadItemAsync(
        isVideo: Boolean,
        item: Item,
    ): PhotoItem {
        return withContext(Dispatchers.IO) { PhotoItemFromItem(item, isVideo).run() }
    }

    internal val from: String
        get() = fromSource

    /**
     * Counts free photo places out of nine, treating one cell as the add cell: five cells (four
     * photos plus add) leave 9 - 4 = 5, and a list holding only the add cell leaves 9.
     */
    private fun remainingPhotoSlots(): Int {
        val size: Int = photoAdapter.items.size
        return if (size > 1) {
            9 - (size - 1)
        } else {
            9
        }
    }

    /**
     * True for two or more cells, or for a single cell that is neither the add cell nor a video;
     * [add] and a lone [video] both give false.
     */
    private fun hasPhotos(): Boolean {
        val list: MutableList<PhotoItem> = photoAdapter.items
        return list.size > 1 || (list.isNotEmpty() && !list.last().isAdd && !list.last().isVideo)
    }

    /**
     * Loads the picked items one after another, then the uri, all on IO, and only afterwards edits
     * the adapter list on the main thread. A call with no photos and no uri changes nothing but
     * still refreshes, putting back the add cell if the list became empty.
     */
    internal fun loadPhotoList(
        isVideo: Boolean,
        photos: List<Item>?,
        uri: Uri?,
    ) {
        // Cancelling first means a quick second pick replaces a pending load instead of racing it.
        uploadJob?.cancel()
        uploadJob =
            lifecycleScope.launch {
                val loaded = ArrayList<PhotoItem>()
                if (!photos.isNullOrEmpty()) {
                    val iterator = photos.iterator()
                    while (iterator.hasNext()) {
                        loaded.add(loadItemAsync(isVideo, iterator.next()))
                    }
                }

                if (uri != null) {
                    loaded.add(loadPhotoItem(isVideo, uri))
                }

                val list: MutableList<PhotoItem> = photoAdapter.items
                // Drop the trailing "add" cell before appending new media
                if (!photos.isNullOrEmpty() || uri != null) {
                    list.removeAt(list.size - 1)
                }

                list.addAll(loaded)

                // Only photo lists get an add cell back, and only below nine cells: eight photos
                // gain one, nine do not, and a video never does.
                if ((!photos.isNullOrEmpty() || uri != null) && !isVideo && list.size < 9) {
                    list.add(PhotoItem.createAddItem())
                }

                // Checked before the empty-list fallback below, so one video alone switches the
                // grid to one column and deselects the picture button.
                val scrollToTop: Boolean = isVideo && list.size == 1
                if (list.isEmpty()) {
                    list.add(PhotoItem.createAddItem())
                }

                photoAdapter.notifyDataSetChanged()
                if (scrollToTop) {
                    layoutManager.spanCount = 1
                    binding.ivPicture.isSelected = false
                } else {
                    layoutManager.spanCount = 3
                }

                updatePublishButton()
            }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        val community: Community = PublishViewModelProvider.getCommunity()
        (binding.titleBar.layoutParams as LinearLayout.LayoutParams).topMargin =
            StatusBarUtils.getStatusBarHeight(this)
        // Caps the raw editor length at the community limit; submitPost checks the HTML length
        // again.
        binding.et.filters =
            arrayOf(InputFilter.LengthFilter(PublishViewModelProvider.getCommunity().max_word_limit))
        itemTouchHelper.attachToRecyclerView(binding.rvPhoto)
        // Long press starts a manual drag through itemTouchHelper because automatic long-press
        // drag is disabled.
        photoAdapter =
            CirclePhotoItemBinder().also {
                it.setItemLongClickListener { item: PhotoItem?, i: Int ->
                    onPhotoLongPress(this, item, i)
                }
            }

        // Collected for the whole activity lifetime; a null topic hides the topic chip and any
        // topic shows it.
        lifecycleScope.launch {
            viewModel.getTopicState().collect {
                binding.topicView.visibility = if (it == null) View.GONE else View.VISIBLE
            }
        }

        binding.topicView.onClickDelete = {
            clearTopic(this)
        }
        binding.tvTitle.text = getString(R.string.circle_publish_title)
        photoAdapter.setItemClickListener { item, i ->
            onPhotoClick(
                this,
                item,
                i,
            )
        }
        photoAdapter.setViewClickListener { item, view, i ->
            onPhotoChildClick(
                this,
                item,
                view,
                i,
            )
        }
        binding.rvPhoto.adapter = photoAdapter
        binding.rvPhoto.addItemDecoration(spacingDecoration)
        layoutManager = GridLayoutManager(this, 3)
        binding.rvPhoto.layoutManager = layoutManager
        binding.et.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                // Shows the trimmed length against the limit: 12 characters with a limit of 500
                // reads "12/500". The publish button is recomputed on every edit.
                override fun afterTextChanged(s: Editable?) {
                    updatePublishButton()
                    val length: Int =
                        binding.et.text.toString().trim().length
                    binding.tvWordCount.text =
                        (
                            StringBuilder().append(length)
                                .append("/").append(community.max_word_limit)
                        ).toString()
                }
            },
        )
        binding.et.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        binding.tvWordCount.text = "0/" + community.max_word_limit
        binding.setClick(this)
        // Starts with only the add cell, so the publish button stays disabled until media is
        // picked.
        photoAdapter.setItems(listOf(PhotoItem.createAddItem()))
        FlexboxItemDecoration(this).setDrawable(IndicatorDrawable())
        binding.lyEmoji.setEmojiSendFrequency(0L)
        // Binds the emoji panel to the editor so chosen emoji go into it.
        binding.lyEmoji.setEditText(binding.et)
        updatePublishButton()
        // The root height becomes the screen height minus the keyboard height: with 2400 and 900,
        // the root is 1500. On close it returns to MATCH_PARENT.
        KeyboardHeightWatcher(this).listenLayout(
            object : KeyboardHeightWatcher.KeyboardListener {
                override fun onKeyboardClosed() {
                    val layoutParams = binding.root.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.root.layoutParams = layoutParams
                }

                override fun onKeyboardOpened(keyboardHeight: Int) {
                    val layoutParams = binding.root.layoutParams
                    layoutParams.height = screenHeight - keyboardHeight
                    binding.root.layoutParams = layoutParams
                }
            },
        )
    }

    /**
     * The add cell opens the picker; any other cell opens the preview with all non-add items and
     * the tapped position, which matches because the add cell is always last.
     */
    private fun onPhotoClick(
        this0: CirclePublishActivity,
        item: PhotoItem?,
        i: Int,
    ): Unit {
        if (item != null && item.isAdd) {
            this0.openMediaPicker(false)
        } else if (item != null) {
            val items = ArrayList(this0.photoAdapter.items.filter { !it.isAdd }.map { it.item })
            this0.navTo("/circle/preview") {
                withExtras(Bundle().apply {
                    putInt("position", i)
                    putParcelableArrayList("circle_photo", items)
                })
            }
        }

        return Unit
    }

    /**
     * On delete, removes the cell at i. If media remains and the add cell is still last, only that
     * removal is animated. If the list was full (nine photos, no add cell), an add cell is
     * appended and the grid refreshed. If no media remains, loadPhotoList restores [add] and three
     * columns.
     */
    private fun onPhotoChildClick(
        this0: CirclePublishActivity,
        item: PhotoItem?,
        view: View,
        i: Int,
    ): Unit {
        if (view.id == R.id.ivDel) {
            this0.photoAdapter.items.removeAt(i)
            if (this0.hasPhotos()) {
                if (this0.photoAdapter.items.last().isAdd) {
                    this0.photoAdapter.notifyItemRemoved(i)
                } else {
                    this0.photoAdapter.items.add(PhotoItem.createAddItem())
                    this0.photoAdapter.notifyDataSetChanged()
                }
            } else {
                this0.loadPhotoList(
                    false,
                    null,
                    null,
                )
            }
        } else if (view.id == R.id.tvChangeCover) {
            this0.openMediaPicker(true)
        }

        return Unit
    }

    /**
     * Only real media cells start a drag, and only when their view holder is on screen; it always
     * returns true, consuming the long press.
     */
    private fun onPhotoLongPress(
        this0: CirclePublishActivity,
        item: PhotoItem?,
        i: Int,
    ): Boolean {
        if (item != null && !item.isAdd) {
            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? =
                this0.binding.rvPhoto.findViewHolderForAdapterPosition(i)
            if (findViewHolderForAdapterPosition != null) {
                this0.itemTouchHelper.startDrag(findViewHolderForAdapterPosition)
            }
        }

        return true
    }

    /**
     * Clearing the state makes the topic collector in initViews hide the topic chip.
     */
    private fun clearTopic(this0: CirclePublishActivity): Unit {
        this0.viewModel.getTopicState().value = null
        return Unit
    }

    private fun createTouchHelperConfig(): MentionTagParser {
        return MentionTagParser()
    }

    private fun onTopicSelected(
        this0: CirclePublishActivity,
        it: MomentItemState.MomentTopic,
    ): Unit {
        this0.viewModel.getTopicState().value = it
        return Unit
    }

    /**
     * Wraps the saved image uri as a picker Item and loads it as a photo.
     */
    private fun onUriPicked(this0: CirclePublishActivity, uri: Uri): Unit {
        this0.loadPhotoList(
            false,
            listOf(Item(uri)),
            null,
        )

        return Unit
    }

    /**
     * Rejects text whose HTML form, mention markup included, exceeds the community limit, even
     * though the editor filter already capped the raw text.
     */
    private fun submitPost() {
        val text: String = MentionHtml.toHtml(binding.et.text!!)
        val community: Community = PublishViewModelProvider.getCommunity()
        if (text.length > community.max_word_limit) {
            toast(
                String.format(stringRes(R.string.circle_max_input), community.max_word_limit),
            )
            return
        }

        // Works on a copy so dropping the trailing add cell does not change the grid.
        val imgList: ArrayList<PhotoItem> = ArrayList(photoAdapter.items)
        if (imgList.last().isAdd) {
            imgList.removeAt(photoAdapter.itemCount - 1)
        }

        // Passes !hasPhotos() as the first argument, so a lone video or an empty list gives true.
        viewModel.startUpload(
            !hasPhotos(),
            text,
            imgList,
        )
        val adjustPublishMomentTip: String = LocalizedStrings.getInstance().getString(R.string.adjust_publish_moment)
        AdjustReporter.trackEvent(adjustPublishMomentTip, null)
    }

    /**
     * For normal picks it returns when the last cell is not the add cell, meaning the list is full
     * or holds a video. Cover picks skip that check.
     */
    private fun openMediaPicker(isCover: Boolean) {
        if (!isCover && photoAdapter.items.lastOrNull()?.isAdd == false) return
        if (StoragePermissions.isAndroid13Plus) {
            if (isCover) {
                photoLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else if (remainingPhotoSlots() >= 1) {
                showMediaChooser()
            }
        } else if (remainingPhotoSlots() >= 1 && checkStoragePermission()) {
            PhotoPicker.from(this)
                .choose(if (photoAdapter.items.size > 1) MimeTypes.ofImage() else MimeTypes.ofAll())
                .countable(true)
                .maxSelectablePerMediaType(remainingPhotoSlots(), 1)
                .maxImageSize(20971520)
                .maxVideoSize(104857600)
                .maxVideoDuration(60000)
                .capture(!isCover)
                .placeholder(this@CirclePublishActivity.resources.getDrawable(R.drawable.album_photo_holder))
                .onMaxSelected { i: Int ->
                    this.showMaxPicturesTip(isCover, this, i)
                }
                .authority(this.packageName + ".file.provider")
                .forResult(if (isCover) 77 else 33)
        }
    }

    /**
     * Shown only for normal picks and always names nine as the maximum, whatever i holds.
     */
    private fun showMaxPicturesTip(
        isCover: Boolean,
        this0: CirclePublishActivity,
        i: Int,
    ) {
        if (!isCover) {
            toast(
                this0,
                String.format(stringRes(R.string.circle_max_pictures), 9),
            )
        }
    }

    /**
     * Resets mentionCount and counts every "@" in the trimmed text, typed ones included, then
     * refuses when already at max_at_limit.
     */
    private fun showAtDialog() {
        AtListDialog().showWithCallback(
            supportFragmentManager,
            object : AtListDialog.Callback {
                override fun onUsersSelected(userList: List<UserInfo>) {
                    mentionCount = 0
                    countMentions(binding.et.text.toString().trim(), "@")
                    if (mentionCount >= PublishViewModelProvider.getCommunity().max_at_limit) {
                        toast(R.string.max_at_limit_tips)
                        return
                    }

                    for (userInfo: UserInfo in userList) {
                        val uid: Int = userInfo.uid
                        // A user already mentioned is skipped with a toast. The others in the
                        // batch are inserted at the cursor up to max_at_limit.
                        if (MentionHtml.extractUids(binding.et.text!!).contains(uid)) {
                            toast(R.string.mention_repeating)
                        } else if (mentionCount >= PublishViewModelProvider.getCommunity().max_at_limit) {
                            toast(R.string.max_at_limit_tips)
                            return
                        } else {
                            val editableText: Editable = binding.et.editableText
                            editableText.insert(
                                binding.et.selectionStart,
                                MentionSpans.createMentionText(
                                    AtUserInfo(
                                        uid,
                                        userInfo.nick ?: "",
                                    ),
                                ),
                            )
                            // Counting each insertion lets the limit check stop the loop partway
                            // through a large selection.
                            mentionCount++
                        }
                    }
                }
            },
        )
    }

    /**
     * Offers photo, then video only while the list holds just the add cell, since a video cannot
     * join photos, then cancel.
     */
    private fun showMediaChooser() {
        val options = ArrayList<BottomListDialogs.DialogItem>()
        options.add(
            BottomListDialogs.DialogItem(
                LocalizedStrings.getInstance()
                    .getString(R.string.select_photo),
                false,
                0,
            ),
        )
        if (photoAdapter.items.size == 1) {
            options.add(
                BottomListDialogs.DialogItem(
                    LocalizedStrings.getInstance().getString(R.string.select_video),
                    false,
                    0,
                ),
            )
        }

        options.add(
            BottomListDialogs.DialogItem(
                LocalizedStrings.getInstance()
                    .getString(R.string.cancel),
                false,
                -1,
            ),
        )
        // The three callbacks launch the image-only picker, launch the video-only picker, or just
        // dismiss.
        actionDialog =
            MediaPickerDialog.createPickerDialog(
                options,
                {
                    onCameraChosen(
                        this,
                    )
                },
                {
                    onVideoChosen(
                        this,
                    )
                },
                {
                    onChooserDismissed(
                        this,
                    )
                },
            )
        actionDialog?.show()
    }

    private fun onCameraChosen(this0: CirclePublishActivity): Unit {
        actionDialog?.dismiss()
        this0.cameraLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        return Unit
    }

    private fun onVideoChosen(this0: CirclePublishActivity): Unit {
        actionDialog?.dismiss()
        this0.videoLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
        return Unit
    }

    private fun onChooserDismissed(this0: CirclePublishActivity): Unit {
        this0.actionDialog?.dismiss()
        return Unit
    }

    /**
     * Showing while the keyboard is up only closes the keyboard; emojiVisible still becomes true
     * so the keyboard listener shows the panel once the keyboard reports closed.
     */
    private fun setEmojiVisible(visible: Boolean = true) {
        if (visible) {
            if (keyboardVisible) {
                KeyboardUtils.hide(binding.et)
            } else {
                binding.lyEmoji.show()
                binding.ivEmoji.setImageResource(R.drawable.post_ic_emoji_close)
            }
        } else {
            binding.lyEmoji.hide()
            binding.ivEmoji.setImageResource(R.drawable.post_ic_emoji)
        }

        emojiVisible = visible
    }

    /**
     * Confirm dismisses the dialog and finishes the screen; cancel only dismisses it.
     */
    private fun confirmExit() {
        ConfirmDialogFragment
            .create(
                stringRes(
                    R.string.circle_publish_exit_tip,
                ),
                onClickConfirm = {
                    onExitConfirmed(
                        this,
                        it,
                    )
                },
                onCancel = {
                    onExitCancelled(
                        it,
                    )
                },
            )
            .show(supportFragmentManager, "ConfirmDialogFragment")
    }

    private fun onExitConfirmed(
        this0: CirclePublishActivity,
        it: DialogFragment,
    ): Unit {
        it.dismissAllowingStateLoss()
        this0.finish()
        return Unit
    }

    private fun onExitCancelled(it: DialogFragment): Unit {
        it.dismissAllowingStateLoss()
        return Unit
    }

    /**
     * Redraws a single segment out of 100 each time: progress 40 shows "40%" with 40 of 100
     * filled. Clearing first keeps earlier segments from stacking.
     */
    internal fun showProgress(progress: Int) {
        binding.lyProgress.visibility = View.VISIBLE
        binding.tvProgressTitle.text = getString(R.string.moment_publishing)
        val progressText: String = "${progress}%"
        binding.tvProgress.text = progressText
        binding.progressView.clear()
        binding.progressView.addSegment(
            progress,
            100,
            Color.parseColor("#F02436"),
            DisplayUtils.dp2px(7.0f).toFloat(),
            Color.parseColor("#858693"),
            DisplayUtils.dp2px(7.0f).toFloat(),
        )
        binding.progressView.redraw()
    }

    fun countMentions(
        text: String,
        marker: String,
    ): Int {
        if (text.indexOf(marker) == -1) {
            return 0
        }

        if (text.indexOf(marker) != -1) {
            mentionCount++
            countMentions(text.substring(text.indexOf(marker) + marker.length), marker)
            return mentionCount
        }

        return 0
    }

    val MentionCount: Int
        get() = mentionCount

    val ScreenHeight: Int
        get() = screenHeight

    /**
     * True only below API 33 when both read and write storage are granted; on API 33 and above it
     * is always false.
     */
    fun hasStoragePermission(): Boolean {
        var hasPermission = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val readPermission: Int =
                ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_EXTERNAL_STORAGE",
                )
            val writePermission: Int =
                ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                )
            if (readPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED
            ) {
                hasPermission = true
            }
        }

        return hasPermission
    }

    /**
     * Requests read and write storage only below API 33, with permissionRequestCode.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                ),
                permissionRequestCode,
            )
        }
    }

    /**
     * A press outside both the emoji button and the panel closes the panel. The button is excluded
     * so its own toggle in onClick is not undone, and the event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN &&
            !isTouchInside(binding.ivEmoji, ev) &&
            !isTouchInside(binding.lyEmoji, ev)
        ) {
            setEmojiVisible(false)
        }

        return super.dispatchTouchEvent(ev)
    }

    fun setMentionCount(n: Int) {
        mentionCount = n
    }

    /**
     * Video capture uses the returned uri when present. Without scoped storage it falls back to
     * the fixed output file from launchVideoCapture, and otherwise it finishes the screen, so a
     * cancelled quick capture closes the composer.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == videoRequestCode) {
            if (data?.data != null) {
                loadPhotoList(true, null, data.data)
            } else if (resultCode == RESULT_OK && !StorageUtils.isScopedStorage() &&
                File(FileDirs.getCaptureDir(), "circle_video.mp4").exists()
            ) {
                loadPhotoList(true, null, Uri.fromFile(File(FileDirs.getCaptureDir(), "circle_video.mp4")))
            } else {
                finish()
            }
        } else if (requestCode == 33) {
            if (data != null) {
                val photos: List<Item>? = PhotoPicker.obtainResult(data)
                if (!photos.isNullOrEmpty()) {
                    loadPhotoList(
                        photos.first().isVideo(),
                        photos,
                        null,
                    )
                }
            }
        } else if (requestCode == 66) {
            // Takes the file path and "action" extras; only "video" marks the file as a video.
            if (data != null) {
                val path: String? = data.getStringExtra("path")
                val mode: String? = data.getStringExtra("action")
                if (!path.isNullOrEmpty()) {
                    loadPhotoList(
                        mode == "video",
                        null,
                        Uri.fromFile(
                            File(
                                path,
                            ),
                        ),
                    )
                }
            }
        } else if (requestCode == 77 && data != null) {
            val covers: List<Item>? = PhotoPicker.obtainResult(data)
            if (!covers.isNullOrEmpty()) {
                val coverUri: Uri = covers.first().uri
                setCoverFromUri(
                    coverUri,
                )
            }
        }
    }

    /**
     * Leaves without asking only when publishing is disabled and the text is blank. Media picked
     * without text still leaves directly, while any text or an enabled button asks first.
     */
    override fun onBackPressed() {
        if (!binding.tvPublish.isEnabled) {
            val text: Editable? = binding.et.text
            val trimmed: CharSequence? = (text?.trim())
            if (trimmed == null || trimmed.isEmpty()) {
                super.onBackPressed()
                return
            }
        }

        confirmExit()
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.ivEmoji -> setEmojiVisible(!emojiVisible)
            binding.ivPicture -> openMediaPicker(false)
            binding.ivAt -> showAtDialog()
            binding.ivTopic -> {
                TopicSearchDialogFragment
                    .newInstance(
                        {
                            onTopicSelected(this, it)
                        },
                    )
                    .show(
                        this.supportFragmentManager,
                        "TopicSelectDialogFragment",
                    )
            }
            binding.ivBack -> onBackPressed()
            binding.tvPublish -> submitPost()
        }
    }

    /**
     * The binding and view model must be in place before initViews, which reads both and collects
     * the topic state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ac_circle_publish)
        viewModel = PublishViewModelProvider.getViewModel(true)
        initViews()
        observeFlows()
        // Registers the system photo picker launchers once the screen is created.
        lifecycleScope.launch { LauncherSetup(this@CirclePublishActivity).run() }
        // A quick-snapshot launch goes straight to the camera; cancelling that capture finishes
        // the screen.
        if (intent.getBooleanExtra("quick_snap_shot", false)) {
            launchVideoCapture()
        }

        val topicId: String? = intent.getStringExtra("topicId")
        if (!topicId.isNullOrEmpty()) {
            viewModel.loadTopicState(topicId)
        }

        lifecycleScope.launch {
            launch {
                // Hands every non-null topic to TopicCollector.
                viewModel.getTopicState().filterNotNull().collect(TopicCollector(this@CirclePublishActivity))
            }

            launch {
                eventFlow.collect {
                }
            }
        }

        // pendingFrom is static, set by setPendingFrom before launch; it is consumed once and
        // cleared, so a recreated screen does not add the same image again.
        val from: String? = pendingFrom
        if (from != null) {
            saveBase64Image(
                this,
                from,
            ) {
                onUriPicked(this, it)
            }
            pendingFrom = null
        }
    }

    /**
     * Clears the picker's state when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        PhotoPicker.clear()
    }

    /**
     * Installs a VM policy from a fresh builder, replacing any earlier one, before a file uri may
     * be handed to the camera.
     */
    fun launchVideoCapture() {
        val builder: StrictMode.VmPolicy.Builder =
            StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        val intent = Intent("android.media.action.VIDEO_CAPTURE")
        // Per the MediaStore extras, quality 1 requests high quality and the duration limit below
        // is in seconds.
        intent.putExtra("android.intent.extra.videoQuality", 1)
        if (!StorageUtils.isScopedStorage()) {
            val dir = File(FileDirs.getCaptureDir())
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val video: File = File(FileDirs.getCaptureDir(), "circle_video.mp4")
            val uri: Uri = Uri.fromFile(video)
            // Deleting an older recording makes the existence check in onActivityResult reflect
            // only this capture.
            if (video.exists()) {
                video.delete()
            }

            intent.putExtra("output", uri)
        }

        intent.putExtra("android.intent.extra.durationLimit", 60)
        startActivityForResult(intent, videoRequestCode)
    }

    /**
     * State here is shared by every instance of the screen.
     */
    companion object {
        private var pendingFrom: String? = null

        /**
         * Has no replay, so an emission made while nothing collects is dropped.
         */
        internal val eventFlowMutable: MutableSharedFlow<Unit> = MutableSharedFlow()

        val eventFlow: SharedFlow<Unit> = eventFlowMutable.asSharedFlow()

        fun setPendingFrom(from: String?) {
            pendingFrom = from
        }
    }
}
