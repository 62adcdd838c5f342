/*
 * A ConstraintLayout that shows a user's nickname through a UserNickTextView, inflated from
 * layout_nick once this view's XML children have been inflated. Nickname text, colour, noble style
 * and width limits are forwarded to that text view. Most setters skip the call while the text view
 * is still null. Clicking an icon flips an expanded state, which decides whether the visible
 * identification list holds all identifications or only the first two. setNoble stores a noble
 * state, and updateNobleStyle applies it later.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.model.UserInfo;
import com.km.core.view.UserNickTextView;
import com.km.solrivo.R;

import app.context.AppContextHolder;
import com.quavovo.solrivo.model.UserIdentification;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用户昵称组
 */
public class NickLayout extends ConstraintLayout implements View.OnClickListener {

    private UserNickTextView nickTextView;

    /**
     * Starts collapsed; each click on the identification icon flips it.
     */
    private boolean expanded = false;
    private ConstraintLayout nickContainer;
    private android.widget.ImageView identificationIcon;
    /**
     * identifications is the full list; visibleIdentifications is rebuilt from it by
     * updateIdentifications.
     */
    private final List<UserIdentification> identifications = new ArrayList<>();
    private final List<UserIdentification> visibleIdentifications = new ArrayList<>();
    private boolean noble;
    private int nobleType;

    public NickLayout(Context context) {
        super(context);
    }

    public NickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // Inflating with attachToParent true returns the root that was passed in, which is this
        // NickLayout, so the cast holds and the lookups below search this view.
        nickContainer = (ConstraintLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_nick, this, true);

        nickTextView = nickContainer.findViewById(R.id.tv_nick_in);
        identificationIcon = nickContainer.findViewById(R.id.iv_user_identification);
        identificationIcon.setOnClickListener(this);
    }

    /**
     * With more than two identifications, for example five, expand true shows all five with the up
     * arrow, and false shows entries 0 and 1 with the down arrow. With two or fewer, all are shown
     * and the icon is hidden.
     */
    private void updateIdentifications(boolean expand) {
        if (identifications.size() > 2) {
            identificationIcon.setVisibility(android.view.View.VISIBLE);
            if (expand) {
                visibleIdentifications.clear();
                visibleIdentifications.addAll(identifications);
                identificationIcon.setImageResource(R.drawable.ic_multi_identify_up);
            } else {
                visibleIdentifications.clear();
                visibleIdentifications.add(identifications.get(0));
                visibleIdentifications.add(identifications.get(1));
                identificationIcon.setImageResource(R.drawable.ic_multi_identify_down);
                // The cast requires the icon's parent in layout_nick to be a RelativeLayout; -1 is
                // RelativeLayout.TRUE, which turns vertical centring on.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) identificationIcon.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                identificationIcon.setLayoutParams(params);
            }
        } else {
            visibleIdentifications.clear();
            visibleIdentifications.addAll(identifications);
            identificationIcon.setVisibility(android.view.View.GONE);
        }
    }

    public void setNobleStyle(boolean isNoble, int nbType) {
        if (nickTextView != null) {
            nickTextView.setNoble(isNoble, nbType);
        }
    }

    public UserNickTextView getNickTextView() {
        return nickTextView;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.iv_user_identification) {
            // Toggle (展开/收起)
            expanded = !expanded;
            updateIdentifications(expanded);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setMaxEms(int maxEms) {
        if (nickTextView != null) {
            nickTextView.setMaxEms(maxEms);
        }
    }

    @Override
    public void setMaxWidth(int w) {
        if (nickTextView != null) {
            nickTextView.setMaxWidth(w);
        }
    }

    public void setNick(String nick){
        if (nickTextView != null) {
            nickTextView.setText(nick);
        }
    }

    /** The nick in red for a VIP, else in the text view's default colour. */
    public void setNick(String nick, boolean isVip) {
        if (nickTextView != null) {
            nickTextView.setNick(nick, isVip);
        }
    }

    /** Keeps the noble state (isNoble "1" for a noble) that {@link #updateNobleStyle} shows. */
    public void setNoble(String isNoble, int nbType) {
        // Trims the value and compares it with "1": " 1 " counts as noble, while "true" or null
        // does not.
        noble = "1".equals(isNoble == null ? null : isNoble.trim());
        nobleType = nbType;
    }

    public void updateNobleStyle() {
        setNobleStyle(noble, nobleType);
    }

    /**
     * Unlike setUserInfo, a non-VIP always gets font_black. userInfo must be non-null, and the
     * text view must exist, because getNickTextView is used here without a check.
     */
    public void setTvColor(UserInfo userInfo) {
        setNick(userInfo.nick);
        if (userInfo.isVip()) {
            getNickTextView().setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.red));
        } else {
            getNickTextView().setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.font_black));
        }

        setNobleStyle(userInfo.isNoble(), userInfo.nb_type);
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        setNick(userInfo.nick);
        if (userInfo.isVip()) {
            getNickTextView().setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.red));
        } else {
            // A default colour of 0 is treated as unset and falls back to font_black.
            int defaultColor = getNickTextView().getDefaultColor();
            if (defaultColor != 0)
                getNickTextView().setTextColor(defaultColor);
            else
                getNickTextView().setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.font_black));
        }
        setNobleStyle(userInfo.isNoble(), userInfo.nb_type);
    }
}
