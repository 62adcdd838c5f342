/*
 * Shows one title group's tags in a RecyclerView wrapped by a flexbox layout manager, marking
 * those found in the selected list as picked before handing both to the adapter. setSelectedTags
 * and setTagClickListener must be called before the view is created, since setupTagList reads them
 * then. unpickTag lets the host clear a pick afterwards and refreshes the affected row.
 */
package com.quavovo.solrivo.group.personalpage;

import listener.RareGiftListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.km.core.base.BasicFragment;
import com.km.core.view.EmptyView;
import com.km.live.R;
import com.quavovo.solrivo.model.ContentTagBO;
import com.quavovo.solrivo.model.TitleTagBO;

import tags.TagsAdapter;

import java.util.List;

import util.DensityUtils;

public class TagsFragment extends BasicFragment {

    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private View rootView;
    private TagsAdapter adapter;
    private TitleTagBO titleTag;
    private List<ContentTagBO> tagList;
    private RareGiftListener listener;
    private List<ContentTagBO> selectedTags;

    /** For the system, which recreates the tab from its class (rotation, process restore). */
    public TagsFragment() {
    }

    public TagsFragment(TitleTagBO titleTag) {
        this.titleTag = titleTag;
    }

    private void setupTagList() {
        // A missing group or an empty list shows the no-data view and leaves the RecyclerView
        // without an adapter.
        if (titleTag == null || titleTag.getList() == null || titleTag.getList().size() == 0) {
            emptyView.showNoData();
            return;
        }
        tagList = titleTag.getList();
        markPickedTags();
        adapter = new TagsAdapter(tagList, getActivity());
        adapter.setPickedTags(selectedTags);
        adapter.setOnTagClickListener(listener);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Marks each tag whose id equals, ignoring case, the id of any selected tag. It only ever sets
     * picked, never clears it, and expects selectedTags to be non-null whenever the group has
     * tags.
     */
    private void markPickedTags() {
        if (tagList != null) {
            for (ContentTagBO contentTagBO : tagList) {
                for (ContentTagBO pickedTag : selectedTags) {
                    if (pickedTag.getId().equalsIgnoreCase(contentTagBO.getId())) {
                        contentTagBO.setPicked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears the pick on the first tag with a case-insensitively matching id and refreshes that
     * row. Returns false when no tag matches or the list was never set up.
     */
    public boolean unpickTag(ContentTagBO tag) {
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                ContentTagBO tagBO = tagList.get(i);
                if (tagBO.getId().equalsIgnoreCase(tag.getId())) {
                    tagBO.setPicked(false);
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void setTagClickListener(RareGiftListener listener) {
        this.listener = listener;
    }

    public void setSelectedTags(List<ContentTagBO> selectedTags) {
        this.selectedTags = selectedTags;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.km.solrivo.R.layout.fragment_recycler_view, container, false);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        emptyView = rootView.findViewById(com.km.core.R.id.mNoDataView2);

        // The cast expects the RecyclerView in fragment_recycler_view to sit directly in a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        lp.setMarginStart(DensityUtils.dp2px(9));
        lp.setMarginEnd(DensityUtils.dp2px(19));
        recyclerView.setLayoutParams(lp);

        setupTagList();
        return rootView;
    }

}
