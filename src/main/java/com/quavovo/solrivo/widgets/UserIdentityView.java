/*
 * A row that lists user identities. When there are more than two, a toggle icon switches between
 * showing the first two and showing all of them. After each change the adapter is told to rebind.
 */
package com.quavovo.solrivo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.UserIdentification;

import java.util.ArrayList;
import java.util.List;

public class UserIdentityView extends LinearLayout implements View.OnClickListener {

    private HSingTextXView identityText;
    private RecyclerView identityList;
    private RelativeLayout identityContainer;
    private ImageView identityToggle;

    /**
     * This starts collapsed, so the first click expands the list.
     */
    private boolean expanded = false;

    private List<UserIdentification> identities = new ArrayList<>();
    /**
     * refreshIdentities rebuilds this list from identities on every call. It holds either the
     * first two entries or all of them.
     */
    private List<UserIdentification> visibleIdentities = new ArrayList<>();

    public UserIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_user_identity, this);
        identityText = findViewById(R.id.tv_identity);
        identityList = findViewById(R.id.rv_user_identification);
        identityContainer = findViewById(R.id.rl_user_identification);
        identityToggle = findViewById(R.id.iv_user_identification);
        identityToggle.setOnClickListener(this);
    }

    /**
     * With more than two entries, the expand flag decides what shows. For example, five identities
     * show two when collapsed and five when expanded. With two or fewer, every entry shows and the
     * toggle is hidden.
     */
    private void refreshIdentities(boolean expand) {
        if (identities.size() > 2) {
            identityToggle.setVisibility(View.VISIBLE);
            if (expand) {
                visibleIdentities.clear();
                visibleIdentities.addAll(identities);
                identityToggle.setImageResource(R.drawable.ic_multi_identify_up);
            } else {
                visibleIdentities.clear();
                visibleIdentities.add(identities.get(0));
                visibleIdentities.add(identities.get(1));
                identityToggle.setImageResource(R.drawable.ic_multi_identify_down);
                // This cast requires the toggle's parent to be a RelativeLayout; any other parent
                // throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) identityToggle.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                identityToggle.setLayoutParams(params);
            }
        } else {
            visibleIdentities.clear();
            visibleIdentities.addAll(identities);
            identityToggle.setVisibility(View.GONE);
        }
        // The list may not have an adapter attached yet, so the notify call is skipped in that
        // case.
        if (identityList.getAdapter() != null) {
            identityList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The click listener is attached only to the toggle icon, but the id check keeps other
        // views from flipping the state.
        if (v.getId() == R.id.iv_user_identification) {
            expanded = !expanded;
            refreshIdentities(expanded);
        }
    }
}
