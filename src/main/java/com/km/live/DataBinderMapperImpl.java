/*
 * Maps the live module's Android layout resources to their data binding classes, and maps view
 * tags and binding property ids back to layout ids and property names. A layout resource id is
 * first turned into a dense internal number from 1 to 54 through layoutIds. getDataBinder then
 * checks the root view's tag and builds the binding for that number, sending ids 1 to 50 to one
 * helper switch and ids 51 to 54 to a second. getLayoutId and convertBrIdToString read two tables
 * held in nested classes that are filled on first use. collectDependencies names two further
 * mappers that work alongside this one.
 */
package com.km.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.live.databinding.LiveInfoBindingImpl;
import app.live.databinding.ItemIconBindingImpl;
import app.live.databinding.BannerBindingImpl;
import app.live.databinding.BannerBinding2;
import app.live.databinding.KissBindingImpl;
import app.live.databinding.UserItemAltBinding;
import app.live.databinding.LiveRoomCardBinding;
import app.live.databinding.EditTitleBarBinding;
import app.live.databinding.RefreshRecyclerBinding;
import app.live.databinding.UserItemBinding;
import app.live.databinding.LiveRoomBinding;
import app.live.databinding.LiveSeekBarBinding;
import app.live.databinding.LiveMineRankBinding;
import app.live.databinding.LiveMineRankItemBinding;
import app.live.databinding.AvatarItemBinding;
import app.live.databinding.SeekBarBinding;
import app.live.databinding.LiveRoomRankListBinding;
import app.live.databinding.LabelBinding;
import app.live.databinding.IndicatorPagerBinding;
import app.live.databinding.DialogLiveBlackBindingImpl;
import app.live.databinding.MagicIndicatorPagerBinding;
import app.live.databinding.LiveRankPanelBinding;
import app.live.databinding.ClickableFilterItemBinding;
import app.live.databinding.GamePlayBarBinding;
import app.live.databinding.LiveRoomBinding2;
import app.live.databinding.IconLabelItemBinding;
import app.live.databinding.ChatBottomBarBinding;
import app.live.databinding.DialogBinding;
import app.live.databinding.OnlinePageBinding;
import app.live.databinding.GiftItemBinding;
import app.live.databinding.RecyclerOnlyBinding;
import app.live.databinding.ManagerPageBindingImpl;
import app.live.databinding.ListBindingImpl;
import app.live.databinding.RefreshListBindingImpl;
import app.live.databinding.GuideTextBindingImpl;
import app.live.databinding.ViewPagerBindingImpl;
import app.live.databinding.SearchListBindingImpl;
import app.live.databinding.FragmentContainerBindingImpl;
import app.live.databinding.ShapeImageBindingImpl;
import app.live.databinding.MiniRendererBindingImpl;
import app.live.databinding.PasswordDialogBindingImpl;
import app.live.databinding.ExitButtonBindingImpl;
import app.live.databinding.GuardLevelItemBinding;
import app.live.databinding.UserCardBinding2;
import app.live.databinding.PreviewTextureBinding;
import app.live.databinding.SetPasswordDialogBinding;
import app.live.databinding.GuardLevelItemBindingImpl;
import app.live.databinding.LiveRoomAnchorBindingImpl;
import app.live.databinding.AudienceFilterBindingImpl;
import app.live.databinding.AvatarImageBindingImpl;
import app.live.databinding.ConfirmDialogBinding;
import app.live.databinding.LiveRoomSetupBindingImpl;

/**
 * A public method returns null or 0 when it has no entry for its input. Exceptions come only from
 * getDataBinder, when a layout it knows arrives with a missing or mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 54 with no gaps, and none is 0. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats any value not above 0 as a layout this mapper does not
   * handle. Each constant also selects a case in createBindingForIds, createLayoutTopViewBinding
   * or the array overload of getDataBinder, so renumbering one means updating every switch that
   * uses it.
   */
  private static final int LAYOUT_ACTIVITYLIVEROOMSETTING = 1;

  private static final int LAYOUT_ACTIVITYLIVESETTINGEDITOR = 2;

  private static final int LAYOUT_DIALOGLIVEAUDIENCE = 3;

  private static final int LAYOUT_DIALOGLIVEBEAUTY = 4;

  private static final int LAYOUT_DIALOGLIVEBEAUTYOPTIONS = 5;

  private static final int LAYOUT_DIALOGLIVEBLACK = 6;

  private static final int LAYOUT_DIALOGLIVEGUIDE = 7;

  private static final int LAYOUT_DIALOGLIVEMANAGERLIST = 8;

  private static final int LAYOUT_DIALOGLIVEMANAGERSEARCH = 9;

  private static final int LAYOUT_DIALOGLIVEPASSWORD = 10;

  private static final int LAYOUT_DIALOGLIVESETLOCK = 11;

  private static final int LAYOUT_DIALOGLIVESPEECHAUTHORITY = 12;

  private static final int LAYOUT_DIALOGLIVESTARTTIP = 13;

  private static final int LAYOUT_DIALOGONEKISS = 14;

  private static final int LAYOUT_FRAGMENTLIVEBLACKLIST = 15;

  private static final int LAYOUT_FRAGMENTLIVEBLOCK = 16;

  private static final int LAYOUT_FRAGMENTLIVECONTRIBUTE = 17;

  private static final int LAYOUT_FRAGMENTLIVEDISTANCE = 18;

  private static final int LAYOUT_FRAGMENTLIVEFOLLOW = 19;

  private static final int LAYOUT_FRAGMENTLIVEHOST = 20;

  private static final int LAYOUT_FRAGMENTLIVEONLINE = 21;

  private static final int LAYOUT_FRAGMENTLIVEPOPULAR = 22;

  private static final int LAYOUT_FRAGMENTLIVEROOMLAYOUT = 23;

  private static final int LAYOUT_FRAGMENTLIVESCREEN = 24;

  private static final int LAYOUT_FRAGMENTLIVESTART = 25;

  private static final int LAYOUT_ITEMLIVEBANNER = 26;

  private static final int LAYOUT_ITEMLIVEBEAUTYLAYOUT = 27;

  private static final int LAYOUT_ITEMLIVEBLACK = 28;

  private static final int LAYOUT_ITEMLIVEBLOCK = 29;

  private static final int LAYOUT_ITEMLIVECONTRIBUTELAYOUT = 30;

  private static final int LAYOUT_ITEMLIVECOUNTPOP = 31;

  private static final int LAYOUT_ITEMLIVEFILTERLAYOUT = 32;

  private static final int LAYOUT_ITEMLIVEFUNCTION = 33;

  private static final int LAYOUT_ITEMLIVEGIFTLAYOUT = 34;

  private static final int LAYOUT_ITEMLIVEGUIDE = 35;

  private static final int LAYOUT_ITEMLIVEMAINBANNER = 36;

  private static final int LAYOUT_ITEMLIVEMANAGERLIST = 37;

  private static final int LAYOUT_ITEMLIVEMANAGERSEARCH = 38;

  private static final int LAYOUT_ITEMLIVEONLINELAYOUT = 39;

  private static final int LAYOUT_ITEMLIVEPOPULARBANNER = 40;

  private static final int LAYOUT_ITEMLIVEPOPULARCOVER = 41;

  /**
   * This id, together with 49 and 50, is one of three whose bindings are built from an array of
   * root views. They are the only cases in the array overload of getDataBinder.
   */
  private static final int LAYOUT_LAYOUTBASELIVEROOM = 42;

  private static final int LAYOUT_LAYOUTLIVEAUDIENCEONLINEVIEW = 43;

  private static final int LAYOUT_LAYOUTLIVEBANNERVIEW = 44;

  private static final int LAYOUT_LAYOUTLIVEBOTTOMLAYOUT = 45;

  private static final int LAYOUT_LAYOUTLIVECHATINPUT = 46;

  private static final int LAYOUT_LAYOUTLIVECOUNTPOP = 47;

  private static final int LAYOUT_LAYOUTLIVEMAINBANNER = 48;

  private static final int LAYOUT_LAYOUTLIVEMINIVIEW = 49;

  /**
   * 50 is the last id the first helper handles, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_LAYOUTLIVERENDERER = 50;

  /**
   * 51 opens the second block of 50: (51 - 1) / 50 is 1, so this id and the three after it are
   * built by createLayoutTopViewBinding instead of createBindingForIds.
   */
  private static final int LAYOUT_LAYOUTLIVETOPVIEW = 51;

  /**
   * Ids 52 to 54 follow the top view in numbering, though their puts sit among the dialog entries
   * of the static block. A further id such as 55 still falls in block 1 of getDataBinder, since
   * (55 - 1) / 50 is 1; 101 would be the first to reach block 2.
   */
  private static final int LAYOUT_DIALOGLIVEUSERCARD = 52;

  private static final int LAYOUT_DIALOGLIVEGIFT = 53;

  private static final int LAYOUT_FRAGMENTLIVEGIFTPANEL = 54;

  /**
   * The initial capacity of 54 matches the number of registered layouts, so filling the table in
   * the static block does not need to grow it. If layouts are added, raise this value with them.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(54);

  static {
    // Keys are R.layout resource ids and values are the internal numbers. SparseIntArray keeps its
    // keys sorted, so the order of these puts has no effect on lookups. Putting the same resource
    // id twice would replace the earlier value, so each layout appears exactly once.
    layoutIds.put(R.layout.activity_live_room_setting, LAYOUT_ACTIVITYLIVEROOMSETTING);
    layoutIds.put(R.layout.activity_live_setting_editor, LAYOUT_ACTIVITYLIVESETTINGEDITOR);
    layoutIds.put(R.layout.dialog_live_audience, LAYOUT_DIALOGLIVEAUDIENCE);
    layoutIds.put(R.layout.dialog_live_beauty, LAYOUT_DIALOGLIVEBEAUTY);
    layoutIds.put(R.layout.dialog_live_beauty_options, LAYOUT_DIALOGLIVEBEAUTYOPTIONS);
    layoutIds.put(R.layout.dialog_live_black, LAYOUT_DIALOGLIVEBLACK);
    // The user card, gift dialog and gift panel are registered here but map to 52, 53 and 54, so
    // getDataBinder sends them to createLayoutTopViewBinding.
    layoutIds.put(R.layout.dialog_live_user_card, LAYOUT_DIALOGLIVEUSERCARD);
    layoutIds.put(R.layout.dialog_live_gift, LAYOUT_DIALOGLIVEGIFT);
    layoutIds.put(R.layout.fragment_live_gift_panel, LAYOUT_FRAGMENTLIVEGIFTPANEL);
    layoutIds.put(R.layout.dialog_live_guide, LAYOUT_DIALOGLIVEGUIDE);
    layoutIds.put(R.layout.dialog_live_manager_list, LAYOUT_DIALOGLIVEMANAGERLIST);
    layoutIds.put(R.layout.dialog_live_manager_search, LAYOUT_DIALOGLIVEMANAGERSEARCH);
    layoutIds.put(R.layout.dialog_live_password, LAYOUT_DIALOGLIVEPASSWORD);
    layoutIds.put(R.layout.dialog_live_set_lock, LAYOUT_DIALOGLIVESETLOCK);
    layoutIds.put(R.layout.dialog_live_speech_authority, LAYOUT_DIALOGLIVESPEECHAUTHORITY);
    layoutIds.put(R.layout.dialog_live_start_tip, LAYOUT_DIALOGLIVESTARTTIP);
    layoutIds.put(R.layout.dialog_one_kiss, LAYOUT_DIALOGONEKISS);
    layoutIds.put(R.layout.fragment_live_black_list, LAYOUT_FRAGMENTLIVEBLACKLIST);
    layoutIds.put(R.layout.fragment_live_block, LAYOUT_FRAGMENTLIVEBLOCK);
    layoutIds.put(R.layout.fragment_live_contribute, LAYOUT_FRAGMENTLIVECONTRIBUTE);
    layoutIds.put(R.layout.fragment_live_distance, LAYOUT_FRAGMENTLIVEDISTANCE);
    layoutIds.put(R.layout.fragment_live_follow, LAYOUT_FRAGMENTLIVEFOLLOW);
    layoutIds.put(R.layout.fragment_live_host, LAYOUT_FRAGMENTLIVEHOST);
    layoutIds.put(R.layout.fragment_live_online, LAYOUT_FRAGMENTLIVEONLINE);
    layoutIds.put(R.layout.fragment_live_popular, LAYOUT_FRAGMENTLIVEPOPULAR);
    layoutIds.put(R.layout.fragment_live_room_layout, LAYOUT_FRAGMENTLIVEROOMLAYOUT);
    layoutIds.put(R.layout.fragment_live_screen, LAYOUT_FRAGMENTLIVESCREEN);
    layoutIds.put(R.layout.fragment_live_start, LAYOUT_FRAGMENTLIVESTART);
    layoutIds.put(R.layout.item_live_banner, LAYOUT_ITEMLIVEBANNER);
    layoutIds.put(R.layout.item_live_beauty_layout, LAYOUT_ITEMLIVEBEAUTYLAYOUT);
    layoutIds.put(R.layout.item_live_black, LAYOUT_ITEMLIVEBLACK);
    layoutIds.put(R.layout.item_live_block, LAYOUT_ITEMLIVEBLOCK);
    layoutIds.put(R.layout.item_live_contribute_layout, LAYOUT_ITEMLIVECONTRIBUTELAYOUT);
    layoutIds.put(R.layout.item_live_count_pop, LAYOUT_ITEMLIVECOUNTPOP);
    layoutIds.put(R.layout.item_live_filter_layout, LAYOUT_ITEMLIVEFILTERLAYOUT);
    layoutIds.put(R.layout.item_live_function, LAYOUT_ITEMLIVEFUNCTION);
    layoutIds.put(R.layout.item_live_gift_layout, LAYOUT_ITEMLIVEGIFTLAYOUT);
    layoutIds.put(R.layout.item_live_guide, LAYOUT_ITEMLIVEGUIDE);
    layoutIds.put(R.layout.item_live_main_banner, LAYOUT_ITEMLIVEMAINBANNER);
    layoutIds.put(R.layout.item_live_manager_list, LAYOUT_ITEMLIVEMANAGERLIST);
    layoutIds.put(R.layout.item_live_manager_search, LAYOUT_ITEMLIVEMANAGERSEARCH);
    layoutIds.put(R.layout.item_live_online_layout, LAYOUT_ITEMLIVEONLINELAYOUT);
    layoutIds.put(R.layout.item_live_popular_banner, LAYOUT_ITEMLIVEPOPULARBANNER);
    layoutIds.put(R.layout.item_live_popular_cover, LAYOUT_ITEMLIVEPOPULARCOVER);
    layoutIds.put(R.layout.layout_base_live_room, LAYOUT_LAYOUTBASELIVEROOM);
    layoutIds.put(R.layout.layout_live_audience_online_view, LAYOUT_LAYOUTLIVEAUDIENCEONLINEVIEW);
    layoutIds.put(R.layout.layout_live_banner_view, LAYOUT_LAYOUTLIVEBANNERVIEW);
    layoutIds.put(R.layout.layout_live_bottom_layout, LAYOUT_LAYOUTLIVEBOTTOMLAYOUT);
    layoutIds.put(R.layout.layout_live_chat_input, LAYOUT_LAYOUTLIVECHATINPUT);
    layoutIds.put(R.layout.layout_live_count_pop, LAYOUT_LAYOUTLIVECOUNTPOP);
    layoutIds.put(R.layout.layout_live_main_banner, LAYOUT_LAYOUTLIVEMAINBANNER);
    layoutIds.put(R.layout.layout_live_mini_view, LAYOUT_LAYOUTLIVEMINIVIEW);
    layoutIds.put(R.layout.layout_live_renderer, LAYOUT_LAYOUTLIVERENDERER);
    layoutIds.put(R.layout.layout_live_top_view, LAYOUT_LAYOUTLIVETOPVIEW);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the first block chosen by getDataBinder. Each
   * case accepts only the tag "layout/<layout name>_0". Any other tag, including one belonging to
   * a different layout, throws IllegalArgumentException carrying the received value, so a view
   * inflated from one layout is never bound with another layout's class. The caller has already
   * rejected a null tag.
   */
  private final ViewDataBinding createBindingForIds(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYLIVEROOMSETTING: {
        // equals is called on the literal, so a tag of another type, such as an Integer, fails the
        // comparison and reaches the exception below rather than throwing a ClassCastException.
        if ("layout/activity_live_room_setting_0".equals(tag)) {
          // Example: a root view whose tag is "layout/activity_live_room_setting_0" maps to
          // internal id 1, matches here and yields a LiveInfoBindingImpl over that view.
          return new LiveInfoBindingImpl(bindingComponent, view);
        }
        // A wrong tag is a hard failure rather than a null result, so callers see the mismatch
        // instead of an absent binding.
        throw new IllegalArgumentException("The tag for activity_live_room_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIVESETTINGEDITOR: {
        if ("layout/activity_live_setting_editor_0".equals(tag)) {
          return new EditTitleBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_setting_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEAUDIENCE: {
        if ("layout/dialog_live_audience_0".equals(tag)) {
          return new IndicatorPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_audience is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEBEAUTY: {
        if ("layout/dialog_live_beauty_0".equals(tag)) {
          return new LiveSeekBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_beauty is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEBEAUTYOPTIONS: {
        if ("layout/dialog_live_beauty_options_0".equals(tag)) {
          return new SeekBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_beauty_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEBLACK: {
        if ("layout/dialog_live_black_0".equals(tag)) {
          return new DialogLiveBlackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_black is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEGUIDE: {
        if ("layout/dialog_live_guide_0".equals(tag)) {
          return new DialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEMANAGERLIST: {
        if ("layout/dialog_live_manager_list_0".equals(tag)) {
          return new ManagerPageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_manager_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEMANAGERSEARCH: {
        if ("layout/dialog_live_manager_search_0".equals(tag)) {
          return new SearchListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_manager_search is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEPASSWORD: {
        if ("layout/dialog_live_password_0".equals(tag)) {
          return new PasswordDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_password is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVESETLOCK: {
        if ("layout/dialog_live_set_lock_0".equals(tag)) {
          return new SetPasswordDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_set_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVESPEECHAUTHORITY: {
        if ("layout/dialog_live_speech_authority_0".equals(tag)) {
          return new AudienceFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_speech_authority is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVESTARTTIP: {
        if ("layout/dialog_live_start_tip_0".equals(tag)) {
          return new ConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_start_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGONEKISS: {
        if ("layout/dialog_one_kiss_0".equals(tag)) {
          return new KissBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_one_kiss is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEBLACKLIST: {
        if ("layout/fragment_live_black_list_0".equals(tag)) {
          return new ListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_black_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEBLOCK: {
        if ("layout/fragment_live_block_0".equals(tag)) {
          return new RefreshRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_block is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVECONTRIBUTE: {
        if ("layout/fragment_live_contribute_0".equals(tag)) {
          return new LiveMineRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_contribute is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEDISTANCE: {
        if ("layout/fragment_live_distance_0".equals(tag)) {
          return new LiveRoomRankListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_distance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEFOLLOW: {
        if ("layout/fragment_live_follow_0".equals(tag)) {
          return new LiveRankPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEHOST: {
        if ("layout/fragment_live_host_0".equals(tag)) {
          return new LiveRoomBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_host is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEONLINE: {
        if ("layout/fragment_live_online_0".equals(tag)) {
          return new OnlinePageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_online is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEPOPULAR: {
        if ("layout/fragment_live_popular_0".equals(tag)) {
          return new RefreshListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_popular is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEROOMLAYOUT: {
        if ("layout/fragment_live_room_layout_0".equals(tag)) {
          return new FragmentContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_room_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVESCREEN: {
        if ("layout/fragment_live_screen_0".equals(tag)) {
          return new ExitButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVESTART: {
        if ("layout/fragment_live_start_0".equals(tag)) {
          return new LiveRoomSetupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_start is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEBANNER: {
        if ("layout/item_live_banner_0".equals(tag)) {
          return new AvatarImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEBEAUTYLAYOUT: {
        if ("layout/item_live_beauty_layout_0".equals(tag)) {
          return new ItemIconBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_beauty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEBLACK: {
        if ("layout/item_live_black_0".equals(tag)) {
          return new UserItemAltBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_black is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEBLOCK: {
        if ("layout/item_live_block_0".equals(tag)) {
          return new UserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_block is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVECONTRIBUTELAYOUT: {
        if ("layout/item_live_contribute_layout_0".equals(tag)) {
          return new LiveMineRankItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_contribute_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVECOUNTPOP: {
        if ("layout/item_live_count_pop_0".equals(tag)) {
          return new LabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_count_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEFILTERLAYOUT: {
        if ("layout/item_live_filter_layout_0".equals(tag)) {
          return new ClickableFilterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEFUNCTION: {
        if ("layout/item_live_function_0".equals(tag)) {
          return new IconLabelItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_function is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEGIFTLAYOUT: {
        if ("layout/item_live_gift_layout_0".equals(tag)) {
          return new GiftItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_gift_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEGUIDE: {
        if ("layout/item_live_guide_0".equals(tag)) {
          return new GuideTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMAINBANNER: {
        if ("layout/item_live_main_banner_0".equals(tag)) {
          return new ShapeImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_main_banner is invalid. Received: " + tag);
      }
      // The two manager item layouts get two distinct classes, GuardLevelItemBinding here and
      // GuardLevelItemBindingImpl for the search item. Which one is built is decided by the
      // internal id and tag, not by any likeness of names.
      case  LAYOUT_ITEMLIVEMANAGERLIST: {
        if ("layout/item_live_manager_list_0".equals(tag)) {
          return new GuardLevelItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_manager_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMANAGERSEARCH: {
        if ("layout/item_live_manager_search_0".equals(tag)) {
          return new GuardLevelItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_manager_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEONLINELAYOUT: {
        if ("layout/item_live_online_layout_0".equals(tag)) {
          return new UserCardBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_online_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEPOPULARBANNER: {
        if ("layout/item_live_popular_banner_0".equals(tag)) {
          return new BannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_popular_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEPOPULARCOVER: {
        if ("layout/item_live_popular_cover_0".equals(tag)) {
          return new LiveRoomCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_popular_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBASELIVEROOM: {
        if ("layout/layout_base_live_room_0".equals(tag)) {
          // The LiveRoomBinding constructor used here takes a View array, so the single root is
          // wrapped in a one-element array. The array overload of getDataBinder builds the same
          // class from all the roots it is given.
          return new LiveRoomBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_base_live_room is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEAUDIENCEONLINEVIEW: {
        if ("layout/layout_live_audience_online_view_0".equals(tag)) {
          return new AvatarItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_audience_online_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEBANNERVIEW: {
        if ("layout/layout_live_banner_view_0".equals(tag)) {
          return new BannerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_banner_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEBOTTOMLAYOUT: {
        if ("layout/layout_live_bottom_layout_0".equals(tag)) {
          return new GamePlayBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_bottom_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVECHATINPUT: {
        if ("layout/layout_live_chat_input_0".equals(tag)) {
          return new ChatBottomBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_chat_input is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVECOUNTPOP: {
        if ("layout/layout_live_count_pop_0".equals(tag)) {
          return new RecyclerOnlyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_count_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEMAINBANNER: {
        if ("layout/layout_live_main_banner_0".equals(tag)) {
          return new ViewPagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_main_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEMINIVIEW: {
        if ("layout/layout_live_mini_view_0".equals(tag)) {
          // As with layout_base_live_room, MiniRendererBindingImpl is built from a one-element
          // array holding the single root.
          return new MiniRendererBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_mini_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVERENDERER: {
        if ("layout/layout_live_renderer_0".equals(tag)) {
          // PreviewTextureBinding is likewise given a one-element array around the single root.
          return new PreviewTextureBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_renderer is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case above. Every id from 1 to 50 has one, so
    // getDataBinder never gets null from this line.
    return null;
  }

  /**
   * Builds the bindings for internal ids 51 to 54, the second block chosen in getDataBinder. Tag
   * checks and failures work exactly as in createBindingForIds.
   */
  private final ViewDataBinding createLayoutTopViewBinding(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_LAYOUTLIVETOPVIEW: {
        if ("layout/layout_live_top_view_0".equals(tag)) {
          return new LiveRoomAnchorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_top_view is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEUSERCARD: {
        if ("layout/dialog_live_user_card_0".equals(tag)) {
          // This class and the two below are referenced by fully qualified names, databinding.…
          // and ei.…, rather than through the app.live.databinding imports at the top of the file.
          return new databinding.DialogLiveUserCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_user_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEGIFT: {
        if ("layout/dialog_live_gift_0".equals(tag)) {
          return new ei.DialogLiveGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEGIFTPANEL: {
        if ("layout/fragment_live_gift_panel_0".equals(tag)) {
          return new databinding.FragmentLiveGiftPanelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_gift_panel is invalid. Received: " + tag);
      }
    }
    // As in the first helper, null is returned only for an id without a case, and 51 to 54 all
    // have one.
    return null;
  }

  /**
   * Returns a new list on each call, holding freshly created instances of two mappers: the
   * androidx base adapters mapper and the com.km.core mapper. The capacity of 2 matches those two
   * entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Both mappers share the simple name DataBinderMapperImpl with this class, so each is written
    // with its full package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.km.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout resource id and an inflated root view into a binding. An unknown id gives null
   * without touching the view. A known id with an untagged view throws RuntimeException. A known
   * id with a tag goes to one of the two helper switches, which return the binding or throw on a
   * wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a resource id not in layoutIds, SparseIntArray.get returns 0, which fails the check
    // below.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of layouts outside
      // this table need not carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws a plain RuntimeException, unlike the IllegalArgumentException the
        // helpers throw for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Subtracting 1 before dividing makes each block exactly 50 ids wide, starting from 1. Id 50
      // gives 49 / 50 = 0 and goes to createBindingForIds; id 51 gives 50 / 50 = 1 and goes to
      // createLayoutTopViewBinding. Without the subtraction, id 50 would reach the second helper,
      // which has no case for it, and come back null.
      switch((localizedLayoutId-1) / 50) {
        case 0: {
          return createBindingForIds(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createLayoutTopViewBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Null here means the resource id has no entry in layoutIds.
    return null;
  }

  /**
   * Handles layouts whose bindings take several root views. Only internal ids 42, 49 and 50 have
   * cases, so any other known layout returns null here, as does an unknown one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, 
      View[] views, int layoutId) {
    // This is checked before views[0] is read, so a null or empty array returns null instead of
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read and checked; the remaining views are passed to the
      // binding unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a first root without a tag throws a plain
        // RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
      // The internal id is switched on directly, without the block split used by the single-view
      // overload, since all three cases are below 51.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTBASELIVEROOM: {
          if ("layout/layout_base_live_room_0".equals(tag)) {
            // All roots are passed as given, whereas the single-view path wraps its one view in a
            // new array.
            return new LiveRoomBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_base_live_room is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEMINIVIEW: {
          if ("layout/layout_live_mini_view_0".equals(tag)) {
            return new MiniRendererBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_mini_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVERENDERER: {
          if ("layout/layout_live_renderer_0".equals(tag)) {
            return new PreviewTextureBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_renderer is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown resource id or for a known layout other than the three above.
    return null;
  }

  /**
   * Reverses the tag check in the binding helpers. A tag string such as
   * "layout/dialog_live_gift_0" gives the resource id R.layout.dialog_live_gift; a null or unknown
   * tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here means a null tag does not force InnerLayoutIdLookup to load.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers class initialization of InnerLayoutIdLookup. The map is
    // therefore built on the first call with a non-null tag, and the JVM runs that initializer
    // only once, even across threads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Testing for null before unboxing avoids a NullPointerException for tags that are not in the
    // map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the tag table out of this class's own static initializer; it is loaded only when
   * getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match, character for character, the tag strings compared in createBindingForIds,
     * createLayoutTopViewBinding and the array overload of getDataBinder. Values must be the same
     * R.layout ids used as keys in layoutIds. A layout added to one table but not the other would
     * resolve in only one direction.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // There is one entry per layout, 54 in all, and each tag ends in "_0", the suffix the
      // binding helpers expect.
      sKeys.put("layout/activity_live_room_setting_0", R.layout.activity_live_room_setting);
      sKeys.put("layout/activity_live_setting_editor_0", R.layout.activity_live_setting_editor);
      sKeys.put("layout/dialog_live_audience_0", R.layout.dialog_live_audience);
      sKeys.put("layout/dialog_live_beauty_0", R.layout.dialog_live_beauty);
      sKeys.put("layout/dialog_live_beauty_options_0", R.layout.dialog_live_beauty_options);
      sKeys.put("layout/dialog_live_black_0", R.layout.dialog_live_black);
      sKeys.put("layout/dialog_live_guide_0", R.layout.dialog_live_guide);
      sKeys.put("layout/dialog_live_manager_list_0", R.layout.dialog_live_manager_list);
      sKeys.put("layout/dialog_live_manager_search_0", R.layout.dialog_live_manager_search);
      sKeys.put("layout/dialog_live_password_0", R.layout.dialog_live_password);
      sKeys.put("layout/dialog_live_set_lock_0", R.layout.dialog_live_set_lock);
      sKeys.put("layout/dialog_live_speech_authority_0", R.layout.dialog_live_speech_authority);
      sKeys.put("layout/dialog_live_start_tip_0", R.layout.dialog_live_start_tip);
      sKeys.put("layout/dialog_one_kiss_0", R.layout.dialog_one_kiss);
      sKeys.put("layout/fragment_live_black_list_0", R.layout.fragment_live_black_list);
      sKeys.put("layout/fragment_live_block_0", R.layout.fragment_live_block);
      sKeys.put("layout/fragment_live_contribute_0", R.layout.fragment_live_contribute);
      sKeys.put("layout/fragment_live_distance_0", R.layout.fragment_live_distance);
      sKeys.put("layout/fragment_live_follow_0", R.layout.fragment_live_follow);
      sKeys.put("layout/fragment_live_host_0", R.layout.fragment_live_host);
      sKeys.put("layout/fragment_live_online_0", R.layout.fragment_live_online);
      sKeys.put("layout/fragment_live_popular_0", R.layout.fragment_live_popular);
      sKeys.put("layout/fragment_live_room_layout_0", R.layout.fragment_live_room_layout);
      sKeys.put("layout/fragment_live_screen_0", R.layout.fragment_live_screen);
      sKeys.put("layout/fragment_live_start_0", R.layout.fragment_live_start);
      sKeys.put("layout/item_live_banner_0", R.layout.item_live_banner);
      sKeys.put("layout/item_live_beauty_layout_0", R.layout.item_live_beauty_layout);
      sKeys.put("layout/item_live_black_0", R.layout.item_live_black);
      sKeys.put("layout/item_live_block_0", R.layout.item_live_block);
      sKeys.put("layout/item_live_contribute_layout_0", R.layout.item_live_contribute_layout);
      sKeys.put("layout/item_live_count_pop_0", R.layout.item_live_count_pop);
      sKeys.put("layout/item_live_filter_layout_0", R.layout.item_live_filter_layout);
      sKeys.put("layout/item_live_function_0", R.layout.item_live_function);
      sKeys.put("layout/item_live_gift_layout_0", R.layout.item_live_gift_layout);
      sKeys.put("layout/item_live_guide_0", R.layout.item_live_guide);
      sKeys.put("layout/item_live_main_banner_0", R.layout.item_live_main_banner);
      sKeys.put("layout/item_live_manager_list_0", R.layout.item_live_manager_list);
      sKeys.put("layout/item_live_manager_search_0", R.layout.item_live_manager_search);
      sKeys.put("layout/item_live_online_layout_0", R.layout.item_live_online_layout);
      sKeys.put("layout/item_live_popular_banner_0", R.layout.item_live_popular_banner);
      sKeys.put("layout/item_live_popular_cover_0", R.layout.item_live_popular_cover);
      sKeys.put("layout/layout_base_live_room_0", R.layout.layout_base_live_room);
      sKeys.put("layout/layout_live_audience_online_view_0", R.layout.layout_live_audience_online_view);
      sKeys.put("layout/layout_live_banner_view_0", R.layout.layout_live_banner_view);
      sKeys.put("layout/layout_live_bottom_layout_0", R.layout.layout_live_bottom_layout);
      sKeys.put("layout/layout_live_chat_input_0", R.layout.layout_live_chat_input);
      sKeys.put("layout/layout_live_count_pop_0", R.layout.layout_live_count_pop);
      sKeys.put("layout/layout_live_main_banner_0", R.layout.layout_live_main_banner);
      sKeys.put("layout/layout_live_mini_view_0", R.layout.layout_live_mini_view);
      sKeys.put("layout/layout_live_renderer_0", R.layout.layout_live_renderer);
      // This entry and the three after it belong to internal ids 51 to 54, the layouts built by
      // createLayoutTopViewBinding.
      sKeys.put("layout/layout_live_top_view_0", R.layout.layout_live_top_view);
      sKeys.put("layout/dialog_live_user_card_0", R.layout.dialog_live_user_card);
      sKeys.put("layout/dialog_live_gift_0", R.layout.dialog_live_gift);
      sKeys.put("layout/fragment_live_gift_panel_0", R.layout.fragment_live_gift_panel);
    }
  }

  /**
   * Maps a binding property id to its name. An id without an entry, such as 21 or any negative
   * value, gives null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Null goes straight back to the caller; no default name is substituted.
    return tmpVal;
  }

  /**
   * Like InnerLayoutIdLookup, this holder is initialized on the first call to convertBrIdToString,
   * which is when the table is filled.
   */
  private static class InnerBrLookup {
    /**
     * Holds 21 entries, ids 0 to 20 with no gaps, matching the capacity passed here. After "_all",
     * the names are listed in alphabetical order; for example, "item" is 8 and "userInfo" is 20.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Id 0 is bound to "_all" rather than to a named property like the other twenty.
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
