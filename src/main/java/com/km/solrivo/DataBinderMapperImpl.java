/*
 * Turns an inflated view and a layout resource id into the matching data binding object for 229
 * layouts. It also answers the reverse lookup and the property-name lookup that the data binding
 * runtime asks of a mapper. A static table first converts each R.layout id into a dense local id
 * from 1 to 229. getDataBinder checks the root view's tag, then routes by (localId - 1) / 50 to
 * one of five group methods; each compares the tag with "layout/<resource name>_0" and constructs
 * the binding. A second getDataBinder builds the twelve layouts that take an array of root views,
 * getLayoutId maps a tag string back to its resource id, and convertBrIdToString names bindable
 * property ids, all from tables filled once in static initializers and only read afterwards.
 */
package com.km.solrivo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.AcAddLinkBinding;
import databinding.AcCapturePreviewBinding;
import databinding.AcCircleDetailBinding;
import databinding.AcCirclePublishBinding;
import databinding.AcMainBinding;
import databinding.AcMomentCaptureBinding;
import databinding.AcSelectCountryBinding;
import databinding.AcTopicBinding;
import databinding.AcTopicsBinding;
import databinding.AcUploadPreviewBinding;
import databinding.ActAddProfileBinding;
import databinding.ActivityAlbumGridBinding;
import databinding.ActivityBackgroundPictureBinding;
import databinding.ActivityBindPhoneResultBinding;
import databinding.ActivityCherishJoinedBinding2;
import databinding.ActivityCherishSettingFansBinding2;
import databinding.ActivityCherishSettingHostBinding2;
import databinding.ActivityFeedbackDetailBinding;
import databinding.ActivityFeedbackMusicSuccBinding;
import databinding.ActivityLiveBinding2;
import databinding.ActivityLiveAutoResponseBinding;
import databinding.ActivityLiveBlackBlockBinding;
import databinding.ActivityLiveCoverBinding;
import databinding.ActivityLiveEndAnchorBinding;
import databinding.ActivityLiveEndAudienceBinding;
import databinding.ActivityLiveManagerBinding;
import databinding.ActivityLivePxSettingBinding;
import databinding.ActivityLiveRoomSearchBinding;
import databinding.ActivityLiveSettingBinding;
import databinding.ActivityLiveStageAssistBinding;
import databinding.ActivityMedalDetailBinding;
import databinding.ActivityMedalPageBinding;
import databinding.ActivityPersonalPageRecentVisitBinding;
import databinding.ActivityRedEnvelopeRecordsBinding;
import databinding.ActivityRegister3Binding;
import databinding.ActivitySelectLanguageBinding;
import databinding.ActivitySettingBinding;
import databinding.ActivityStartedRemindBinding;
import databinding.ActivitySwitchZoneBinding;
import databinding.ActivityUserSpaceBinding;
import databinding.ComposeExpandableTextviewLayBinding;
import databinding.DialogAnchorOrderBinding;
import databinding.DialogBeTreasureCandidateBinding;
import databinding.DialogCommentsMenuBinding;
import databinding.DialogFaceToolsBinding;
import databinding.DialogGuardStarBinding;
import databinding.DialogGuardStarEditBinding;
import databinding.DialogGuidePublishSongBinding;
import databinding.DialogHandToolsBinding;
import databinding.DialogLastHourRankBinding;
import databinding.DialogLiveFaceEffectBinding;
import databinding.DialogLiveGameActivityBinding;
import databinding.DialogLiveLinkApplyBinding;
import databinding.DialogLiveLinkStateBinding;
import databinding.DialogLiveTagListBinding;
import databinding.DialogLoginGuideBinding;
import databinding.DialogLoginRewardBinding;
import databinding.DialogMediaSelectBinding;
import databinding.DialogMomentCommentsBinding;
import databinding.DialogMomentMoreBinding;
import databinding.DialogOfficialOrderBinding;
import databinding.DialogRateGiftUnlockBinding;
import databinding.DialogScreenRecordCancelBinding;
import databinding.DialogScreenRecordShareBinding;
import databinding.DialogSearchTopicBinding;
import databinding.DialogSpecialGiftBinding2;
import databinding.DialogStickerBinding;
import databinding.EnterBayWindowAndCarHighBinding;
import databinding.EnterBayWindowAndCarNormalBinding;
import databinding.EnterBayWindowAndCarSuperBinding;
import databinding.FocusUserinfoItemBinding;
import databinding.FrHomeBinding;
import databinding.FrImageCaptureBinding;
import databinding.FrKeywordBinding;
import databinding.FrLiveListBinding;
import databinding.FrLivePkReceiveBinding;
import databinding.FrLivePkSendBinding;
import databinding.FrLivePkSettingBinding;
import databinding.FrLiveRankBinding2;
import databinding.FrLiveRoomPageBinding;
import databinding.FrMomentBinding;
import databinding.FrMvpPunishBinding;
import databinding.FrPicturePreviewBinding;
import databinding.FrPkInviteNoticeBinding;
import databinding.FrSearchResultPageBinding;
import databinding.FrVideoRecordBinding;
import databinding.FragmentCherishJoinedBinding2;
import databinding.FragmentDialogLiveCherishBinding;
import databinding.FragmentDialogLiveCherishBuyBinding;
import databinding.FragmentFeedFlowBinding;
import databinding.FragmentFeedFollowBinding;
import databinding.FragmentFriendsRecBinding;
import databinding.FragmentGuardStarInBinding2;
import databinding.FragmentLiveAudienceBinding;
import databinding.FragmentLiveBlackBinding;
import databinding.FragmentLiveCherishGiftBinding2;
import databinding.FragmentLiveCherishListBinding2;
import databinding.FragmentLiveCherishTaskBinding;
import databinding.FragmentLiveMySongBinding;
import databinding.FragmentLiveRoomBinding;
import databinding.FragmentLiveRoomAudienceBinding;
import databinding.FragmentMineBinding;
import databinding.FragmentUserAlbumBinding;
import databinding.FragmentUserPageBinding;
import databinding.GuardStarHasNotSettledBinding;
import databinding.GuardStarSettlingAndSettledBinding;
import databinding.IncludeEnjoyByVipBinding;
import databinding.IncludeHomeAdsBinding;
import databinding.IncludeLayoutCherishBasicInfoBinding;
import databinding.IncludeLayoutCherishHasNotSettledBinding;
import databinding.IncludeLayoutCherishHasSettledBinding;
import databinding.ItemAtBinding;
import databinding.ItemCharmRankTop3Binding;
import databinding.ItemCherishFunctionBinding;
import databinding.ItemCherishGiftBinding;
import databinding.ItemCherishGiftDetailBinding;
import databinding.ItemCherishJoinedBinding;
import databinding.ItemCherishListBinding;
import databinding.ItemCherishTaskBinding;
import databinding.ItemCirclePhotoBinding;
import databinding.ItemDynamicCommentBinding;
import databinding.ItemDynamicCommentReplyBinding;
import databinding.ItemFeedbackTypeBinding;
import databinding.ItemGiftRecordBinding;
import databinding.ItemGuardInBinding;
import databinding.ItemGuardStarAuthorityBinding;
import databinding.ItemGuardStarKnightBinding;
import databinding.ItemGuardTypeBinding;
import databinding.ItemGuardTypeSuccessBinding;
import databinding.ItemHistoryRankBinding;
import databinding.ItemHistoryRankSubBinding;
import databinding.ItemHotTopicBinding;
import databinding.ItemLinkBinding;
import databinding.ItemLiveApplicantBinding;
import databinding.ItemLiveBeautyBinding;
import databinding.ItemLiveBlackBlockUserBinding;
import databinding.ItemLiveFilterBinding;
import databinding.ItemLiveListBinding;
import databinding.ItemLiveMySongBinding;
import databinding.ItemLivePkSeatBinding;
import databinding.ItemLiveRoleBinding;
import databinding.ItemLiveRoomContributeAudienceBinding;
import databinding.ItemLiveTabBinding;
import databinding.ItemLoadStateBinding;
import databinding.ItemMainNavBinding;
import databinding.ItemMallChooseFriendBinding;
import databinding.ItemMallTransactionRecordBinding;
import databinding.ItemNewUserRewardBinding;
import databinding.ItemOfficialRoomBinding;
import databinding.ItemOrderAnchorBinding;
import databinding.ItemPkInviteBinding;
import databinding.ItemPkInviteCardBinding;
import databinding.ItemPropBuyBinding;
import databinding.ItemPropBuySingleBinding;
import databinding.ItemRichRankTop3Binding;
import databinding.ItemSearchHotTopicListBinding;
import databinding.ItemSearchTopicBinding;
import databinding.ItemSelectCountryBinding;
import databinding.ItemSelectedTopicBinding;
import databinding.ItemStartedRemindBinding;
import databinding.ItemSubZoneBinding;
import databinding.ItemSubZoneSelectedBinding;
import databinding.ItemSwitchZoneBinding;
import databinding.ItemTicketBinding;
import databinding.ItemTicketLogBinding;
import databinding.ItemTopicBinding;
import databinding.ItemTopicRichBinding;
import databinding.ItemUserIdentificationBinding;
import databinding.ItemVideoDurationBinding;
import databinding.LayoutAudioModeBinding;
import databinding.LayoutBackgroundToolBinding;
import databinding.LayoutBottomNavigationBinding;
import databinding.LayoutCherishNameplateBinding2;
import databinding.LayoutComboBinding;
import databinding.LayoutDialogLiveAnchorRedPacketConfigBinding;
import databinding.LayoutDialogLiveChoseSongBinding;
import databinding.LayoutDialogLiveGiftRecordBinding;
import databinding.LayoutDialogLiveInviteBinding;
import databinding.LayoutDialogLiveMoreFuncBinding;
import databinding.LayoutDialogLiveRedPacketOpenBinding;
import databinding.LayoutDialogLiveRedPacketRecordBinding;
import databinding.LayoutDialogLiveSendGiftBinding;
import databinding.LayoutDialogShareWrapBinding2;
import databinding.LayoutEnterBayWindowBinding;
import databinding.LayoutFragmentRoomOpenRedEnvelopeBinding;
import databinding.LayoutGiftRecordBinding;
import databinding.LayoutHotTopicBinding;
import databinding.LayoutItemLiveActivityBinding;
import databinding.LayoutItemLiveActivityOnlineAwardBinding;
import databinding.LayoutItemLiveAnchorRedPacketBinding;
import databinding.LayoutItemLiveBottomViewBinding;
import databinding.LayoutItemLiveGiftRecordBinding;
import databinding.LayoutItemLiveLoadStateBinding;
import databinding.LayoutItemLiveMoreFuncBinding;
import databinding.LayoutLinkerHolderBinding;
import databinding.LayoutLiveBinding;
import databinding.LayoutLiveAnimLayoutBinding;
import databinding.LayoutLiveBottomViewBinding;
import databinding.LayoutLiveChatInputViewBinding;
import databinding.LayoutLiveCoinRewardAnnouncementBinding;
import databinding.LayoutLiveExitMiniBinding;
import databinding.LayoutLiveFullScaleAnnouncementBinding;
import databinding.LayoutLiveLinkBinding;
import databinding.LayoutLiveLyricBinding;
import databinding.LayoutLiveMiniBinding;
import databinding.LayoutLiveMsgViewBinding;
import databinding.LayoutLivePkBinding;
import databinding.LayoutLivePraiseBinding;
import databinding.LayoutLiveRedPacketBinding;
import databinding.LayoutLiveRenderBinding;
import databinding.LayoutLiveSelectGiftViewBinding;
import databinding.LayoutLiveTabBinding;
import databinding.LayoutLiveUserCardDialogBinding;
import databinding.LayoutMomentVideoBinding;
import databinding.LayoutPkPrepareBinding;
import databinding.LayoutRefreshBinding;
import databinding.LayoutSendGiftBottomBinding;
import databinding.LayoutSendGiftUserInfoBinding;
import databinding.LayoutStartLiveBinding;
import databinding.LayoutUploadMomentBinding;
import databinding.LayoutUserPageBinding;
import databinding.MedalPageItemBinding;
import databinding.PopChorusHotTipsBinding;
import databinding.PopLiveRecommendBinding;
import databinding.PopOfficialFocusBinding;
import databinding.PopOfficialRoomBinding;
import databinding.PopSwitchZoneBinding;
import databinding.SingleViewBinding;
import databinding.WinkUserinfoItemBinding;

/**
 * Holds no instance fields, so each overridden method's result depends only on its arguments and
 * the static tables. Any number of instances behave the same, and one instance can serve every
 * call for this package's layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 229, in the same order as the imports, the static puts and the
   * switch cases below. The value 0 is never assigned, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder treats anything not above 0 as unknown. This first id routes to
   * group one, since (1 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACADDLINK = 1;

  private static final int LAYOUT_ACCAPTUREPREVIEW = 2;

  private static final int LAYOUT_ACCIRCLEDETAIL = 3;

  private static final int LAYOUT_ACCIRCLEPUBLISH = 4;

  private static final int LAYOUT_ACMAIN = 5;

  private static final int LAYOUT_ACMOMENTCAPTURE = 6;

  private static final int LAYOUT_ACSELECTCOUNTRY = 7;

  private static final int LAYOUT_ACTOPIC = 8;

  /**
   * ac_topic (8) and ac_topics (9) are separate layouts with separate constants, tags and binding
   * classes. Their tag strings differ only by the letter s, and the exact string comparison in the
   * group methods keeps a view from one from being bound as the other.
   */
  private static final int LAYOUT_ACTOPICS = 9;

  private static final int LAYOUT_ACUPLOADPREVIEW = 10;

  private static final int LAYOUT_ACTADDPROFILE = 11;

  private static final int LAYOUT_ACTIVITYALBUMGRID = 12;

  private static final int LAYOUT_ACTIVITYBACKGROUNDPICTURE = 13;

  private static final int LAYOUT_ACTIVITYBINDPHONERESULT = 14;

  /**
   * The trailing 2 belongs only to this constant and to the binding class
   * ActivityCherishJoinedBinding2. The resource it is paired with below is
   * R.layout.activity_cherish_joined, and the tag checked for it is
   * "layout/activity_cherish_joined_0" with no 2.
   */
  private static final int LAYOUT_ACTIVITYCHERISHJOINED2 = 15;

  /**
   * Like the constant above it, the suffix 2 appears in the Java names only. The static table
   * pairs this id with R.layout.activity_cherish_setting_fans, and the switch case builds
   * ActivityCherishSettingFansBinding2 once the tag "layout/activity_cherish_setting_fans_0"
   * matches.
   */
  private static final int LAYOUT_ACTIVITYCHERISHSETTINGFANS2 = 16;

  /**
   * Id 17 is paired with R.layout.activity_cherish_setting_host and builds
   * ActivityCherishSettingHostBinding2. It routes to group one because (17 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYCHERISHSETTINGHOST2 = 17;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 18;

  private static final int LAYOUT_ACTIVITYFEEDBACKMUSICSUCC = 19;

  /**
   * Paired with R.layout.activity_live and the class ActivityLiveBinding2, with the tag
   * "layout/activity_live_0". This is a different layout from LAYOUT_LAYOUTLIVE (196), whose
   * resource is layout_live. Both names contain "live", so a change to one must be checked against
   * the right tag string.
   */
  private static final int LAYOUT_ACTIVITYLIVE2 = 20;

  private static final int LAYOUT_ACTIVITYLIVEAUTORESPONSE = 21;

  private static final int LAYOUT_ACTIVITYLIVEBLACKBLOCK = 22;

  private static final int LAYOUT_ACTIVITYLIVECOVER = 23;

  private static final int LAYOUT_ACTIVITYLIVEENDANCHOR = 24;

  private static final int LAYOUT_ACTIVITYLIVEENDAUDIENCE = 25;

  private static final int LAYOUT_ACTIVITYLIVEMANAGER = 26;

  private static final int LAYOUT_ACTIVITYLIVEPXSETTING = 27;

  private static final int LAYOUT_ACTIVITYLIVEROOMSEARCH = 28;

  private static final int LAYOUT_ACTIVITYLIVESETTING = 29;

  private static final int LAYOUT_ACTIVITYLIVESTAGEASSIST = 30;

  private static final int LAYOUT_ACTIVITYMEDALDETAIL = 31;

  private static final int LAYOUT_ACTIVITYMEDALPAGE = 32;

  private static final int LAYOUT_ACTIVITYPERSONALPAGERECENTVISIT = 33;

  private static final int LAYOUT_ACTIVITYREDENVELOPERECORDS = 34;

  /**
   * The digit 3 is part of the resource name activity_register3. It therefore stays in the tag,
   * "layout/activity_register3_0", ahead of the _0 suffix, unlike the suffix 2 on other constants,
   * which never reaches a tag.
   */
  private static final int LAYOUT_ACTIVITYREGISTER3 = 35;

  private static final int LAYOUT_ACTIVITYSELECTLANGUAGE = 36;

  private static final int LAYOUT_ACTIVITYSETTING = 37;

  private static final int LAYOUT_ACTIVITYSTARTEDREMIND = 38;

  private static final int LAYOUT_ACTIVITYSWITCHZONE = 39;

  private static final int LAYOUT_ACTIVITYUSERSPACE = 40;

  private static final int LAYOUT_COMPOSEEXPANDABLETEXTVIEWLAY = 41;

  private static final int LAYOUT_DIALOGANCHORORDER = 42;

  private static final int LAYOUT_DIALOGBETREASURECANDIDATE = 43;

  private static final int LAYOUT_DIALOGCOMMENTSMENU = 44;

  private static final int LAYOUT_DIALOGFACETOOLS = 45;

  private static final int LAYOUT_DIALOGGUARDSTAR = 46;

  private static final int LAYOUT_DIALOGGUARDSTAREDIT = 47;

  private static final int LAYOUT_DIALOGGUIDEPUBLISHSONG = 48;

  private static final int LAYOUT_DIALOGHANDTOOLS = 49;

  /**
   * Last id of group one: (50 - 1) / 50 = 0, so createLayoutGroupOne handles it. Giving this
   * layout 51 instead would send it to createLayoutGroupTwo, whose switch has no case for it, and
   * getDataBinder would return null.
   */
  private static final int LAYOUT_DIALOGLASTHOURRANK = 50;

  /**
   * First id of group two: (51 - 1) / 50 = 1, which selects createLayoutGroupTwo. Each group
   * boundary sits just after a multiple of 50: 51, 101, 151 and 201.
   */
  private static final int LAYOUT_DIALOGLIVEFACEEFFECT = 51;

  private static final int LAYOUT_DIALOGLIVEGAMEACTIVITY = 52;

  private static final int LAYOUT_DIALOGLIVELINKAPPLY = 53;

  private static final int LAYOUT_DIALOGLIVELINKSTATE = 54;

  private static final int LAYOUT_DIALOGLIVETAGLIST = 55;

  private static final int LAYOUT_DIALOGLOGINGUIDE = 56;

  private static final int LAYOUT_DIALOGLOGINREWARD = 57;

  private static final int LAYOUT_DIALOGMEDIASELECT = 58;

  private static final int LAYOUT_DIALOGMOMENTCOMMENTS = 59;

  private static final int LAYOUT_DIALOGMOMENTMORE = 60;

  private static final int LAYOUT_DIALOGOFFICIALORDER = 61;

  private static final int LAYOUT_DIALOGRATEGIFTUNLOCK = 62;

  private static final int LAYOUT_DIALOGSCREENRECORDCANCEL = 63;

  private static final int LAYOUT_DIALOGSCREENRECORDSHARE = 64;

  private static final int LAYOUT_DIALOGSEARCHTOPIC = 65;

  /**
   * Paired with R.layout.dialog_special_gift and the class DialogSpecialGiftBinding2. The tag and
   * the error text both use dialog_special_gift without the suffix.
   */
  private static final int LAYOUT_DIALOGSPECIALGIFT2 = 66;

  private static final int LAYOUT_DIALOGSTICKER = 67;

  /**
   * Ids 68, 69 and 70 are three distinct layouts (high, normal, super), each with its own tag and
   * binding class. The view's tag alone decides which one may be built, and a view tagged for one
   * variant is rejected under another variant's id.
   */
  private static final int LAYOUT_ENTERBAYWINDOWANDCARHIGH = 68;

  private static final int LAYOUT_ENTERBAYWINDOWANDCARNORMAL = 69;

  private static final int LAYOUT_ENTERBAYWINDOWANDCARSUPER = 70;

  private static final int LAYOUT_FOCUSUSERINFOITEM = 71;

  private static final int LAYOUT_FRHOME = 72;

  private static final int LAYOUT_FRIMAGECAPTURE = 73;

  private static final int LAYOUT_FRKEYWORD = 74;

  private static final int LAYOUT_FRLIVELIST = 75;

  private static final int LAYOUT_FRLIVEPKRECEIVE = 76;

  private static final int LAYOUT_FRLIVEPKSEND = 77;

  private static final int LAYOUT_FRLIVEPKSETTING = 78;

  /**
   * The constant has no suffix, but its switch case builds FrLiveRankBinding2. The tag
   * "layout/fr_live_rank_0" and the resource R.layout.fr_live_rank follow the resource name, not
   * either Java name.
   */
  private static final int LAYOUT_FRLIVERANK = 79;

  private static final int LAYOUT_FRLIVEROOMPAGE = 80;

  private static final int LAYOUT_FRMOMENT = 81;

  private static final int LAYOUT_FRMVPPUNISH = 82;

  private static final int LAYOUT_FRPICTUREPREVIEW = 83;

  private static final int LAYOUT_FRPKINVITENOTICE = 84;

  private static final int LAYOUT_FRSEARCHRESULTPAGE = 85;

  private static final int LAYOUT_FRVIDEORECORD = 86;

  /**
   * Id 87 is in group two, since (87 - 1) / 50 = 1. It maps R.layout.fragment_cherish_joined to
   * FragmentCherishJoinedBinding2.
   */
  private static final int LAYOUT_FRAGMENTCHERISHJOINED2 = 87;

  private static final int LAYOUT_FRAGMENTDIALOGLIVECHERISH = 88;

  private static final int LAYOUT_FRAGMENTDIALOGLIVECHERISHBUY = 89;

  private static final int LAYOUT_FRAGMENTFEEDFLOW = 90;

  private static final int LAYOUT_FRAGMENTFEEDFOLLOW = 91;

  private static final int LAYOUT_FRAGMENTFRIENDSREC = 92;

  /**
   * Paired with R.layout.fragment_guard_star_in and FragmentGuardStarInBinding2. The tag
   * "layout/fragment_guard_star_in_0" carries no 2.
   */
  private static final int LAYOUT_FRAGMENTGUARDSTARIN2 = 93;

  private static final int LAYOUT_FRAGMENTLIVEAUDIENCE = 94;

  private static final int LAYOUT_FRAGMENTLIVEBLACK = 95;

  /**
   * Ids 96 and 97 both carry the suffix 2 in their constants and classes. Their resources are
   * fragment_live_cherish_gift and fragment_live_cherish_list, and the tags are built from those
   * names.
   */
  private static final int LAYOUT_FRAGMENTLIVECHERISHGIFT2 = 96;

  private static final int LAYOUT_FRAGMENTLIVECHERISHLIST2 = 97;

  private static final int LAYOUT_FRAGMENTLIVECHERISHTASK = 98;

  private static final int LAYOUT_FRAGMENTLIVEMYSONG = 99;

  /**
   * Last id of group two: (100 - 1) / 50 = 1. Id 101 is the first that yields 2.
   */
  private static final int LAYOUT_FRAGMENTLIVEROOM = 100;

  /**
   * First id of group three: (101 - 1) / 50 = 2, so createLayoutGroupThree builds it.
   */
  private static final int LAYOUT_FRAGMENTLIVEROOMAUDIENCE = 101;

  private static final int LAYOUT_FRAGMENTMINE = 102;

  private static final int LAYOUT_FRAGMENTUSERALBUM = 103;

  private static final int LAYOUT_FRAGMENTUSERPAGE = 104;

  private static final int LAYOUT_GUARDSTARHASNOTSETTLED = 105;

  private static final int LAYOUT_GUARDSTARSETTLINGANDSETTLED = 106;

  private static final int LAYOUT_INCLUDEENJOYBYVIP = 107;

  private static final int LAYOUT_INCLUDEHOMEADS = 108;

  private static final int LAYOUT_INCLUDELAYOUTCHERISHBASICINFO = 109;

  private static final int LAYOUT_INCLUDELAYOUTCHERISHHASNOTSETTLED = 110;

  private static final int LAYOUT_INCLUDELAYOUTCHERISHHASSETTLED = 111;

  private static final int LAYOUT_ITEMAT = 112;

  private static final int LAYOUT_ITEMCHARMRANKTOP3 = 113;

  private static final int LAYOUT_ITEMCHERISHFUNCTION = 114;

  private static final int LAYOUT_ITEMCHERISHGIFT = 115;

  private static final int LAYOUT_ITEMCHERISHGIFTDETAIL = 116;

  private static final int LAYOUT_ITEMCHERISHJOINED = 117;

  private static final int LAYOUT_ITEMCHERISHLIST = 118;

  private static final int LAYOUT_ITEMCHERISHTASK = 119;

  private static final int LAYOUT_ITEMCIRCLEPHOTO = 120;

  private static final int LAYOUT_ITEMDYNAMICCOMMENT = 121;

  private static final int LAYOUT_ITEMDYNAMICCOMMENTREPLY = 122;

  private static final int LAYOUT_ITEMFEEDBACKTYPE = 123;

  private static final int LAYOUT_ITEMGIFTRECORD = 124;

  private static final int LAYOUT_ITEMGUARDIN = 125;

  private static final int LAYOUT_ITEMGUARDSTARAUTHORITY = 126;

  private static final int LAYOUT_ITEMGUARDSTARKNIGHT = 127;

  private static final int LAYOUT_ITEMGUARDTYPE = 128;

  private static final int LAYOUT_ITEMGUARDTYPESUCCESS = 129;

  private static final int LAYOUT_ITEMHISTORYRANK = 130;

  private static final int LAYOUT_ITEMHISTORYRANKSUB = 131;

  private static final int LAYOUT_ITEMHOTTOPIC = 132;

  private static final int LAYOUT_ITEMLINK = 133;

  private static final int LAYOUT_ITEMLIVEAPPLICANT = 134;

  private static final int LAYOUT_ITEMLIVEBEAUTY = 135;

  private static final int LAYOUT_ITEMLIVEBLACKBLOCKUSER = 136;

  private static final int LAYOUT_ITEMLIVEFILTER = 137;

  private static final int LAYOUT_ITEMLIVELIST = 138;

  private static final int LAYOUT_ITEMLIVEMYSONG = 139;

  /**
   * One of twelve layouts whose binding is constructed from an array of root views. It is handled
   * both by createLayoutGroupThree, which wraps the single view, and by the View[] overload of
   * getDataBinder.
   */
  private static final int LAYOUT_ITEMLIVEPKSEAT = 140;

  private static final int LAYOUT_ITEMLIVEROLE = 141;

  private static final int LAYOUT_ITEMLIVEROOMCONTRIBUTEAUDIENCE = 142;

  private static final int LAYOUT_ITEMLIVETAB = 143;

  private static final int LAYOUT_ITEMLOADSTATE = 144;

  /**
   * The second array-built layout in group three, at id 145: (145 - 1) / 50 = 2. Its single-view
   * case wraps the view in a one-element array before constructing ItemMainNavBinding.
   */
  private static final int LAYOUT_ITEMMAINNAV = 145;

  private static final int LAYOUT_ITEMMALLCHOOSEFRIEND = 146;

  private static final int LAYOUT_ITEMMALLTRANSACTIONRECORD = 147;

  private static final int LAYOUT_ITEMNEWUSERREWARD = 148;

  private static final int LAYOUT_ITEMOFFICIALROOM = 149;

  /**
   * Last id of group three: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ITEMORDERANCHOR = 150;

  /**
   * First id of group four: (151 - 1) / 50 = 3, which selects createLayoutGroupFour.
   */
  private static final int LAYOUT_ITEMPKINVITE = 151;

  private static final int LAYOUT_ITEMPKINVITECARD = 152;

  private static final int LAYOUT_ITEMPROPBUY = 153;

  private static final int LAYOUT_ITEMPROPBUYSINGLE = 154;

  private static final int LAYOUT_ITEMRICHRANKTOP3 = 155;

  private static final int LAYOUT_ITEMSEARCHHOTTOPICLIST = 156;

  private static final int LAYOUT_ITEMSEARCHTOPIC = 157;

  private static final int LAYOUT_ITEMSELECTCOUNTRY = 158;

  private static final int LAYOUT_ITEMSELECTEDTOPIC = 159;

  private static final int LAYOUT_ITEMSTARTEDREMIND = 160;

  private static final int LAYOUT_ITEMSUBZONE = 161;

  private static final int LAYOUT_ITEMSUBZONESELECTED = 162;

  private static final int LAYOUT_ITEMSWITCHZONE = 163;

  private static final int LAYOUT_ITEMTICKET = 164;

  private static final int LAYOUT_ITEMTICKETLOG = 165;

  private static final int LAYOUT_ITEMTOPIC = 166;

  private static final int LAYOUT_ITEMTOPICRICH = 167;

  private static final int LAYOUT_ITEMUSERIDENTIFICATION = 168;

  private static final int LAYOUT_ITEMVIDEODURATION = 169;

  /**
   * Array-built layout at id 170, group four by 169 / 50 = 3. It also appears in the View[]
   * overload of getDataBinder.
   */
  private static final int LAYOUT_LAYOUTAUDIOMODE = 170;

  private static final int LAYOUT_LAYOUTBACKGROUNDTOOL = 171;

  /**
   * Array-built layout at id 172. It is constructed from new View[]{view} in group four and from
   * the caller's array in the View[] overload.
   */
  private static final int LAYOUT_LAYOUTBOTTOMNAVIGATION = 172;

  /**
   * The constant has no suffix, but the binding built for it is LayoutCherishNameplateBinding2.
   * The tag and resource both use layout_cherish_nameplate.
   */
  private static final int LAYOUT_LAYOUTCHERISHNAMEPLATE = 173;

  /**
   * Array-built layout at id 174, the third and last such case in group four.
   */
  private static final int LAYOUT_LAYOUTCOMBO = 174;

  private static final int LAYOUT_LAYOUTDIALOGLIVEANCHORREDPACKETCONFIG = 175;

  private static final int LAYOUT_LAYOUTDIALOGLIVECHOSESONG = 176;

  private static final int LAYOUT_LAYOUTDIALOGLIVEGIFTRECORD = 177;

  private static final int LAYOUT_LAYOUTDIALOGLIVEINVITE = 178;

  private static final int LAYOUT_LAYOUTDIALOGLIVEMOREFUNC = 179;

  private static final int LAYOUT_LAYOUTDIALOGLIVEREDPACKETOPEN = 180;

  private static final int LAYOUT_LAYOUTDIALOGLIVEREDPACKETRECORD = 181;

  private static final int LAYOUT_LAYOUTDIALOGLIVESENDGIFT = 182;

  /**
   * Paired with R.layout.layout_dialog_share_wrap. Its switch case builds
   * LayoutDialogShareWrapBinding2, although the constant itself has no 2.
   */
  private static final int LAYOUT_LAYOUTDIALOGSHAREWRAP = 183;

  private static final int LAYOUT_LAYOUTENTERBAYWINDOW = 184;

  private static final int LAYOUT_LAYOUTFRAGMENTROOMOPENREDENVELOPE = 185;

  private static final int LAYOUT_LAYOUTGIFTRECORD = 186;

  private static final int LAYOUT_LAYOUTHOTTOPIC = 187;

  private static final int LAYOUT_LAYOUTITEMLIVEACTIVITY = 188;

  private static final int LAYOUT_LAYOUTITEMLIVEACTIVITYONLINEAWARD = 189;

  private static final int LAYOUT_LAYOUTITEMLIVEANCHORREDPACKET = 190;

  private static final int LAYOUT_LAYOUTITEMLIVEBOTTOMVIEW = 191;

  private static final int LAYOUT_LAYOUTITEMLIVEGIFTRECORD = 192;

  private static final int LAYOUT_LAYOUTITEMLIVELOADSTATE = 193;

  private static final int LAYOUT_LAYOUTITEMLIVEMOREFUNC = 194;

  private static final int LAYOUT_LAYOUTLINKERHOLDER = 195;

  /**
   * Resource layout_live, distinct from activity_live at LAYOUT_ACTIVITYLIVE2 (20). They sit in
   * different groups, four and one, because (196 - 1) / 50 = 3 and (20 - 1) / 50 = 0.
   */
  private static final int LAYOUT_LAYOUTLIVE = 196;

  private static final int LAYOUT_LAYOUTLIVEANIMLAYOUT = 197;

  private static final int LAYOUT_LAYOUTLIVEBOTTOMVIEW = 198;

  private static final int LAYOUT_LAYOUTLIVECHATINPUTVIEW = 199;

  /**
   * Last id of group four: (200 - 1) / 50 = 3.
   */
  private static final int LAYOUT_LAYOUTLIVECOINREWARDANNOUNCEMENT = 200;

  /**
   * First id of group five: (201 - 1) / 50 = 4, which selects createLayoutGroupFive.
   */
  private static final int LAYOUT_LAYOUTLIVEEXITMINI = 201;

  private static final int LAYOUT_LAYOUTLIVEFULLSCALEANNOUNCEMENT = 202;

  /**
   * Ids 203, 204 and 205 are three consecutive array-built layouts in group five. Each is wrapped
   * into a one-element View array on the single-view path.
   */
  private static final int LAYOUT_LAYOUTLIVELINK = 203;

  private static final int LAYOUT_LAYOUTLIVELYRIC = 204;

  private static final int LAYOUT_LAYOUTLIVEMINI = 205;

  private static final int LAYOUT_LAYOUTLIVEMSGVIEW = 206;

  private static final int LAYOUT_LAYOUTLIVEPK = 207;

  /**
   * Array-built layout at id 208. It is handled in createLayoutGroupFive and in the View[]
   * overload of getDataBinder.
   */
  private static final int LAYOUT_LAYOUTLIVEPRAISE = 208;

  private static final int LAYOUT_LAYOUTLIVEREDPACKET = 209;

  /**
   * Array-built layout at id 210, constructed the same way on both getDataBinder paths.
   */
  private static final int LAYOUT_LAYOUTLIVERENDER = 210;

  private static final int LAYOUT_LAYOUTLIVESELECTGIFTVIEW = 211;

  /**
   * Array-built layout at id 212. Its constant resembles LAYOUT_ITEMLIVETAB (143), but the
   * resource here is layout_live_tab, and only this one is array-built.
   */
  private static final int LAYOUT_LAYOUTLIVETAB = 212;

  private static final int LAYOUT_LAYOUTLIVEUSERCARDDIALOG = 213;

  private static final int LAYOUT_LAYOUTMOMENTVIDEO = 214;

  private static final int LAYOUT_LAYOUTPKPREPARE = 215;

  private static final int LAYOUT_LAYOUTREFRESH = 216;

  private static final int LAYOUT_LAYOUTSENDGIFTBOTTOM = 217;

  private static final int LAYOUT_LAYOUTSENDGIFTUSERINFO = 218;

  private static final int LAYOUT_LAYOUTSTARTLIVE = 219;

  /**
   * Array-built layout at id 220, the last of the twelve by local id.
   */
  private static final int LAYOUT_LAYOUTUPLOADMOMENT = 220;

  private static final int LAYOUT_LAYOUTUSERPAGE = 221;

  private static final int LAYOUT_MEDALPAGEITEM = 222;

  private static final int LAYOUT_POPCHORUSHOTTIPS = 223;

  private static final int LAYOUT_POPLIVERECOMMEND = 224;

  private static final int LAYOUT_POPOFFICIALFOCUS = 225;

  private static final int LAYOUT_POPOFFICIALROOM = 226;

  private static final int LAYOUT_POPSWITCHZONE = 227;

  private static final int LAYOUT_SINGLEVIEW = 228;

  /**
   * Highest local id: (229 - 1) / 50 = 4, so group five holds 29 ids, 201 to 229. A layout added
   * as id 230 would still fit group five, while id 251 would compute group 5, for which
   * getDataBinder has no case.
   */
  private static final int LAYOUT_WINKUSERINFOITEM = 229;

  /**
   * Keyed by R.layout resource id, valued by the local id above, and sized for the 229 puts in the
   * static block. Resource ids are not a dense 1-based range, so they are translated here into the
   * 1..229 range that the switch statements and the /50 grouping rely on.
   */
  private static final SparseIntArray layoutIdsByResource = new SparseIntArray(229);

  static {
    // Runs once when the class is initialized; after that the table is only read. Put order does
    // not matter to SparseIntArray, which keeps its keys sorted. A layout left out of this block
    // makes getDataBinder return null for it, and repeating a resource id would let the later put
    // overwrite the earlier local id.
    layoutIdsByResource.put(R.layout.ac_add_link, LAYOUT_ACADDLINK);
    layoutIdsByResource.put(R.layout.ac_capture_preview, LAYOUT_ACCAPTUREPREVIEW);
    layoutIdsByResource.put(R.layout.ac_circle_detail, LAYOUT_ACCIRCLEDETAIL);
    layoutIdsByResource.put(R.layout.ac_circle_publish, LAYOUT_ACCIRCLEPUBLISH);
    layoutIdsByResource.put(R.layout.ac_main, LAYOUT_ACMAIN);
    layoutIdsByResource.put(R.layout.ac_moment_capture, LAYOUT_ACMOMENTCAPTURE);
    layoutIdsByResource.put(R.layout.ac_select_country, LAYOUT_ACSELECTCOUNTRY);
    layoutIdsByResource.put(R.layout.ac_topic, LAYOUT_ACTOPIC);
    layoutIdsByResource.put(R.layout.ac_topics, LAYOUT_ACTOPICS);
    layoutIdsByResource.put(R.layout.ac_upload_preview, LAYOUT_ACUPLOADPREVIEW);
    layoutIdsByResource.put(R.layout.act_add_profile, LAYOUT_ACTADDPROFILE);
    layoutIdsByResource.put(R.layout.activity_album_grid, LAYOUT_ACTIVITYALBUMGRID);
    layoutIdsByResource.put(R.layout.activity_background_picture, LAYOUT_ACTIVITYBACKGROUNDPICTURE);
    layoutIdsByResource.put(R.layout.activity_bind_phone_result, LAYOUT_ACTIVITYBINDPHONERESULT);
    // The three cherish activity resources map to constants ending in 2. The suffix exists only on
    // the Java side, so the key here is the plain resource id.
    layoutIdsByResource.put(R.layout.activity_cherish_joined, LAYOUT_ACTIVITYCHERISHJOINED2);
    layoutIdsByResource.put(R.layout.activity_cherish_setting_fans, LAYOUT_ACTIVITYCHERISHSETTINGFANS2);
    layoutIdsByResource.put(R.layout.activity_cherish_setting_host, LAYOUT_ACTIVITYCHERISHSETTINGHOST2);
    layoutIdsByResource.put(R.layout.activity_feedback_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    layoutIdsByResource.put(R.layout.activity_feedback_music_succ, LAYOUT_ACTIVITYFEEDBACKMUSICSUCC);
    // activity_live maps to the constant with suffix 2. getDataBinder routes its local id 20 to
    // group one.
    layoutIdsByResource.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE2);
    layoutIdsByResource.put(R.layout.activity_live_auto_response, LAYOUT_ACTIVITYLIVEAUTORESPONSE);
    layoutIdsByResource.put(R.layout.activity_live_black_block, LAYOUT_ACTIVITYLIVEBLACKBLOCK);
    layoutIdsByResource.put(R.layout.activity_live_cover, LAYOUT_ACTIVITYLIVECOVER);
    layoutIdsByResource.put(R.layout.activity_live_end_anchor, LAYOUT_ACTIVITYLIVEENDANCHOR);
    layoutIdsByResource.put(R.layout.activity_live_end_audience, LAYOUT_ACTIVITYLIVEENDAUDIENCE);
    layoutIdsByResource.put(R.layout.activity_live_manager, LAYOUT_ACTIVITYLIVEMANAGER);
    layoutIdsByResource.put(R.layout.activity_live_px_setting, LAYOUT_ACTIVITYLIVEPXSETTING);
    layoutIdsByResource.put(R.layout.activity_live_room_search, LAYOUT_ACTIVITYLIVEROOMSEARCH);
    layoutIdsByResource.put(R.layout.activity_live_setting, LAYOUT_ACTIVITYLIVESETTING);
    layoutIdsByResource.put(R.layout.activity_live_stage_assist, LAYOUT_ACTIVITYLIVESTAGEASSIST);
    layoutIdsByResource.put(R.layout.activity_medal_detail, LAYOUT_ACTIVITYMEDALDETAIL);
    layoutIdsByResource.put(R.layout.activity_medal_page, LAYOUT_ACTIVITYMEDALPAGE);
    layoutIdsByResource.put(R.layout.activity_personal_page_recent_visit, LAYOUT_ACTIVITYPERSONALPAGERECENTVISIT);
    layoutIdsByResource.put(R.layout.activity_red_envelope_records, LAYOUT_ACTIVITYREDENVELOPERECORDS);
    layoutIdsByResource.put(R.layout.activity_register3, LAYOUT_ACTIVITYREGISTER3);
    layoutIdsByResource.put(R.layout.activity_select_language, LAYOUT_ACTIVITYSELECTLANGUAGE);
    layoutIdsByResource.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    layoutIdsByResource.put(R.layout.activity_started_remind, LAYOUT_ACTIVITYSTARTEDREMIND);
    layoutIdsByResource.put(R.layout.activity_switch_zone, LAYOUT_ACTIVITYSWITCHZONE);
    layoutIdsByResource.put(R.layout.activity_user_space, LAYOUT_ACTIVITYUSERSPACE);
    layoutIdsByResource.put(R.layout.compose_expandable_textview_lay, LAYOUT_COMPOSEEXPANDABLETEXTVIEWLAY);
    layoutIdsByResource.put(R.layout.dialog_anchor_order, LAYOUT_DIALOGANCHORORDER);
    layoutIdsByResource.put(R.layout.dialog_be_treasure_candidate, LAYOUT_DIALOGBETREASURECANDIDATE);
    layoutIdsByResource.put(R.layout.dialog_comments_menu, LAYOUT_DIALOGCOMMENTSMENU);
    layoutIdsByResource.put(R.layout.dialog_face_tools, LAYOUT_DIALOGFACETOOLS);
    layoutIdsByResource.put(R.layout.dialog_guard_star, LAYOUT_DIALOGGUARDSTAR);
    layoutIdsByResource.put(R.layout.dialog_guard_star_edit, LAYOUT_DIALOGGUARDSTAREDIT);
    layoutIdsByResource.put(R.layout.dialog_guide_publish_song, LAYOUT_DIALOGGUIDEPUBLISHSONG);
    layoutIdsByResource.put(R.layout.dialog_hand_tools, LAYOUT_DIALOGHANDTOOLS);
    // Last put of group one's ids (50); the next line starts group two's range.
    layoutIdsByResource.put(R.layout.dialog_last_hour_rank, LAYOUT_DIALOGLASTHOURRANK);
    // First put whose local id (51) falls in group two.
    layoutIdsByResource.put(R.layout.dialog_live_face_effect, LAYOUT_DIALOGLIVEFACEEFFECT);
    layoutIdsByResource.put(R.layout.dialog_live_game_activity, LAYOUT_DIALOGLIVEGAMEACTIVITY);
    layoutIdsByResource.put(R.layout.dialog_live_link_apply, LAYOUT_DIALOGLIVELINKAPPLY);
    layoutIdsByResource.put(R.layout.dialog_live_link_state, LAYOUT_DIALOGLIVELINKSTATE);
    layoutIdsByResource.put(R.layout.dialog_live_tag_list, LAYOUT_DIALOGLIVETAGLIST);
    layoutIdsByResource.put(R.layout.dialog_login_guide, LAYOUT_DIALOGLOGINGUIDE);
    layoutIdsByResource.put(R.layout.dialog_login_reward, LAYOUT_DIALOGLOGINREWARD);
    layoutIdsByResource.put(R.layout.dialog_media_select, LAYOUT_DIALOGMEDIASELECT);
    layoutIdsByResource.put(R.layout.dialog_moment_comments, LAYOUT_DIALOGMOMENTCOMMENTS);
    layoutIdsByResource.put(R.layout.dialog_moment_more, LAYOUT_DIALOGMOMENTMORE);
    layoutIdsByResource.put(R.layout.dialog_official_order, LAYOUT_DIALOGOFFICIALORDER);
    layoutIdsByResource.put(R.layout.dialog_rate_gift_unlock, LAYOUT_DIALOGRATEGIFTUNLOCK);
    layoutIdsByResource.put(R.layout.dialog_screen_record_cancel, LAYOUT_DIALOGSCREENRECORDCANCEL);
    layoutIdsByResource.put(R.layout.dialog_screen_record_share, LAYOUT_DIALOGSCREENRECORDSHARE);
    layoutIdsByResource.put(R.layout.dialog_search_topic, LAYOUT_DIALOGSEARCHTOPIC);
    layoutIdsByResource.put(R.layout.dialog_special_gift, LAYOUT_DIALOGSPECIALGIFT2);
    layoutIdsByResource.put(R.layout.dialog_sticker, LAYOUT_DIALOGSTICKER);
    layoutIdsByResource.put(R.layout.enter_bay_window_and_car_high, LAYOUT_ENTERBAYWINDOWANDCARHIGH);
    layoutIdsByResource.put(R.layout.enter_bay_window_and_car_normal, LAYOUT_ENTERBAYWINDOWANDCARNORMAL);
    layoutIdsByResource.put(R.layout.enter_bay_window_and_car_super, LAYOUT_ENTERBAYWINDOWANDCARSUPER);
    layoutIdsByResource.put(R.layout.focus_userinfo_item, LAYOUT_FOCUSUSERINFOITEM);
    layoutIdsByResource.put(R.layout.fr_home, LAYOUT_FRHOME);
    layoutIdsByResource.put(R.layout.fr_image_capture, LAYOUT_FRIMAGECAPTURE);
    layoutIdsByResource.put(R.layout.fr_keyword, LAYOUT_FRKEYWORD);
    layoutIdsByResource.put(R.layout.fr_live_list, LAYOUT_FRLIVELIST);
    layoutIdsByResource.put(R.layout.fr_live_pk_receive, LAYOUT_FRLIVEPKRECEIVE);
    layoutIdsByResource.put(R.layout.fr_live_pk_send, LAYOUT_FRLIVEPKSEND);
    layoutIdsByResource.put(R.layout.fr_live_pk_setting, LAYOUT_FRLIVEPKSETTING);
    // fr_live_rank maps to a constant without a suffix, although the binding built for it is
    // FrLiveRankBinding2.
    layoutIdsByResource.put(R.layout.fr_live_rank, LAYOUT_FRLIVERANK);
    layoutIdsByResource.put(R.layout.fr_live_room_page, LAYOUT_FRLIVEROOMPAGE);
    layoutIdsByResource.put(R.layout.fr_moment, LAYOUT_FRMOMENT);
    layoutIdsByResource.put(R.layout.fr_mvp_punish, LAYOUT_FRMVPPUNISH);
    layoutIdsByResource.put(R.layout.fr_picture_preview, LAYOUT_FRPICTUREPREVIEW);
    layoutIdsByResource.put(R.layout.fr_pk_invite_notice, LAYOUT_FRPKINVITENOTICE);
    layoutIdsByResource.put(R.layout.fr_search_result_page, LAYOUT_FRSEARCHRESULTPAGE);
    layoutIdsByResource.put(R.layout.fr_video_record, LAYOUT_FRVIDEORECORD);
    layoutIdsByResource.put(R.layout.fragment_cherish_joined, LAYOUT_FRAGMENTCHERISHJOINED2);
    layoutIdsByResource.put(R.layout.fragment_dialog_live_cherish, LAYOUT_FRAGMENTDIALOGLIVECHERISH);
    layoutIdsByResource.put(R.layout.fragment_dialog_live_cherish_buy, LAYOUT_FRAGMENTDIALOGLIVECHERISHBUY);
    layoutIdsByResource.put(R.layout.fragment_feed_flow, LAYOUT_FRAGMENTFEEDFLOW);
    layoutIdsByResource.put(R.layout.fragment_feed_follow, LAYOUT_FRAGMENTFEEDFOLLOW);
    layoutIdsByResource.put(R.layout.fragment_friends_rec, LAYOUT_FRAGMENTFRIENDSREC);
    layoutIdsByResource.put(R.layout.fragment_guard_star_in, LAYOUT_FRAGMENTGUARDSTARIN2);
    layoutIdsByResource.put(R.layout.fragment_live_audience, LAYOUT_FRAGMENTLIVEAUDIENCE);
    layoutIdsByResource.put(R.layout.fragment_live_black, LAYOUT_FRAGMENTLIVEBLACK);
    layoutIdsByResource.put(R.layout.fragment_live_cherish_gift, LAYOUT_FRAGMENTLIVECHERISHGIFT2);
    layoutIdsByResource.put(R.layout.fragment_live_cherish_list, LAYOUT_FRAGMENTLIVECHERISHLIST2);
    layoutIdsByResource.put(R.layout.fragment_live_cherish_task, LAYOUT_FRAGMENTLIVECHERISHTASK);
    layoutIdsByResource.put(R.layout.fragment_live_my_song, LAYOUT_FRAGMENTLIVEMYSONG);
    // Last put of group two's ids (100). The next line, fragment_live_room_audience, is a separate
    // resource from fragment_live_room despite the shared prefix.
    layoutIdsByResource.put(R.layout.fragment_live_room, LAYOUT_FRAGMENTLIVEROOM);
    // First put in group three's range (101).
    layoutIdsByResource.put(R.layout.fragment_live_room_audience, LAYOUT_FRAGMENTLIVEROOMAUDIENCE);
    layoutIdsByResource.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    layoutIdsByResource.put(R.layout.fragment_user_album, LAYOUT_FRAGMENTUSERALBUM);
    layoutIdsByResource.put(R.layout.fragment_user_page, LAYOUT_FRAGMENTUSERPAGE);
    layoutIdsByResource.put(R.layout.guard_star_has_not_settled, LAYOUT_GUARDSTARHASNOTSETTLED);
    layoutIdsByResource.put(R.layout.guard_star_settling_and_settled, LAYOUT_GUARDSTARSETTLINGANDSETTLED);
    layoutIdsByResource.put(R.layout.include_enjoy_by_vip, LAYOUT_INCLUDEENJOYBYVIP);
    layoutIdsByResource.put(R.layout.include_home_ads, LAYOUT_INCLUDEHOMEADS);
    layoutIdsByResource.put(R.layout.include_layout_cherish_basic_info, LAYOUT_INCLUDELAYOUTCHERISHBASICINFO);
    layoutIdsByResource.put(R.layout.include_layout_cherish_has_not_settled, LAYOUT_INCLUDELAYOUTCHERISHHASNOTSETTLED);
    layoutIdsByResource.put(R.layout.include_layout_cherish_has_settled, LAYOUT_INCLUDELAYOUTCHERISHHASSETTLED);
    layoutIdsByResource.put(R.layout.item_at, LAYOUT_ITEMAT);
    layoutIdsByResource.put(R.layout.item_charm_rank_top3, LAYOUT_ITEMCHARMRANKTOP3);
    layoutIdsByResource.put(R.layout.item_cherish_function, LAYOUT_ITEMCHERISHFUNCTION);
    layoutIdsByResource.put(R.layout.item_cherish_gift, LAYOUT_ITEMCHERISHGIFT);
    layoutIdsByResource.put(R.layout.item_cherish_gift_detail, LAYOUT_ITEMCHERISHGIFTDETAIL);
    layoutIdsByResource.put(R.layout.item_cherish_joined, LAYOUT_ITEMCHERISHJOINED);
    layoutIdsByResource.put(R.layout.item_cherish_list, LAYOUT_ITEMCHERISHLIST);
    layoutIdsByResource.put(R.layout.item_cherish_task, LAYOUT_ITEMCHERISHTASK);
    layoutIdsByResource.put(R.layout.item_circle_photo, LAYOUT_ITEMCIRCLEPHOTO);
    layoutIdsByResource.put(R.layout.item_dynamic_comment, LAYOUT_ITEMDYNAMICCOMMENT);
    layoutIdsByResource.put(R.layout.item_dynamic_comment_reply, LAYOUT_ITEMDYNAMICCOMMENTREPLY);
    layoutIdsByResource.put(R.layout.item_feedback_type, LAYOUT_ITEMFEEDBACKTYPE);
    layoutIdsByResource.put(R.layout.item_gift_record, LAYOUT_ITEMGIFTRECORD);
    layoutIdsByResource.put(R.layout.item_guard_in, LAYOUT_ITEMGUARDIN);
    layoutIdsByResource.put(R.layout.item_guard_star_authority, LAYOUT_ITEMGUARDSTARAUTHORITY);
    layoutIdsByResource.put(R.layout.item_guard_star_knight, LAYOUT_ITEMGUARDSTARKNIGHT);
    layoutIdsByResource.put(R.layout.item_guard_type, LAYOUT_ITEMGUARDTYPE);
    layoutIdsByResource.put(R.layout.item_guard_type_success, LAYOUT_ITEMGUARDTYPESUCCESS);
    layoutIdsByResource.put(R.layout.item_history_rank, LAYOUT_ITEMHISTORYRANK);
    layoutIdsByResource.put(R.layout.item_history_rank_sub, LAYOUT_ITEMHISTORYRANKSUB);
    layoutIdsByResource.put(R.layout.item_hot_topic, LAYOUT_ITEMHOTTOPIC);
    layoutIdsByResource.put(R.layout.item_link, LAYOUT_ITEMLINK);
    layoutIdsByResource.put(R.layout.item_live_applicant, LAYOUT_ITEMLIVEAPPLICANT);
    layoutIdsByResource.put(R.layout.item_live_beauty, LAYOUT_ITEMLIVEBEAUTY);
    layoutIdsByResource.put(R.layout.item_live_black_block_user, LAYOUT_ITEMLIVEBLACKBLOCKUSER);
    layoutIdsByResource.put(R.layout.item_live_filter, LAYOUT_ITEMLIVEFILTER);
    layoutIdsByResource.put(R.layout.item_live_list, LAYOUT_ITEMLIVELIST);
    layoutIdsByResource.put(R.layout.item_live_my_song, LAYOUT_ITEMLIVEMYSONG);
    // Paired with local id 140, one of the array-built layouts.
    layoutIdsByResource.put(R.layout.item_live_pk_seat, LAYOUT_ITEMLIVEPKSEAT);
    layoutIdsByResource.put(R.layout.item_live_role, LAYOUT_ITEMLIVEROLE);
    layoutIdsByResource.put(R.layout.item_live_room_contribute_audience, LAYOUT_ITEMLIVEROOMCONTRIBUTEAUDIENCE);
    layoutIdsByResource.put(R.layout.item_live_tab, LAYOUT_ITEMLIVETAB);
    layoutIdsByResource.put(R.layout.item_load_state, LAYOUT_ITEMLOADSTATE);
    layoutIdsByResource.put(R.layout.item_main_nav, LAYOUT_ITEMMAINNAV);
    layoutIdsByResource.put(R.layout.item_mall_choose_friend, LAYOUT_ITEMMALLCHOOSEFRIEND);
    layoutIdsByResource.put(R.layout.item_mall_transaction_record, LAYOUT_ITEMMALLTRANSACTIONRECORD);
    layoutIdsByResource.put(R.layout.item_new_user_reward, LAYOUT_ITEMNEWUSERREWARD);
    layoutIdsByResource.put(R.layout.item_official_room, LAYOUT_ITEMOFFICIALROOM);
    // Last put of group three (150).
    layoutIdsByResource.put(R.layout.item_order_anchor, LAYOUT_ITEMORDERANCHOR);
    // First put of group four (151).
    layoutIdsByResource.put(R.layout.item_pk_invite, LAYOUT_ITEMPKINVITE);
    layoutIdsByResource.put(R.layout.item_pk_invite_card, LAYOUT_ITEMPKINVITECARD);
    layoutIdsByResource.put(R.layout.item_prop_buy, LAYOUT_ITEMPROPBUY);
    layoutIdsByResource.put(R.layout.item_prop_buy_single, LAYOUT_ITEMPROPBUYSINGLE);
    layoutIdsByResource.put(R.layout.item_rich_rank_top3, LAYOUT_ITEMRICHRANKTOP3);
    layoutIdsByResource.put(R.layout.item_search_hot_topic_list, LAYOUT_ITEMSEARCHHOTTOPICLIST);
    layoutIdsByResource.put(R.layout.item_search_topic, LAYOUT_ITEMSEARCHTOPIC);
    layoutIdsByResource.put(R.layout.item_select_country, LAYOUT_ITEMSELECTCOUNTRY);
    layoutIdsByResource.put(R.layout.item_selected_topic, LAYOUT_ITEMSELECTEDTOPIC);
    layoutIdsByResource.put(R.layout.item_started_remind, LAYOUT_ITEMSTARTEDREMIND);
    layoutIdsByResource.put(R.layout.item_sub_zone, LAYOUT_ITEMSUBZONE);
    layoutIdsByResource.put(R.layout.item_sub_zone_selected, LAYOUT_ITEMSUBZONESELECTED);
    layoutIdsByResource.put(R.layout.item_switch_zone, LAYOUT_ITEMSWITCHZONE);
    layoutIdsByResource.put(R.layout.item_ticket, LAYOUT_ITEMTICKET);
    layoutIdsByResource.put(R.layout.item_ticket_log, LAYOUT_ITEMTICKETLOG);
    layoutIdsByResource.put(R.layout.item_topic, LAYOUT_ITEMTOPIC);
    layoutIdsByResource.put(R.layout.item_topic_rich, LAYOUT_ITEMTOPICRICH);
    layoutIdsByResource.put(R.layout.item_user_identification, LAYOUT_ITEMUSERIDENTIFICATION);
    layoutIdsByResource.put(R.layout.item_video_duration, LAYOUT_ITEMVIDEODURATION);
    layoutIdsByResource.put(R.layout.layout_audio_mode, LAYOUT_LAYOUTAUDIOMODE);
    layoutIdsByResource.put(R.layout.layout_background_tool, LAYOUT_LAYOUTBACKGROUNDTOOL);
    layoutIdsByResource.put(R.layout.layout_bottom_navigation, LAYOUT_LAYOUTBOTTOMNAVIGATION);
    // layout_cherish_nameplate has no suffix on its constant, but it is built as
    // LayoutCherishNameplateBinding2.
    layoutIdsByResource.put(R.layout.layout_cherish_nameplate, LAYOUT_LAYOUTCHERISHNAMEPLATE);
    layoutIdsByResource.put(R.layout.layout_combo, LAYOUT_LAYOUTCOMBO);
    layoutIdsByResource.put(R.layout.layout_dialog_live_anchor_red_packet_config, LAYOUT_LAYOUTDIALOGLIVEANCHORREDPACKETCONFIG);
    layoutIdsByResource.put(R.layout.layout_dialog_live_chose_song, LAYOUT_LAYOUTDIALOGLIVECHOSESONG);
    layoutIdsByResource.put(R.layout.layout_dialog_live_gift_record, LAYOUT_LAYOUTDIALOGLIVEGIFTRECORD);
    layoutIdsByResource.put(R.layout.layout_dialog_live_invite, LAYOUT_LAYOUTDIALOGLIVEINVITE);
    layoutIdsByResource.put(R.layout.layout_dialog_live_more_func, LAYOUT_LAYOUTDIALOGLIVEMOREFUNC);
    layoutIdsByResource.put(R.layout.layout_dialog_live_red_packet_open, LAYOUT_LAYOUTDIALOGLIVEREDPACKETOPEN);
    layoutIdsByResource.put(R.layout.layout_dialog_live_red_packet_record, LAYOUT_LAYOUTDIALOGLIVEREDPACKETRECORD);
    layoutIdsByResource.put(R.layout.layout_dialog_live_send_gift, LAYOUT_LAYOUTDIALOGLIVESENDGIFT);
    layoutIdsByResource.put(R.layout.layout_dialog_share_wrap, LAYOUT_LAYOUTDIALOGSHAREWRAP);
    layoutIdsByResource.put(R.layout.layout_enter_bay_window, LAYOUT_LAYOUTENTERBAYWINDOW);
    layoutIdsByResource.put(R.layout.layout_fragment_room_open_red_envelope, LAYOUT_LAYOUTFRAGMENTROOMOPENREDENVELOPE);
    layoutIdsByResource.put(R.layout.layout_gift_record, LAYOUT_LAYOUTGIFTRECORD);
    layoutIdsByResource.put(R.layout.layout_hot_topic, LAYOUT_LAYOUTHOTTOPIC);
    layoutIdsByResource.put(R.layout.layout_item_live_activity, LAYOUT_LAYOUTITEMLIVEACTIVITY);
    layoutIdsByResource.put(R.layout.layout_item_live_activity_online_award, LAYOUT_LAYOUTITEMLIVEACTIVITYONLINEAWARD);
    layoutIdsByResource.put(R.layout.layout_item_live_anchor_red_packet, LAYOUT_LAYOUTITEMLIVEANCHORREDPACKET);
    layoutIdsByResource.put(R.layout.layout_item_live_bottom_view, LAYOUT_LAYOUTITEMLIVEBOTTOMVIEW);
    layoutIdsByResource.put(R.layout.layout_item_live_gift_record, LAYOUT_LAYOUTITEMLIVEGIFTRECORD);
    layoutIdsByResource.put(R.layout.layout_item_live_load_state, LAYOUT_LAYOUTITEMLIVELOADSTATE);
    layoutIdsByResource.put(R.layout.layout_item_live_more_func, LAYOUT_LAYOUTITEMLIVEMOREFUNC);
    layoutIdsByResource.put(R.layout.layout_linker_holder, LAYOUT_LAYOUTLINKERHOLDER);
    layoutIdsByResource.put(R.layout.layout_live, LAYOUT_LAYOUTLIVE);
    layoutIdsByResource.put(R.layout.layout_live_anim_layout, LAYOUT_LAYOUTLIVEANIMLAYOUT);
    layoutIdsByResource.put(R.layout.layout_live_bottom_view, LAYOUT_LAYOUTLIVEBOTTOMVIEW);
    layoutIdsByResource.put(R.layout.layout_live_chat_input_view, LAYOUT_LAYOUTLIVECHATINPUTVIEW);
    // Last put of group four (200).
    layoutIdsByResource.put(R.layout.layout_live_coin_reward_announcement, LAYOUT_LAYOUTLIVECOINREWARDANNOUNCEMENT);
    // First put of group five (201).
    layoutIdsByResource.put(R.layout.layout_live_exit_mini, LAYOUT_LAYOUTLIVEEXITMINI);
    layoutIdsByResource.put(R.layout.layout_live_full_scale_announcement, LAYOUT_LAYOUTLIVEFULLSCALEANNOUNCEMENT);
    layoutIdsByResource.put(R.layout.layout_live_link, LAYOUT_LAYOUTLIVELINK);
    layoutIdsByResource.put(R.layout.layout_live_lyric, LAYOUT_LAYOUTLIVELYRIC);
    layoutIdsByResource.put(R.layout.layout_live_mini, LAYOUT_LAYOUTLIVEMINI);
    layoutIdsByResource.put(R.layout.layout_live_msg_view, LAYOUT_LAYOUTLIVEMSGVIEW);
    layoutIdsByResource.put(R.layout.layout_live_pk, LAYOUT_LAYOUTLIVEPK);
    layoutIdsByResource.put(R.layout.layout_live_praise, LAYOUT_LAYOUTLIVEPRAISE);
    layoutIdsByResource.put(R.layout.layout_live_red_packet, LAYOUT_LAYOUTLIVEREDPACKET);
    layoutIdsByResource.put(R.layout.layout_live_render, LAYOUT_LAYOUTLIVERENDER);
    layoutIdsByResource.put(R.layout.layout_live_select_gift_view, LAYOUT_LAYOUTLIVESELECTGIFTVIEW);
    layoutIdsByResource.put(R.layout.layout_live_tab, LAYOUT_LAYOUTLIVETAB);
    layoutIdsByResource.put(R.layout.layout_live_user_card_dialog, LAYOUT_LAYOUTLIVEUSERCARDDIALOG);
    layoutIdsByResource.put(R.layout.layout_moment_video, LAYOUT_LAYOUTMOMENTVIDEO);
    layoutIdsByResource.put(R.layout.layout_pk_prepare, LAYOUT_LAYOUTPKPREPARE);
    layoutIdsByResource.put(R.layout.layout_refresh, LAYOUT_LAYOUTREFRESH);
    layoutIdsByResource.put(R.layout.layout_send_gift_bottom, LAYOUT_LAYOUTSENDGIFTBOTTOM);
    layoutIdsByResource.put(R.layout.layout_send_gift_user_info, LAYOUT_LAYOUTSENDGIFTUSERINFO);
    layoutIdsByResource.put(R.layout.layout_start_live, LAYOUT_LAYOUTSTARTLIVE);
    layoutIdsByResource.put(R.layout.layout_upload_moment, LAYOUT_LAYOUTUPLOADMOMENT);
    layoutIdsByResource.put(R.layout.layout_user_page, LAYOUT_LAYOUTUSERPAGE);
    layoutIdsByResource.put(R.layout.medal_page_item, LAYOUT_MEDALPAGEITEM);
    layoutIdsByResource.put(R.layout.pop_chorus_hot_tips, LAYOUT_POPCHORUSHOTTIPS);
    layoutIdsByResource.put(R.layout.pop_live_recommend, LAYOUT_POPLIVERECOMMEND);
    layoutIdsByResource.put(R.layout.pop_official_focus, LAYOUT_POPOFFICIALFOCUS);
    layoutIdsByResource.put(R.layout.pop_official_room, LAYOUT_POPOFFICIALROOM);
    layoutIdsByResource.put(R.layout.pop_switch_zone, LAYOUT_POPSWITCHZONE);
    layoutIdsByResource.put(R.layout.single_view, LAYOUT_SINGLEVIEW);
    // Last put, local id 229. After this line all 229 pairs exist, and no other code in this class
    // writes to the table.
    layoutIdsByResource.put(R.layout.wink_userinfo_item, LAYOUT_WINKUSERINFOITEM);
  }

  /**
   * Returns a new list on each call, holding one instance each of five other mappers: the base
   * adapters mapper and those of the com.km core, live, login and tim packages. None of them is
   * consulted by this class's own lookup methods; they are only handed back to the caller.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 5 matches the five adds below, so the list never grows while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.km.core.DataBinderMapperImpl());
    result.add(new com.km.live.DataBinderMapperImpl());
    result.add(new com.km.login.DataBinderMapperImpl());
    result.add(new com.km.tim.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for a layout with one root view in three steps: translate layoutId to a
   * local id, reject an untagged view, then dispatch by group. It returns null only when layoutId
   * is not one of this package's 229 layouts. For a known layout it returns a new binding or
   * throws, because every case inside the groups either returns or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id missing from the table, for instance a layout
    // belonging to another module. That 0 fails the check on the next line, so such ids end at the
    // final return null.
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout file the view was inflated from. It is read once
      // here and passed to the group method, which compares it without calling getTag again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails for every known layout before any group is chosen. This message,
        // unlike the IllegalArgumentException for a wrong tag, names no layout.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 to keep each method small
      switch((localizedLayoutId - 1) / 50) {
        // Group one covers local ids 1 to 50. For example, id 20 gives (20 - 1) / 50 = 0 with
        // integer division.
        case 0: {
          return createLayoutGroupOne(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100. For example, id 75 gives 74 / 50 = 1, truncated toward zero.
        case 1: {
          return createLayoutGroupTwo(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150. For example, id 140 gives 139 / 50 = 2.
        case 2: {
          return createLayoutGroupThree(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200. For example, id 200 gives 199 / 50 = 3, the last id this group receives.
        case 3: {
          return createLayoutGroupFour(component, view, localizedLayoutId, tag);
        }
        // Ids 201 to 229, the only group with fewer than 50 cases. For example, id 229 gives 228 /
        // 50 = 4. A quotient of 5 or more has no case here and falls through to return null.
        case 4: {
          return createLayoutGroupFive(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layoutId, or if a local id produced a group outside 0 to 4. With
    // local ids capped at 229, only the first path can occur.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50. Every case follows one rule: the tag must equal exactly
   * "layout/<resource name>_0", the same string used as that layout's key in InnerLayoutIdLookup.
   * On a match it constructs the binding from the component and the single root view; otherwise it
   * throws IllegalArgumentException naming the layout and echoing the tag it got.
   */
  private final ViewDataBinding createLayoutGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // localizedLayoutId is expected to lie in 1..50, because getDataBinder picked this group by
    // (id - 1) / 50.
    switch(localizedLayoutId) {
      // Local id 1. The check calls equals on the literal, so the comparison is exact and
      // case-sensitive. A tag naming any other layout is rejected here rather than bound with the
      // wrong class.
      case LAYOUT_ACADDLINK: {
        if ("layout/ac_add_link_0".equals(tag)) {
          return new AcAddLinkBinding(component, view);
        }
        // For a view tagged "layout/ac_main_0" but passed with the resource id of ac_add_link, the
        // message reads "The tag for ac_add_link is invalid. Received: layout/ac_main_0", so both
        // layouts can be read off the exception.
        throw new IllegalArgumentException("The tag for ac_add_link is invalid. Received: " + tag);
      }
      case LAYOUT_ACCAPTUREPREVIEW: {
        if ("layout/ac_capture_preview_0".equals(tag)) {
          return new AcCapturePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_capture_preview is invalid. Received: " + tag);
      }
      case LAYOUT_ACCIRCLEDETAIL: {
        if ("layout/ac_circle_detail_0".equals(tag)) {
          return new AcCircleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_circle_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACCIRCLEPUBLISH: {
        if ("layout/ac_circle_publish_0".equals(tag)) {
          return new AcCirclePublishBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_circle_publish is invalid. Received: " + tag);
      }
      case LAYOUT_ACMAIN: {
        if ("layout/ac_main_0".equals(tag)) {
          return new AcMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACMOMENTCAPTURE: {
        if ("layout/ac_moment_capture_0".equals(tag)) {
          return new AcMomentCaptureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_moment_capture is invalid. Received: " + tag);
      }
      case LAYOUT_ACSELECTCOUNTRY: {
        if ("layout/ac_select_country_0".equals(tag)) {
          return new AcSelectCountryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_select_country is invalid. Received: " + tag);
      }
      // ac_topic and ac_topics differ by one letter. Exact equality keeps a view inflated from
      // ac_topics from passing this case.
      case LAYOUT_ACTOPIC: {
        if ("layout/ac_topic_0".equals(tag)) {
          return new AcTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_topic is invalid. Received: " + tag);
      }
      case LAYOUT_ACTOPICS: {
        if ("layout/ac_topics_0".equals(tag)) {
          return new AcTopicsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_topics is invalid. Received: " + tag);
      }
      case LAYOUT_ACUPLOADPREVIEW: {
        if ("layout/ac_upload_preview_0".equals(tag)) {
          return new AcUploadPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ac_upload_preview is invalid. Received: " + tag);
      }
      case LAYOUT_ACTADDPROFILE: {
        if ("layout/act_add_profile_0".equals(tag)) {
          return new ActAddProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_add_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYALBUMGRID: {
        if ("layout/activity_album_grid_0".equals(tag)) {
          return new ActivityAlbumGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_grid is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBACKGROUNDPICTURE: {
        if ("layout/activity_background_picture_0".equals(tag)) {
          return new ActivityBackgroundPictureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_background_picture is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBINDPHONERESULT: {
        if ("layout/activity_bind_phone_result_0".equals(tag)) {
          return new ActivityBindPhoneResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone_result is invalid. Received: " + tag);
      }
      // The tag and the error text use the resource name activity_cherish_joined, while the class
      // is ActivityCherishJoinedBinding2. Renaming the class leaves the tag string as it is.
      case LAYOUT_ACTIVITYCHERISHJOINED2: {
        if ("layout/activity_cherish_joined_0".equals(tag)) {
          return new ActivityCherishJoinedBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cherish_joined is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHERISHSETTINGFANS2: {
        if ("layout/activity_cherish_setting_fans_0".equals(tag)) {
          return new ActivityCherishSettingFansBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cherish_setting_fans is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHERISHSETTINGHOST2: {
        if ("layout/activity_cherish_setting_host_0".equals(tag)) {
          return new ActivityCherishSettingHostBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cherish_setting_host is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFEEDBACKDETAIL: {
        if ("layout/activity_feedback_detail_0".equals(tag)) {
          return new ActivityFeedbackDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFEEDBACKMUSICSUCC: {
        if ("layout/activity_feedback_music_succ_0".equals(tag)) {
          return new ActivityFeedbackMusicSuccBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_music_succ is invalid. Received: " + tag);
      }
      // Local id 20. The tag "layout/activity_live_0" selects ActivityLiveBinding2; a view from
      // layout_live carries "layout/layout_live_0" and is only accepted under local id 196 in
      // group four.
      case LAYOUT_ACTIVITYLIVE2: {
        if ("layout/activity_live_0".equals(tag)) {
          return new ActivityLiveBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVEAUTORESPONSE: {
        if ("layout/activity_live_auto_response_0".equals(tag)) {
          return new ActivityLiveAutoResponseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_auto_response is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVEBLACKBLOCK: {
        if ("layout/activity_live_black_block_0".equals(tag)) {
          return new ActivityLiveBlackBlockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_black_block is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVECOVER: {
        if ("layout/activity_live_cover_0".equals(tag)) {
          return new ActivityLiveCoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_cover is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVEENDANCHOR: {
        if ("layout/activity_live_end_anchor_0".equals(tag)) {
          return new ActivityLiveEndAnchorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_end_anchor is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVEENDAUDIENCE: {
        if ("layout/activity_live_end_audience_0".equals(tag)) {
          return new ActivityLiveEndAudienceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_end_audience is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVEMANAGER: {
        if ("layout/activity_live_manager_0".equals(tag)) {
          return new ActivityLiveManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_manager is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVEPXSETTING: {
        if ("layout/activity_live_px_setting_0".equals(tag)) {
          return new ActivityLivePxSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_px_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVEROOMSEARCH: {
        if ("layout/activity_live_room_search_0".equals(tag)) {
          return new ActivityLiveRoomSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_room_search is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVESETTING: {
        if ("layout/activity_live_setting_0".equals(tag)) {
          return new ActivityLiveSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLIVESTAGEASSIST: {
        if ("layout/activity_live_stage_assist_0".equals(tag)) {
          return new ActivityLiveStageAssistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_stage_assist is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMEDALDETAIL: {
        if ("layout/activity_medal_detail_0".equals(tag)) {
          return new ActivityMedalDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_medal_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMEDALPAGE: {
        if ("layout/activity_medal_page_0".equals(tag)) {
          return new ActivityMedalPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_medal_page is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPERSONALPAGERECENTVISIT: {
        if ("layout/activity_personal_page_recent_visit_0".equals(tag)) {
          return new ActivityPersonalPageRecentVisitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_page_recent_visit is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREDENVELOPERECORDS: {
        if ("layout/activity_red_envelope_records_0".equals(tag)) {
          return new ActivityRedEnvelopeRecordsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_red_envelope_records is invalid. Received: " + tag);
      }
      // The digit in activity_register3 belongs to the resource name, so it stays in the tag.
      case LAYOUT_ACTIVITYREGISTER3: {
        if ("layout/activity_register3_0".equals(tag)) {
          return new ActivityRegister3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register3 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSELECTLANGUAGE: {
        if ("layout/activity_select_language_0".equals(tag)) {
          return new ActivitySelectLanguageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_language is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSTARTEDREMIND: {
        if ("layout/activity_started_remind_0".equals(tag)) {
          return new ActivityStartedRemindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_started_remind is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSWITCHZONE: {
        if ("layout/activity_switch_zone_0".equals(tag)) {
          return new ActivitySwitchZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_zone is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYUSERSPACE: {
        if ("layout/activity_user_space_0".equals(tag)) {
          return new ActivityUserSpaceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_space is invalid. Received: " + tag);
      }
      case LAYOUT_COMPOSEEXPANDABLETEXTVIEWLAY: {
        if ("layout/compose_expandable_textview_lay_0".equals(tag)) {
          return new ComposeExpandableTextviewLayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for compose_expandable_textview_lay is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGANCHORORDER: {
        if ("layout/dialog_anchor_order_0".equals(tag)) {
          return new DialogAnchorOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_anchor_order is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBETREASURECANDIDATE: {
        if ("layout/dialog_be_treasure_candidate_0".equals(tag)) {
          return new DialogBeTreasureCandidateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_be_treasure_candidate is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCOMMENTSMENU: {
        if ("layout/dialog_comments_menu_0".equals(tag)) {
          return new DialogCommentsMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comments_menu is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFACETOOLS: {
        if ("layout/dialog_face_tools_0".equals(tag)) {
          return new DialogFaceToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_face_tools is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGUARDSTAR: {
        if ("layout/dialog_guard_star_0".equals(tag)) {
          return new DialogGuardStarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guard_star is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGUARDSTAREDIT: {
        if ("layout/dialog_guard_star_edit_0".equals(tag)) {
          return new DialogGuardStarEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guard_star_edit is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGUIDEPUBLISHSONG: {
        if ("layout/dialog_guide_publish_song_0".equals(tag)) {
          return new DialogGuidePublishSongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guide_publish_song is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGHANDTOOLS: {
        if ("layout/dialog_hand_tools_0".equals(tag)) {
          return new DialogHandToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hand_tools is invalid. Received: " + tag);
      }
      // Last case of group one, local id 50. Every id from 1 to 50 has exactly one case in this
      // switch.
      case LAYOUT_DIALOGLASTHOURRANK: {
        if ("layout/dialog_last_hour_rank_0".equals(tag)) {
          return new DialogLastHourRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_last_hour_rank is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 1..50, which getDataBinder does not pass here, since every
    // case above returns or throws.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 100, applying the same exact tag comparison as group one.
   * Each case returns a new binding for the single root view or throws IllegalArgumentException
   * naming the expected layout.
   */
  private final ViewDataBinding createLayoutGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Assumes a local id in 51..100, chosen upstream by (id - 1) / 50 = 1.
    switch(localizedLayoutId) {
      // Local id 51, the first in this group: (51 - 1) / 50 = 1.
      case LAYOUT_DIALOGLIVEFACEEFFECT: {
        if ("layout/dialog_live_face_effect_0".equals(tag)) {
          return new DialogLiveFaceEffectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_face_effect is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLIVEGAMEACTIVITY: {
        if ("layout/dialog_live_game_activity_0".equals(tag)) {
          return new DialogLiveGameActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_game_activity is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLIVELINKAPPLY: {
        if ("layout/dialog_live_link_apply_0".equals(tag)) {
          return new DialogLiveLinkApplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_link_apply is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLIVELINKSTATE: {
        if ("layout/dialog_live_link_state_0".equals(tag)) {
          return new DialogLiveLinkStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_link_state is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLIVETAGLIST: {
        if ("layout/dialog_live_tag_list_0".equals(tag)) {
          return new DialogLiveTagListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_tag_list is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLOGINGUIDE: {
        if ("layout/dialog_login_guide_0".equals(tag)) {
          return new DialogLoginGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_guide is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLOGINREWARD: {
        if ("layout/dialog_login_reward_0".equals(tag)) {
          return new DialogLoginRewardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_reward is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMEDIASELECT: {
        if ("layout/dialog_media_select_0".equals(tag)) {
          return new DialogMediaSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_media_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMOMENTCOMMENTS: {
        if ("layout/dialog_moment_comments_0".equals(tag)) {
          return new DialogMomentCommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_moment_comments is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMOMENTMORE: {
        if ("layout/dialog_moment_more_0".equals(tag)) {
          return new DialogMomentMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_moment_more is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGOFFICIALORDER: {
        if ("layout/dialog_official_order_0".equals(tag)) {
          return new DialogOfficialOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_official_order is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRATEGIFTUNLOCK: {
        if ("layout/dialog_rate_gift_unlock_0".equals(tag)) {
          return new DialogRateGiftUnlockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rate_gift_unlock is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSCREENRECORDCANCEL: {
        if ("layout/dialog_screen_record_cancel_0".equals(tag)) {
          return new DialogScreenRecordCancelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_screen_record_cancel is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSCREENRECORDSHARE: {
        if ("layout/dialog_screen_record_share_0".equals(tag)) {
          return new DialogScreenRecordShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_screen_record_share is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSEARCHTOPIC: {
        if ("layout/dialog_search_topic_0".equals(tag)) {
          return new DialogSearchTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_topic is invalid. Received: " + tag);
      }
      // Builds DialogSpecialGiftBinding2 for the resource dialog_special_gift. The tag keeps the
      // plain resource name.
      case LAYOUT_DIALOGSPECIALGIFT2: {
        if ("layout/dialog_special_gift_0".equals(tag)) {
          return new DialogSpecialGiftBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_special_gift is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSTICKER: {
        if ("layout/dialog_sticker_0".equals(tag)) {
          return new DialogStickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sticker is invalid. Received: " + tag);
      }
      // The high, normal and super variants, ids 68 to 70, each check their own tag. A view
      // inflated from one variant is therefore rejected if passed with another variant's layout
      // id.
      case LAYOUT_ENTERBAYWINDOWANDCARHIGH: {
        if ("layout/enter_bay_window_and_car_high_0".equals(tag)) {
          return new EnterBayWindowAndCarHighBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for enter_bay_window_and_car_high is invalid. Received: " + tag);
      }
      case LAYOUT_ENTERBAYWINDOWANDCARNORMAL: {
        if ("layout/enter_bay_window_and_car_normal_0".equals(tag)) {
          return new EnterBayWindowAndCarNormalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for enter_bay_window_and_car_normal is invalid. Received: " + tag);
      }
      case LAYOUT_ENTERBAYWINDOWANDCARSUPER: {
        if ("layout/enter_bay_window_and_car_super_0".equals(tag)) {
          return new EnterBayWindowAndCarSuperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for enter_bay_window_and_car_super is invalid. Received: " + tag);
      }
      case LAYOUT_FOCUSUSERINFOITEM: {
        if ("layout/focus_userinfo_item_0".equals(tag)) {
          return new FocusUserinfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for focus_userinfo_item is invalid. Received: " + tag);
      }
      // Local id 72: (72 - 1) / 50 = 1 routes here. The tag "layout/fr_home_0" is also the
      // InnerLayoutIdLookup key that maps back to R.layout.fr_home, so getLayoutId and this case
      // agree on the string.
      case LAYOUT_FRHOME: {
        if ("layout/fr_home_0".equals(tag)) {
          return new FrHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_home is invalid. Received: " + tag);
      }
      case LAYOUT_FRIMAGECAPTURE: {
        if ("layout/fr_image_capture_0".equals(tag)) {
          return new FrImageCaptureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_image_capture is invalid. Received: " + tag);
      }
      case LAYOUT_FRKEYWORD: {
        if ("layout/fr_keyword_0".equals(tag)) {
          return new FrKeywordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_keyword is invalid. Received: " + tag);
      }
      case LAYOUT_FRLIVELIST: {
        if ("layout/fr_live_list_0".equals(tag)) {
          return new FrLiveListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_live_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRLIVEPKRECEIVE: {
        if ("layout/fr_live_pk_receive_0".equals(tag)) {
          return new FrLivePkReceiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_live_pk_receive is invalid. Received: " + tag);
      }
      case LAYOUT_FRLIVEPKSEND: {
        if ("layout/fr_live_pk_send_0".equals(tag)) {
          return new FrLivePkSendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_live_pk_send is invalid. Received: " + tag);
      }
      case LAYOUT_FRLIVEPKSETTING: {
        if ("layout/fr_live_pk_setting_0".equals(tag)) {
          return new FrLivePkSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_live_pk_setting is invalid. Received: " + tag);
      }
      // The constant carries no suffix but the class built is FrLiveRankBinding2. The tag follows
      // the resource name fr_live_rank.
      case LAYOUT_FRLIVERANK: {
        if ("layout/fr_live_rank_0".equals(tag)) {
          return new FrLiveRankBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_live_rank is invalid. Received: " + tag);
      }
      case LAYOUT_FRLIVEROOMPAGE: {
        if ("layout/fr_live_room_page_0".equals(tag)) {
          return new FrLiveRoomPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_live_room_page is invalid. Received: " + tag);
      }
      case LAYOUT_FRMOMENT: {
        if ("layout/fr_moment_0".equals(tag)) {
          return new FrMomentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_moment is invalid. Received: " + tag);
      }
      case LAYOUT_FRMVPPUNISH: {
        if ("layout/fr_mvp_punish_0".equals(tag)) {
          return new FrMvpPunishBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_mvp_punish is invalid. Received: " + tag);
      }
      case LAYOUT_FRPICTUREPREVIEW: {
        if ("layout/fr_picture_preview_0".equals(tag)) {
          return new FrPicturePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_picture_preview is invalid. Received: " + tag);
      }
      case LAYOUT_FRPKINVITENOTICE: {
        if ("layout/fr_pk_invite_notice_0".equals(tag)) {
          return new FrPkInviteNoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_pk_invite_notice is invalid. Received: " + tag);
      }
      case LAYOUT_FRSEARCHRESULTPAGE: {
        if ("layout/fr_search_result_page_0".equals(tag)) {
          return new FrSearchResultPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_search_result_page is invalid. Received: " + tag);
      }
      case LAYOUT_FRVIDEORECORD: {
        if ("layout/fr_video_record_0".equals(tag)) {
          return new FrVideoRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_video_record is invalid. Received: " + tag);
      }
      // Resource fragment_cherish_joined, class FragmentCherishJoinedBinding2; the tag holds no 2.
      case LAYOUT_FRAGMENTCHERISHJOINED2: {
        if ("layout/fragment_cherish_joined_0".equals(tag)) {
          return new FragmentCherishJoinedBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cherish_joined is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIALOGLIVECHERISH: {
        if ("layout/fragment_dialog_live_cherish_0".equals(tag)) {
          return new FragmentDialogLiveCherishBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_live_cherish is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIALOGLIVECHERISHBUY: {
        if ("layout/fragment_dialog_live_cherish_buy_0".equals(tag)) {
          return new FragmentDialogLiveCherishBuyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_live_cherish_buy is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFEEDFLOW: {
        if ("layout/fragment_feed_flow_0".equals(tag)) {
          return new FragmentFeedFlowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_flow is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFEEDFOLLOW: {
        if ("layout/fragment_feed_follow_0".equals(tag)) {
          return new FragmentFeedFollowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_follow is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFRIENDSREC: {
        if ("layout/fragment_friends_rec_0".equals(tag)) {
          return new FragmentFriendsRecBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_friends_rec is invalid. Received: " + tag);
      }
      // Resource fragment_guard_star_in, built as FragmentGuardStarInBinding2 once the plain-named
      // tag matches.
      case LAYOUT_FRAGMENTGUARDSTARIN2: {
        if ("layout/fragment_guard_star_in_0".equals(tag)) {
          return new FragmentGuardStarInBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guard_star_in is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLIVEAUDIENCE: {
        if ("layout/fragment_live_audience_0".equals(tag)) {
          return new FragmentLiveAudienceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_audience is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLIVEBLACK: {
        if ("layout/fragment_live_black_0".equals(tag)) {
          return new FragmentLiveBlackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_black is invalid. Received: " + tag);
      }
      // Ids 96 and 97 build FragmentLiveCherishGiftBinding2 and FragmentLiveCherishListBinding2.
      // Their tags use the unsuffixed resource names.
      case LAYOUT_FRAGMENTLIVECHERISHGIFT2: {
        if ("layout/fragment_live_cherish_gift_0".equals(tag)) {
          return new FragmentLiveCherishGiftBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_cherish_gift is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLIVECHERISHLIST2: {
        if ("layout/fragment_live_cherish_list_0".equals(tag)) {
          return new FragmentLiveCherishListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_cherish_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLIVECHERISHTASK: {
        if ("layout/fragment_live_cherish_task_0".equals(tag)) {
          return new FragmentLiveCherishTaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_cherish_task is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLIVEMYSONG: {
        if ("layout/fragment_live_my_song_0".equals(tag)) {
          return new FragmentLiveMySongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_my_song is invalid. Received: " + tag);
      }
      // Last case of group two, local id 100: (100 - 1) / 50 = 1.
      case LAYOUT_FRAGMENTLIVEROOM: {
        if ("layout/fragment_live_room_0".equals(tag)) {
          return new FragmentLiveRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_room is invalid. Received: " + tag);
      }
    }
    // Only reached for an id outside 51..100, a value getDataBinder never sends to this method.
    return null;
  }

  /**
   * Builds bindings for local ids 101 to 150. Two of its cases, ids 140 and 145, construct their
   * binding from a one-element View array rather than from the view directly; all the others pass
   * the view itself.
   */
  private final ViewDataBinding createLayoutGroupThree(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Assumes a local id in 101..150, chosen upstream by (id - 1) / 50 = 2.
    switch(localizedLayoutId) {
      // Local id 101. fragment_live_room_audience and fragment_live_room (100) share a prefix but
      // are separate layouts in separate groups.
      case LAYOUT_FRAGMENTLIVEROOMAUDIENCE: {
        if ("layout/fragment_live_room_audience_0".equals(tag)) {
          return new FragmentLiveRoomAudienceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_room_audience is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERALBUM: {
        if ("layout/fragment_user_album_0".equals(tag)) {
          return new FragmentUserAlbumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_album is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERPAGE: {
        if ("layout/fragment_user_page_0".equals(tag)) {
          return new FragmentUserPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_page is invalid. Received: " + tag);
      }
      case LAYOUT_GUARDSTARHASNOTSETTLED: {
        if ("layout/guard_star_has_not_settled_0".equals(tag)) {
          return new GuardStarHasNotSettledBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guard_star_has_not_settled is invalid. Received: " + tag);
      }
      case LAYOUT_GUARDSTARSETTLINGANDSETTLED: {
        if ("layout/guard_star_settling_and_settled_0".equals(tag)) {
          return new GuardStarSettlingAndSettledBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guard_star_settling_and_settled is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDEENJOYBYVIP: {
        if ("layout/include_enjoy_by_vip_0".equals(tag)) {
          return new IncludeEnjoyByVipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_enjoy_by_vip is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDEHOMEADS: {
        if ("layout/include_home_ads_0".equals(tag)) {
          return new IncludeHomeAdsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_home_ads is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDELAYOUTCHERISHBASICINFO: {
        if ("layout/include_layout_cherish_basic_info_0".equals(tag)) {
          return new IncludeLayoutCherishBasicInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_layout_cherish_basic_info is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDELAYOUTCHERISHHASNOTSETTLED: {
        if ("layout/include_layout_cherish_has_not_settled_0".equals(tag)) {
          return new IncludeLayoutCherishHasNotSettledBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_layout_cherish_has_not_settled is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDELAYOUTCHERISHHASSETTLED: {
        if ("layout/include_layout_cherish_has_settled_0".equals(tag)) {
          return new IncludeLayoutCherishHasSettledBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_layout_cherish_has_settled is invalid. Received: " + tag);
      }
      // Local id 112. The short resource name item_at still gets the full tag form
      // "layout/item_at_0".
      case LAYOUT_ITEMAT: {
        if ("layout/item_at_0".equals(tag)) {
          return new ItemAtBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_at is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHARMRANKTOP3: {
        if ("layout/item_charm_rank_top3_0".equals(tag)) {
          return new ItemCharmRankTop3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_charm_rank_top3 is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHERISHFUNCTION: {
        if ("layout/item_cherish_function_0".equals(tag)) {
          return new ItemCherishFunctionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cherish_function is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHERISHGIFT: {
        if ("layout/item_cherish_gift_0".equals(tag)) {
          return new ItemCherishGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cherish_gift is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHERISHGIFTDETAIL: {
        if ("layout/item_cherish_gift_detail_0".equals(tag)) {
          return new ItemCherishGiftDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cherish_gift_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHERISHJOINED: {
        if ("layout/item_cherish_joined_0".equals(tag)) {
          return new ItemCherishJoinedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cherish_joined is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHERISHLIST: {
        if ("layout/item_cherish_list_0".equals(tag)) {
          return new ItemCherishListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cherish_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCHERISHTASK: {
        if ("layout/item_cherish_task_0".equals(tag)) {
          return new ItemCherishTaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cherish_task is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCIRCLEPHOTO: {
        if ("layout/item_circle_photo_0".equals(tag)) {
          return new ItemCirclePhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_circle_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDYNAMICCOMMENT: {
        if ("layout/item_dynamic_comment_0".equals(tag)) {
          return new ItemDynamicCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_comment is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDYNAMICCOMMENTREPLY: {
        if ("layout/item_dynamic_comment_reply_0".equals(tag)) {
          return new ItemDynamicCommentReplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_comment_reply is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMFEEDBACKTYPE: {
        if ("layout/item_feedback_type_0".equals(tag)) {
          return new ItemFeedbackTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feedback_type is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGIFTRECORD: {
        if ("layout/item_gift_record_0".equals(tag)) {
          return new ItemGiftRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_record is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGUARDIN: {
        if ("layout/item_guard_in_0".equals(tag)) {
          return new ItemGuardInBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guard_in is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGUARDSTARAUTHORITY: {
        if ("layout/item_guard_star_authority_0".equals(tag)) {
          return new ItemGuardStarAuthorityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guard_star_authority is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGUARDSTARKNIGHT: {
        if ("layout/item_guard_star_knight_0".equals(tag)) {
          return new ItemGuardStarKnightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guard_star_knight is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGUARDTYPE: {
        if ("layout/item_guard_type_0".equals(tag)) {
          return new ItemGuardTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guard_type is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGUARDTYPESUCCESS: {
        if ("layout/item_guard_type_success_0".equals(tag)) {
          return new ItemGuardTypeSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guard_type_success is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMHISTORYRANK: {
        if ("layout/item_history_rank_0".equals(tag)) {
          return new ItemHistoryRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_rank is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMHISTORYRANKSUB: {
        if ("layout/item_history_rank_sub_0".equals(tag)) {
          return new ItemHistoryRankSubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_rank_sub is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMHOTTOPIC: {
        if ("layout/item_hot_topic_0".equals(tag)) {
          return new ItemHotTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hot_topic is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLINK: {
        if ("layout/item_link_0".equals(tag)) {
          return new ItemLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_link is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEAPPLICANT: {
        if ("layout/item_live_applicant_0".equals(tag)) {
          return new ItemLiveApplicantBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_applicant is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEBEAUTY: {
        if ("layout/item_live_beauty_0".equals(tag)) {
          return new ItemLiveBeautyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_beauty is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEBLACKBLOCKUSER: {
        if ("layout/item_live_black_block_user_0".equals(tag)) {
          return new ItemLiveBlackBlockUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_black_block_user is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEFILTER: {
        if ("layout/item_live_filter_0".equals(tag)) {
          return new ItemLiveFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_filter is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVELIST: {
        if ("layout/item_live_list_0".equals(tag)) {
          return new ItemLiveListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEMYSONG: {
        if ("layout/item_live_my_song_0".equals(tag)) {
          return new ItemLiveMySongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_my_song is invalid. Received: " + tag);
      }
      // Id 140 is one of the twelve layouts whose binding is built from an array of root views.
      // The single view is wrapped in a one-element array so the same constructor serves this path
      // and the View[] overload of getDataBinder.
      case LAYOUT_ITEMLIVEPKSEAT: {
        if ("layout/item_live_pk_seat_0".equals(tag)) {
          return new ItemLivePkSeatBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for item_live_pk_seat is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEROLE: {
        if ("layout/item_live_role_0".equals(tag)) {
          return new ItemLiveRoleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_role is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEROOMCONTRIBUTEAUDIENCE: {
        if ("layout/item_live_room_contribute_audience_0".equals(tag)) {
          return new ItemLiveRoomContributeAudienceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_room_contribute_audience is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVETAB: {
        if ("layout/item_live_tab_0".equals(tag)) {
          return new ItemLiveTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_tab is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLOADSTATE: {
        if ("layout/item_load_state_0".equals(tag)) {
          return new ItemLoadStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_load_state is invalid. Received: " + tag);
      }
      // Id 145 is also array-built. A caller holding one root view uses this path, while a caller
      // holding several must use the View[] overload.
      case LAYOUT_ITEMMAINNAV: {
        if ("layout/item_main_nav_0".equals(tag)) {
          return new ItemMainNavBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for item_main_nav is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMALLCHOOSEFRIEND: {
        if ("layout/item_mall_choose_friend_0".equals(tag)) {
          return new ItemMallChooseFriendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mall_choose_friend is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMALLTRANSACTIONRECORD: {
        if ("layout/item_mall_transaction_record_0".equals(tag)) {
          return new ItemMallTransactionRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mall_transaction_record is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMNEWUSERREWARD: {
        if ("layout/item_new_user_reward_0".equals(tag)) {
          return new ItemNewUserRewardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_user_reward is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMOFFICIALROOM: {
        if ("layout/item_official_room_0".equals(tag)) {
          return new ItemOfficialRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_official_room is invalid. Received: " + tag);
      }
      // Last case of group three, local id 150.
      case LAYOUT_ITEMORDERANCHOR: {
        if ("layout/item_order_anchor_0".equals(tag)) {
          return new ItemOrderAnchorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_anchor is invalid. Received: " + tag);
      }
    }
    // Only reached for an id outside 101..150, which getDataBinder never passes here.
    return null;
  }

  /**
   * Builds bindings for local ids 151 to 200. Three cases, ids 170, 172 and 174, wrap the view in
   * a one-element array. Two cases build classes with a suffix 2 while their constants have none:
   * layout_cherish_nameplate and layout_dialog_share_wrap.
   */
  private final ViewDataBinding createLayoutGroupFour(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Assumes a local id in 151..200, chosen upstream by (id - 1) / 50 = 3.
    switch(localizedLayoutId) {
      // Local id 151, the first in group four: (151 - 1) / 50 = 3.
      case LAYOUT_ITEMPKINVITE: {
        if ("layout/item_pk_invite_0".equals(tag)) {
          return new ItemPkInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_invite is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPKINVITECARD: {
        if ("layout/item_pk_invite_card_0".equals(tag)) {
          return new ItemPkInviteCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_invite_card is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROPBUY: {
        if ("layout/item_prop_buy_0".equals(tag)) {
          return new ItemPropBuyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prop_buy is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROPBUYSINGLE: {
        if ("layout/item_prop_buy_single_0".equals(tag)) {
          return new ItemPropBuySingleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prop_buy_single is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRICHRANKTOP3: {
        if ("layout/item_rich_rank_top3_0".equals(tag)) {
          return new ItemRichRankTop3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rich_rank_top3 is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHHOTTOPICLIST: {
        if ("layout/item_search_hot_topic_list_0".equals(tag)) {
          return new ItemSearchHotTopicListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_hot_topic_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHTOPIC: {
        if ("layout/item_search_topic_0".equals(tag)) {
          return new ItemSearchTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_topic is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSELECTCOUNTRY: {
        if ("layout/item_select_country_0".equals(tag)) {
          return new ItemSelectCountryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_country is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSELECTEDTOPIC: {
        if ("layout/item_selected_topic_0".equals(tag)) {
          return new ItemSelectedTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_topic is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSTARTEDREMIND: {
        if ("layout/item_started_remind_0".equals(tag)) {
          return new ItemStartedRemindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_started_remind is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSUBZONE: {
        if ("layout/item_sub_zone_0".equals(tag)) {
          return new ItemSubZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_zone is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSUBZONESELECTED: {
        if ("layout/item_sub_zone_selected_0".equals(tag)) {
          return new ItemSubZoneSelectedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_zone_selected is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSWITCHZONE: {
        if ("layout/item_switch_zone_0".equals(tag)) {
          return new ItemSwitchZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_switch_zone is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTICKET: {
        if ("layout/item_ticket_0".equals(tag)) {
          return new ItemTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTICKETLOG: {
        if ("layout/item_ticket_log_0".equals(tag)) {
          return new ItemTicketLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_log is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTOPIC: {
        if ("layout/item_topic_0".equals(tag)) {
          return new ItemTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTOPICRICH: {
        if ("layout/item_topic_rich_0".equals(tag)) {
          return new ItemTopicRichBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_rich is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMUSERIDENTIFICATION: {
        if ("layout/item_user_identification_0".equals(tag)) {
          return new ItemUserIdentificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_identification is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMVIDEODURATION: {
        if ("layout/item_video_duration_0".equals(tag)) {
          return new ItemVideoDurationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_duration is invalid. Received: " + tag);
      }
      // Array-built layout, id 170. Wrapping keeps the single-view and multi-view paths on one
      // constructor shape.
      case LAYOUT_LAYOUTAUDIOMODE: {
        if ("layout/layout_audio_mode_0".equals(tag)) {
          return new LayoutAudioModeBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_audio_mode is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTBACKGROUNDTOOL: {
        if ("layout/layout_background_tool_0".equals(tag)) {
          return new LayoutBackgroundToolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_background_tool is invalid. Received: " + tag);
      }
      // Array-built layout, id 172, wrapped the same way.
      case LAYOUT_LAYOUTBOTTOMNAVIGATION: {
        if ("layout/layout_bottom_navigation_0".equals(tag)) {
          return new LayoutBottomNavigationBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_bottom_navigation is invalid. Received: " + tag);
      }
      // The constant has no suffix, but LayoutCherishNameplateBinding2 is built once the tag
      // "layout/layout_cherish_nameplate_0" matches.
      case LAYOUT_LAYOUTCHERISHNAMEPLATE: {
        if ("layout/layout_cherish_nameplate_0".equals(tag)) {
          return new LayoutCherishNameplateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cherish_nameplate is invalid. Received: " + tag);
      }
      // Array-built layout, id 174, the last wrapped case in group four.
      case LAYOUT_LAYOUTCOMBO: {
        if ("layout/layout_combo_0".equals(tag)) {
          return new LayoutComboBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_combo is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVEANCHORREDPACKETCONFIG: {
        if ("layout/layout_dialog_live_anchor_red_packet_config_0".equals(tag)) {
          return new LayoutDialogLiveAnchorRedPacketConfigBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_anchor_red_packet_config is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVECHOSESONG: {
        if ("layout/layout_dialog_live_chose_song_0".equals(tag)) {
          return new LayoutDialogLiveChoseSongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_chose_song is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVEGIFTRECORD: {
        if ("layout/layout_dialog_live_gift_record_0".equals(tag)) {
          return new LayoutDialogLiveGiftRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_gift_record is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVEINVITE: {
        if ("layout/layout_dialog_live_invite_0".equals(tag)) {
          return new LayoutDialogLiveInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_invite is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVEMOREFUNC: {
        if ("layout/layout_dialog_live_more_func_0".equals(tag)) {
          return new LayoutDialogLiveMoreFuncBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_more_func is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVEREDPACKETOPEN: {
        if ("layout/layout_dialog_live_red_packet_open_0".equals(tag)) {
          return new LayoutDialogLiveRedPacketOpenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_red_packet_open is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVEREDPACKETRECORD: {
        if ("layout/layout_dialog_live_red_packet_record_0".equals(tag)) {
          return new LayoutDialogLiveRedPacketRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_red_packet_record is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTDIALOGLIVESENDGIFT: {
        if ("layout/layout_dialog_live_send_gift_0".equals(tag)) {
          return new LayoutDialogLiveSendGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_live_send_gift is invalid. Received: " + tag);
      }
      // Resource layout_dialog_share_wrap, class LayoutDialogShareWrapBinding2. The tag uses the
      // resource name only.
      case LAYOUT_LAYOUTDIALOGSHAREWRAP: {
        if ("layout/layout_dialog_share_wrap_0".equals(tag)) {
          return new LayoutDialogShareWrapBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_share_wrap is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTENTERBAYWINDOW: {
        if ("layout/layout_enter_bay_window_0".equals(tag)) {
          return new LayoutEnterBayWindowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_enter_bay_window is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTFRAGMENTROOMOPENREDENVELOPE: {
        if ("layout/layout_fragment_room_open_red_envelope_0".equals(tag)) {
          return new LayoutFragmentRoomOpenRedEnvelopeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fragment_room_open_red_envelope is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTGIFTRECORD: {
        if ("layout/layout_gift_record_0".equals(tag)) {
          return new LayoutGiftRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_gift_record is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTHOTTOPIC: {
        if ("layout/layout_hot_topic_0".equals(tag)) {
          return new LayoutHotTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_hot_topic is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMLIVEACTIVITY: {
        if ("layout/layout_item_live_activity_0".equals(tag)) {
          return new LayoutItemLiveActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_live_activity is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMLIVEACTIVITYONLINEAWARD: {
        if ("layout/layout_item_live_activity_online_award_0".equals(tag)) {
          return new LayoutItemLiveActivityOnlineAwardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_live_activity_online_award is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMLIVEANCHORREDPACKET: {
        if ("layout/layout_item_live_anchor_red_packet_0".equals(tag)) {
          return new LayoutItemLiveAnchorRedPacketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_live_anchor_red_packet is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMLIVEBOTTOMVIEW: {
        if ("layout/layout_item_live_bottom_view_0".equals(tag)) {
          return new LayoutItemLiveBottomViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_live_bottom_view is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMLIVEGIFTRECORD: {
        if ("layout/layout_item_live_gift_record_0".equals(tag)) {
          return new LayoutItemLiveGiftRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_live_gift_record is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMLIVELOADSTATE: {
        if ("layout/layout_item_live_load_state_0".equals(tag)) {
          return new LayoutItemLiveLoadStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_live_load_state is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMLIVEMOREFUNC: {
        if ("layout/layout_item_live_more_func_0".equals(tag)) {
          return new LayoutItemLiveMoreFuncBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_live_more_func is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLINKERHOLDER: {
        if ("layout/layout_linker_holder_0".equals(tag)) {
          return new LayoutLinkerHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_linker_holder is invalid. Received: " + tag);
      }
      // Local id 196. The tag must be "layout/layout_live_0"; a view from activity_live fails here
      // even though both resource names end in live.
      case LAYOUT_LAYOUTLIVE: {
        if ("layout/layout_live_0".equals(tag)) {
          return new LayoutLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVEANIMLAYOUT: {
        if ("layout/layout_live_anim_layout_0".equals(tag)) {
          return new LayoutLiveAnimLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_anim_layout is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVEBOTTOMVIEW: {
        if ("layout/layout_live_bottom_view_0".equals(tag)) {
          return new LayoutLiveBottomViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_bottom_view is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVECHATINPUTVIEW: {
        if ("layout/layout_live_chat_input_view_0".equals(tag)) {
          return new LayoutLiveChatInputViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_chat_input_view is invalid. Received: " + tag);
      }
      // Last case of group four, local id 200: (200 - 1) / 50 = 3.
      case LAYOUT_LAYOUTLIVECOINREWARDANNOUNCEMENT: {
        if ("layout/layout_live_coin_reward_announcement_0".equals(tag)) {
          return new LayoutLiveCoinRewardAnnouncementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_coin_reward_announcement is invalid. Received: " + tag);
      }
    }
    // Only reached for an id outside 151..200, which getDataBinder does not pass.
    return null;
  }

  /**
   * Builds bindings for local ids 201 to 229, the 29 highest ids. Seven of its cases are
   * array-built layouts: 203, 204, 205, 208, 210, 212 and 220. That is more than any other group,
   * and each of the seven is wrapped into a one-element array here.
   */
  private final ViewDataBinding createLayoutGroupFive(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Assumes a local id in 201..229, chosen upstream by (id - 1) / 50 = 4.
    switch(localizedLayoutId) {
      // Local id 201, the first in group five: (201 - 1) / 50 = 4.
      case LAYOUT_LAYOUTLIVEEXITMINI: {
        if ("layout/layout_live_exit_mini_0".equals(tag)) {
          return new LayoutLiveExitMiniBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_exit_mini is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVEFULLSCALEANNOUNCEMENT: {
        if ("layout/layout_live_full_scale_announcement_0".equals(tag)) {
          return new LayoutLiveFullScaleAnnouncementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_full_scale_announcement is invalid. Received: " + tag);
      }
      // Id 203 begins a run of three array-built layouts (203 to 205), each wrapping the single
      // root view.
      case LAYOUT_LAYOUTLIVELINK: {
        if ("layout/layout_live_link_0".equals(tag)) {
          return new LayoutLiveLinkBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_link is invalid. Received: " + tag);
      }
      // Array-built layout, id 204, constructed from a one-element View array.
      case LAYOUT_LAYOUTLIVELYRIC: {
        if ("layout/layout_live_lyric_0".equals(tag)) {
          return new LayoutLiveLyricBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_lyric is invalid. Received: " + tag);
      }
      // Array-built layout, id 205. Its tag "layout/layout_live_mini_0" differs from
      // layout_live_exit_mini at id 201.
      case LAYOUT_LAYOUTLIVEMINI: {
        if ("layout/layout_live_mini_0".equals(tag)) {
          return new LayoutLiveMiniBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_mini is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVEMSGVIEW: {
        if ("layout/layout_live_msg_view_0".equals(tag)) {
          return new LayoutLiveMsgViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_msg_view is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVEPK: {
        if ("layout/layout_live_pk_0".equals(tag)) {
          return new LayoutLivePkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_pk is invalid. Received: " + tag);
      }
      // Array-built layout, id 208.
      case LAYOUT_LAYOUTLIVEPRAISE: {
        if ("layout/layout_live_praise_0".equals(tag)) {
          return new LayoutLivePraiseBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_praise is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVEREDPACKET: {
        if ("layout/layout_live_red_packet_0".equals(tag)) {
          return new LayoutLiveRedPacketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_red_packet is invalid. Received: " + tag);
      }
      // Array-built layout, id 210.
      case LAYOUT_LAYOUTLIVERENDER: {
        if ("layout/layout_live_render_0".equals(tag)) {
          return new LayoutLiveRenderBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_render is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVESELECTGIFTVIEW: {
        if ("layout/layout_live_select_gift_view_0".equals(tag)) {
          return new LayoutLiveSelectGiftViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_select_gift_view is invalid. Received: " + tag);
      }
      // Array-built layout, id 212. item_live_tab at id 143 is a different resource and is built
      // from the view directly.
      case LAYOUT_LAYOUTLIVETAB: {
        if ("layout/layout_live_tab_0".equals(tag)) {
          return new LayoutLiveTabBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_live_tab is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTLIVEUSERCARDDIALOG: {
        if ("layout/layout_live_user_card_dialog_0".equals(tag)) {
          return new LayoutLiveUserCardDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_user_card_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTMOMENTVIDEO: {
        if ("layout/layout_moment_video_0".equals(tag)) {
          return new LayoutMomentVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_moment_video is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPKPREPARE: {
        if ("layout/layout_pk_prepare_0".equals(tag)) {
          return new LayoutPkPrepareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pk_prepare is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTREFRESH: {
        if ("layout/layout_refresh_0".equals(tag)) {
          return new LayoutRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTSENDGIFTBOTTOM: {
        if ("layout/layout_send_gift_bottom_0".equals(tag)) {
          return new LayoutSendGiftBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_send_gift_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTSENDGIFTUSERINFO: {
        if ("layout/layout_send_gift_user_info_0".equals(tag)) {
          return new LayoutSendGiftUserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_send_gift_user_info is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTSTARTLIVE: {
        if ("layout/layout_start_live_0".equals(tag)) {
          return new LayoutStartLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_start_live is invalid. Received: " + tag);
      }
      // Array-built layout, id 220, the last of the twelve.
      case LAYOUT_LAYOUTUPLOADMOMENT: {
        if ("layout/layout_upload_moment_0".equals(tag)) {
          return new LayoutUploadMomentBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_upload_moment is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTUSERPAGE: {
        if ("layout/layout_user_page_0".equals(tag)) {
          return new LayoutUserPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_page is invalid. Received: " + tag);
      }
      case LAYOUT_MEDALPAGEITEM: {
        if ("layout/medal_page_item_0".equals(tag)) {
          return new MedalPageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for medal_page_item is invalid. Received: " + tag);
      }
      case LAYOUT_POPCHORUSHOTTIPS: {
        if ("layout/pop_chorus_hot_tips_0".equals(tag)) {
          return new PopChorusHotTipsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_chorus_hot_tips is invalid. Received: " + tag);
      }
      case LAYOUT_POPLIVERECOMMEND: {
        if ("layout/pop_live_recommend_0".equals(tag)) {
          return new PopLiveRecommendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_live_recommend is invalid. Received: " + tag);
      }
      case LAYOUT_POPOFFICIALFOCUS: {
        if ("layout/pop_official_focus_0".equals(tag)) {
          return new PopOfficialFocusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_official_focus is invalid. Received: " + tag);
      }
      case LAYOUT_POPOFFICIALROOM: {
        if ("layout/pop_official_room_0".equals(tag)) {
          return new PopOfficialRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_official_room is invalid. Received: " + tag);
      }
      case LAYOUT_POPSWITCHZONE: {
        if ("layout/pop_switch_zone_0".equals(tag)) {
          return new PopSwitchZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_switch_zone is invalid. Received: " + tag);
      }
      case LAYOUT_SINGLEVIEW: {
        if ("layout/single_view_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for single_view is invalid. Received: " + tag);
      }
      // Last case overall, local id 229: (229 - 1) / 50 = 4. A new layout would need a constant, a
      // put in both static tables and a case in the group its id selects.
      case LAYOUT_WINKUSERINFOITEM: {
        if ("layout/wink_userinfo_item_0".equals(tag)) {
          return new WinkUserinfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wink_userinfo_item is invalid. Received: " + tag);
      }
    }
    // Only reached for an id outside 201..229, which getDataBinder never passes here.
    return null;
  }

  /**
   * Builds a binding from several root views. It handles only the twelve layouts in its switch.
   * Any other known layout, and any unknown id, returns null here even though the single-view
   * overload would bind a known layout. Twelve cases fit one switch, so there is no grouping.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, which makes views[0] below always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-local table as the single-view overload, with 0 again meaning
    // unknown.
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on the other views in the array are not read
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // An untagged first view fails even for layouts this switch would not handle, because the
        // check comes before the switch.
        throw new RuntimeException("view must have a tag");
      }
      // Cases follow local id order: 140, 145, 170, 172, 174, 203, 204, 205, 208, 210, 212 and
      // 220. These are the same ids whose single-view cases wrap the view in an array.
      switch(localizedLayoutId) {
        case LAYOUT_ITEMLIVEPKSEAT: {
          if ("layout/item_live_pk_seat_0".equals(tag)) {
            // The caller's array is passed through unchanged, so the order of its views reaches
            // the binding as given.
            return new ItemLivePkSeatBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_live_pk_seat is invalid. Received: " + tag);
        }
        // Id 145. The tag rule matches the single-view case, so a tag that passes there also
        // passes here.
        case  LAYOUT_ITEMMAINNAV: {
          if ("layout/item_main_nav_0".equals(tag)) {
            return new ItemMainNavBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_main_nav is invalid. Received: " + tag);
        }
        // Id 170, the first of group four's three array-built layouts.
        case  LAYOUT_LAYOUTAUDIOMODE: {
          if ("layout/layout_audio_mode_0".equals(tag)) {
            return new LayoutAudioModeBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_audio_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMNAVIGATION: {
          if ("layout/layout_bottom_navigation_0".equals(tag)) {
            return new LayoutBottomNavigationBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMBO: {
          if ("layout/layout_combo_0".equals(tag)) {
            return new LayoutComboBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_combo is invalid. Received: " + tag);
        }
        // Ids 203 to 205 follow. Each checks only the first view's tag against its own literal.
        case  LAYOUT_LAYOUTLIVELINK: {
          if ("layout/layout_live_link_0".equals(tag)) {
            return new LayoutLiveLinkBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_link is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVELYRIC: {
          if ("layout/layout_live_lyric_0".equals(tag)) {
            return new LayoutLiveLyricBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_lyric is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEMINI: {
          if ("layout/layout_live_mini_0".equals(tag)) {
            return new LayoutLiveMiniBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_mini is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEPRAISE: {
          if ("layout/layout_live_praise_0".equals(tag)) {
            return new LayoutLivePraiseBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_praise is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVERENDER: {
          if ("layout/layout_live_render_0".equals(tag)) {
            return new LayoutLiveRenderBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_render is invalid. Received: " + tag);
        }
        // Id 212. A mismatch throws with the same message text as the single-view case for this
        // layout.
        case  LAYOUT_LAYOUTLIVETAB: {
          if ("layout/layout_live_tab_0".equals(tag)) {
            return new LayoutLiveTabBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_live_tab is invalid. Received: " + tag);
        }
        // Id 220, the last case. Adding a multi-root layout needs a case here as well as its
        // wrapped case in a group method.
        case  LAYOUT_LAYOUTUPLOADMOMENT: {
          if ("layout/layout_upload_moment_0".equals(tag)) {
            return new LayoutUploadMomentBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_upload_moment is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids and for known layouts that are not among the twelve array-built
    // ones.
    return null;
  }

  /**
   * Maps a tag string such as "layout/fr_home_0" back to R.layout.fr_home. It returns 0 for a null
   * or unknown tag, the same value layoutIdsByResource returns for a missing resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // The table lives in a nested class, so its 229 entries are built the first time this line
    // runs rather than when DataBinderMapperImpl itself is initialized.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when a value was found. An absent key gives 0 instead of the
    // NullPointerException that unboxing null would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-resource map. As a separate static class it is initialized on first access
   * from getLayoutId, independently of layoutIdsByResource.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key is the same literal the group methods compare the root tag with, so a tag that
     * passes getDataBinder's check also resolves here. The map is sized with 229 for its 229
     * entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(229);

    static {
      // Keys have the form "layout/<resource name>_0", and values are the resource ids, not the
      // local ids. getLayoutId therefore returns an id suitable for getDataBinder's layoutId
      // argument.
      sKeys.put("layout/ac_add_link_0", R.layout.ac_add_link);
      sKeys.put("layout/ac_capture_preview_0", R.layout.ac_capture_preview);
      sKeys.put("layout/ac_circle_detail_0", R.layout.ac_circle_detail);
      sKeys.put("layout/ac_circle_publish_0", R.layout.ac_circle_publish);
      sKeys.put("layout/ac_main_0", R.layout.ac_main);
      sKeys.put("layout/ac_moment_capture_0", R.layout.ac_moment_capture);
      sKeys.put("layout/ac_select_country_0", R.layout.ac_select_country);
      sKeys.put("layout/ac_topic_0", R.layout.ac_topic);
      sKeys.put("layout/ac_topics_0", R.layout.ac_topics);
      sKeys.put("layout/ac_upload_preview_0", R.layout.ac_upload_preview);
      sKeys.put("layout/act_add_profile_0", R.layout.act_add_profile);
      sKeys.put("layout/activity_album_grid_0", R.layout.activity_album_grid);
      sKeys.put("layout/activity_background_picture_0", R.layout.activity_background_picture);
      sKeys.put("layout/activity_bind_phone_result_0", R.layout.activity_bind_phone_result);
      // The three cherish activity keys use plain resource names; the suffix 2 on their constants
      // and classes never appears in a tag.
      sKeys.put("layout/activity_cherish_joined_0", R.layout.activity_cherish_joined);
      sKeys.put("layout/activity_cherish_setting_fans_0", R.layout.activity_cherish_setting_fans);
      sKeys.put("layout/activity_cherish_setting_host_0", R.layout.activity_cherish_setting_host);
      sKeys.put("layout/activity_feedback_detail_0", R.layout.activity_feedback_detail);
      sKeys.put("layout/activity_feedback_music_succ_0", R.layout.activity_feedback_music_succ);
      // "layout/activity_live_0" resolves to R.layout.activity_live, which getDataBinder then
      // builds as ActivityLiveBinding2.
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/activity_live_auto_response_0", R.layout.activity_live_auto_response);
      sKeys.put("layout/activity_live_black_block_0", R.layout.activity_live_black_block);
      sKeys.put("layout/activity_live_cover_0", R.layout.activity_live_cover);
      sKeys.put("layout/activity_live_end_anchor_0", R.layout.activity_live_end_anchor);
      sKeys.put("layout/activity_live_end_audience_0", R.layout.activity_live_end_audience);
      sKeys.put("layout/activity_live_manager_0", R.layout.activity_live_manager);
      sKeys.put("layout/activity_live_px_setting_0", R.layout.activity_live_px_setting);
      sKeys.put("layout/activity_live_room_search_0", R.layout.activity_live_room_search);
      sKeys.put("layout/activity_live_setting_0", R.layout.activity_live_setting);
      sKeys.put("layout/activity_live_stage_assist_0", R.layout.activity_live_stage_assist);
      sKeys.put("layout/activity_medal_detail_0", R.layout.activity_medal_detail);
      sKeys.put("layout/activity_medal_page_0", R.layout.activity_medal_page);
      sKeys.put("layout/activity_personal_page_recent_visit_0", R.layout.activity_personal_page_recent_visit);
      sKeys.put("layout/activity_red_envelope_records_0", R.layout.activity_red_envelope_records);
      sKeys.put("layout/activity_register3_0", R.layout.activity_register3);
      sKeys.put("layout/activity_select_language_0", R.layout.activity_select_language);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_started_remind_0", R.layout.activity_started_remind);
      sKeys.put("layout/activity_switch_zone_0", R.layout.activity_switch_zone);
      sKeys.put("layout/activity_user_space_0", R.layout.activity_user_space);
      sKeys.put("layout/compose_expandable_textview_lay_0", R.layout.compose_expandable_textview_lay);
      sKeys.put("layout/dialog_anchor_order_0", R.layout.dialog_anchor_order);
      sKeys.put("layout/dialog_be_treasure_candidate_0", R.layout.dialog_be_treasure_candidate);
      sKeys.put("layout/dialog_comments_menu_0", R.layout.dialog_comments_menu);
      sKeys.put("layout/dialog_face_tools_0", R.layout.dialog_face_tools);
      sKeys.put("layout/dialog_guard_star_0", R.layout.dialog_guard_star);
      sKeys.put("layout/dialog_guard_star_edit_0", R.layout.dialog_guard_star_edit);
      sKeys.put("layout/dialog_guide_publish_song_0", R.layout.dialog_guide_publish_song);
      sKeys.put("layout/dialog_hand_tools_0", R.layout.dialog_hand_tools);
      sKeys.put("layout/dialog_last_hour_rank_0", R.layout.dialog_last_hour_rank);
      sKeys.put("layout/dialog_live_face_effect_0", R.layout.dialog_live_face_effect);
      sKeys.put("layout/dialog_live_game_activity_0", R.layout.dialog_live_game_activity);
      sKeys.put("layout/dialog_live_link_apply_0", R.layout.dialog_live_link_apply);
      sKeys.put("layout/dialog_live_link_state_0", R.layout.dialog_live_link_state);
      sKeys.put("layout/dialog_live_tag_list_0", R.layout.dialog_live_tag_list);
      sKeys.put("layout/dialog_login_guide_0", R.layout.dialog_login_guide);
      sKeys.put("layout/dialog_login_reward_0", R.layout.dialog_login_reward);
      sKeys.put("layout/dialog_media_select_0", R.layout.dialog_media_select);
      sKeys.put("layout/dialog_moment_comments_0", R.layout.dialog_moment_comments);
      sKeys.put("layout/dialog_moment_more_0", R.layout.dialog_moment_more);
      sKeys.put("layout/dialog_official_order_0", R.layout.dialog_official_order);
      sKeys.put("layout/dialog_rate_gift_unlock_0", R.layout.dialog_rate_gift_unlock);
      sKeys.put("layout/dialog_screen_record_cancel_0", R.layout.dialog_screen_record_cancel);
      sKeys.put("layout/dialog_screen_record_share_0", R.layout.dialog_screen_record_share);
      sKeys.put("layout/dialog_search_topic_0", R.layout.dialog_search_topic);
      sKeys.put("layout/dialog_special_gift_0", R.layout.dialog_special_gift);
      sKeys.put("layout/dialog_sticker_0", R.layout.dialog_sticker);
      sKeys.put("layout/enter_bay_window_and_car_high_0", R.layout.enter_bay_window_and_car_high);
      sKeys.put("layout/enter_bay_window_and_car_normal_0", R.layout.enter_bay_window_and_car_normal);
      sKeys.put("layout/enter_bay_window_and_car_super_0", R.layout.enter_bay_window_and_car_super);
      sKeys.put("layout/focus_userinfo_item_0", R.layout.focus_userinfo_item);
      sKeys.put("layout/fr_home_0", R.layout.fr_home);
      sKeys.put("layout/fr_image_capture_0", R.layout.fr_image_capture);
      sKeys.put("layout/fr_keyword_0", R.layout.fr_keyword);
      sKeys.put("layout/fr_live_list_0", R.layout.fr_live_list);
      sKeys.put("layout/fr_live_pk_receive_0", R.layout.fr_live_pk_receive);
      sKeys.put("layout/fr_live_pk_send_0", R.layout.fr_live_pk_send);
      sKeys.put("layout/fr_live_pk_setting_0", R.layout.fr_live_pk_setting);
      // "layout/fr_live_rank_0" resolves to R.layout.fr_live_rank, the layout built as
      // FrLiveRankBinding2.
      sKeys.put("layout/fr_live_rank_0", R.layout.fr_live_rank);
      sKeys.put("layout/fr_live_room_page_0", R.layout.fr_live_room_page);
      sKeys.put("layout/fr_moment_0", R.layout.fr_moment);
      sKeys.put("layout/fr_mvp_punish_0", R.layout.fr_mvp_punish);
      sKeys.put("layout/fr_picture_preview_0", R.layout.fr_picture_preview);
      sKeys.put("layout/fr_pk_invite_notice_0", R.layout.fr_pk_invite_notice);
      sKeys.put("layout/fr_search_result_page_0", R.layout.fr_search_result_page);
      sKeys.put("layout/fr_video_record_0", R.layout.fr_video_record);
      sKeys.put("layout/fragment_cherish_joined_0", R.layout.fragment_cherish_joined);
      sKeys.put("layout/fragment_dialog_live_cherish_0", R.layout.fragment_dialog_live_cherish);
      sKeys.put("layout/fragment_dialog_live_cherish_buy_0", R.layout.fragment_dialog_live_cherish_buy);
      sKeys.put("layout/fragment_feed_flow_0", R.layout.fragment_feed_flow);
      sKeys.put("layout/fragment_feed_follow_0", R.layout.fragment_feed_follow);
      sKeys.put("layout/fragment_friends_rec_0", R.layout.fragment_friends_rec);
      sKeys.put("layout/fragment_guard_star_in_0", R.layout.fragment_guard_star_in);
      sKeys.put("layout/fragment_live_audience_0", R.layout.fragment_live_audience);
      sKeys.put("layout/fragment_live_black_0", R.layout.fragment_live_black);
      sKeys.put("layout/fragment_live_cherish_gift_0", R.layout.fragment_live_cherish_gift);
      sKeys.put("layout/fragment_live_cherish_list_0", R.layout.fragment_live_cherish_list);
      sKeys.put("layout/fragment_live_cherish_task_0", R.layout.fragment_live_cherish_task);
      sKeys.put("layout/fragment_live_my_song_0", R.layout.fragment_live_my_song);
      sKeys.put("layout/fragment_live_room_0", R.layout.fragment_live_room);
      sKeys.put("layout/fragment_live_room_audience_0", R.layout.fragment_live_room_audience);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_user_album_0", R.layout.fragment_user_album);
      sKeys.put("layout/fragment_user_page_0", R.layout.fragment_user_page);
      sKeys.put("layout/guard_star_has_not_settled_0", R.layout.guard_star_has_not_settled);
      sKeys.put("layout/guard_star_settling_and_settled_0", R.layout.guard_star_settling_and_settled);
      sKeys.put("layout/include_enjoy_by_vip_0", R.layout.include_enjoy_by_vip);
      sKeys.put("layout/include_home_ads_0", R.layout.include_home_ads);
      sKeys.put("layout/include_layout_cherish_basic_info_0", R.layout.include_layout_cherish_basic_info);
      sKeys.put("layout/include_layout_cherish_has_not_settled_0", R.layout.include_layout_cherish_has_not_settled);
      sKeys.put("layout/include_layout_cherish_has_settled_0", R.layout.include_layout_cherish_has_settled);
      sKeys.put("layout/item_at_0", R.layout.item_at);
      sKeys.put("layout/item_charm_rank_top3_0", R.layout.item_charm_rank_top3);
      sKeys.put("layout/item_cherish_function_0", R.layout.item_cherish_function);
      sKeys.put("layout/item_cherish_gift_0", R.layout.item_cherish_gift);
      sKeys.put("layout/item_cherish_gift_detail_0", R.layout.item_cherish_gift_detail);
      sKeys.put("layout/item_cherish_joined_0", R.layout.item_cherish_joined);
      sKeys.put("layout/item_cherish_list_0", R.layout.item_cherish_list);
      sKeys.put("layout/item_cherish_task_0", R.layout.item_cherish_task);
      sKeys.put("layout/item_circle_photo_0", R.layout.item_circle_photo);
      sKeys.put("layout/item_dynamic_comment_0", R.layout.item_dynamic_comment);
      sKeys.put("layout/item_dynamic_comment_reply_0", R.layout.item_dynamic_comment_reply);
      sKeys.put("layout/item_feedback_type_0", R.layout.item_feedback_type);
      sKeys.put("layout/item_gift_record_0", R.layout.item_gift_record);
      sKeys.put("layout/item_guard_in_0", R.layout.item_guard_in);
      sKeys.put("layout/item_guard_star_authority_0", R.layout.item_guard_star_authority);
      sKeys.put("layout/item_guard_star_knight_0", R.layout.item_guard_star_knight);
      sKeys.put("layout/item_guard_type_0", R.layout.item_guard_type);
      sKeys.put("layout/item_guard_type_success_0", R.layout.item_guard_type_success);
      sKeys.put("layout/item_history_rank_0", R.layout.item_history_rank);
      sKeys.put("layout/item_history_rank_sub_0", R.layout.item_history_rank_sub);
      sKeys.put("layout/item_hot_topic_0", R.layout.item_hot_topic);
      sKeys.put("layout/item_link_0", R.layout.item_link);
      sKeys.put("layout/item_live_applicant_0", R.layout.item_live_applicant);
      sKeys.put("layout/item_live_beauty_0", R.layout.item_live_beauty);
      sKeys.put("layout/item_live_black_block_user_0", R.layout.item_live_black_block_user);
      sKeys.put("layout/item_live_filter_0", R.layout.item_live_filter);
      sKeys.put("layout/item_live_list_0", R.layout.item_live_list);
      sKeys.put("layout/item_live_my_song_0", R.layout.item_live_my_song);
      // Array-built layouts have ordinary entries here too; the lookup does not record how many
      // root views a layout has.
      sKeys.put("layout/item_live_pk_seat_0", R.layout.item_live_pk_seat);
      sKeys.put("layout/item_live_role_0", R.layout.item_live_role);
      sKeys.put("layout/item_live_room_contribute_audience_0", R.layout.item_live_room_contribute_audience);
      sKeys.put("layout/item_live_tab_0", R.layout.item_live_tab);
      sKeys.put("layout/item_load_state_0", R.layout.item_load_state);
      sKeys.put("layout/item_main_nav_0", R.layout.item_main_nav);
      sKeys.put("layout/item_mall_choose_friend_0", R.layout.item_mall_choose_friend);
      sKeys.put("layout/item_mall_transaction_record_0", R.layout.item_mall_transaction_record);
      sKeys.put("layout/item_new_user_reward_0", R.layout.item_new_user_reward);
      sKeys.put("layout/item_official_room_0", R.layout.item_official_room);
      sKeys.put("layout/item_order_anchor_0", R.layout.item_order_anchor);
      sKeys.put("layout/item_pk_invite_0", R.layout.item_pk_invite);
      sKeys.put("layout/item_pk_invite_card_0", R.layout.item_pk_invite_card);
      sKeys.put("layout/item_prop_buy_0", R.layout.item_prop_buy);
      sKeys.put("layout/item_prop_buy_single_0", R.layout.item_prop_buy_single);
      sKeys.put("layout/item_rich_rank_top3_0", R.layout.item_rich_rank_top3);
      sKeys.put("layout/item_search_hot_topic_list_0", R.layout.item_search_hot_topic_list);
      sKeys.put("layout/item_search_topic_0", R.layout.item_search_topic);
      sKeys.put("layout/item_select_country_0", R.layout.item_select_country);
      sKeys.put("layout/item_selected_topic_0", R.layout.item_selected_topic);
      sKeys.put("layout/item_started_remind_0", R.layout.item_started_remind);
      sKeys.put("layout/item_sub_zone_0", R.layout.item_sub_zone);
      sKeys.put("layout/item_sub_zone_selected_0", R.layout.item_sub_zone_selected);
      sKeys.put("layout/item_switch_zone_0", R.layout.item_switch_zone);
      sKeys.put("layout/item_ticket_0", R.layout.item_ticket);
      sKeys.put("layout/item_ticket_log_0", R.layout.item_ticket_log);
      sKeys.put("layout/item_topic_0", R.layout.item_topic);
      sKeys.put("layout/item_topic_rich_0", R.layout.item_topic_rich);
      sKeys.put("layout/item_user_identification_0", R.layout.item_user_identification);
      sKeys.put("layout/item_video_duration_0", R.layout.item_video_duration);
      sKeys.put("layout/layout_audio_mode_0", R.layout.layout_audio_mode);
      sKeys.put("layout/layout_background_tool_0", R.layout.layout_background_tool);
      sKeys.put("layout/layout_bottom_navigation_0", R.layout.layout_bottom_navigation);
      // The nameplate key resolves to R.layout.layout_cherish_nameplate, built as
      // LayoutCherishNameplateBinding2.
      sKeys.put("layout/layout_cherish_nameplate_0", R.layout.layout_cherish_nameplate);
      sKeys.put("layout/layout_combo_0", R.layout.layout_combo);
      sKeys.put("layout/layout_dialog_live_anchor_red_packet_config_0", R.layout.layout_dialog_live_anchor_red_packet_config);
      sKeys.put("layout/layout_dialog_live_chose_song_0", R.layout.layout_dialog_live_chose_song);
      sKeys.put("layout/layout_dialog_live_gift_record_0", R.layout.layout_dialog_live_gift_record);
      sKeys.put("layout/layout_dialog_live_invite_0", R.layout.layout_dialog_live_invite);
      sKeys.put("layout/layout_dialog_live_more_func_0", R.layout.layout_dialog_live_more_func);
      sKeys.put("layout/layout_dialog_live_red_packet_open_0", R.layout.layout_dialog_live_red_packet_open);
      sKeys.put("layout/layout_dialog_live_red_packet_record_0", R.layout.layout_dialog_live_red_packet_record);
      sKeys.put("layout/layout_dialog_live_send_gift_0", R.layout.layout_dialog_live_send_gift);
      sKeys.put("layout/layout_dialog_share_wrap_0", R.layout.layout_dialog_share_wrap);
      sKeys.put("layout/layout_enter_bay_window_0", R.layout.layout_enter_bay_window);
      sKeys.put("layout/layout_fragment_room_open_red_envelope_0", R.layout.layout_fragment_room_open_red_envelope);
      sKeys.put("layout/layout_gift_record_0", R.layout.layout_gift_record);
      sKeys.put("layout/layout_hot_topic_0", R.layout.layout_hot_topic);
      sKeys.put("layout/layout_item_live_activity_0", R.layout.layout_item_live_activity);
      sKeys.put("layout/layout_item_live_activity_online_award_0", R.layout.layout_item_live_activity_online_award);
      sKeys.put("layout/layout_item_live_anchor_red_packet_0", R.layout.layout_item_live_anchor_red_packet);
      sKeys.put("layout/layout_item_live_bottom_view_0", R.layout.layout_item_live_bottom_view);
      sKeys.put("layout/layout_item_live_gift_record_0", R.layout.layout_item_live_gift_record);
      sKeys.put("layout/layout_item_live_load_state_0", R.layout.layout_item_live_load_state);
      sKeys.put("layout/layout_item_live_more_func_0", R.layout.layout_item_live_more_func);
      sKeys.put("layout/layout_linker_holder_0", R.layout.layout_linker_holder);
      // "layout/layout_live_0" and "layout/activity_live_0" are separate keys resolving to
      // separate resource ids.
      sKeys.put("layout/layout_live_0", R.layout.layout_live);
      sKeys.put("layout/layout_live_anim_layout_0", R.layout.layout_live_anim_layout);
      sKeys.put("layout/layout_live_bottom_view_0", R.layout.layout_live_bottom_view);
      sKeys.put("layout/layout_live_chat_input_view_0", R.layout.layout_live_chat_input_view);
      sKeys.put("layout/layout_live_coin_reward_announcement_0", R.layout.layout_live_coin_reward_announcement);
      sKeys.put("layout/layout_live_exit_mini_0", R.layout.layout_live_exit_mini);
      sKeys.put("layout/layout_live_full_scale_announcement_0", R.layout.layout_live_full_scale_announcement);
      sKeys.put("layout/layout_live_link_0", R.layout.layout_live_link);
      sKeys.put("layout/layout_live_lyric_0", R.layout.layout_live_lyric);
      sKeys.put("layout/layout_live_mini_0", R.layout.layout_live_mini);
      sKeys.put("layout/layout_live_msg_view_0", R.layout.layout_live_msg_view);
      sKeys.put("layout/layout_live_pk_0", R.layout.layout_live_pk);
      sKeys.put("layout/layout_live_praise_0", R.layout.layout_live_praise);
      sKeys.put("layout/layout_live_red_packet_0", R.layout.layout_live_red_packet);
      sKeys.put("layout/layout_live_render_0", R.layout.layout_live_render);
      sKeys.put("layout/layout_live_select_gift_view_0", R.layout.layout_live_select_gift_view);
      sKeys.put("layout/layout_live_tab_0", R.layout.layout_live_tab);
      sKeys.put("layout/layout_live_user_card_dialog_0", R.layout.layout_live_user_card_dialog);
      sKeys.put("layout/layout_moment_video_0", R.layout.layout_moment_video);
      sKeys.put("layout/layout_pk_prepare_0", R.layout.layout_pk_prepare);
      sKeys.put("layout/layout_refresh_0", R.layout.layout_refresh);
      sKeys.put("layout/layout_send_gift_bottom_0", R.layout.layout_send_gift_bottom);
      sKeys.put("layout/layout_send_gift_user_info_0", R.layout.layout_send_gift_user_info);
      sKeys.put("layout/layout_start_live_0", R.layout.layout_start_live);
      sKeys.put("layout/layout_upload_moment_0", R.layout.layout_upload_moment);
      sKeys.put("layout/layout_user_page_0", R.layout.layout_user_page);
      sKeys.put("layout/medal_page_item_0", R.layout.medal_page_item);
      sKeys.put("layout/pop_chorus_hot_tips_0", R.layout.pop_chorus_hot_tips);
      sKeys.put("layout/pop_live_recommend_0", R.layout.pop_live_recommend);
      sKeys.put("layout/pop_official_focus_0", R.layout.pop_official_focus);
      sKeys.put("layout/pop_official_room_0", R.layout.pop_official_room);
      sKeys.put("layout/pop_switch_zone_0", R.layout.pop_switch_zone);
      sKeys.put("layout/single_view_0", R.layout.single_view);
      // Last of the 229 entries; no other code adds to or removes from this map.
      sKeys.put("layout/wink_userinfo_item_0", R.layout.wink_userinfo_item);
    }
  }

  /**
   * Returns the property name registered for a bindable id from 0 to 20; for example, 8 gives
   * "item" and 20 gives "userInfo". Any other id gives null, because SparseArray.get returns null
   * for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys here initializes that class on the first call, filling its 21
    // entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the bindable-id-to-name table. Like InnerLayoutIdLookup, it is built only when first
   * used.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its 21 entries, ids 0 through 20 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Id 0 is "_all", the only name here starting with an underscore. The other names follow it
      // in ascending string order, with ids counting up by one.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      // click, clickHandler and clickListener (1 to 3) are distinct names with distinct ids. A
      // caller holding id 2 gets "clickHandler", not "click".
      sKeys.put(2, "clickHandler");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "counter");
      sKeys.put(5, "data");
      sKeys.put(6, "handler");
      // Ids 5 to 9 cover data, handler, isModeStart, item and listener; each id names exactly one
      // property.
      sKeys.put(7, "isModeStart");
      sKeys.put(8, "item");
      sKeys.put(9, "listener");
      sKeys.put(10, "longClickListener");
      sKeys.put(11, "popupShowing");
      sKeys.put(12, "rank");
      sKeys.put(13, "showEmoji");
      // Ids 13 to 18 are the six names starting with "show". Their ids run in the same order as
      // the names.
      sKeys.put(14, "showEmpty");
      sKeys.put(15, "showLoading");
      sKeys.put(16, "showOpen");
      sKeys.put(17, "showRedEnvelope");
      sKeys.put(18, "showTitle");
      sKeys.put(19, "submitListener");
      // Id 20 is the highest, so any id above 20 returns null from convertBrIdToString.
      sKeys.put(20, "userInfo");
    }
  }
}
