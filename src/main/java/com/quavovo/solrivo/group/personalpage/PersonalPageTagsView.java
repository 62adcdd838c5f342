/*
 * Renders a user's hobby tags as coloured pill views inside a container of horizontal rows; the
 * tags are either fetched from the server for a user id or supplied directly. setUserId and
 * setTags both end in updateTagViews, which clears the container and then either lays the tags out
 * or shows the empty state. layoutTags picks one of two layouts: a wrapping multi-row layout for
 * the user's own page or when the show-all flag is set, or else a single row ending in a "more"
 * icon that opens a popup. The style flags and maximum width are read at layout time, so their
 * setters must run before setUserId or setTags.
 */
package com.quavovo.solrivo.group.personalpage;

import listener.RareGiftListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.HttpApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.km.core.model.BaseResponse;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.ContentTagBO;

import tags.TagPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import session.UserSession;

import util.DensityUtils;
import util.ViewStyler;

import config.ApiConfig;

public class PersonalPageTagsView extends RelativeLayout implements View.OnClickListener {

    private int userId;
    private boolean showAllWithoutButton;
    private boolean popStyle;
    private LinearLayout tagContainer;
    private RelativeLayout rootLayout;
    private HSingTextXView addTagView;
    private int rowCount;
    /**
     * Row width in pixels, compared against tag widths measured in pixels; left at 0, every tag in
     * the wrapping layout ends up on a row of its own.
     */
    private int maxWidth;
    private boolean isSelf;
    /**
     * Paired by index with textColors, so one index picks a matching background and text colour;
     * both arrays must keep the same length.
     */
    private int[] bgColors = {R.color.color_E7FCEA, R.color.color_EDF1FE, R.color.color_FBF0E9, R.color.color_FEEDFB, R.color.color_F1EDFE};
    private int[] textColors = {R.color.color_44D66E, R.color.color_51B8FF, R.color.color_FF9654, R.color.color_FE58E4, R.color.color_9373FF};
    /**
     * loadTags replaces this with a fresh list before each request so an older response can tell
     * it is stale; setTags replaces it too, which also discards any pending response.
     */
    private List<ContentTagBO> tags;
    private RareGiftListener emptyListener;
    /**
     * Spacing values in dp, set as a side effect of each createTagView call according to popStyle;
     * the width sums in layoutTags convert them with dp2px.
     */
    private int tagMargin;
    private int tagPadding;
    private int tagTextSize;

    public PersonalPageTagsView(Context context) {
        this(context, null);
    }

    public PersonalPageTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(com.km.solrivo.R.layout.view_personal_page_tags, this);
        bindViews();
    }

    /**
     * Expects tags to be non-empty and the container cleared, which updateTagViews ensures. Each
     * tag's width is its text width plus one end margin and two side paddings, all in pixels.
     */
    private void layoutTags() {

        rowCount = 0;
        if (isSelf || showAllWithoutButton) {
            // all tags are shown, wrapped over as many rows as needed
            int lineWidth = 0;
            // Taken modulo the palette size; after the first tag it is at least 1, so the
            // decrements below never make it negative.
            int colorIndex = 0;
            for (int i = 0; i < tags.size(); i++) {
                LinearLayout linearLayout;
                // Later tags go to the last row in the container, which may be an empty row opened
                // when the previous row filled up.
                if (i == 0) {
                    linearLayout = getLinearLayout();
                } else {
                    linearLayout = (LinearLayout) tagContainer.getChildAt(tagContainer.getChildCount() - 1);
                }

                String tagName = tags.get(i).getTagName();
                if (linearLayout.getChildCount() == 0) {
                    HSingTextXView tagView = createTagView(tagName, colorIndex % textColors.length);
                    int currentItemWidth = (int) (tagView.getPaint().measureText(tagName) + DensityUtils.dp2px(tagMargin) + DensityUtils.dp2px(tagPadding) * 2);
                    // The first tag of the row above sits at index count - 2, since the last row
                    // is the current one. On a colour clash the index moves up by one if that
                    // earlier tag is wider, otherwise down by one. The measured width stays valid
                    // because recolouring keeps the text and style.
                    if (tagContainer.getChildCount() > 1) {
                        // avoid the same color as the first tag of the previous row
                        HSingTextXView lastItemTextView = (HSingTextXView) ((LinearLayout) tagContainer.getChildAt(tagContainer.getChildCount() - 2)).getChildAt(0);
                        int lastItemTextColorIndex = findColorIndex(lastItemTextView.getCurrentTextColor());
                        if (colorIndex % textColors.length == lastItemTextColorIndex) {
                            int lastItemWidth = (int) (lastItemTextView.getPaint().measureText(lastItemTextView.getText().toString()) + DensityUtils.dp2px(tagMargin) + DensityUtils.dp2px(tagPadding) * 2);
                            if (lastItemWidth > currentItemWidth) {
                                colorIndex++;
                            } else {
                                colorIndex--;
                            }
                            tagView = createTagView(tagName, colorIndex % textColors.length);
                        }
                    }
                    linearLayout.addView(tagView);
                    colorIndex++;
                    lineWidth += currentItemWidth;
                    // An empty row takes any tag, even one wider than maxWidth; once the row
                    // reaches maxWidth a new empty row is appended for the next tag.
                    if (lineWidth >= maxWidth) {
                        getLinearLayout();
                        lineWidth = 0;
                    }
                } else {
                    HSingTextXView tagView = createTagView(tagName, colorIndex % textColors.length);
                    int tagWidth = (int) (tagView.getPaint().measureText(tagName) + DensityUtils.dp2px(tagMargin) + DensityUtils.dp2px(tagPadding) * 2);
                    lineWidth += tagWidth;
                    // Example with maxWidth 300 and 120px tags: the second tag gives 240 and joins
                    // the row; the third gives 360, so it moves to a new row and lineWidth
                    // restarts at 120.
                    if (lineWidth < maxWidth) {
                        linearLayout.addView(tagView);
                        colorIndex++;
                    } else {
                        // A tag that fits on an empty row starts a new row, recoloured first if it
                        // would match the first tag of the row it leaves behind.
                        if (tagWidth < maxWidth) {
                            // avoid the same color as the first tag of the current row
                            HSingTextXView lastItemTextView = (HSingTextXView) linearLayout.getChildAt(0);
                            int lastItemTextColorIndex = findColorIndex(lastItemTextView.getCurrentTextColor());
                            if (colorIndex % textColors.length == lastItemTextColorIndex) {
                                int lastItemWidth = (int) (lastItemTextView.getPaint().measureText(lastItemTextView.getText().toString()) + DensityUtils.dp2px(tagMargin) + DensityUtils.dp2px(tagPadding) * 2);
                                if (lastItemWidth > tagWidth) {
                                    colorIndex++;
                                } else {
                                    colorIndex--;
                                }
                                tagView = createTagView(tagName, colorIndex % textColors.length);
                            }
                            linearLayout = getLinearLayout();
                            linearLayout.addView(tagView);
                            colorIndex++;
                            lineWidth = tagWidth;
                        } else {
                            // A tag wider than maxWidth gets a row of its own and skips the colour
                            // check; then another empty row is opened for the next tag.
                            getLinearLayout().addView(tagView);
                            colorIndex++;
                            getLinearLayout();
                            lineWidth = 0;
                        }
                    }
                }
            }
            // Only the owner's view gets the add icon. It goes on a new row when fewer than 22dp,
            // the icon's width, remain on the last row; a lineWidth of 0 means the last row is
            // empty, so the icon lands there.
            if (!showAllWithoutButton) {
                LinearLayout linearLayout;
                if (lineWidth > maxWidth - DensityUtils.dp2px(22)) {
                    linearLayout = getLinearLayout();
                } else {
                    linearLayout = (LinearLayout) tagContainer.getChildAt(tagContainer.getChildCount() - 1);
                }
                ImageView addIv = createIconView(getContext().getResources().getDrawable(com.km.solrivo.R.drawable.ic_add_bg_circle_white));
                addIv.setId(com.km.solrivo.R.id.tv_add);
                addIv.setOnClickListener(this);
                linearLayout.addView(addIv);
            }
        } else {

            // single row; the rest is reachable through the "more" icon
            LinearLayout linearLayout = getLinearLayout();
            // Reserves the 22dp more icon plus one margin out of the row width.
            int remainWidth = maxWidth - DensityUtils.dp2px(22) - DensityUtils.dp2px(tagMargin);

            int totalWidth = 0;
            for (int i = 0; i < tags.size(); i++) {
                String tagName = tags.get(i).getTagName();
                TextView tagView = createTagView(tagName, i % textColors.length);
                // The first tag that pushes the running width past remainWidth ends the loop.
                // Example with remainWidth 250 and 100px tags: 100 and 200 fit, 300 stops at the
                // third tag, and since 2 of 3 tags are shown the more icon is added.
                totalWidth = (int) (totalWidth + tagView.getPaint().measureText(tagName) + DensityUtils.dp2px(tagMargin) + DensityUtils.dp2px(tagPadding) * 2);
                if (totalWidth < remainWidth) {
                    linearLayout.addView(tagView);
                    tagView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopup(v);
                        }
                    });
                } else {
                    // The first tag is kept even when it alone is too wide, so the row is never
                    // empty; it gets no popup click listener.
                    if (i == 0) {
                        linearLayout.addView(tagView);
                    }
                    break;
                }
            }

            if (linearLayout.getChildCount() < tags.size()) {
                ImageView iconView = createIconView(getContext().getResources().getDrawable(com.km.solrivo.R.drawable.ic_more_bg_circle_white));
                iconView.setId(com.km.solrivo.R.id.iv_more);
                linearLayout.addView(iconView);
                iconView.setOnClickListener(this);
            }

        }
    }

    private void loadTags() {
        final List<ContentTagBO> requestTags = new ArrayList<>();
        // Publishing the empty list now lets the callback detect, by identity, that a later
        // loadTags or setTags has replaced it.
        tags = requestTags;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "HobbyUser.getUserHobbyTags");
        params.put("tuid", userId);
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());

        HttpApi.request(ApiConfig.BASE_URL, "HobbyUser.getUserHobbyTags", HttpApi.HttpMethod.GET, params, new HttpApi.RequestCallback() {
            @Override
            public void onResponse(int statusCode, String responseString, int requestCode, Object obj) {
                if (requestTags != tags) {
                    return;
                }
                // Any exception while parsing or adding leaves requestTags empty, so
                // updateTagViews then shows the empty state.
                try {
                    Gson gson = new Gson();
                    BaseResponse<List<ContentTagBO>> response = gson.fromJson(responseString, new TypeToken<BaseResponse<List<ContentTagBO>>>() {
                    }.getType());
                    List<ContentTagBO> responseData = response.getResponse_data();
                    requestTags.addAll(responseData);
                } catch (Exception e) {
                }
                updateTagViews();
            }
        }, 0, null);
    }

    private void updateTagViews() {
        isSelf = userId == UserSession.getUid();

        tagContainer.removeAllViews();
        if (tags != null && tags.size() > 0) {
            addTagView.setVisibility(GONE);
            rootLayout.setVisibility(VISIBLE);
            layoutTags();
        } else {
            // The listener receives null on every update that finds no tags.
            if (emptyListener != null) {
                emptyListener.onResult(null);
            }
            // Only the owner's default view shows the add label; in other cases the root layout's
            // visibility is left unchanged.
            if (isSelf && !showAllWithoutButton) {
                rootLayout.setVisibility(VISIBLE);
                addTagView.setVisibility(VISIBLE);
                addTagView.setOnClickListener(this);
            }
        }
    }

    private ImageView createIconView(Drawable drawable) {
        ImageView addIv = new ImageView(getContext());
        addIv.setImageDrawable(drawable);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(22), DensityUtils.dp2px(22));
        addIv.setLayoutParams(lp);
        return addIv;
    }

    /**
     * Here colorIndex indexes both color arrays and must be in 0..4. This call also sets tagMargin,
     * tagPadding and tagTextSize for the current style. Pop style uses 10/14dp, 13sp and a 24dp
     * corner. The default style uses 7/12dp, 12sp and a 2dp corner.
     */
    private HSingTextXView createTagView(String tag, int colorIndex) {
        HSingTextXView result = new HSingTextXView(getContext());
        result.setSingleLine(true);
        result.setGravity(Gravity.CENTER);
        result.setText(tag);
        result.setTextColor(App.getColorRes(textColors[colorIndex]));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (popStyle) {
            tagMargin = 10;
            tagPadding = 14;
            tagTextSize = 13;
            new ViewStyler(result)
                    .solid(App.getColorRes(bgColors[colorIndex]), DensityUtils.dp2px(24));
            result.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);

            result.setPaddingRelative(DensityUtils.dp2px(tagPadding), DensityUtils.dp2px(7), DensityUtils.dp2px(tagPadding), DensityUtils.dp2px(7));
            lp.setMarginEnd(DensityUtils.dp2px(tagMargin));
        } else {
            tagMargin = 7;
            tagPadding = 12;
            tagTextSize = 12;
            new ViewStyler(result)
                    .solid(App.getColorRes(bgColors[colorIndex]), DensityUtils.dp2px(2));
            result.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);

            result.setPaddingRelative(DensityUtils.dp2px(tagPadding), DensityUtils.dp2px(3), DensityUtils.dp2px(tagPadding), DensityUtils.dp2px(3));
            lp.setMarginEnd(DensityUtils.dp2px(tagMargin));
        }
        result.setLayoutParams(lp);
        return result;
    }

    /**
     * Always creates, appends and counts a new horizontal row; callers that ignore the result use
     * it to open an empty row for the next tag.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first row in the default style with show-all off gets no top margin; every
        // other row gets 14dp in pop style or 10dp otherwise.
        if (rowCount > 0 || popStyle || showAllWithoutButton) {
            if (popStyle) {
                lps.topMargin = DensityUtils.dp2px(14);
            } else {
                lps.topMargin = DensityUtils.dp2px(10);
            }
        }
        linearLayout.setLayoutParams(lps);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagContainer.addView(linearLayout);
        rowCount++;
        return linearLayout;
    }

    private int findColorIndex(int currentTextColor) {
        for (int j = 0; j < textColors.length; j++) {
            if (App.getColorRes(textColors[j]) == currentTextColor) {
                return j;
            }
        }
        return 0;
    }

    private void bindViews() {
        addTagView = (HSingTextXView) findViewById(com.km.solrivo.R.id.tv_add);
        rootLayout = (RelativeLayout) findViewById(com.km.solrivo.R.id.rl_root);
        tagContainer = (LinearLayout) findViewById(R.id.mLinearLayout);
        new ViewStyler(addTagView).stroke(2.0F);
        addTagView.setText(App.getStringRes(com.km.solrivo.R.string.add_tags));
    }

    private void showPopup(View v) {
        // The view's context must be an Activity, since it is cast for the popup.
        TagPopup popup = new TagPopup((Activity) getContext(), v, userId);
        popup.show();
    }

    /**
     * With popStyle set, the container gets 5dp side margins, so setPopStyle must be called before
     * this for them to apply.
     */
    public void setUserId(int olUserId) {
        userId = olUserId;
        if (popStyle) {
            LayoutParams layoutParams = (LayoutParams) tagContainer.getLayoutParams();
            layoutParams.setMarginStart(DensityUtils.dp2px(5));
            layoutParams.setMarginEnd(DensityUtils.dp2px(5));
            tagContainer.setLayoutParams(layoutParams);
        }
        loadTags();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add label from the layout and the add icon built in layoutTags share the tv_add id,
        // so both open the tag editor.
        if (id == com.km.solrivo.R.id.iv_more) {
            showPopup(v);
        } else if (id == com.km.solrivo.R.id.tv_add) {
            Intent intent = new Intent(getContext(), EditTagsActivity.class);
            if (tags != null) {
                // The cast requires the current list to be serializable; the ArrayList built by
                // loadTags is, but a list passed to setTags must be too.
                intent.putExtra("tags", ((Serializable) tags));
            }
            getContext().startActivity(intent);
        }
    }

    public void setEmptyTagListener(RareGiftListener listener) {
        this.emptyListener = listener;
    }

    public void setMaxWidth(int width) {
        this.maxWidth = width;
    }

    public void setPopStyle(boolean popStyle) {
        this.popStyle = popStyle;
    }

    public void setShowAllTagWithoutButton(boolean showAllWithoutButton) {
        this.showAllWithoutButton = showAllWithoutButton;
    }

    /**
     * Shows the given list without a request and makes any pending loadTags response stale.
     */
    public void setTags(List<ContentTagBO> tags) {
        this.tags = tags;
        updateTagViews();
    }
}
