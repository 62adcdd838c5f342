/*
 * Shows a user's wealth-level badge and up to three recent medal images, built from the view_size
 * attribute and a layout inflated into this LinearLayout. Construction reads view_size, inflates
 * the matching layout and caches its child views. After that, setUserInfoInCard pushes a UserInfo
 * into the wealth badge and the medal slots. The static helpers are shared with other code:
 * buildMedalUrl fills a server-configured URL template, and richLvIcon and the color tables map
 * levels to tiers.
 */
package com.km.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.AppLogger;
import app.util.BackgroundBuilder;
import app.util.DisplayUtils;
import app.navigation.ResourceUtils;

import com.km.core.R;
import com.km.core.model.UserInfo;

import app.ab.GlobalConfigHelper;
import app.image2.ImageLoader;

public class MedalLayout extends LinearLayout
{
    /**
     * Layout variant read from the view_size XML attribute; 1 is also the value kept when no
     * attributes are passed, and it selects the small layout.
     */
    private int viewSize = 1;

    /**
     * Fills the configured template by replacing #mid# with the medal id and #type# with the name
     * from sizeName, so medal 7 at size 1 gets 7 and small. When no template is configured it
     * returns an empty string. Each built URL is logged.
     */
    public static String buildMedalUrl(int medalId, int size)
    {
        String medalUrl = GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getMedalUrl();
        if (!TextUtils.isEmpty(medalUrl))
        {
            medalUrl = medalUrl.replace("#mid#", String.valueOf(medalId)).replace("#type#", sizeName(
                    size));
            AppLogger.logTrace(medalUrl);
            return medalUrl;
        }
        return "";
    }

    /**
     * 1<=LEVEL<=100
     * 每阶十级，每级的UI定义如下
     */
    public static int[] userLevelColors = {-4633872, -15485203, -8925098, -27772, -6986499, -33940,
            -10831105, -28559, -16544, -26021, -5818648};
    /**
     * 0<=LEVEL<=55
     * 每阶五级，每级的UI定义如下
     */
    public static int[] richLevelColors = {-208290, -16319, -742631, -15616531, -25305, -423907,
            -629986, -9469441, -9691660, -5955085, -7005730};

    /**
     * The wealth-level label is the level number unchanged; setRichLv routes its text through
     * here.
     */
    public static int richLvText(int lv)
    {
        return lv;
    }

    /**
     * 等级为0时返回0（无图标）
     *
     * @param lv
     * @return
     */
    public static int richLvIcon(int lv)
    {
        if (lv == 0)
            return 0;
        // Five levels share one tier: levels 1 to 5 give 0, 23 gives 4, and anything from 56 up is
        // clamped to 10, the last of the eleven entries in richLevelColors.
        int iconIndex = (lv - 1) / 5;
        if (iconIndex > 10)
            iconIndex = 10;
        // The drawable id is resolved by name prefix and tier index through ResourceUtils.
        return ResourceUtils.getDrawableId("ic_rich_lv", iconIndex);
    }

    /**
     * Maps size codes to the #type# token: 1 gives small, 4 gives xlarge, and every other value,
     * including 2 and 3, gives large.
     */
    private static String sizeName(int size)
    {
        String szName = "large";
        switch (size)
        {
            case 1:
                szName = "small";
                break;
            case 4:
                szName = "xlarge";
                break;
            default:
                szName = "large";
        }
        return szName;
    }

    /**
     * Pixel metrics per badge scale, converted from dp when the enum is first used; initViews
     * selects SMALL for view size 1.
     */
    public enum MedalSize
    {
        SMALL(DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(10.0f),DisplayUtils.dpToPx(8.0f)),
        BIG(DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(12.0f),DisplayUtils.dpToPx(10.0f));

        public int textPadding;
        /**
         * Height of the level icon in pixels; setRichLv widens it for higher tiers.
         */
        public int iconSize;
        /**
         * Stroke width handed to BackgroundBuilder together with the tier color.
         */
        public int strokeWidth;

        MedalSize(int textPadding, int iconSize, int strokeWidth)
        {
            this.textPadding = textPadding;
            this.iconSize = iconSize;
            this.strokeWidth = strokeWidth;
        }
    }

    private HSingTextXView wealthLvView;
    private HSingTextXView userLvView;
    private HSingTextXView sexAgeView;
    private View dividerView;
    /**
     * Three image slots for recent medals, filled in index order by setRecentMadelList.
     */
    private ImageView[] medalViews;

    /**
     * Last non-null info passed to setUserInfoInCard.
     */
    private UserInfo userInfo;

    private MedalSize sizeType = MedalSize.SMALL;

    public MedalLayout(Context context)
    {
        this(context, null);
    }

    public MedalLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MedalLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here. view_size must be read before initViews because it
     * decides which layout is inflated. The TypedArray is recycled right after that single read.
     */
    public MedalLayout(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null)
        {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                    R.styleable.MedalView);
            viewSize = styledAttrs.getInt(R.styleable.MedalView_view_size,
                    1);
            styledAttrs.recycle();
        }
        initViews();
    }

    private void initViews()
    {
        // Only view size 1 inflates a layout and sets the small metrics; the child lookups below
        // rely on that layout having been added to this view.
        if (viewSize == 1)
        {
            LayoutInflater.from(getContext()).inflate(R.layout.view_medal_small, this);
            sizeType = MedalSize.SMALL;
        }
        wealthLvView = findViewById(R.id.tv_wealth_lv);
        userLvView = findViewById(R.id.tv_user_lv);
        sexAgeView = findViewById(R.id.tv_sex_age);
        dividerView = findViewById(R.id.v_divider_medal);
        medalViews = new ImageView[3];
        medalViews[0] = findViewById(R.id.iv_medal0);
        medalViews[1] = findViewById(R.id.iv_medal1);
        medalViews[2] = findViewById(R.id.iv_medal2);
    }

    /**
     * Level 0 hides the badge. Any other level uses the same five-level tier as richLvIcon to pick
     * both the background color and the icon.
     */
    private void setRichLv(int lv)
    {
        if (lv == 0)
        {
            wealthLvView.setVisibility(GONE);
            return;
        }
        int colorIndex = (lv - 1) / 5;
        if (colorIndex > 10)
        { // lv 56
            colorIndex = 10;
        }
        new BackgroundBuilder(wealthLvView)
                .setBackgroundColor(richLevelColors[colorIndex],
                        sizeType.strokeWidth);
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set by hand
        // below.
        Drawable icon = getContext().getResources().getDrawable(richLvIcon(
                lv));
        // Tiers 4 and up get an icon 18/16 as wide as it is tall, with integer division: an
        // iconSize of 30 px gives a 33 x 30 icon.
        icon.setBounds(0, 0, colorIndex >= 4 ? sizeType.iconSize * 18 /
                16 : sizeType.iconSize, sizeType.iconSize);
        wealthLvView.setCompoundDrawablesRelative(icon, null, null, null);
        wealthLvView.setText(String.valueOf(richLvText(lv)));
        // Shown again here, because an earlier level 0 may have hidden the badge.
        wealthLvView.setVisibility(VISIBLE);
    }

    /**
     * Ten levels per tier, and level 100 is forced into tier 10 instead of the 9 that (100-1)/10
     * would give: levels 1 to 10 map to 0 and 35 maps to 3. A negative level hides the badge.
     */
    private void setUserLv(int lv)
    {
        int colorIndex = (lv != 100) ? (lv - 1) / 10 : 10;
        if (lv < 0)
        {
            userLvView.setVisibility(GONE);
            return;
        }
        new BackgroundBuilder(userLvView)
                .setBackgroundColor(userLevelColors[colorIndex],
                        sizeType.strokeWidth);
        Drawable icon = getContext().getResources().getDrawable(ResourceUtils.getDrawableId(
                "ic_user_lv", colorIndex));
        icon.setBounds(0, 0, sizeType.iconSize, sizeType.iconSize);
        userLvView.setCompoundDrawablesRelative(icon, null, null, null);
        userLvView.setText(String.valueOf(lv));
    }


    /**
     * Varargs wrapper so callers can pass ids directly; a call with no ids hides every slot.
     */
    public void setRecentMadel(int... ids)
    {
        setRecentMadelList(ids);
    }

    /**
     * Walks the three fixed slots: slot i shows medal i when that id exists and is non-zero, and
     * is hidden otherwise. Ids beyond the third are ignored, and a null array hides every slot.
     */
    public void setRecentMadelList(int[] madelIds)
    {
        if (medalViews != null)
            for (int i = 0; i < medalViews.length; i++)
            {
                if (madelIds != null && i < madelIds.length && madelIds[i
                        ] != 0)
                {
                    medalViews[i].setVisibility(VISIBLE);
                    // Size code 1 selects the small image variant of the medal.
                    String url = buildMedalUrl(madelIds[i], 1);
                    ImageLoader.getInstance().displayUrl(medalViews[i], url);
                }
                else
                {
                    medalViews[i].setVisibility(GONE);
                }
            }
    }

    /**
     * Null input is ignored and leaves the previous display unchanged.
     */
    public void setUserInfoInCard(UserInfo info)
    {
        if (info == null)
            return;

        userInfo = info;
        setRichLv(info.richLv);
        // The divider is shown for every non-null info, whatever the levels or medals are.
        dividerView.setVisibility(View.VISIBLE);

        setRecentMadelList(info.recentMedals);
    }
}
