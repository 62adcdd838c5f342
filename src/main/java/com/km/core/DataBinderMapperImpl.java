/*
 * Resolves Android data binding objects from layout resource ids and back, using fixed static
 * tables. A getDataBinder call turns the layout id into an index through layoutIds, checks the
 * root view's tag against the string expected for that layout, and constructs the matching binding
 * class; the array overload handles only the layout whose binding takes a View array. getLayoutId
 * does the reverse lookup from tag string to layout id, and convertBrIdToString maps ids 0 to 20
 * to property names. The two lookup maps sit in nested holder classes, so each is built on its
 * first use, while layoutIds is filled when the outer class loads.
 */
package com.km.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ClickHandlerItemBinding;
import app.binding.ChatItemBinding;
import app.binding.ComposeFrameBinding;
import app.binding.ComposeHostBinding;
import app.binding.ComposeItemBinding;
import app.binding.ComposeSlotItemBinding;
import app.binding.ConstraintLayoutBindingImpl;
import app.binding.ContentFrameBindingImpl;
import app.binding.ContentListBindingImpl;
import app.binding.CropImageBinding;
import app.binding.EmptyBindingImpl;
import app.binding.FansVipBinding;
import app.binding.FragmentComposeBinding;
import app.binding.FragmentContainerBindingImpl;
import app.binding.GuardLevelBindingImpl;
import app.binding.GuardLevelCardBindingImpl;
import app.binding.HSingTextBindingImpl;
import app.binding.ImageDetailFragmentBinding2;
import app.binding.ItemDialogWheelBinding;
import app.binding.ItemPhotoPreviewBinding;
import app.binding.LiveMsgScreenBinding;
import app.binding.MapLayoutBindingImpl;
import app.binding.NickContentBinding;
import app.binding.PasswordSettingItemBinding;
import app.binding.PhotoCropBinding;
import app.binding.PositionShareBindingImpl;
import app.binding.RecyclerItemBinding;
import app.binding.RedPacketCardBindingImpl;
import app.binding.RoomTopicBindingImpl;
import app.binding.ShareSheetBindingImpl;
import app.binding.TalkRoomMiniViewBinding2;
import app.binding.ToolbarEditTextBinding;
import app.binding.UserHeadBindingImpl;
import app.binding.UserHeadItemBinding;
import app.binding.LocationShareBindingImpl;
import app.binding.VideoCoverBinding;
import app.binding.VideoPlayerBinding;
import app.binding.WinkListBinding;

/**
 * Maps layout resource ids to binding classes. Each layout is first turned into a dense index from
 * 1 to 39, and that index picks the branch in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sized for the 39 entries added below. The value stored for a layout must match the case
     * label that builds its binding, and 38 is also tested directly in the View[] getDataBinder.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(39);

    static {
        // Entries are listed in layout-name order with consecutive indexes, dialog_center_wheel last.
        // Adding a layout means giving it a new index and adding a matching case in the switch.
        layoutIds.put(R.layout.activity_chat_room_setting, 1);
        // Indexes must stay unique and nonzero, because getDataBinder reads 0 as "layout not
        // handled here" and two layouts sharing an index would reach the same case and fail its
        // tag check.
        layoutIds.put(R.layout.activity_chat_room_setting_editor, 2);
        layoutIds.put(R.layout.activity_crop_image, 3);
        layoutIds.put(R.layout.activity_photo_crop, 4);
        layoutIds.put(R.layout.activity_video_preview, 5);
        layoutIds.put(R.layout.activity_wink_total, 6);
        // Example: R.layout.databinding_holder maps to 7, and case 7 below accepts only the tag
        // "layout/databinding_holder_0" and builds ClickHandlerItemBinding.
        layoutIds.put(R.layout.databinding_holder, 7);
        layoutIds.put(R.layout.dialog_chat_set_lock, 8);
        layoutIds.put(R.layout.dialog_share_friends_list_multiple_choices, 9);
        layoutIds.put(R.layout.dialog_wheel, 10);
        layoutIds.put(R.layout.google_map_layout, 11);
        layoutIds.put(R.layout.image_detail_fragment, 12);
        layoutIds.put(R.layout.item_dialog_wheel, 13);
        layoutIds.put(R.layout.item_live_msg_bulletin, 14);
        layoutIds.put(R.layout.item_live_msg_chat_text, 15);
        layoutIds.put(R.layout.item_live_msg_enter, 16);
        layoutIds.put(R.layout.item_live_msg_focus, 17);
        layoutIds.put(R.layout.item_live_msg_gift, 18);
        layoutIds.put(R.layout.item_live_msg_gift_new, 19);
        layoutIds.put(R.layout.item_live_msg_gift_tips, 20);
        layoutIds.put(R.layout.item_live_msg_mic_guide, 21);
        layoutIds.put(R.layout.item_live_msg_no_support, 22);
        layoutIds.put(R.layout.item_live_msg_recv_red_packet, 23);
        layoutIds.put(R.layout.item_live_msg_send_red_packet, 24);
        layoutIds.put(R.layout.item_live_msg_sys, 25);
        layoutIds.put(R.layout.item_photo_preview, 26);
        layoutIds.put(R.layout.item_recharge_award, 27);
        layoutIds.put(R.layout.item_share_user_to_friends_multiple_choice, 28);
        layoutIds.put(R.layout.item_talk_msg_chat_pic, 29);
        layoutIds.put(R.layout.item_talk_msg_chat_text, 30);
        layoutIds.put(R.layout.layout_live_msg_screen_view, 31);
        layoutIds.put(R.layout.layout_make_friend, 32);
        layoutIds.put(R.layout.layout_session_more_pop, 33);
        layoutIds.put(R.layout.layout_simple_video, 34);
        layoutIds.put(R.layout.layout_user_market_view, 35);
        layoutIds.put(R.layout.map_layout, 36);
        layoutIds.put(R.layout.position_share_layout, 37);
        // In the single-view getDataBinder, case 38 wraps the view in a one-element array instead
        // of passing it straight to the constructor.
        layoutIds.put(R.layout.talk_room_mini_view, 38);
        // Index 39 has its own case label, so this entry and case 39 must change together.
        layoutIds.put(R.layout.dialog_center_wheel, 39);
    }



    /**
     * Returns a one-element list holding the mapper from the androidx baseAdapters library; a new
     * list and a new mapper instance are created on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Builds the binding for one root view. Example: layoutId R.layout.item_photo_preview gives
     * index 26, and a tag of "layout/item_photo_preview_0" returns a new ItemPhotoPreviewBinding.
     * A layout missing from layoutIds returns null, a null tag throws RuntimeException, and a
     * wrong tag throws IllegalArgumentException naming the layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Assigned only in case 38; every other matching case returns at once, so the return after
        // the switch is reached only from case 38.
        ViewDataBinding binding;
        // SparseIntArray.get yields 0 for an absent key, so any layout id not put in the static
        // block comes back as 0 and is rejected by the test below.
        int index = layoutIds.get(layoutId);
        if (index <= 0) {
            return null;
        }
        // The tag is read only after the index check, so a layout this mapper does not handle
        // returns null even when its view carries no tag.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares a string literal against the tag with equals, so a tag that is not a
        // String never matches and goes to that case's IllegalArgumentException.
        switch (index) {
            case 1:
                if ("layout/activity_chat_room_setting_0".equals(tag)) {
                    return new RoomTopicBindingImpl(dataBindingComponent, view);
                }
                // The message is built by string concatenation, so the received tag appears
                // through its toString, including when it is not a String.
                throw new IllegalArgumentException("The tag for activity_chat_room_setting is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_chat_room_setting_editor_0".equals(tag)) {
                    return new ToolbarEditTextBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat_room_setting_editor is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_crop_image_0".equals(tag)) {
                    return new CropImageBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_crop_image is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_photo_crop_0".equals(tag)) {
                    return new PhotoCropBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_photo_crop is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_video_preview_0".equals(tag)) {
                    return new VideoCoverBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_wink_total_0".equals(tag)) {
                    // Refers to this binding class by its fully qualified name in the databinding
                    // package, not through an import.
                    return new databinding.ActivityWinkTotalBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_wink_total is invalid. Received: " + tag);
            case 7:
                if ("layout/databinding_holder_0".equals(tag)) {
                    return new ClickHandlerItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for databinding_holder is invalid. Received: " + tag);
            case 8:
                if ("layout/dialog_chat_set_lock_0".equals(tag)) {
                    return new PasswordSettingItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_chat_set_lock is invalid. Received: " + tag);
            case 9:
                if ("layout/dialog_share_friends_list_multiple_choices_0".equals(tag)) {
                    return new ShareSheetBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_share_friends_list_multiple_choices is invalid. Received: " + tag);
            case 10:
                if ("layout/dialog_wheel_0".equals(tag)) {
                    return new ContentListBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_wheel is invalid. Received: " + tag);
            case 11:
                if ("layout/google_map_layout_0".equals(tag)) {
                    return new FragmentContainerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for google_map_layout is invalid. Received: " + tag);
            case 12:
                if ("layout/image_detail_fragment_0".equals(tag)) {
                    return new ImageDetailFragmentBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for image_detail_fragment is invalid. Received: " + tag);
            case 13:
                if ("layout/item_dialog_wheel_0".equals(tag)) {
                    return new ItemDialogWheelBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_dialog_wheel is invalid. Received: " + tag);
            case 14:
                if ("layout/item_live_msg_bulletin_0".equals(tag)) {
                    return new ContentFrameBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_bulletin is invalid. Received: " + tag);
            case 15:
                if ("layout/item_live_msg_chat_text_0".equals(tag)) {
                    return new GuardLevelBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_chat_text is invalid. Received: " + tag);
            case 16:
                if ("layout/item_live_msg_enter_0".equals(tag)) {
                    return new FansVipBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_enter is invalid. Received: " + tag);
            case 17:
                if ("layout/item_live_msg_focus_0".equals(tag)) {
                    return new NickContentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_focus is invalid. Received: " + tag);
            case 18:
                if ("layout/item_live_msg_gift_0".equals(tag)) {
                    return new ComposeFrameBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_gift is invalid. Received: " + tag);
            case 19:
                if ("layout/item_live_msg_gift_new_0".equals(tag)) {
                    return new ComposeHostBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_gift_new is invalid. Received: " + tag);
            case 20:
                if ("layout/item_live_msg_gift_tips_0".equals(tag)) {
                    return new ComposeItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_gift_tips is invalid. Received: " + tag);
            case 21:
                if ("layout/item_live_msg_mic_guide_0".equals(tag)) {
                    return new ComposeSlotItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_mic_guide is invalid. Received: " + tag);
            case 22:
                if ("layout/item_live_msg_no_support_0".equals(tag)) {
                    return new ConstraintLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_no_support is invalid. Received: " + tag);
            case 23:
                if ("layout/item_live_msg_recv_red_packet_0".equals(tag)) {
                    return new GuardLevelCardBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_recv_red_packet is invalid. Received: " + tag);
            case 24:
                if ("layout/item_live_msg_send_red_packet_0".equals(tag)) {
                    return new RedPacketCardBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_send_red_packet is invalid. Received: " + tag);
            case 25:
                if ("layout/item_live_msg_sys_0".equals(tag)) {
                    return new HSingTextBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_live_msg_sys is invalid. Received: " + tag);
            case 26:
                if ("layout/item_photo_preview_0".equals(tag)) {
                    return new ItemPhotoPreviewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_photo_preview is invalid. Received: " + tag);
            case 27:
                if ("layout/item_recharge_award_0".equals(tag)) {
                    return new EmptyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_recharge_award is invalid. Received: " + tag);
            case 28:
                if ("layout/item_share_user_to_friends_multiple_choice_0".equals(tag)) {
                    return new UserHeadBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_share_user_to_friends_multiple_choice is invalid. Received: " + tag);
            case 29:
                if ("layout/item_talk_msg_chat_pic_0".equals(tag)) {
                    return new UserHeadItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_talk_msg_chat_pic is invalid. Received: " + tag);
            case 30:
                if ("layout/item_talk_msg_chat_text_0".equals(tag)) {
                    return new ChatItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_talk_msg_chat_text is invalid. Received: " + tag);
            case 31:
                if ("layout/layout_live_msg_screen_view_0".equals(tag)) {
                    return new LiveMsgScreenBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_live_msg_screen_view is invalid. Received: " + tag);
            case 32:
                if ("layout/layout_make_friend_0".equals(tag)) {
                    return new FragmentComposeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_make_friend is invalid. Received: " + tag);
            case 33:
                if ("layout/layout_session_more_pop_0".equals(tag)) {
                    return new RecyclerItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_session_more_pop is invalid. Received: " + tag);
            case 34:
                if ("layout/layout_simple_video_0".equals(tag)) {
                    return new VideoPlayerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_simple_video is invalid. Received: " + tag);
            case 35:
                if ("layout/layout_user_market_view_0".equals(tag)) {
                    return new LocationShareBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_market_view is invalid. Received: " + tag);
            case 36:
                if ("layout/map_layout_0".equals(tag)) {
                    return new MapLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for map_layout is invalid. Received: " + tag);
            case 37:
                if ("layout/position_share_layout_0".equals(tag)) {
                    return new PositionShareBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for position_share_layout is invalid. Received: " + tag);
            case 38:
                if ("layout/talk_room_mini_view_0".equals(tag)) {
                    // The TalkRoomMiniViewBinding2 constructor takes a View array, so the single
                    // view is wrapped in a one-element array; break leaves the switch so the
                    // method returns the value held in binding.
                    binding = new TalkRoomMiniViewBinding2(dataBindingComponent, new View[]{view});
                    break;
                } else {
                    throw new IllegalArgumentException("The tag for talk_room_mini_view is invalid. Received: " + tag);
                }
            case 39:
                if ("layout/dialog_center_wheel_0".equals(tag)) {
                    // Refers to this binding class by its fully qualified name in the xf package,
                    // not through an import.
                    return new xf.DialogCenterWheelBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_center_wheel is invalid. Received: " + tag);
            // Every index stored in layoutIds, 1 through 39, has its own case, so this branch is
            // reached only if an index is added to the table without a matching case; the caller
            // then gets null instead of an exception.
            default:
                return null;
        }
        return binding;
    }

    /**
     * Array overload. A null or empty array returns null before any lookup. Only the tag of
     * views[0] is checked; the other views are passed to the binding untouched.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int index = layoutIds.get(layoutId);
        if (index <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only talk_room_mini_view builds a binding here; every other known layout falls through
        // to the null below. Example: layoutId R.layout.map_layout gives index 36, which fails
        // this test and returns null.
        if (index == 38) {
            if ("layout/talk_room_mini_view_0".equals(tag)) {
                return new TalkRoomMiniViewBinding2(dataBindingComponent, views);
            }
            throw new IllegalArgumentException("The tag for talk_room_mini_view is invalid. Received: " + tag);
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: a tag such as "layout/map_layout_0" returns
     * R.layout.map_layout, while a null or unknown tag returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static initializer, so the map is
        // filled once, on the first call to this method, and not when DataBinderMapperImpl loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null test is needed because HashMap.get returns null for a missing key, and unboxing
        // that null into the int result would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The keys must be the same tag strings getDataBinder compares, each mapped to a layout id
     * present in layoutIds; a layout added to one table and not the other makes the two lookups
     * disagree.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds the 39 entries put below; HashMap grows as needed, so the initial capacity only
         * sizes the first table.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

        static {
            sKeys.put("layout/activity_chat_room_setting_0", R.layout.activity_chat_room_setting);
            sKeys.put("layout/activity_chat_room_setting_editor_0", R.layout.activity_chat_room_setting_editor);
            sKeys.put("layout/activity_crop_image_0", R.layout.activity_crop_image);
            sKeys.put("layout/activity_photo_crop_0", R.layout.activity_photo_crop);
            sKeys.put("layout/activity_video_preview_0", R.layout.activity_video_preview);
            sKeys.put("layout/activity_wink_total_0", R.layout.activity_wink_total);
            sKeys.put("layout/databinding_holder_0", R.layout.databinding_holder);
            sKeys.put("layout/dialog_chat_set_lock_0", R.layout.dialog_chat_set_lock);
            sKeys.put("layout/dialog_share_friends_list_multiple_choices_0", R.layout.dialog_share_friends_list_multiple_choices);
            sKeys.put("layout/dialog_wheel_0", R.layout.dialog_wheel);
            sKeys.put("layout/google_map_layout_0", R.layout.google_map_layout);
            sKeys.put("layout/image_detail_fragment_0", R.layout.image_detail_fragment);
            sKeys.put("layout/item_dialog_wheel_0", R.layout.item_dialog_wheel);
            sKeys.put("layout/item_live_msg_bulletin_0", R.layout.item_live_msg_bulletin);
            sKeys.put("layout/item_live_msg_chat_text_0", R.layout.item_live_msg_chat_text);
            sKeys.put("layout/item_live_msg_enter_0", R.layout.item_live_msg_enter);
            sKeys.put("layout/item_live_msg_focus_0", R.layout.item_live_msg_focus);
            sKeys.put("layout/item_live_msg_gift_0", R.layout.item_live_msg_gift);
            sKeys.put("layout/item_live_msg_gift_new_0", R.layout.item_live_msg_gift_new);
            sKeys.put("layout/item_live_msg_gift_tips_0", R.layout.item_live_msg_gift_tips);
            sKeys.put("layout/item_live_msg_mic_guide_0", R.layout.item_live_msg_mic_guide);
            sKeys.put("layout/item_live_msg_no_support_0", R.layout.item_live_msg_no_support);
            sKeys.put("layout/item_live_msg_recv_red_packet_0", R.layout.item_live_msg_recv_red_packet);
            sKeys.put("layout/item_live_msg_send_red_packet_0", R.layout.item_live_msg_send_red_packet);
            sKeys.put("layout/item_live_msg_sys_0", R.layout.item_live_msg_sys);
            sKeys.put("layout/item_photo_preview_0", R.layout.item_photo_preview);
            sKeys.put("layout/item_recharge_award_0", R.layout.item_recharge_award);
            sKeys.put("layout/item_share_user_to_friends_multiple_choice_0", R.layout.item_share_user_to_friends_multiple_choice);
            sKeys.put("layout/item_talk_msg_chat_pic_0", R.layout.item_talk_msg_chat_pic);
            sKeys.put("layout/item_talk_msg_chat_text_0", R.layout.item_talk_msg_chat_text);
            sKeys.put("layout/layout_live_msg_screen_view_0", R.layout.layout_live_msg_screen_view);
            sKeys.put("layout/layout_make_friend_0", R.layout.layout_make_friend);
            sKeys.put("layout/layout_session_more_pop_0", R.layout.layout_session_more_pop);
            sKeys.put("layout/layout_simple_video_0", R.layout.layout_simple_video);
            sKeys.put("layout/layout_user_market_view_0", R.layout.layout_user_market_view);
            sKeys.put("layout/map_layout_0", R.layout.map_layout);
            sKeys.put("layout/position_share_layout_0", R.layout.position_share_layout);
            sKeys.put("layout/talk_room_mini_view_0", R.layout.talk_room_mini_view);
            // Listed last, as in layoutIds, so both tables end with dialog_center_wheel.
            sKeys.put("layout/dialog_center_wheel_0", R.layout.dialog_center_wheel);
        }
    }

    /**
     * SparseArray.get returns null for an id with no entry, so any id outside 0 to 20 yields null.
     * Example: localId 8 returns "item" and 20 returns "userInfo".
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Like InnerLayoutIdLookup, this holder is initialized on the first call to
     * convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * The ids put below run densely from 0 to 20, which is 21 entries and matches the initial
         * capacity.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(21);

        static {
            // Id 0 maps to the name "_all", not to a named property.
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
