package tags;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavovo.solrivo.group.personalpage.PersonalPageTagsView;

import util.DensityUtils;

/**
 * All of a user's tags in a window under the tapped "more" button (the tag row's pop style, every
 * tag shown, no buttons); a tap outside closes it.
 */
public class TagPopup extends PopupWindow {

    private final View anchor;

    public TagPopup(Activity activity, View anchor, int userId) {
        super(activity);
        this.anchor = anchor;
        PersonalPageTagsView tags = new PersonalPageTagsView(activity);
        tags.setPopStyle(true);
        tags.setShowAllTagWithoutButton(true);
        tags.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(20f));
        tags.setBackgroundColor(Color.WHITE);
        tags.setUserId(userId);
        setContentView(tags);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show() {
        showAsDropDown(anchor);
    }
}
