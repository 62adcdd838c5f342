package solrivo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BackgroundPictureBindingImpl;
import app.databinding.ListPageBindingImpl;
import app.databinding.MainPageBindingImpl;
import app.databinding.MedalItemRowBinding;
import app.databinding.MomentPublishBindingImpl;
import app.databinding.PhotoIconBinding;
import app.databinding.ProfileBindingImpl;
import app.databinding.AvatarNickItemBinding;
import app.databinding.RefreshLoadingBinding;
import app.databinding.TitleListLoadingBinding;
import app.databinding.UserHeadNickItemBinding;
import app.databinding.UserPageFragmentBinding;

import com.km.solrivo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Layouts from other modules are
 * resolved through the mappers in collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run from 1 to 12. SparseIntArray.get returns 0 for a missing key, so 0 means "not
     * ours" and must never be used as an id.
     */
    private static final int LAYOUT_ACCIRCLEPUBLISH = 1;
    private static final int LAYOUT_ACMAIN = 2;
    private static final int LAYOUT_ACTIVITYBACKGROUNDPICTURE = 3;
    private static final int LAYOUT_ACTIVITYMEDALPAGE = 4;
    private static final int LAYOUT_DIALOGATLIST = 5;
    private static final int LAYOUT_DIALOGSHAREFRIENDSLIST = 6;
    private static final int LAYOUT_ITEMAT = 7;
    private static final int LAYOUT_ITEMCIRCLEPHOTO = 8;
    private static final int LAYOUT_ITEMSHAREUSERTOFRIENDS = 9;
    private static final int LAYOUT_LAYOUTREFRESH = 10;
    private static final int LAYOUT_LAYOUTUSERPAGE = 11;
    private static final int LAYOUT_MEDALPAGEITEM = 12;

    /**
     * The capacity matches the twelve entries. Each value put below must equal the LAYOUT_
     * constant that its switch case tests.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        layoutIds.put(R.layout.ac_circle_publish, 1);
        layoutIds.put(R.layout.ac_main, 2);
        layoutIds.put(R.layout.activity_background_picture, 3);
        layoutIds.put(R.layout.activity_medal_page, 4);
        layoutIds.put(R.layout.dialog_at_list, 5);
        layoutIds.put(R.layout.dialog_share_friends_list, 6);
        layoutIds.put(R.layout.item_at, 7);
        layoutIds.put(R.layout.item_circle_photo, 8);
        layoutIds.put(R.layout.item_share_user_to_friends, 9);
        layoutIds.put(R.layout.layout_refresh, 10);
        layoutIds.put(R.layout.layout_user_page, 11);
        layoutIds.put(R.layout.medal_page_item, 12);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity matches the five dependency mappers. A module whose layouts are bound here
        // needs its mapper added to this list.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.km.core.DataBinderMapperImpl());
        result.add(new com.km.live.DataBinderMapperImpl());
        result.add(new com.km.login.DataBinderMapperImpl());
        result.add(new com.km.tim.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Layouts from other modules map to 0 and fall through to the null return, so the
        // framework can go on to ask the dependencies.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Views inflated without data binding carry no tag and are rejected here. The tag
            // names the layout file the view came from.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACCIRCLEPUBLISH: {
                    // Binding class names do not follow the layout names (ac_circle_publish builds
                    // MomentPublishBindingImpl). This switch is the only link between the two, so
                    // rename both sides together.
                    if ("layout/ac_circle_publish_0".equals(tag)) {
                        return new MomentPublishBindingImpl(bindingComponent, view);
                    }
                    // A root view with any other tag throws, so a view is never given a binding
                    // class built for a different layout.
                    throw new IllegalArgumentException("The tag for ac_circle_publish is invalid. Received: " + tag);
                }
                case LAYOUT_ACMAIN: {
                    if ("layout/ac_main_0".equals(tag)) {
                        return new MainPageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ac_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYBACKGROUNDPICTURE: {
                    if ("layout/activity_background_picture_0".equals(tag)) {
                        return new BackgroundPictureBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_background_picture is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMEDALPAGE: {
                    if ("layout/activity_medal_page_0".equals(tag)) {
                        // activity_medal_page is bound with ProfileBindingImpl, not a class named
                        // after the layout.
                        return new ProfileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_medal_page is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGATLIST: {
                    if ("layout/dialog_at_list_0".equals(tag)) {
                        return new ListPageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_at_list is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGSHAREFRIENDSLIST: {
                    if ("layout/dialog_share_friends_list_0".equals(tag)) {
                        return new TitleListLoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_share_friends_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMAT: {
                    if ("layout/item_at_0".equals(tag)) {
                        return new UserHeadNickItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_at is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCIRCLEPHOTO: {
                    if ("layout/item_circle_photo_0".equals(tag)) {
                        return new PhotoIconBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_photo is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSHAREUSERTOFRIENDS: {
                    if ("layout/item_share_user_to_friends_0".equals(tag)) {
                        return new AvatarNickItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_share_user_to_friends is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTREFRESH: {
                    if ("layout/layout_refresh_0".equals(tag)) {
                        return new RefreshLoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_refresh is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTUSERPAGE: {
                    if ("layout/layout_user_page_0".equals(tag)) {
                        return new UserPageFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_user_page is invalid. Received: " + tag);
                }
                case LAYOUT_MEDALPAGEITEM: {
                    if ("layout/medal_page_item_0".equals(tag)) {
                        return new MedalItemRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for medal_page_item is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller this mapper does not handle the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

        static {
            sKeys.put("layout/ac_circle_publish_0", R.layout.ac_circle_publish);
            sKeys.put("layout/ac_main_0", R.layout.ac_main);
            sKeys.put("layout/activity_background_picture_0", R.layout.activity_background_picture);
            sKeys.put("layout/activity_medal_page_0", R.layout.activity_medal_page);
            sKeys.put("layout/dialog_at_list_0", R.layout.dialog_at_list);
            sKeys.put("layout/dialog_share_friends_list_0", R.layout.dialog_share_friends_list);
            sKeys.put("layout/item_at_0", R.layout.item_at);
            sKeys.put("layout/item_circle_photo_0", R.layout.item_circle_photo);
            sKeys.put("layout/item_share_user_to_friends_0", R.layout.item_share_user_to_friends);
            sKeys.put("layout/layout_refresh_0", R.layout.layout_refresh);
            sKeys.put("layout/layout_user_page_0", R.layout.layout_user_page);
            sKeys.put("layout/medal_page_item_0", R.layout.medal_page_item);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(21);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "click");
            sKeys.put(2, "clickHandler");
            sKeys.put(3, "clickListener");
            sKeys.put(4, "counter");
            sKeys.put(5, "data");
            sKeys.put(6, "handler");
            sKeys.put(7, "isModeStart");
            sKeys.put(8, "item");
            sKeys.put(9, "listener");
            sKeys.put(10, "longClickListener");
            sKeys.put(11, "popupShowing");
            sKeys.put(12, "rank");
            sKeys.put(13, "showEmoji");
            sKeys.put(14, "showEmpty");
            sKeys.put(15, "showLoading");
            sKeys.put(16, "showOpen");
            sKeys.put(17, "showRedEnvelope");
            sKeys.put(18, "showTitle");
            sKeys.put(19, "submitListener");
            sKeys.put(20, "userInfo");
        }
    }
}
