/*
 * Composes a circle post from text, @-mentions, emoji and a three-column grid that holds up to
 * nine images or a single video, with a trailing add cell while more media can be added. Media
 * come back through onActivityResult from the photo picker, the cover picker, a result carrying a
 * file path, or the video camera. inflatePhoto builds CirclePhoto objects on the IO dispatcher
 * before splicing them into the adapter's list. That list is the state most methods share:
 * hasPhotos, remainCellCount, refreshPublishEnabled, the drag callback and publish all depend on
 * its trailing add cell. publish hands text and media to the view model, whose upload and progress
 * flows are collected while the screen is started, and a progress of 100 closes the screen.
 */
package com.quavovo.solrivo.circle.ui

import adapter.PhotoAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxItemDecoration
import com.km.core.base.BasicActivity
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.group.photopicker.entity.Item
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.circle.model.CirclePhoto
import com.quavovo.solrivo.circle.model.tag.MomentTagHandler
import config.CircleConfig
import databinding.CirclePublishBinding
import app.navigation.dp
import ext.getResString
import ext.gone
import ext.navigate
import app.navigation.showToast
import ext.visible
import java.io.File
import keyboard.KeyboardHeightObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mention.MentionSpan
import mention.MentionUtils
import picker.MimeType
import picker.PhotoPicker
import session.UserSession
import util.DensityUtils
import utils.GridSpacingItemDecoration
import app.util.ImageUtils
import app.util.InputUtils
import util.KeyboardUtils
import utils.PathUtils
import app.util.StatusBarUtils
import app.util.StorageUtils
import app.util.TextFormatUtils
import utils.VideoUtils
import viewmodel.CirclePublishViewModel

/**
 * Handles its own clicks: binding.setClickListener(this) in initView routes the bound views to
 * onClick, which dispatches by view identity.
 */
class CirclePublishActivity : BasicActivity(), View.OnClickListener {
    companion object

    private lateinit var binding: CirclePublishBinding
    /**
     * Spacing for the default three-column grid with 5dp gaps; it stays attached when inflatePhoto
     * switches the layout manager to one column.
     */
    private val photoSpacingDecoration = GridSpacingItemDecoration(
        3,
        dp(5),
        true
    )
    /**
     * Read lazily from the "from" extra, and a missing extra becomes an empty string. Only the
     * value "forYou" changes behaviour: after an error-free upload state it sends the user to the
     * main screen's tab 1.
     */
    private val fromSource: String by lazy { intent?.getStringExtra("from") ?: "" }
    /**
     * Passed to MentionUtils.parse when each selected user is turned into a mention span.
     */
    private val tagHandler: MomentTagHandler by lazy { MomentTagHandler(true) }
    /**
     * Holds the latest media-loading coroutine. inflatePhoto cancels it before starting another,
     * so a slow earlier load cannot splice its items in after a newer one.
     */
    private var inflateJob: Job? = null
    private lateinit var photoAdapter: PhotoAdapter
    /**
     * Kept as a field so inflatePhoto can switch spanCount between 1 for a lone video and 3
     * otherwise.
     */
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var viewModel: CirclePublishViewModel

    /**
     * The binding must exist before initView, and the view model before bindEvents, which collects
     * its flows. With the "quick_snap_shot" extra set the video camera opens at once, and a
     * capture that yields no video finishes the screen in onActivityResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ac_circle_publish)
        viewModel = CircleConfig.createViewModel(true)
        initView()
        bindEvents()
        if (intent.getBooleanExtra("quick_snap_shot", false)) startVideoCapture()
    }

    override fun onDestroy() {
        super.onDestroy()
        PhotoPicker.clear()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val community = CircleConfig.community()
        (binding.titleBar.layoutParams as LinearLayout.LayoutParams).topMargin = StatusBarUtils.height(this)
        // Caps the raw character count, mention text included, at max_word_limit. The counter
        // shows the trimmed length, and publish checks the mention-aware trimmed text against the
        // same limit.
        binding.et.filters = arrayOf(InputFilter.LengthFilter(CircleConfig.community().max_word_limit))
        // Drag starts only from the click listener below, because the callback turns long-press
        // drag off.
        itemTouchHelper.attachToRecyclerView(binding.rvPhotos)
        photoAdapter = PhotoAdapter()
        // The link button is shown only when UserSession.get() returns 1.
        binding.ivLink.visibility = if (UserSession.get() == 1) View.VISIBLE else View.GONE
        // A tap on a media cell starts dragging its view holder; a tap on the add cell is consumed
        // without action.
        photoAdapter.setOnItemClickListener { item, position ->
            if (item != null && !item.isAdd) {
                binding.rvPhotos.findViewHolderForAdapterPosition(position)?.let {
                    itemTouchHelper.startDrag(it)
                }
            }
            return@setOnItemClickListener true
        }
        binding.tvTitle.text = getString(com.km.tim.R.string.circle_publish_title)
        // A long press on the add cell opens the normal picker. On a media cell it opens the
        // preview with the Items of all media cells. Because the add cell is last, the adapter
        // position also indexes the filtered list: with [A, B, add], pressing B passes position 1
        // into [A.item, B.item].
        photoAdapter.setOnItemLongClickListener { item, position ->
            if (item?.isAdd == true) openPhotoPicker(false)
            else if (item != null) {
                navigate(this@CirclePublishActivity, "/circle/preview",
                    "position" to position,
                    "circle_photo" to photoAdapter.items.filter {
                    !it.isAdd
                }.map { it.item })
            }
            return@setOnItemLongClickListener
        }
        photoAdapter.setOnChildClickListener { item, child, position ->
            if (child.id == R.id.ivDel) {
                photoAdapter.items.removeAt(position)
                if (hasPhotos()) {
                    if (photoAdapter.items.last().isAdd) photoAdapter.notifyItemRemoved(position)
                    else {
                        photoAdapter.items.add(CirclePhoto.addItem())
                        photoAdapter.notifyDataSetChanged()
                    }
                } else {
                    inflatePhoto(false, null, null)
                }
            } else if (child.id == R.id.tvChangeCover) {
                // Opens the picker in cover mode, whose result arrives as request 77 and updates
                // the video cell's first frame.
                openPhotoPicker(true)
            }
        }
        binding.rvPhotos.adapter = photoAdapter
        binding.rvPhotos.addItemDecoration(photoSpacingDecoration)
        layoutManager = GridLayoutManager(this@CirclePublishActivity, 3)
        binding.rvPhotos.layoutManager = layoutManager
        // afterTextChanged refreshes the publish button and writes the trimmed length over the
        // limit; for example "  hi " shows 2 before the slash.
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                refreshPublishEnabled()
                val l = binding.et.text.toString().trim().length
                binding.tvCount.text = "$l/${community.max_word_limit}"
            }
        })
        binding.et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // Initial counter before any text is typed; the watcher keeps it current afterwards.
        binding.tvCount.text = "0/${community.max_word_limit}"
        binding.setClickListener(this)
        // The grid starts with just the add cell, so publishing stays disabled until media and
        // text are both present.
        photoAdapter.setItems(arrayListOf(CirclePhoto.addItem()))
        FlexboxItemDecoration(this).setDrawable(DividerDrawable())
        binding.lyEmoji.setEmojiSendFrequency(0L)
        // The emoji panel writes into the same EditText as the keyboard.
        binding.lyEmoji.setEditText(binding.et)
        refreshPublishEnabled()
        // Resize the root view so the content stays above the soft keyboard
        KeyboardHeightObserver(this).setOnKeyboardListener(object : KeyboardHeightObserver.KeyboardListener {
            override fun onHidden() {
                binding.root.apply {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.root.layoutParams = layoutParams
                }
            }

            override fun onShown(height: Int) {
                binding.root.apply {
                    // The root shrinks to the space above the keyboard: with screenHeight 2400 and
                    // a 900px keyboard it becomes 1500px tall, and onHidden restores MATCH_PARENT.
                    layoutParams.height = screenHeight - height
                    binding.root.layoutParams = layoutParams
                }
            }
        })
    }

    private fun bindEvents() {
        // Both collectors restart each time the screen reaches STARTED and stop below it.
        // collectLatest cancels handling of an older value when a newer one arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uploadState().collectLatest {
                    // A non-empty error is toasted. Otherwise a post opened from "forYou"
                    // navigates to the main screen at tab 1. The keyboard is hidden for every
                    // upload state either way.
                    if (!it.status.error.isNullOrEmpty()) showToast(this@CirclePublishActivity,
                        it.status.error
                    ) else if (fromSource == "forYou") {
                        navigate( this@CirclePublishActivity,
                            "/app/main","tabPos" to 1)
                    }
                    KeyboardUtils.hide(binding.et)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.progressState().collectLatest {
                    // 100 counts as done and finishes the screen; any other value redraws the
                    // progress bar.
                    if (it == 100) finish()
                    else updateUploadProgress(it)
                }
            }
        }
        KeyboardUtils.setOnKeyboardVisibilityListener(this,
            object : KeyboardUtils.KeyboardVisibilityListener {
            // Records keyboard visibility for toggleEmoji. While the keyboard is up, the emoji
            // panel is given the keyboard's height. When the keyboard hides with emojiShowed set,
            // toggleEmoji() shows the panel. So tapping the emoji button over the keyboard first
            // hides the keyboard, and this callback then reveals the panel.
            override fun onVisibilityChanged(visible: Boolean, height: Int): Boolean {
                keyboardVisible = visible
                if (visible) {
                    val layoutParams = binding.lyEmoji.layoutParams
                    if (layoutParams.height != height) {
                        layoutParams.height = height
                        binding.lyEmoji.layoutParams = layoutParams
                    }
                } else if (emojiShowed) toggleEmoji()
                return false
            }
        })
    }

    private fun showMaxPictureTip(isVideo: Boolean, count: Int) {
        // Called from the picker's onSelected with takePhoto as isVideo, so cover picks show
        // nothing and other picks toast the nine-picture limit.
        if (!isVideo) showToast(this, TextFormatUtils.format(getResString(com.km.tim.R.string.circle_max_pictures), 9))
    }

    private fun showAtListDialog() {
        val bottomDialogFragment = AtListDialog()
        bottomDialogFragment.showWithCallback(supportFragmentManager,
            object : AtListDialog.SelectionCallback {
            override fun onUsersSelected(users: List<UserInfo>) {
                // mentionCount is reset and then set by answerAt to the number of "@" characters
                // in the trimmed text. Every "@" counts, whether typed or part of a mention, so
                // "hi @a @b" gives 2.
                mentionCount = 0
                answerAt(binding.et.text.toString().trim(), "@")
                // The whole selection is rejected once the existing count reaches max_at_limit;
                // below it, users are inserted until the limit.
                if(mentionCount >= CircleConfig.community().max_at_limit){
                    showToast(
                        this@CirclePublishActivity,
                        R.string.max_at_limit_tips
                    )
                    return
                }
                users.forEach { user ->
                    val uid = user.uid
                    val inputText = binding.et.text!!
                    val uids = MentionUtils.collectUids(inputText)
                    // Users already mentioned are skipped with a toast, and the remaining users
                    // are inserted up to max_at_limit.
                    if (uids.contains(uid)) {
                        showToast(this@CirclePublishActivity, R.string.mention_repeating)
                        return@forEach
                    }
                    // Each insertion raises mentionCount, so a selection can cross the limit
                    // partway. With a limit of 3, two existing "@" and three users picked, the
                    // first user is inserted and the second triggers the toast; the return leaves
                    // onUsersSelected and drops the rest.
                    if (mentionCount >= CircleConfig.community().max_at_limit) {
                        showToast(this@CirclePublishActivity, R.string.max_at_limit_tips)
                        return
                    }
                    val htmlText = "<html><mention uid=\"${uid}\">@${user.nick}</mention></html>"
                    val selection = binding.et.selectionStart
                    val spannable = MentionUtils.parse(htmlText, tagHandler)!!
                    // Only a Spannable result is inserted and counted, at the current selection
                    // start. The MentionSpan covers the whole mention, and
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside it.
                    if (spannable is Spannable) {
                        spannable.setSpan(MentionSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.et.editableText.insert(selection, spannable)
                        mentionCount++
                    }
                }
            }

        })
    }

    /**
     * Updated by the keyboard visibility listener and read by toggleEmoji to decide whether to
     * hide the keyboard first.
     */
    private var keyboardVisible = false
    /**
     * The requested panel state, which toggleEmoji sets to true even while the panel waits for the
     * keyboard to hide.
     */
    private var emojiShowed = false

    private fun toggleEmoji(showEmoji: Boolean = true) {
        // With the keyboard up, showing only hides the keyboard and leaves the panel for the
        // visibility callback to reveal. Otherwise the panel appears at once with the close icon.
        if (showEmoji) {
            if (keyboardVisible) InputUtils.hideKeyboard(binding.et)
            else {
                binding.lyEmoji.visible()
                binding.ivEmoji.setImageResource(R.drawable.post_ic_emoji_close)
            }
        } else {
            binding.lyEmoji.gone()
            binding.ivEmoji.setImageResource(R.drawable.post_ic_emoji)
        }
        emojiShowed = showEmoji
    }

    private fun showExitConfirmDialog() {
        // Confirming dismisses the dialog and finishes the screen; cancelling just dismisses.
        // Dismissal allows state loss, so it is not refused after the state has been saved.
        ConfirmDialogFragment.newInstance(getResString(com.km.tim.R.string.circle_publish_exit_tip),
            onConfirm = { it.dismissAllowingStateLoss(); finish() }, onCancel = { it.dismissAllowingStateLoss() })
            .show(supportFragmentManager, "ConfirmDialogFragment")
    }

    /**
     * Read once at construction, before onCreate, and used to size the root when the keyboard
     * shows.
     */
    val screenHeight = DensityUtils.screenHeight()

    /**
     * Shown for each progress value below 100. The bar is reset and redrawn against a maximum of
     * 100, with 7dp strokes in one color for the done part and another for the rest.
     */
    private fun updateUploadProgress(progress: Int) {
        binding.llProgress.visibility = View.VISIBLE
        binding.tvProgressText.text = getString(R.string.moment_publishing)
        binding.tvProgressPercent.text = "$progress%"
        val colorFinish = Color.parseColor("#F02436")
        val colorNone = Color.parseColor("#858693")
        binding.progressView.reset()
        binding.progressView.setProgress(
            progress,
            100,
            colorFinish,
            DensityUtils.dp2px(7.0f),
            colorNone,
            DensityUtils.dp2px(7.0f)
        )
        binding.progressView.show()
    }

    private fun refreshPublishEnabled() {
        // Enabled only when the list is non-empty, its first cell is media rather than the add
        // cell, and the mention-aware trimmed text is not empty.
        val list = photoAdapter.items
        val inputText = binding.et.text!!
        val input = MentionUtils.trim(inputText)
        binding.tvPublish.isEnabled = list.isNotEmpty() && input.isNotEmpty() && !list.first().isAdd
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A press anywhere outside the emoji button and the emoji panel closes the panel before
        // the event is dispatched. The button is excluded so that its own toggle in onClick is not
        // undone here.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!isTouchInView(binding.ivEmoji, ev) && !isTouchInView(binding.lyEmoji, ev)) {
                toggleEmoji(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reused on every touch so hit testing allocates nothing.
     */
    private val tmpRect = Rect()
    private val location = IntArray(2)
    private fun isTouchInView(view: View, event: MotionEvent): Boolean {
        // Compares the view's bounds in window coordinates with the event's x and y, which at the
        // activity's dispatchTouchEvent are relative to the window. The indexed set call is
        // Rect.set(left, top, right, bottom).
        view.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        tmpRect[x, y, x + view.width] = y + view.height
        return tmpRect.contains(event.x.toInt(), event.y.toInt())
    }

    private suspend fun createPhotoFromUri(isVideo: Boolean, uri: Uri): CirclePhoto {
        // Runs on the IO dispatcher, and the photo is 0 by 0 when the size cannot be read. The
        // Item's size comes from the file at uri.path, and File.length gives 0 when no such file
        // exists. Videos get their duration and the MP4 type, images the JPEG type.
        return withContext(Dispatchers.IO) {
            val size = if (isVideo) VideoUtils.getVideoSize(uri) else ImageUtils.getImageSize(uri)
            val photo = CirclePhoto(uri, size?.first?.toInt() ?: 0, size?.second?.toInt() ?: 0, isVideo)
            if (size != null) {
                photo.width = size.first.toInt()
                photo.height = size.second.toInt()
            }
            photo.isCreation = true
            photo.item = Item(uri).apply {
                this.size = File(uri.path).length()
                isCaptured = true
                if (isVideo) {
                    duration = VideoUtils.getDuration(uri)
                    mimeType = MimeType.MP4.value
                } else mimeType = MimeType.JPEG.value
            }
            photo
        }
    }

    private suspend fun createPhotoFromItem(isVideo: Boolean, item: Item): CirclePhoto {
        // Starts from the picker's own width and height and replaces them with the measured size
        // when one is available.
        return withContext(Dispatchers.IO) {
            val photo = CirclePhoto(item.uri, item.width, item.height, isVideo)
            photo.item = item
            val size = if (isVideo) VideoUtils.getVideoSize(item.uri) else ImageUtils.getImageSize(item.uri)
            if (size != null) {
                photo.width = size.first.toInt()
                photo.height = size.second.toInt()
            }
            photo
        }
    }

    private fun remainCellCount(): Int {
        // The list counts the trailing add cell, so [A, B, add] gives 9 - 2 = 7. A single cell,
        // whether the add cell or a lone video, gives 9. A full grid of nine photos gives 1, and
        // openPhotoPicker then blocks that case through its add-cell check, except for cover
        // picks.
        val list = photoAdapter.items
        return if (list.size > 1) 9 - (list.size - 1) else 9
    }

    private fun hasPhotos(): Boolean {
        // True for more than one cell or for a single image. A lone video, or the add cell alone,
        // gives false, so publish passes true as its first argument for a video-only post.
        val list = photoAdapter.items
        return list.size > 1 || (list.isNotEmpty() && !list.first().isAdd && !list.first().isVideo)
    }

    fun startVideoCapture() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // EXTRA_VIDEO_QUALITY 1 asks the camera for high quality, and EXTRA_DURATION_LIMIT below
        // is in seconds, capping recording at 60.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        // Without scoped storage the output goes to PathUtils.videoFile(), with its folder created
        // and any old file deleted first, and onActivityResult falls back to that file. With
        // scoped storage no output is set, and the uri returned in the result intent is used.
        if (!StorageUtils.isScopedStorage()) {
            val dirFile = File(PathUtils.videoDir())
            if (!dirFile.exists()) dirFile.mkdirs()
            val videoFile = File(PathUtils.videoFile())
            val uri = Uri.fromFile(videoFile)
            if (videoFile.exists()) videoFile.delete()
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60)
        startActivityForResult(intent, videoCaptureRequestCode)
    }

    /**
     * Counts the occurrences of [str2] in [str1], adding them to [mentionCount].
     */
    fun answerAt(str1: String, str2: String): Int {
        // Each call finds the first "@", counts it, and recurses on the text after it. For "a@b@c"
        // the calls see "a@b@c", "b@c" and "c", raising mentionCount by 2. The inner return values
        // are dropped and the count lives only in mentionCount, so callers reset it first.
        if(str1.indexOf(str2) == -1){
            return 0
        }
        if (str1.indexOf(str2) != -1) {
            mentionCount++
        }
        val str = str1.substring(str1.indexOf(str2) + str2.length)
        answerAt(str, str2)
        return mentionCount
    }
    /**
     * Shared by answerAt and the mention insertion loop; showAtListDialog resets it to 0 each time
     * the dialog returns users.
     */
    var mentionCount = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returned uri wins. Otherwise a successful capture written to PathUtils.videoFile() is
        // used, and in every other case, including a cancelled capture, the screen finishes.
        if (requestCode == videoCaptureRequestCode) {
            if (null != data && null != data.data) inflatePhoto(true, null, data.data)
            else if (resultCode == RESULT_OK && !StorageUtils.isScopedStorage() && File(PathUtils.videoFile()).exists())
                inflatePhoto(true, null, Uri.fromFile(File(PathUtils.videoFile())))
            else finish()
        } else if (requestCode == 33) {
            if (null != data) {
                val result = PhotoPicker.getResult(data)
                if (null != result && result.isNotEmpty()) inflatePhoto(result.first().isVideo, result, null)
            }
        } else if (requestCode == 66) {
            if (null != data) {
                val path = data.getStringExtra("path")
                val action = data.getStringExtra("action")
                if (!path.isNullOrEmpty()) inflatePhoto(action == "video", null, Uri.fromFile(File(path)))
            }
        } else if (requestCode == 77) {
            if (null != data) {
                val result = PhotoPicker.getResult(data)
                if (null != result && result.isNotEmpty()) updateVideoCover(result.first())
            }
        }
    }

    private fun updateVideoCover(selected: Item) {
        // Copies the picked frame onto the first video cell only and refreshes the grid; with no
        // video in the list nothing changes.
        for (item in photoAdapter.items) {
            if (!item.isVideo) continue
            item.firstFrame = selected.firstFrame
            photoAdapter.notifyDataSetChanged()
            break
        }
    }

    /**
     * Replaces the trailing add cell with the picked items or the captured uri and rebuilds the grid.
     */
    private fun inflatePhoto(addCell: Boolean, pickedItem: List<Item>?, captured: Uri?) {
        // Cancelling the previous job discards any items it had built but not yet spliced in.
        inflateJob?.cancel()
        inflateJob = lifecycleScope.launch {
            // This is the adapter's own list, mutated in place, and notifyDataSetChanged below
            // tells the grid.
            val currentPhotoItems = photoAdapter.items
            // Items are built first, so the shared list only changes after the last suspension.
            val loaded = ArrayList<CirclePhoto>()
            pickedItem?.takeIf { it.isNotEmpty() }?.forEach { item ->
                loaded.add(createPhotoFromItem(addCell, item))
            }
            captured?.let {
                loaded.add(createPhotoFromUri(addCell, it))
            }
            // The last cell is assumed to be the add cell. It is dropped only when something new
            // was loaded, so a call with no input leaves the list as it is.
            if (!pickedItem.isNullOrEmpty() || captured != null) currentPhotoItems.removeAt(currentPhotoItems.size - 1)
            var singleColumn = false
            currentPhotoItems.addAll(loaded)
            if (!pickedItem.isNullOrEmpty() || captured != null) {
                // For images an add cell is put back while fewer than nine cells are filled: [A,
                // add] plus two picks gives [A, B, C, add], while reaching nine leaves none. With
                // addCell true, as for a video, no add cell is added.
                if (!addCell && currentPhotoItems.size < 9) currentPhotoItems.add(CirclePhoto.addItem())
            }
            // A lone video gets a one-column grid and ivPhoto is deselected; every other result
            // goes back to three columns.
            if (addCell && currentPhotoItems.size == 1) singleColumn = true
            // Covers the delete path, where the last cell may already be gone, so the grid does
            // not end up empty.
            if (currentPhotoItems.isEmpty()) currentPhotoItems.add(CirclePhoto.addItem())
            photoAdapter.notifyDataSetChanged()
            if (singleColumn) {
                layoutManager.spanCount = 1
                binding.ivPhoto.isSelected = false
            } else layoutManager.spanCount = 3
            refreshPublishEnabled()
        }
    }

    override fun onBackPressed() {
        // Leaves without asking only when publish is disabled and the text is blank. Media without
        // text also leaves directly, while any text asks for confirmation first.
        if (!binding.tvPublish.isEnabled && binding.et.text?.trim().isNullOrEmpty()) {
            super.onBackPressed()
            return
        }
        showExitConfirmDialog()
    }

    override fun onClick(v: View?) {
        // Views not listed here are ignored. The back button goes through onBackPressed so it gets
        // the same confirmation.
        when (v) {
            binding.ivEmoji -> toggleEmoji(!emojiShowed)
            binding.ivPhoto -> openPhotoPicker(false)
            binding.ivAt -> showAtListDialog()
            binding.ivBack -> onBackPressed()
            binding.tvPublish -> publish()
        }
    }

    private fun publish() {
        val text = MentionUtils.trim(binding.et.text!!)
        val community = CircleConfig.community()
        // Uses the mention-aware trim, so this check can differ from the raw length that the input
        // filter caps.
        if (text.length > community.max_word_limit) {
            showToast(this, TextFormatUtils.format(getResString(com.km.tim.R.string.circle_max_input), community.max_word_limit))
            return
        }
        // A copy, so dropping the add cell does not touch the adapter's list. The removal index is
        // the adapter's item count minus one, its last cell.
        val photos = ArrayList(photoAdapter.items)
        if (photos.last().isAdd) photos.removeAt(photoAdapter.itemCount - 1)
        // Results come back through the upload and progress flows collected in bindEvents.
        viewModel.publish(!hasPhotos(), text, photos)
    }

    /**
     * Request codes: the first for runtime permissions, the second matched in onActivityResult for
     * the video camera.
     */
    private val permissionRequestCode = 11112
    private val videoCaptureRequestCode = 101920

    fun hasPermission(): Boolean {
        // Below Android 13 both storage permissions are needed. From Android 13 on, all three
        // media permissions, audio included, must be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val readGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            val writeGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return readGranted == PackageManager.PERMISSION_GRANTED && writeGranted == PackageManager.PERMISSION_GRANTED
        }

        val readAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO)
        val readImage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
        val readVideo = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO)

        return readAudio == PackageManager.PERMISSION_GRANTED &&
                readImage == PackageManager.PERMISSION_GRANTED &&
                readVideo == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for the same permission set that hasPermission checks for this Android version.
     */
    fun requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                permissionRequestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                ),
                permissionRequestCode
            )
        }
    }

    private fun checkPermission(): Boolean {
        // Returns true only if already granted. Otherwise the request is started and false
        // returned, so the caller drops this attempt.
        return if (hasPermission()) true
        else {
            requestPermission()
            false
        }
    }

    private fun openPhotoPicker(takePhoto: Boolean) {
        // No free cell stops any pick. A normal pick also stops when the list does not end with
        // the add cell, as with a full grid or a lone video; a cover pick skips that check.
        val cellRemains = remainCellCount()
        if (cellRemains < 1) return
        if (!takePhoto && photoAdapter.items.lastOrNull()?.isAdd == false) return
        // A missing permission is requested and this pick abandoned. The picker below caps maxSize
        // at 20 MiB (1024 * 1024 * 20 bytes) and maxVideoSize at 100 MiB.
        if (!checkPermission()) return

        // Any media is offered while the grid holds a single cell, and only images after that. Cover picks use request 77
        // with the camera hidden, and other picks use request 33. The duration limit of 60 * 1000
        // is in milliseconds, which is 60 seconds.
        PhotoPicker.get(this)
            .select(if (photoAdapter.items.size > 1) MimeType.ofImage() else MimeType.ofAll())
            .count(true)
            .gridSize(cellRemains, 1)
            .maxSize(1024 * 1024 * 20)
            .maxVideoSize(1024 * 1024 * 100)
            .duration(60 * 1000)
            .showCamera(!takePhoto)
            .placeholder(resources.getDrawable(com.km.tim.R.drawable.album_photo_holder))
            .theme(PathUtils.photoLoader())
            .onSelected {
                // The count from the picker is forwarded, and showMaxPictureTip receives takePhoto
                // as its isVideo flag.
                showMaxPictureTip(takePhoto, it)
            }
            .authority("${packageName}.file.provider")
            .request(if (takePhoto) 77 else 33)
    }

    /**
     * A property initializer, so it exists before onCreate runs initView, which attaches it to the
     * grid.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Drag in all four directions; swipe flags are 0, so swiping is off.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            }

            override fun onMove(recyclerView: RecyclerView,
                                viewHolder: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean {
                // Refusing the last position keeps the add cell at the end, and with a full grid
                // the last photo cannot be a drop target either. For example, with [A, B, C, add],
                // dragging A onto C moves it from 0 to 2, giving [B, C, A, add], while a drop on
                // position 3 is refused.
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                val bottomPosition = photoAdapter.itemCount - 1
                if (toPosition == bottomPosition) return false
                val photos = photoAdapter.items
                photos.add(toPosition, photos.removeAt(fromPosition))
                photoAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

        })
}

/**
 * RecyclerView item分割符
 */

class DividerDrawable : ColorDrawable(0) {
    /**
     * ColorDrawable(0) is fully transparent, so this drawable only reserves room as a divider:
     * 14dp across and 5dp down.
     */
    override fun getIntrinsicWidth() = dp(14)
    override fun getIntrinsicHeight() = dp(5)
}
