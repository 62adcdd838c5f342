/*
 * Shows a bottom sheet for picking or creating a topic. While the input is empty it shows a paged
 * recommended list fed by the view model's pages flow. Typing switches to a search list: the view
 * model is asked to search, and recommendTopics results fill that list, with a create entry for
 * the typed text when no result matches it exactly. Choosing an entry passes its topic string to
 * onTopicSelected, if one is set, and dismisses the sheet.
 */
package com.quavovo.solrivo.circle.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.km.tim.R
import com.quavovo.solrivo.circle.model.Topic
import em.TopicPagingAdapter
import em.TopicSearchAdapter
import widget.FixedHeightDialog as RoomModeDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import om.AddTopicViewModel
import utils.ViewUtils
import util.KeyboardUtils
import app.util.StatusBarUtils
import util.ViewStyler
import yj.AddTopicBinding

class AddTopicDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private val viewModel: AddTopicViewModel by viewModels()

    private lateinit var mBinding: AddTopicBinding
    private lateinit var mAdapter: TopicPagingAdapter
    private lateinit var mSearchAdapter: TopicSearchAdapter

    private var onTopicSelected: ((String) -> Unit)? = null

    /**
     * Trimmed current input, updated on each text change; the results observer reads it to build
     * the create entry.
     */
    private var keyword: String = ""


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before observeTopics, because the observers use mAdapter and mSearchAdapter,
        // which are lateinit and set in setupViews.
        setupViews()
        observeTopics()

    }


    private fun observeTopics() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops collecting below STARTED; collectLatest drops an
                // unfinished submitData when newer PagingData arrives.
                viewModel.pages.collectLatest {
                    mAdapter.submitData(it)
                }
            }
        }
        viewModel.recommendTopics().observe(viewLifecycleOwner) {
            // Results are applied only in search mode, when the recommended group is hidden. For
            // example, with keyword "cat" and results ["cats", "cat"], no create entry is added;
            // with ["cats"], the list becomes [create "cat", "cats"].
            if (mBinding.groupRecommend.visibility == View.GONE) {
                if (!it.data.isNullOrEmpty()) {
                    val list = mutableListOf<Topic>()
                    if (!it.data.any { item -> item.topic == keyword }) {
                        list.add(Topic.asCreate(keyword))
                    }
                    list.addAll(it.data)
                    mSearchAdapter.setData(list)
                } else {
                    // A null or empty result still offers the create entry for the typed keyword.
                    mSearchAdapter.setData(listOf(Topic.asCreate(keyword)))
                }
            }
        }
    }

    private fun setupViews() {
        mBinding.listener = this

        ViewStyler(mBinding.lyRoot)
            .solid(Color.WHITE, 0f)
            .corners(ViewUtils.dpToPxF(10), ViewUtils.dpToPxF(10), 0f, 0f)

        ViewStyler(mBinding.lyEdit)
            .solid(ViewUtils.getColor(R.color.color_f6f6f6), ViewUtils.dpToPxF(17))

        // Topic adapter
        mAdapter = TopicPagingAdapter()
        mAdapter.setOnItemClickListener { topic, _ ->
            topic?.let { onTopicSelected?.invoke(it.topic) }
            dismiss()
        }

        mSearchAdapter = TopicSearchAdapter()
        mSearchAdapter.setOnItemClick { topic, _ ->
            topic?.let { onTopicSelected?.invoke(it.topic) }
            dismiss()
        }
        // Only a click on tv_create forwards the topic; a click on any other child view just
        // dismisses the sheet.
        mSearchAdapter.setOnChildClick { topic, view, _ ->
            if (view.id == com.km.solrivo.R.id.tv_create) {
                topic?.let { onTopicSelected?.invoke(it.topic) }
            }
            dismiss()
        }

        mBinding.rvRecommend.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.rvRecommend.adapter = mAdapter

        mBinding.rvSearch.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.rvSearch.adapter = mSearchAdapter

        mBinding.etTopic.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hide(v)
            }
            // Returning true consumes every editor action, not only DONE, so the default IME
            // handling never runs.
            true
        }
        mBinding.etTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Because of the trim, input of only spaces counts as empty and switches back to
                // the recommended list.
                keyword = mBinding.etTopic.text.toString().trim()

                if (keyword.isEmpty()) {
                    ViewUtils.show(mBinding.groupRecommend)
                    ViewUtils.hide(mBinding.rvSearch)
                    ViewUtils.hide(mBinding.ivDel)
                } else {
                    // Clears the previous results so that stale entries are not shown while the
                    // new search is pending.
                    mSearchAdapter.setData(emptyList())

                    ViewUtils.hide(mBinding.groupRecommend)
                    ViewUtils.show(mBinding.rvSearch)
                    viewModel.search(keyword)

                    ViewUtils.show(mBinding.ivDel)
                }

            }

        })

        mBinding.lyRoot.setOnClickListener {
            KeyboardUtils.hide(mBinding.etTopic)
        }

        // The sheet starts in recommended mode until the first text change.
        ViewUtils.show(mBinding.groupRecommend)
        ViewUtils.hide(mBinding.rvSearch)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog uses the KRoomModeDialog style with no title.
        setStyle(STYLE_NO_TITLE, R.style.KRoomModeDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Creates the dialog with the fragment's theme and a fixed height of 480dp, matching the
        // sheet height set in onStart.
        return RoomModeDialog(
            requireContext(), theme, ViewUtils.dpToPx(480)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = AddTopicBinding.inflate(inflater, container, false)
        return mBinding.root
    }


    override fun onStart() {
        super.onStart()
        // Returns early when there is no dialog or window, leaving the window attributes
        // unchanged.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        StatusBarUtils.setLightStatusBar(window, true)
        val attr = window.attributes
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT
        attr.gravity = Gravity.BOTTOM
        attr.dimAmount = 0.5f

        window.attributes = attr

        // The non-null assertion throws if the dialog has no view with id design_bottom_sheet.
        val bottomSheet: View = dialog.findViewById(R.id.design_bottom_sheet)!!
        val params = bottomSheet.layoutParams

        params.height =  ViewUtils.dpToPx(480)
    }

    override fun onClick(v: View?) {
        if (v == mBinding.ivDel) {
            // Clearing the text triggers afterTextChanged with an empty keyword, which hides the
            // search list and the delete icon and shows the recommended group.
            mBinding.etTopic.setText("")
        }
    }

}
