/*
 * Resolves Android data-binding requests for the 56 layouts listed in this module. A layout
 * resource id is first turned into a small local index through layoutIdMap. The root view's tag is
 * then checked against the one exact string expected for that layout, and the matching binding
 * class is built around the view. A layout id missing from the table gets null, leaving it to the
 * mappers returned by collectDependencies. Two lazily built tables serve the reverse lookups, from
 * tag string to layout id and from BR id to variable name, and all tables and the switch must list
 * the same layouts under the same tag strings.
 */
package com.km.tim;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bindings.BR;

import app.databinding2.ActivityTimImChatBindingImpl;
import app.databinding2.ChatAlbumPanelBindingImpl;
import app.databinding2.ChatInputBinding2;
import app.databinding2.ChatItemFileBindingImpl;
import app.databinding2.ChatItemFileReadBindingImpl;
import app.databinding2.ChatItemSoundBindingImpl;
import app.databinding2.ChatItemWebBindingImpl;
import app.databinding2.ChatListBinding;
import app.databinding2.ChatMsgItemBindingImpl;
import app.databinding2.ChatSettingsBinding;
import app.databinding2.ChatTimeItemBindingImpl;
import app.databinding2.ChatUserItemBinding;
import app.databinding2.ContentHeaderBindingImpl;
import app.databinding2.DialogWithTitleBar;
import app.databinding2.EditPageBindingImpl;
import app.databinding2.FileMsgBinding;
import databinding.FragmentMsgListBinding;
import app.databinding2.FragmentNewsBindingImpl;
import app.databinding2.IconLabelBindingImpl;
import app.databinding2.ImageGridItemBinding;
import databinding.ItemSessionHeaderBinding;
import databinding.ItemSessionMoreBinding;
import databinding.ItemSessionOptionPopBinding;
import databinding.LayoutImChatInputBinding;
import databinding.LayoutSessionOptionPopBinding;
import databinding.LayoutSnapPopBinding;
import app.databinding2.ListBinding;
import app.databinding2.ListPageBinding2;
import app.databinding2.LoadingRefreshBinding;
import app.databinding2.LocationMsgBinding;
import app.databinding2.PageWithRefreshBinding;
import app.databinding2.PrivateChatBubbleBinding;
import app.databinding2.PrivateChatFamilyMsgItem;
import app.databinding2.PrivateChatFileBinding;
import app.databinding2.PrivateChatIntimacyMsgItem;
import app.databinding2.PrivateChatItemBinding;
import app.databinding2.PrivateChatLocationBinding;
import app.databinding2.PrivateChatRevokeBinding;
import app.databinding2.PrivateChatSoundMsgItem;
import app.databinding2.PrivateChatTextBindingImpl;
import app.databinding2.PrivateChatTextItem;
import app.databinding2.PrivateChatTextMsgBinding;
import app.databinding2.PrivateChatWebBinding;
import app.databinding2.PrivateDorreLixItem;
import app.databinding2.PrivateGiftMsgBinding;
import app.databinding2.PrivateTextMsgBinding;
import app.databinding2.RecyclerRefreshBinding;
import app.databinding2.RoomCardBinding;
import app.databinding2.RoomItemBindingImpl;
import app.databinding2.SessionBinding;
import app.databinding2.SingleTextBinding;
import app.databinding2.TabPagerBinding;
import app.databinding2.TimeLabelBinding;
import app.databinding2.ToolbarListBinding;
import app.databinding2.UserInfoItemBinding;
import app.databinding2.VipTipsBinding;

/**
 * Holds no instance state: every table is static, so any number of instances answer every call the
 * same way. Adding a layout here means touching four places in step: a LAYOUT_ constant, a
 * layoutIdMap entry, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run from 1 to 56 without gaps or repeats. None may be 0, because getDataBinder
   * reads 0 from layoutIdMap as a layout that is not in this module.
   */
  private static final int LAYOUT_ACTIVITYCHATSETTINGEDITOR = 1;

  private static final int LAYOUT_ACTIVITYFOCUSTIPSLIST = 2;

  private static final int LAYOUT_ACTIVITYFRIENDSADDRESS = 3;

  private static final int LAYOUT_ACTIVITYIMSYSTEMMSG = 4;

  private static final int LAYOUT_ACTIVITYPRIVATECHATSETTING = 5;

  private static final int LAYOUT_ACTIVITYTIMIMCHAT = 6;

  private static final int LAYOUT_ACTIVITYWINKLIST = 7;

  private static final int LAYOUT_DIALOGLIVEIMCHAT = 8;

  private static final int LAYOUT_FOCUSTIPSITEM = 9;

  private static final int LAYOUT_FRAGMENTFRIENDSADDRESS = 10;

  private static final int LAYOUT_FRAGMENTGROUPCHATMAIN = 11;

  private static final int LAYOUT_FRAGMENTMEDALPAGE = 12;

  private static final int LAYOUT_FRAGMENTMSGLIST = 13;

  private static final int LAYOUT_FRAGMENTNEWS = 14;

  private static final int LAYOUT_FRAGMENTNOTIFY = 15;

  private static final int LAYOUT_FRAGMENTSESSION = 16;

  private static final int LAYOUT_FRAGMENTSESSIONLIST = 17;

  private static final int LAYOUT_FRAGMENTTIMIMCHAT = 18;

  private static final int LAYOUT_IMSNAPPHOTOLAYOUT = 19;

  private static final int LAYOUT_ITEMCHATFASTOPT = 20;

  private static final int LAYOUT_ITEMCHATNOSUPPORT = 21;

  private static final int LAYOUT_ITEMCHATWINKRECEIVE = 22;

  private static final int LAYOUT_ITEMFRIENDSADDRESS = 23;

  private static final int LAYOUT_ITEMIMSNAPPHOTO = 24;

  private static final int LAYOUT_ITEMIMSNAPPHOTOVIPTIPS = 25;

  private static final int LAYOUT_ITEMIMSYSTEMJUMPMSG = 26;

  private static final int LAYOUT_ITEMIMSYSTEMMSG = 27;

  /**
   * Receive and send forms of a chat item are separate layouts, each with its own index, switch
   * case, tag string and binding class, so changing one side leaves the other untouched.
   */
  private static final int LAYOUT_ITEMPRIVATECHATRECEIVEFAMILY = 28;

  private static final int LAYOUT_ITEMPRIVATECHATRECEIVEGIVE = 29;

  private static final int LAYOUT_ITEMPRIVATECHATRECEIVEGIVECP = 30;

  private static final int LAYOUT_ITEMPRIVATECHATRECEIVELOCATION = 31;

  private static final int LAYOUT_ITEMPRIVATECHATRECEIVEMEDIA = 32;

  private static final int LAYOUT_ITEMPRIVATECHATRECEIVEWEB = 33;

  private static final int LAYOUT_ITEMPRIVATECHATSENDFAMILY = 34;

  private static final int LAYOUT_ITEMPRIVATECHATSENDGIVE = 35;

  private static final int LAYOUT_ITEMPRIVATECHATSENDGIVECP = 36;

  private static final int LAYOUT_ITEMPRIVATECHATSENDLOCATION = 37;

  private static final int LAYOUT_ITEMPRIVATECHATSENDMEDIA = 38;

  private static final int LAYOUT_ITEMPRIVATECHATSENDWEB = 39;

  private static final int LAYOUT_ITEMPRIVATECHATSHAREROOMRECEIVE = 40;

  private static final int LAYOUT_ITEMPRIVATECHATSHAREROOMSEND = 41;

  private static final int LAYOUT_ITEMPRIVATECHATSHAREUSERPAGERECEIVE = 42;

  private static final int LAYOUT_ITEMPRIVATECHATSHAREUSERPAGESEND = 43;

  private static final int LAYOUT_ITEMPRIVATECHATSNAPRECEIVE = 44;

  private static final int LAYOUT_ITEMPRIVATECHATSNAPSEND = 45;

  private static final int LAYOUT_ITEMPRIVATECHATSOUNDRECEIVE = 46;

  private static final int LAYOUT_ITEMPRIVATECHATSOUNDSEND = 47;

  private static final int LAYOUT_ITEMPRIVATECHATTEXTRECEIVE = 48;

  private static final int LAYOUT_ITEMPRIVATECHATTEXTSEND = 49;

  private static final int LAYOUT_ITEMPRIVATECHATTIPS = 50;

  private static final int LAYOUT_ITEMSESSIONHEADER = 51;

  private static final int LAYOUT_ITEMSESSIONMORE = 52;

  private static final int LAYOUT_ITEMSESSIONOPTIONPOP = 53;

  private static final int LAYOUT_LAYOUTIMCHATINPUT = 54;

  private static final int LAYOUT_LAYOUTSESSIONOPTIONPOP = 55;

  /**
   * This is the highest index, so a new layout would take 57. Without a matching layoutIdMap entry
   * it would look up as 0 and be returned null rather than bound.
   */
  private static final int LAYOUT_LAYOUTSNAPPOP = 56;

  // Maps layout resource ids to this module's local layout indices
  private static final SparseIntArray layoutIdMap = new SparseIntArray(56);

  static {
    // Each put pairs an R.layout value with its local index, and the order of the puts does not
    // matter. A layout left out here is never reached by the switch below, even though its case
    // exists, because its lookup yields 0. If two R.layout values were equal, the later put would
    // overwrite the earlier one in the SparseIntArray. The initial capacity of 56 matches the
    // number of entries.
    layoutIdMap.put(R.layout.activity_chat_setting_editor, LAYOUT_ACTIVITYCHATSETTINGEDITOR);
    layoutIdMap.put(R.layout.activity_focus_tips_list, LAYOUT_ACTIVITYFOCUSTIPSLIST);
    layoutIdMap.put(R.layout.activity_friends_address, LAYOUT_ACTIVITYFRIENDSADDRESS);
    layoutIdMap.put(R.layout.activity_im_system_msg, LAYOUT_ACTIVITYIMSYSTEMMSG);
    layoutIdMap.put(R.layout.activity_private_chat_setting, LAYOUT_ACTIVITYPRIVATECHATSETTING);
    layoutIdMap.put(R.layout.activity_tim_im_chat, LAYOUT_ACTIVITYTIMIMCHAT);
    layoutIdMap.put(R.layout.activity_wink_list, LAYOUT_ACTIVITYWINKLIST);
    layoutIdMap.put(R.layout.dialog_live_im_chat, LAYOUT_DIALOGLIVEIMCHAT);
    layoutIdMap.put(R.layout.focus_tips_item, LAYOUT_FOCUSTIPSITEM);
    layoutIdMap.put(R.layout.fragment_friends_address, LAYOUT_FRAGMENTFRIENDSADDRESS);
    layoutIdMap.put(R.layout.fragment_group_chat_main, LAYOUT_FRAGMENTGROUPCHATMAIN);
    layoutIdMap.put(R.layout.fragment_medal_page, LAYOUT_FRAGMENTMEDALPAGE);
    layoutIdMap.put(R.layout.fragment_msg_list, LAYOUT_FRAGMENTMSGLIST);
    layoutIdMap.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    layoutIdMap.put(R.layout.fragment_notify, LAYOUT_FRAGMENTNOTIFY);
    layoutIdMap.put(R.layout.fragment_session, LAYOUT_FRAGMENTSESSION);
    layoutIdMap.put(R.layout.fragment_session_list, LAYOUT_FRAGMENTSESSIONLIST);
    layoutIdMap.put(R.layout.fragment_tim_im_chat, LAYOUT_FRAGMENTTIMIMCHAT);
    layoutIdMap.put(R.layout.im_snap_photo_layout, LAYOUT_IMSNAPPHOTOLAYOUT);
    layoutIdMap.put(R.layout.item_chat_fast_opt, LAYOUT_ITEMCHATFASTOPT);
    layoutIdMap.put(R.layout.item_chat_no_support, LAYOUT_ITEMCHATNOSUPPORT);
    layoutIdMap.put(R.layout.item_chat_wink_receive, LAYOUT_ITEMCHATWINKRECEIVE);
    layoutIdMap.put(R.layout.item_friends_address, LAYOUT_ITEMFRIENDSADDRESS);
    layoutIdMap.put(R.layout.item_im_snap_photo, LAYOUT_ITEMIMSNAPPHOTO);
    layoutIdMap.put(R.layout.item_im_snap_photo_vip_tips, LAYOUT_ITEMIMSNAPPHOTOVIPTIPS);
    layoutIdMap.put(R.layout.item_im_system_jump_msg, LAYOUT_ITEMIMSYSTEMJUMPMSG);
    layoutIdMap.put(R.layout.item_im_system_msg, LAYOUT_ITEMIMSYSTEMMSG);
    layoutIdMap.put(R.layout.item_private_chat_receive_family, LAYOUT_ITEMPRIVATECHATRECEIVEFAMILY);
    layoutIdMap.put(R.layout.item_private_chat_receive_give, LAYOUT_ITEMPRIVATECHATRECEIVEGIVE);
    layoutIdMap.put(R.layout.item_private_chat_receive_give_cp, LAYOUT_ITEMPRIVATECHATRECEIVEGIVECP);
    layoutIdMap.put(R.layout.item_private_chat_receive_location, LAYOUT_ITEMPRIVATECHATRECEIVELOCATION);
    layoutIdMap.put(R.layout.item_private_chat_receive_media, LAYOUT_ITEMPRIVATECHATRECEIVEMEDIA);
    layoutIdMap.put(R.layout.item_private_chat_receive_web, LAYOUT_ITEMPRIVATECHATRECEIVEWEB);
    layoutIdMap.put(R.layout.item_private_chat_send_family, LAYOUT_ITEMPRIVATECHATSENDFAMILY);
    layoutIdMap.put(R.layout.item_private_chat_send_give, LAYOUT_ITEMPRIVATECHATSENDGIVE);
    layoutIdMap.put(R.layout.item_private_chat_send_give_cp, LAYOUT_ITEMPRIVATECHATSENDGIVECP);
    layoutIdMap.put(R.layout.item_private_chat_send_location, LAYOUT_ITEMPRIVATECHATSENDLOCATION);
    layoutIdMap.put(R.layout.item_private_chat_send_media, LAYOUT_ITEMPRIVATECHATSENDMEDIA);
    layoutIdMap.put(R.layout.item_private_chat_send_web, LAYOUT_ITEMPRIVATECHATSENDWEB);
    layoutIdMap.put(R.layout.item_private_chat_share_room_receive, LAYOUT_ITEMPRIVATECHATSHAREROOMRECEIVE);
    layoutIdMap.put(R.layout.item_private_chat_share_room_send, LAYOUT_ITEMPRIVATECHATSHAREROOMSEND);
    layoutIdMap.put(R.layout.item_private_chat_share_user_page_receive, LAYOUT_ITEMPRIVATECHATSHAREUSERPAGERECEIVE);
    layoutIdMap.put(R.layout.item_private_chat_share_user_page_send, LAYOUT_ITEMPRIVATECHATSHAREUSERPAGESEND);
    layoutIdMap.put(R.layout.item_private_chat_snap_receive, LAYOUT_ITEMPRIVATECHATSNAPRECEIVE);
    layoutIdMap.put(R.layout.item_private_chat_snap_send, LAYOUT_ITEMPRIVATECHATSNAPSEND);
    layoutIdMap.put(R.layout.item_private_chat_sound_receive, LAYOUT_ITEMPRIVATECHATSOUNDRECEIVE);
    layoutIdMap.put(R.layout.item_private_chat_sound_send, LAYOUT_ITEMPRIVATECHATSOUNDSEND);
    layoutIdMap.put(R.layout.item_private_chat_text_receive, LAYOUT_ITEMPRIVATECHATTEXTRECEIVE);
    layoutIdMap.put(R.layout.item_private_chat_text_send, LAYOUT_ITEMPRIVATECHATTEXTSEND);
    layoutIdMap.put(R.layout.item_private_chat_tips, LAYOUT_ITEMPRIVATECHATTIPS);
    layoutIdMap.put(R.layout.item_session_header, LAYOUT_ITEMSESSIONHEADER);
    layoutIdMap.put(R.layout.item_session_more, LAYOUT_ITEMSESSIONMORE);
    layoutIdMap.put(R.layout.item_session_option_pop, LAYOUT_ITEMSESSIONOPTIONPOP);
    layoutIdMap.put(R.layout.layout_im_chat_input, LAYOUT_LAYOUTIMCHATINPUT);
    layoutIdMap.put(R.layout.layout_session_option_pop, LAYOUT_LAYOUTSESSIONOPTIONPOP);
    layoutIdMap.put(R.layout.layout_snap_pop, LAYOUT_LAYOUTSNAPPOP);
  }

  /**
   * Builds a new list on each call holding two further mappers, one from the data-binding base
   * adapters library and one from the com.km.core module. The data-binding runtime also consults
   * these, so layouts and BR ids declared in those modules still resolve when this mapper answers
   * null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The core module's mapper is named by its full package path because it shares the simple
    // class name DataBinderMapperImpl with this class.
    result.add(new com.km.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works in three steps: translate layoutId to a local index, require a tag on the root view,
   * then let the case for that index compare the tag and construct the binding. Example:
   * R.layout.fragment_news maps to 14, the tag must equal "layout/fragment_news_0", and the result
   * is a new FragmentNewsBindingImpl(component, view). A layout id from another module maps to 0,
   * skips the whole block and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, which is why the LAYOUT_ constants
    // start at 1.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // This guard keeps foreign layouts away from the tag check, so a view of another module's
    // layout is never asked for its tag and never throws here.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case. It can be any Object, not only a String.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch, so the cases can assume a tag exists. This
      // message does not name the layout, unlike the IllegalArgumentException messages in the
      // cases.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case from 1 to 56 either returns a binding or throws, so no case falls through. Each
      // case accepts exactly one tag string, and nothing else reaches the return below for a known
      // layout.
      switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYCHATSETTINGEDITOR: {
        // The string literal is the receiver of equals. A tag that is not a String therefore
        // compares false and reaches the throw as IllegalArgumentException, rather than failing on
        // a cast.
        if ("layout/activity_chat_setting_editor_0".equals(tag)) {
          return new EditPageBindingImpl(component, view);
        }
        // The message joins the layout name with the tag's string form. For a tag "layout/other_0"
        // on this layout it reads "The tag for activity_chat_setting_editor is invalid. Received:
        // layout/other_0".
        throw new IllegalArgumentException("The tag for activity_chat_setting_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOCUSTIPSLIST: {
        if ("layout/activity_focus_tips_list_0".equals(tag)) {
          return new ToolbarListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_focus_tips_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRIENDSADDRESS: {
        if ("layout/activity_friends_address_0".equals(tag)) {
          return new TabPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friends_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMSYSTEMMSG: {
        if ("layout/activity_im_system_msg_0".equals(tag)) {
          return new ListPageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_im_system_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATECHATSETTING: {
        if ("layout/activity_private_chat_setting_0".equals(tag)) {
          return new ChatSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_chat_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMIMCHAT: {
        if ("layout/activity_tim_im_chat_0".equals(tag)) {
          return new ActivityTimImChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tim_im_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWINKLIST: {
        if ("layout/activity_wink_list_0".equals(tag)) {
          return new PageWithRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wink_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEIMCHAT: {
        if ("layout/dialog_live_im_chat_0".equals(tag)) {
          return new DialogWithTitleBar(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_im_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FOCUSTIPSITEM: {
        if ("layout/focus_tips_item_0".equals(tag)) {
          return new UserInfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for focus_tips_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFRIENDSADDRESS: {
        if ("layout/fragment_friends_address_0".equals(tag)) {
          return new ChatListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_friends_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPCHATMAIN: {
        if ("layout/fragment_group_chat_main_0".equals(tag)) {
          return new LoadingRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_chat_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDALPAGE: {
        if ("layout/fragment_medal_page_0".equals(tag)) {
          return new RecyclerRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_medal_page is invalid. Received: " + tag);
      }
      // This binding comes from the databinding package rather than app.databinding2, as the
      // imports show. The tag contract is the same as in every other case.
      case  LAYOUT_FRAGMENTMSGLIST: {
        if ("layout/fragment_msg_list_0".equals(tag)) {
          return new FragmentMsgListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_list is invalid. Received: " + tag);
      }
      // This is the case traced above: index 14, tag "layout/fragment_news_0", result
      // FragmentNewsBindingImpl.
      case  LAYOUT_FRAGMENTNEWS: {
        if ("layout/fragment_news_0".equals(tag)) {
          return new FragmentNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFY: {
        if ("layout/fragment_notify_0".equals(tag)) {
          return new ContentHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSESSION: {
        if ("layout/fragment_session_0".equals(tag)) {
          return new SessionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSESSIONLIST: {
        if ("layout/fragment_session_list_0".equals(tag)) {
          return new ListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTIMIMCHAT: {
        if ("layout/fragment_tim_im_chat_0".equals(tag)) {
          return new ChatInputBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tim_im_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_IMSNAPPHOTOLAYOUT: {
        if ("layout/im_snap_photo_layout_0".equals(tag)) {
          return new ChatAlbumPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for im_snap_photo_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATFASTOPT: {
        if ("layout/item_chat_fast_opt_0".equals(tag)) {
          return new IconLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_fast_opt is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATNOSUPPORT: {
        if ("layout/item_chat_no_support_0".equals(tag)) {
          return new PrivateChatTextItem(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_no_support is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATWINKRECEIVE: {
        if ("layout/item_chat_wink_receive_0".equals(tag)) {
          return new PrivateDorreLixItem(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_wink_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFRIENDSADDRESS: {
        if ("layout/item_friends_address_0".equals(tag)) {
          return new ChatUserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friends_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMSNAPPHOTO: {
        if ("layout/item_im_snap_photo_0".equals(tag)) {
          return new ImageGridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_im_snap_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMSNAPPHOTOVIPTIPS: {
        if ("layout/item_im_snap_photo_vip_tips_0".equals(tag)) {
          return new VipTipsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_im_snap_photo_vip_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMSYSTEMJUMPMSG: {
        if ("layout/item_im_system_jump_msg_0".equals(tag)) {
          return new TimeLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_im_system_jump_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMSYSTEMMSG: {
        if ("layout/item_im_system_msg_0".equals(tag)) {
          return new ChatTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_im_system_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATRECEIVEFAMILY: {
        if ("layout/item_private_chat_receive_family_0".equals(tag)) {
          return new ChatMsgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_receive_family is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATRECEIVEGIVE: {
        if ("layout/item_private_chat_receive_give_0".equals(tag)) {
          return new PrivateChatItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_receive_give is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATRECEIVEGIVECP: {
        if ("layout/item_private_chat_receive_give_cp_0".equals(tag)) {
          return new PrivateGiftMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_receive_give_cp is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATRECEIVELOCATION: {
        if ("layout/item_private_chat_receive_location_0".equals(tag)) {
          return new LocationMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_receive_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATRECEIVEMEDIA: {
        if ("layout/item_private_chat_receive_media_0".equals(tag)) {
          return new ChatItemFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_receive_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATRECEIVEWEB: {
        if ("layout/item_private_chat_receive_web_0".equals(tag)) {
          return new ChatItemWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_receive_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSENDFAMILY: {
        if ("layout/item_private_chat_send_family_0".equals(tag)) {
          return new PrivateChatFamilyMsgItem(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_send_family is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSENDGIVE: {
        if ("layout/item_private_chat_send_give_0".equals(tag)) {
          return new PrivateChatIntimacyMsgItem(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_send_give is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSENDGIVECP: {
        if ("layout/item_private_chat_send_give_cp_0".equals(tag)) {
          return new PrivateChatBubbleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_send_give_cp is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSENDLOCATION: {
        if ("layout/item_private_chat_send_location_0".equals(tag)) {
          return new PrivateChatLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_send_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSENDMEDIA: {
        if ("layout/item_private_chat_send_media_0".equals(tag)) {
          return new PrivateChatFileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_send_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSENDWEB: {
        if ("layout/item_private_chat_send_web_0".equals(tag)) {
          return new PrivateChatWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_send_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSHAREROOMRECEIVE: {
        if ("layout/item_private_chat_share_room_receive_0".equals(tag)) {
          return new RoomItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_share_room_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSHAREROOMSEND: {
        if ("layout/item_private_chat_share_room_send_0".equals(tag)) {
          return new PrivateChatTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_share_room_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSHAREUSERPAGERECEIVE: {
        if ("layout/item_private_chat_share_user_page_receive_0".equals(tag)) {
          return new RoomCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_share_user_page_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSHAREUSERPAGESEND: {
        if ("layout/item_private_chat_share_user_page_send_0".equals(tag)) {
          return new PrivateTextMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_share_user_page_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSNAPRECEIVE: {
        if ("layout/item_private_chat_snap_receive_0".equals(tag)) {
          return new FileMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_snap_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSNAPSEND: {
        if ("layout/item_private_chat_snap_send_0".equals(tag)) {
          return new ChatItemFileReadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_snap_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSOUNDRECEIVE: {
        if ("layout/item_private_chat_sound_receive_0".equals(tag)) {
          return new ChatItemSoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_sound_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATSOUNDSEND: {
        if ("layout/item_private_chat_sound_send_0".equals(tag)) {
          return new PrivateChatSoundMsgItem(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_sound_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATTEXTRECEIVE: {
        if ("layout/item_private_chat_text_receive_0".equals(tag)) {
          return new PrivateChatTextMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_text_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATTEXTSEND: {
        if ("layout/item_private_chat_text_send_0".equals(tag)) {
          return new PrivateChatRevokeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_text_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATECHATTIPS: {
        if ("layout/item_private_chat_tips_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_chat_tips is invalid. Received: " + tag);
      }
      // The next three bindings also come from the databinding package. Only the tag string and
      // the class constructed differ from the neighbouring cases.
      case  LAYOUT_ITEMSESSIONHEADER: {
        if ("layout/item_session_header_0".equals(tag)) {
          return new ItemSessionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_session_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSESSIONMORE: {
        if ("layout/item_session_more_0".equals(tag)) {
          return new ItemSessionMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_session_more is invalid. Received: " + tag);
      }
      // This case and the next two name their binding classes by full package path instead of
      // through the imports. They are still called with the same (component, view) arguments as
      // every other case.
      case  LAYOUT_ITEMSESSIONOPTIONPOP: {
        if ("layout/item_session_option_pop_0".equals(tag)) {
          return new app.databinding2.ContentDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_session_option_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTIMCHATINPUT: {
        if ("layout/layout_im_chat_input_0".equals(tag)) {
          return new app.databinding2.ChatInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_im_chat_input is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSESSIONOPTIONPOP: {
        if ("layout/layout_session_option_pop_0".equals(tag)) {
          return new app.databinding2.RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_session_option_pop is invalid. Received: " + tag);
      }
      // This is the last case, for index 56. A new layout needs its own case here, or its index
      // would skip the switch and reach the final return null with no exception.
      case  LAYOUT_LAYOUTSNAPPOP: {
        if ("layout/layout_snap_pop_0".equals(tag)) {
          return new LayoutSnapPopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_snap_pop is invalid. Received: " + tag);
      }
      }
    }
    // Reached only when layoutId is absent from layoutIdMap, because every known index returns or
    // throws inside the switch.
    return null;
  }

  /**
   * The View[] form takes the same layoutId and reads only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-foreign rule as the single-view form.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      // Throws the same RuntimeException as the single-view form when the first view carries no
      // tag on a layout of this module.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is bound from an array of views. After the tag check the method returns null
    // for every input, whether or not the id is known.
    return null;
  }
  /**
   * This is the inverse lookup, from a tag string such as "layout/fragment_news_0" to the layout
   * id. A null tag and an unknown tag both return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call initializes the InnerLayoutIdLookup class, which fills its map. The keys are
    // the same tag strings that getDataBinder compares. Example: "layout/fragment_news_0" yields
    // R.layout.fragment_news, while "layout/fragment_news_1" is absent and yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from HashMap.get. The ternary turns that into 0 instead of unboxing
    // null, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This names a BR variable id, or returns null for an id that BR does not declare.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes the InnerBrLookup class. SparseArray.get returns null for an id
    // it does not hold, and that null is passed back unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: the JVM runs its static block once, the first time sKeys is read, under the
   * class-initialization lock. Concurrent first callers of convertBrIdToString therefore all see
   * the full table, and nothing is built if the method is never called.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 21 matches the 21 puts below. Keys are the BR constant values and values are
     * their names, so a BR id reused by two names would keep only the later put.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // The _all id is listed like any other entry, so convertBrIdToString(BR._all) returns "_all"
      // rather than null.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.click, "click");
      sKeys.put(BR.clickHandler, "clickHandler");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.counter, "counter");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.isModeStart, "isModeStart");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.longClickListener, "longClickListener");
      sKeys.put(BR.popupShowing, "popupShowing");
      sKeys.put(BR.rank, "rank");
      sKeys.put(BR.showEmoji, "showEmoji");
      sKeys.put(BR.showEmpty, "showEmpty");
      sKeys.put(BR.showLoading, "showLoading");
      sKeys.put(BR.showOpen, "showOpen");
      sKeys.put(BR.showRedEnvelope, "showRedEnvelope");
      sKeys.put(BR.showTitle, "showTitle");
      sKeys.put(BR.submitListener, "submitListener");
      // The last entry is userInfo. A BR id not listed here, including one from a dependency
      // module, yields null from this mapper.
      sKeys.put(BR.userInfo, "userInfo");
    }
  }

  /**
   * Holder class for the tag-to-layout map, built lazily on the first getLayoutId call in the same
   * way as InnerBrLookup. Keys are exact tag strings and values are R.layout ids.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 56 tags below, one for each layout in layoutIdMap. HashMap grows by itself if
     * the count passes its threshold, so the figure only affects resizing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each key must match, character for character, the literal that the corresponding
      // getDataBinder case compares. If one side changes alone, getLayoutId and getDataBinder
      // disagree about the same tag.
      sKeys.put("layout/activity_chat_setting_editor_0", R.layout.activity_chat_setting_editor);
      sKeys.put("layout/activity_focus_tips_list_0", R.layout.activity_focus_tips_list);
      sKeys.put("layout/activity_friends_address_0", R.layout.activity_friends_address);
      sKeys.put("layout/activity_im_system_msg_0", R.layout.activity_im_system_msg);
      sKeys.put("layout/activity_private_chat_setting_0", R.layout.activity_private_chat_setting);
      sKeys.put("layout/activity_tim_im_chat_0", R.layout.activity_tim_im_chat);
      sKeys.put("layout/activity_wink_list_0", R.layout.activity_wink_list);
      sKeys.put("layout/dialog_live_im_chat_0", R.layout.dialog_live_im_chat);
      sKeys.put("layout/focus_tips_item_0", R.layout.focus_tips_item);
      sKeys.put("layout/fragment_friends_address_0", R.layout.fragment_friends_address);
      sKeys.put("layout/fragment_group_chat_main_0", R.layout.fragment_group_chat_main);
      sKeys.put("layout/fragment_medal_page_0", R.layout.fragment_medal_page);
      sKeys.put("layout/fragment_msg_list_0", R.layout.fragment_msg_list);
      sKeys.put("layout/fragment_news_0", R.layout.fragment_news);
      sKeys.put("layout/fragment_notify_0", R.layout.fragment_notify);
      sKeys.put("layout/fragment_session_0", R.layout.fragment_session);
      sKeys.put("layout/fragment_session_list_0", R.layout.fragment_session_list);
      sKeys.put("layout/fragment_tim_im_chat_0", R.layout.fragment_tim_im_chat);
      sKeys.put("layout/im_snap_photo_layout_0", R.layout.im_snap_photo_layout);
      sKeys.put("layout/item_chat_fast_opt_0", R.layout.item_chat_fast_opt);
      sKeys.put("layout/item_chat_no_support_0", R.layout.item_chat_no_support);
      sKeys.put("layout/item_chat_wink_receive_0", R.layout.item_chat_wink_receive);
      sKeys.put("layout/item_friends_address_0", R.layout.item_friends_address);
      sKeys.put("layout/item_im_snap_photo_0", R.layout.item_im_snap_photo);
      sKeys.put("layout/item_im_snap_photo_vip_tips_0", R.layout.item_im_snap_photo_vip_tips);
      sKeys.put("layout/item_im_system_jump_msg_0", R.layout.item_im_system_jump_msg);
      sKeys.put("layout/item_im_system_msg_0", R.layout.item_im_system_msg);
      sKeys.put("layout/item_private_chat_receive_family_0", R.layout.item_private_chat_receive_family);
      sKeys.put("layout/item_private_chat_receive_give_0", R.layout.item_private_chat_receive_give);
      sKeys.put("layout/item_private_chat_receive_give_cp_0", R.layout.item_private_chat_receive_give_cp);
      sKeys.put("layout/item_private_chat_receive_location_0", R.layout.item_private_chat_receive_location);
      sKeys.put("layout/item_private_chat_receive_media_0", R.layout.item_private_chat_receive_media);
      sKeys.put("layout/item_private_chat_receive_web_0", R.layout.item_private_chat_receive_web);
      sKeys.put("layout/item_private_chat_send_family_0", R.layout.item_private_chat_send_family);
      sKeys.put("layout/item_private_chat_send_give_0", R.layout.item_private_chat_send_give);
      sKeys.put("layout/item_private_chat_send_give_cp_0", R.layout.item_private_chat_send_give_cp);
      sKeys.put("layout/item_private_chat_send_location_0", R.layout.item_private_chat_send_location);
      sKeys.put("layout/item_private_chat_send_media_0", R.layout.item_private_chat_send_media);
      sKeys.put("layout/item_private_chat_send_web_0", R.layout.item_private_chat_send_web);
      sKeys.put("layout/item_private_chat_share_room_receive_0", R.layout.item_private_chat_share_room_receive);
      sKeys.put("layout/item_private_chat_share_room_send_0", R.layout.item_private_chat_share_room_send);
      sKeys.put("layout/item_private_chat_share_user_page_receive_0", R.layout.item_private_chat_share_user_page_receive);
      sKeys.put("layout/item_private_chat_share_user_page_send_0", R.layout.item_private_chat_share_user_page_send);
      sKeys.put("layout/item_private_chat_snap_receive_0", R.layout.item_private_chat_snap_receive);
      sKeys.put("layout/item_private_chat_snap_send_0", R.layout.item_private_chat_snap_send);
      sKeys.put("layout/item_private_chat_sound_receive_0", R.layout.item_private_chat_sound_receive);
      sKeys.put("layout/item_private_chat_sound_send_0", R.layout.item_private_chat_sound_send);
      sKeys.put("layout/item_private_chat_text_receive_0", R.layout.item_private_chat_text_receive);
      sKeys.put("layout/item_private_chat_text_send_0", R.layout.item_private_chat_text_send);
      sKeys.put("layout/item_private_chat_tips_0", R.layout.item_private_chat_tips);
      sKeys.put("layout/item_session_header_0", R.layout.item_session_header);
      sKeys.put("layout/item_session_more_0", R.layout.item_session_more);
      sKeys.put("layout/item_session_option_pop_0", R.layout.item_session_option_pop);
      sKeys.put("layout/layout_im_chat_input_0", R.layout.layout_im_chat_input);
      sKeys.put("layout/layout_session_option_pop_0", R.layout.layout_session_option_pop);
      // This is the last key, matching the final getDataBinder case, so both directions cover the
      // same 56 layouts.
      sKeys.put("layout/layout_snap_pop_0", R.layout.layout_snap_pop);
    }
  }
}
