/*
 * Builds a layered Hilt-style dependency graph for an Android app and hands out view models by
 * class name. A single ApplicationC is made from an ApplicationContextModule and caches four
 * shared objects: a GiftPanelViewModel2, a MomentPopupChecker, a PrivacyRepository and a
 * UserScoreRepository. Calls then go down one level at a time. The application component gives an
 * ActivityRetainedC builder, that gives an ActivityC builder, and the activity gives fragment and
 * view model builders. Each builder needs its single input set before build(). Every level keeps
 * references to the levels above it, so objects cached at application level are shared by all the
 * view models below it. View models are built fresh on each provider get() from a numbered switch
 * whose ids must stay aligned with initialize and the name map.
 */
package com.quavovo.solrivo;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import chatapi.ChatApiModule;
import chat.mic.ChatRoomTotalRankPath;
import chat.mic.ChatSettingPath;
import chat.mic.MicManagePath;
import chat.mic.NoticeSettingPath;
import chat.mic.RoomStartPushPath;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.km.core.composewidget.dialog.first_charge.FirstChargeDialogFragment;
import com.km.core.composewidget.dialog.first_charge.FirstChargeViewModel;
import com.km.core.composewidget.dialog.first_charge.FirstChargeViewModelKey;
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment;
import com.km.core.composewidget.gift_panel.GiftPanelViewModel;
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2;
import com.km.core.composewidget.gift_panel.GiftPanelViewModelKey;
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftDialogFragment;
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftViewModel;
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftViewModelKey;
import com.km.core.composewidget.user_card.UserCardDialogFragment;
import com.km.core.composewidget.user_card.UserCardViewModel;
import com.km.core.composewidget.user_card.UserCardViewModelKey;
import com.km.core.function.chat.ChatRoomActivity;
import com.km.core.function.chat.ChatRoomViewModel;
import com.km.core.function.chat.ChatRoomViewModelKey;
import com.km.core.function.chat.ChatSettingActivity;
import com.km.core.function.chat.ui.dialog.ChatRoomAnchorRankDlgFragment;
import com.km.core.function.chat.ui.dialog.ChatRoomTextControlDialogFragment;
import com.km.core.function.chat.ui.dialog.MicManageDialogFragment;
import com.km.core.function.chat.ui.dialog.NoticeSettingDlgFragment;
import com.km.core.function.chat.ui.dialog.PropertySettingDialogFragment;
import com.km.core.function.chat.ui.dialog.RoomNoticeDlalogFragment;
import com.km.core.function.chat.ui.dialog.RoomStartPushDlgFragment;
import com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgFragment;
import com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgVM;
import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel;
import com.km.core.function.chat.viewmodel.ChatSettingViewModel;
import com.km.core.function.chat.viewmodel.MicManageViewModel;
import com.km.core.function.chat.viewmodel.NoticeSettingViewModel;
import com.km.core.function.chat.viewmodel.RoomStartPushViewModel;
import com.km.core.function.chat_bubble_page.ChatBubbleActivity;
import com.km.core.function.chat_bubble_page.ChatBubbleViewModel;
import com.km.core.function.chat_bubble_page.ChatBubbleViewModelKeys;
import com.km.core.function.dress_up_mall.DressUpMallActivity;
import com.km.core.function.dress_up_mall.DressUpViewModel;
import com.km.core.function.dress_up_mall.DressUpViewModelKeyProvider;
import com.km.core.function.fans.fans_group.FansListDialogFragment;
import com.km.core.function.home_banner.BannerDialogFragment;
import com.km.core.function.item_package.ItemPackageActivity;
import com.km.core.function.item_package.ItemPackageDialogFragment;
import com.km.core.function.item_package.ItemPackageViewModel;
import com.km.core.function.item_package.ItemPackageViewModelKeyProvider;
import com.km.core.function.live.sticker.StickerDialogFragment;
import com.km.core.function.live.sticker.StickerViewModel;
import com.km.core.function.live.sticker.StickerViewModelKeyProvider;
import com.km.core.function.relationship.FriendValueActivity;
import com.km.core.function.relationship.FriendValueViewModel;
import com.km.core.function.relationship.FriendValueViewModelKeyProvider;
import com.km.core.function.relationship.ui.BirthdayTipsDialogFragment;
import com.km.core.function.relationship.ui.InviteCPDialogFragment;
import com.km.core.function.relationship.ui.RelationShipDlgFragment;
import com.km.core.function.relationship.viewmodel.InviteCPViewModel;
import com.km.core.function.relationship.viewmodel.RelationShipViewModel;
import com.km.core.function.room_common.red_packet.ui.RedPacketDialogFragment;
import com.km.core.function.room_common.red_packet.ui.RedPacketRecordActivity;
import com.km.core.function.room_common.red_packet.ui.SendRedPacketDialogFragment;
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel;
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel;
import com.km.core.function.room_common.red_packet.viewmodel.SendRedPacketViewModel;
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelDialogFragment;
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelViewModel;
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelViewModelKeyProvider;
import com.km.core.room.back_gift.RoomBackGiftDlgFragment;
import com.km.core.room.back_gift.RoomBackGiftViewModel;
import com.km.core.room.back_gift.RoomBackGiftViewModelKey;
import com.km.live.ui.dialog.LiveNoticeSettingDlgFragment;
import com.km.live.ui.notice.LiveNoticeSettingViewModel;
import com.km.live.ui.notice.LiveRoomNoticeDlalogFragment;
import com.km.live.ui.pk.invite.PrileTecInviteDlgFragment;
import com.km.live.ui.pk.invite.PrileTecInviteViewModel;
import com.km.live.ui.room.LiveRoomActivity;
import com.km.tim.ui.activity.MoreActivityListActivity;
import com.km.tim.ui.activity.MoreActivityListViewModel;
import com.km.tim.ui.activity.MoreActivityListViewModelKey;
import com.km.tim.ui.chat.ChatMsgListFragment;
import com.km.tim.ui.chat.IMChatViewModel;
import com.km.tim.ui.chat.IMChatViewModelKey;
import com.km.tim.ui.chat.TimIMChatActivity;
import com.km.tim.ui.session.SessionFragment;
import com.km.tim.ui.session.SessionViewModel;
import com.quavovo.solrivo.activity.MainActivity;
import com.quavovo.solrivo.function.discover_page.DiscoverFragment;
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel;
import com.quavovo.solrivo.function.discover_page.DiscoverViewModelKeyResolver;
import com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerActivity;
import com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerViewModel;
import com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerViewModelKey;
import com.quavovo.solrivo.function.make_friends.MakeFriendViewModel;
import com.quavovo.solrivo.function.make_friends.MakeFriendViewModelKey;
import com.quavovo.solrivo.function.make_friends.MakeFriendsFragment;
import com.quavovo.solrivo.function.make_friends.match.MatchSuccessDlgFragment;
import com.quavovo.solrivo.function.make_friends.viewmodels.MatchSuccessViewModel;
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity;
import com.quavovo.solrivo.function.pendant.PendantViewModel;
import com.quavovo.solrivo.function.room.games.RoomGamesDialogFragment;
import com.quavovo.solrivo.function.room.games.RoomGamesViewModel;
import com.quavovo.solrivo.function.topic.HotTopicsActivity;
import com.quavovo.solrivo.function.topic.TopicDetailActivity;
import com.quavovo.solrivo.function.topic.TopicDetailViewModel;
import com.quavovo.solrivo.function.topic.TopicDetailViewModelKey;
import com.quavovo.solrivo.function.topic.TopicSearchDialogFragment;
import com.quavovo.solrivo.function.topic.TopicSearchViewModel;
import com.quavovo.solrivo.function.topic.TopicSearchViewModelKey;
import com.quavovo.solrivo.function.user_page.UserPageActivity;
import com.quavovo.solrivo.function.user_page.UserPageFragment;
import com.quavovo.solrivo.function.user_page.UserPageViewModel;
import com.quavovo.solrivo.function.user_page.UserPageViewModelKeyProvider;
import com.quavovo.solrivo.function.user_page.setting.PingTestActivity;
import com.quavovo.solrivo.function.user_page.setting.PrivacySettingActivity;
import com.quavovo.solrivo.function.user_page.setting.PrivacyViewModel;
import com.quavovo.solrivo.function.user_page.setting.PrivacyViewModelKeyProvider;
import com.quavovo.solrivo.function.user_page.setting.ScoreManageActivity;
import com.quavovo.solrivo.function.user_page.setting.SettingActivity;
import com.quavovo.solrivo.function.user_score.UserScoreActivity;
import com.quavovo.solrivo.function.user_score.UserScoreRepository;
import com.quavovo.solrivo.function.user_score.UserScoreViewModel;
import com.quavovo.solrivo.function.user_score.UserScoreViewModelKeyProvider;
import com.quavovo.solrivo.function.visit_page.VisitActivity;

import games.RoomGamesViewModelKey;
import invite.InviteViewModelKey;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import livenotice.LiveNoticeSettingViewModelKey;
import match.MatchSuccessViewModelKey;
import pendant.PendantViewModelKey;
import home.popup.MomentPopupChecker;
import privacy.PrivacyRepository;
import app.live.recommend.LiveRoomRecVmProvider;
import redpacket.RedPacketRecordViewModelKey;
import redpacket.RedPacketViewModelKey;
import redpacket.SendRedPacketViewModelKey;
import relation.InviteCPViewModelKey;
import relation.RelationShipViewModelKey;
import services.ChatBubbleServiceModule;
import services.ChatServiceModule;
import services.DataStoreModule;
import services.DressUpServiceModule;
import services.FirstChargeServiceModule;
import services.PrivacyServiceModule;
import services.RedPacketServiceModule;
import services.RelationServiceModule;
import app.evaluation.RoomService;
import services.RoomServiceModule;
import services.UserScoreServiceModule;
import services.WalletServiceModule;
import app.session2.SessionViewModelKey;

/**
 * Holds no state of its own. builder() returns a new Builder on each call, so two separate build()
 * calls produce two independent ApplicationC graphs, each with its own cached providers and its
 * own shared GiftPanelViewModel2.
 */
public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the root of the graph. The one required input is the ApplicationContextModule, which
   * later supplies the Context passed to GiftPanelViewModel2 and MomentPopupChecker.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule is called. build reads it as it stands, so calling build
     * first hands a null into Preconditions.checkBuilderRequirement and then into ApplicationC.
     */
    private ApplicationContextModule appModule;

    private Builder() {
    }

    /**
     * Stores what Preconditions.checkNotNull returns for the argument, not the raw argument. Calling it again
     * replaces the earlier module. Returns this so calls can be chained.
     */
    public Builder applicationContextModule(ApplicationContextModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Dagger's checkBuilderRequirement throws IllegalStateException when appModule was never set,
     * so in that case no ApplicationC is constructed. Otherwise each call returns a new
     * ApplicationC, typed as BaseEventHandler.
     */
    public BaseEventHandler build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      ApplicationC baseEventHandlerImpl = new ApplicationC(appModule);
      return baseEventHandlerImpl;
    }

  }

  /**
   * Application-level graph. The four Provider fields are created once, in initialize, and every
   * lower level reaches them through its baseEventHandlerImpl reference.
   */
  private static final class ApplicationC extends BaseEventHandler {
    /**
     * Wrapped in DoubleCheck, so the GiftPanelViewModel2 is built on the first get() and then
     * reused. getContent and view model ids 2, 9, 12 and 38 all receive that same instance.
     */
    private Provider<GiftPanelViewModel2> giftPanelManagerProvider;

    /**
     * Self reference that is passed to every provider and child builder, so lower levels can read
     * appModule and the cached providers of this exact component.
     */
    private final ApplicationC baseEventHandlerImpl = this;

    /**
     * Read only lazily, by SwitchingProvider cases 0 and 1, through
     * ApplicationContextModule_ProvideContextFactory.provideContext when those objects are first
     * built.
     */
    private final ApplicationContextModule appModule;

    /**
     * Holds the cached MomentPopupChecker. It is shared by the DiscoverViewModel (id 4) and the
     * MakeFriendViewModel (id 16) built under this application component.
     */
    private Provider<MomentPopupChecker> chatServiceProvider;

    /**
     * Holds the cached PrivacyRepository. Only PrivacyViewModel (id 22) reads it, and all
     * PrivacyViewModels built under this component get the same repository.
     */
    private Provider<PrivacyRepository> privacyRepoProvider;

    /**
     * Holds the cached UserScoreRepository. UserPageViewModel (id 36) and UserScoreViewModel (id
     * 37) both read it, so they share one repository and one UserScoreServiceModule result.
     */
    private Provider<UserScoreRepository> userScoreProvider;

    private ApplicationC(ApplicationContextModule appModule) {
      this.appModule = appModule;

      // initialize only creates provider wrappers and builds no object. No module is called and no
      // Context is read until a get() happens.
      initialize(appModule);

    }

    private void initialize(final ApplicationContextModule appModuleParam) {
      // Each id here must match a case in SwitchingProvider.get. For example, id 2 reaches case 2,
      // which builds a PrivacyRepository. If ids were swapped, the unchecked (T) cast would hand
      // back the wrong type, and that would only fail later at the use site with a
      // ClassCastException.
      this.giftPanelManagerProvider = DoubleCheck.provider(new SwitchingProvider<GiftPanelViewModel2>(baseEventHandlerImpl, 0));

      this.chatServiceProvider = DoubleCheck.provider(new SwitchingProvider<MomentPopupChecker>(baseEventHandlerImpl, 1));

      this.privacyRepoProvider = DoubleCheck.provider(new SwitchingProvider<PrivacyRepository>(baseEventHandlerImpl, 2));

      this.userScoreProvider = DoubleCheck.provider(new SwitchingProvider<UserScoreRepository>(baseEventHandlerImpl, 3));

    }

    @Override
    public RoomService roomService() {
      // Not cached. Every call goes back to RoomServiceModule.provide(), and whether that returns
      // a shared object depends on that module.
      return RoomServiceModule.provide();
    }

    @Override
    public void injectApp(App app) {

    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {

    // Returns an empty set, so no Boolean values are contributed for this key.
    return ImmutableSet.<Boolean>of();
    }

    @Override
    public GiftPanelViewModel2 getContent() {
      // The first call triggers SwitchingProvider case 0, which calls ChatServiceModule.provide()
      // and reads the application Context. Later calls return the same GiftPanelViewModel2 through
      // DoubleCheck.
      return giftPanelManagerProvider.get();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {

      // Returns a new builder on each call. Each builder then yields a separate ActivityRetainedC,
      // and each of those caches its own lifecycle.
      return new ActivityRetainedCBuilder(baseEventHandlerImpl);

    }

    // Creates the application-scoped binding selected by id.
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * The component whose appModule the application-level cases read. Cases 2 and 3 do not use
       * it.
       */
      private final ApplicationC baseEventHandlerImpl;

      /**
       * Fixed at construction and chosen by initialize. Valid values are 0 to 3.
       */
      private final int id;

      SwitchingProvider(ApplicationC baseEventHandlerImpl,
          int id) {
        this.baseEventHandlerImpl = baseEventHandlerImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // The (T) casts are unchecked. The result type is right only because initialize pairs each
        // id with the matching Provider type. Thanks to DoubleCheck, each case here completes
        // successfully at most once per ApplicationC.
        switch (id) {
    case 0: {

    // The arguments are a chat service from ChatServiceModule and the application Context, in the
    // order the GiftPanelViewModel2 constructor takes them.
    return (T) new GiftPanelViewModel2(ChatServiceModule.provide(), ApplicationContextModule_ProvideContextFactory.provideContext(baseEventHandlerImpl.appModule));

    }
    case 1: {

    // Takes the application Context first and then the DataStoreModule result. The order matters
    // because it must match the MomentPopupChecker constructor.
    return (T) new MomentPopupChecker(ApplicationContextModule_ProvideContextFactory.provideContext(baseEventHandlerImpl.appModule), DataStoreModule.provide());

    }
    case 2: {

    return (T) new PrivacyRepository(PrivacyServiceModule.provide());

    }
    case 3: {

    return (T) new UserScoreRepository(UserScoreServiceModule.provide());

    }
    // Reached only if an id outside 0 to 3 was given to a provider. The AssertionError carries the
    // bad id.
    default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained level of the graph, one per ActivityRetainedCBuilder.build(). It owns only the
   * ActivityRetainedLifecycle provider. Everything else it hands down comes from the ApplicationC
   * it holds.
   */
  private static final class ActivityRetainedC extends BaseRoomListener {
    private final ApplicationC baseEventHandlerImpl;

    private final ActivityRetainedC baseRoomListenerImpl = this;

    private Provider<ActivityRetainedLifecycle> retainedComponentProvider;

    private ActivityRetainedC(ApplicationC baseEventHandlerImpl,
        SavedStateHandleHolder activityRetainedModuleParam) {
      this.baseEventHandlerImpl = baseEventHandlerImpl;

      initialize(activityRetainedModuleParam);

    }

    private void initialize(final SavedStateHandleHolder activityRetainedModuleParam) {
      // DoubleCheck makes one ActivityRetainedLifecycle per ActivityRetainedC. Every activity
      // component built from this instance sees that same lifecycle object through
      // getActivityRetainedLifecycle.
      this.retainedComponentProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(baseEventHandlerImpl, baseRoomListenerImpl, 0));

    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {

      // Gives the new activity builder both this retained component and the application component.
      // A fresh builder is made per call.
      return new ActivityCBuilder(baseEventHandlerImpl, baseRoomListenerImpl);

    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds through case 0. After that, the cached instance is returned.
      return retainedComponentProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationC baseEventHandlerImpl;

      private final ActivityRetainedC baseRoomListenerImpl;

      private final int id;

      SwitchingProvider(ApplicationC baseEventHandlerImpl,
          ActivityRetainedC baseRoomListenerImpl, int id) {
        this.baseEventHandlerImpl = baseEventHandlerImpl;
        this.baseRoomListenerImpl = baseRoomListenerImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
    case 0: {

    // Takes no input from either component, so the result depends only on the factory. DoubleCheck
    // in initialize keeps that result for the life of this component.
    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    }
    default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity level of the graph. It caches nothing. Each method makes a new factory or builder
   * that carries this activity's application and retained parents, so view models built from
   * different ActivityC instances under the same retained component share those parents.
   */
  private static final class ActivityC extends FeatureHub {
    private final ApplicationC baseEventHandlerImpl;

    private final ActivityRetainedC baseRoomListenerImpl;

    private final ActivityC featureHubImpl = this;

    private ActivityC(ApplicationC baseEventHandlerImpl,
        ActivityRetainedC baseRoomListenerImpl, Activity activityParam) {
      this.baseEventHandlerImpl = baseEventHandlerImpl;
      this.baseRoomListenerImpl = baseRoomListenerImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory object on every call. It combines the key set from getViewModelKeys
      // with a fresh ViewModelCBuilder, and fragments reach this same method through
      // FragmentCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(baseEventHandlerImpl, baseRoomListenerImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Contains 39 calls, one for each entry in ViewModelCImpl.getHiltViewModelMap. The strings
      // come from the key classes, not from literals here. ImmutableSet.of keeps insertion order
      // and silently drops repeated strings, so two key methods returning the same value would
      // shrink the set without any error.
      return ImmutableSet.of(ChatBubbleViewModelKeys.viewModelKey(), ChatRoomTotalRankPath.getPath(), ChatRoomViewModelKey.keyAndroidx_lifecycle_ViewModel(), ChatSettingPath.getPath(), DiscoverViewModelKeyResolver.getViewModelKey(), DressUpViewModelKeyProvider.getViewModelKey(), FirstChargeViewModelKey.key(), FriendValueViewModelKeyProvider.getViewModelKey(), FullScreenBannerViewModelKey.getKey(), GiftPanelViewModelKey.key(), IMChatViewModelKey.getKey(), InviteCPViewModelKey.key(), ItemPackageViewModelKeyProvider.getViewModelKey(), LiveNoticeSettingViewModelKey.key(), InviteViewModelKey.key(), LiveRoomRecVmProvider.resolveViewModelClassName(), MakeFriendViewModelKey.getKey(), MatchSuccessViewModelKey.key(), MicManagePath.getPath(), MoreActivityListViewModelKey.getKey(), NoticeSettingPath.getPath(), PendantViewModelKey.key(), PrivacyViewModelKeyProvider.getViewModelKey(), RedPacketRecordViewModelKey.key(), RedPacketViewModelKey.key(), RelationShipViewModelKey.key(), RoomBackGiftViewModelKey.key(), RoomGamesViewModelKey.key(), RoomSideToolPanelViewModelKeyProvider.getViewModelKey(), RoomStartPushPath.getPath(), SendRedPacketViewModelKey.key(), SessionViewModelKey.getSessionViewModelKey(), StickerViewModelKeyProvider.getViewModelKey(), TopicDetailViewModelKey.key(), TopicSearchViewModelKey.key(), UserCardViewModelKey.getKey(), UserPageViewModelKeyProvider.getViewModelKey(), UserScoreViewModelKeyProvider.getViewModelKey(), WishGiftViewModelKey.keyAndroidx_lifecycle_ViewModel());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns an independent builder. Handles set on one builder do not affect
      // another.
      return new ViewModelCBuilder(baseEventHandlerImpl, baseRoomListenerImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this ActivityC as the fragment's parent. That lets FragmentCImpl delegate its view
      // model factory back here.
      return new FragmentCBuilder(baseEventHandlerImpl, baseRoomListenerImpl, featureHubImpl);
    }

    /**
     * Like every inject method in ActivityC, this body is empty, so calling it sets nothing on the
     * activity and touches no provider.
     */
    @Override
    public void injectFullScreenBannerActivity(FullScreenBannerActivity activity) {

    }

    @Override
    public void injectHotTopicsActivity(HotTopicsActivity activity) {

    }

    @Override
    public void injectUserPageActivity(UserPageActivity activity) {

    }

    @Override
    public void injectDressUpMallActivity(DressUpMallActivity activity) {

    }

    @Override
    public void injectTimIMChatActivity(TimIMChatActivity activity) {

    }

    @Override
    public void injectVisitActivity(VisitActivity activity) {

    }

    @Override
    public void injectMainActivity(MainActivity activity) {

    }

    @Override
    public void injectPingTestActivity(PingTestActivity activity) {

    }

    @Override
    public void injectRedPacketRecordActivity(RedPacketRecordActivity activity) {

    }

    @Override
    public void injectChatSettingActivity(ChatSettingActivity activity) {

    }

    @Override
    public void injectLiveRoomActivity(LiveRoomActivity activity) {

    }

    @Override
    public void injectMoreActivityListActivity(MoreActivityListActivity activity) {

    }

    @Override
    public void injectPrivacySettingActivity(PrivacySettingActivity activity) {

    }

    @Override
    public void injectScoreManageActivity(ScoreManageActivity activity) {

    }

    @Override
    public void injectFriendValueActivity(FriendValueActivity activity) {

    }

    @Override
    public void injectSettingActivity(SettingActivity activity) {

    }

    @Override
    public void injectItemPackageActivity(ItemPackageActivity activity) {

    }

    @Override
    public void injectCirclePublishActivity(CirclePublishActivity activity) {

    }

    @Override
    public void injectChatRoomActivity(ChatRoomActivity activity) {

    }

    @Override
    public void injectChatBubbleActivity(ChatBubbleActivity activity) {

    }

    @Override
    public void injectUserScoreActivity(UserScoreActivity activity) {

    }

    @Override
    public void injectTopicDetailActivity(TopicDetailActivity activity) {

    }

    /**
     * Collects one Fragment and builds a FragmentCImpl tied to the activity component that created
     * this builder.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
      private final ApplicationC baseEventHandlerImpl;

      private final ActivityRetainedC baseRoomListenerImpl;

      private final ActivityC featureHubImpl;

      /**
       * Null until fragment(...) is called. A later call replaces the earlier fragment before
       * build().
       */
      private Fragment fragment;

      private FragmentCBuilder(ApplicationC baseEventHandlerImpl,
          ActivityRetainedC baseRoomListenerImpl, ActivityC featureHubImpl) {
        this.baseEventHandlerImpl = baseEventHandlerImpl;
        this.baseRoomListenerImpl = baseRoomListenerImpl;
        this.featureHubImpl = featureHubImpl;
      }

      @Override
      public BaseDialogHost build() {
        // build() depends on fragment(...) having been called first. Without it, fragment is still null
        // when it is passed to Preconditions.checkBuilderRequirement and the constructor.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        // Each build() makes a new FragmentCImpl. Fragments built from the same builder share the
        // parent references but no state of their own.
        return new FragmentCImpl(baseEventHandlerImpl, baseRoomListenerImpl, featureHubImpl, fragment);
      }

      /**
       * Stores what Preconditions.checkNotNull returns, and returns this so the call can be chained before build().
       */
      @Override
      public FragmentCBuilder fragment(Fragment fragmentParam) {
        this.fragment = Preconditions.checkNotNull(fragmentParam);
        return this;
      }
    }

    /**
     * Fragment level of the graph. It holds parent references only and has no providers of its
     * own.
     */
    private static final class FragmentCImpl extends BaseDialogHost {
      private final ApplicationC baseEventHandlerImpl;

      private final ActivityRetainedC baseRoomListenerImpl;

      private final ActivityC featureHubImpl;

      private final FragmentCImpl fragmentCImpl = this;

      private FragmentCImpl(ApplicationC baseEventHandlerImpl,
          ActivityRetainedC baseRoomListenerImpl, ActivityC featureHubImpl, Fragment fragmentParam) {
        this.baseEventHandlerImpl = baseEventHandlerImpl;
        this.baseRoomListenerImpl = baseRoomListenerImpl;
        this.featureHubImpl = featureHubImpl;
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the owning activity. A fragment therefore gets the same key set and the
        // same retained and application parents as its activity, but still a new factory object on
        // each call.
        return featureHubImpl.getHiltInternalFactoryFactory();
      }

      /**
       * Every inject method in FragmentCImpl has an empty body, so it sets no fields on the
       * fragment.
       */
      @Override
      public void injectMakeFriendsFragment(MakeFriendsFragment fragment) {

      }

      @Override
      public void injectPrileTecInviteDlgFragment(PrileTecInviteDlgFragment fragment) {

      }

      @Override
      public void injectDiscoverFragment(DiscoverFragment fragment) {

      }

      @Override
      public void injectRoomGamesDialogFragment(RoomGamesDialogFragment fragment) {

      }

      @Override
      public void injectNoticeSettingDlgFragment(NoticeSettingDlgFragment fragment) {

      }

      @Override
      public void injectMatchSuccessDlgFragment(MatchSuccessDlgFragment fragment) {

      }

      @Override
      public void injectFirstChargeDialogFragment(FirstChargeDialogFragment fragment) {

      }

      @Override
      public void injectUserPageFragment(UserPageFragment fragment) {

      }

      @Override
      public void injectGiftPanelDialogFragment(GiftPanelDialogFragment fragment) {

      }

      @Override
      public void injectSessionFragment(SessionFragment fragment) {

      }

      @Override
      public void injectLiveRoomNoticeDlalogFragment(LiveRoomNoticeDlalogFragment fragment) {

      }

      @Override
      public void injectRoomStartPushDlgFragment(RoomStartPushDlgFragment fragment) {

      }

      @Override
      public void injectStickerDialogFragment(StickerDialogFragment fragment) {

      }

      @Override
      public void injectLiveNoticeSettingDlgFragment(LiveNoticeSettingDlgFragment fragment) {

      }

      @Override
      public void injectRoomNoticeDlalogFragment(RoomNoticeDlalogFragment fragment) {

      }

      @Override
      public void injectItemPackageDialogFragment(ItemPackageDialogFragment fragment) {

      }

      @Override
      public void injectWishGiftDialogFragment(WishGiftDialogFragment fragment) {

      }

      @Override
      public void injectRoomSideToolPanelDialogFragment(RoomSideToolPanelDialogFragment fragment) {

      }

      @Override
      public void injectPropertySettingDialogFragment(PropertySettingDialogFragment fragment) {

      }

      @Override
      public void injectSendRedPacketDialogFragment(SendRedPacketDialogFragment fragment) {

      }

      @Override
      public void injectChatRoomTextControlDialogFragment(
          ChatRoomTextControlDialogFragment fragment) {

      }

      @Override
      public void injectRelationShipDlgFragment(RelationShipDlgFragment fragment) {

      }

      @Override
      public void injectMicManageDialogFragment(MicManageDialogFragment fragment) {

      }

      @Override
      public void injectChatRoomAnchorRankDlgFragment(ChatRoomAnchorRankDlgFragment fragment) {

      }

      @Override
      public void injectBannerDialogFragment(BannerDialogFragment fragment) {

      }

      @Override
      public void injectFansListDialogFragment(FansListDialogFragment fragment) {

      }

      @Override
      public void injectBirthdayTipsDialogFragment(BirthdayTipsDialogFragment fragment) {

      }

      @Override
      public void injectUserCardDialogFragment(UserCardDialogFragment fragment) {

      }

      @Override
      public void injectRedPacketDialogFragment(RedPacketDialogFragment fragment) {

      }

      @Override
      public void injectChatMsgListFragment(ChatMsgListFragment fragment) {

      }

      @Override
      public void injectLiveRoomRecDlgFragment(LiveRoomRecDlgFragment fragment) {

      }

      @Override
      public void injectRoomBackGiftDlgFragment(RoomBackGiftDlgFragment fragment) {

      }

      @Override
      public void injectInviteCPDialogFragment(InviteCPDialogFragment fragment) {

      }

      @Override
      public void injectTopicSearchDialogFragment(TopicSearchDialogFragment fragment) {

      }
    }
  }

  /**
   * Collects a SavedStateHandle and a ViewModelLifecycle, then builds one ViewModelCImpl. Both values must be
   * set before build().
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final ApplicationC baseEventHandlerImpl;

    private final ActivityRetainedC baseRoomListenerImpl;

    /**
     * Null until savedStateHandle(...) is called. Once build() runs, this handle becomes the one
     * every view model from that ViewModelCImpl receives.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Stores the ViewModelLifecycle given to viewModelLifecycle(...). build() requires it, and a
     * second call replaces the earlier value.
     */
    private ViewModelLifecycle viewModelModule;

    private ViewModelCBuilder(ApplicationC baseEventHandlerImpl,
        ActivityRetainedC baseRoomListenerImpl) {
      this.baseEventHandlerImpl = baseEventHandlerImpl;
      this.baseRoomListenerImpl = baseRoomListenerImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandleParam) {
      // Stores what Preconditions.checkNotNull returns. A second call replaces the earlier handle.
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandleParam);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Preconditions.checkNotNull throws NullPointerException for a null lifecycle, so a null
      // never reaches the field.
      this.viewModelModule = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BaseCallbackHost build() {
      // Both values are passed to Preconditions.checkBuilderRequirement before construction, in the same order the constructor
      // takes them.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelModule, ViewModelLifecycle.class);
      // Each call makes a new ViewModelCImpl with its own 39 providers. Two builds from the same
      // builder share the same handle and lifecycle objects.
      return new ViewModelCImpl(baseEventHandlerImpl, baseRoomListenerImpl, savedStateHandle, viewModelModule);
    }
  }

  /**
   * View model level of the graph. It maps view model class names to providers that construct
   * instances. State from the application level reaches those instances through
   * baseEventHandlerImpl, and the per-component SavedStateHandle through the savedStateHandle
   * field.
   */
  private static final class ViewModelCImpl extends BaseCallbackHost {
    private final ApplicationC baseEventHandlerImpl;

    private final ActivityRetainedC baseRoomListenerImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Final and set once in the constructor, so all view models created through this component's
     * providers see the same handle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Each of the 39 provider fields is a plain ViewModelSwitchingProvider with no caching
     * wrapper. Its id is set in initialize.
     */
    private Provider<ChatBubbleViewModel> chatBubbleViewModelProvider;

    private Provider<ChatRoomTotalRankViewModel> chatRoomTotalRankViewModelProvider;

    private Provider<ChatRoomViewModel> chatRoomViewModelProvider;

    private Provider<ChatSettingViewModel> chatSettingViewModelProvider;

    private Provider<DiscoverViewModel> discoverViewModelProvider;

    private Provider<DressUpViewModel> dressUpViewModelProvider;

    private Provider<FirstChargeViewModel> firstChargeViewModelProvider;

    private Provider<FriendValueViewModel> friendValueViewModelProvider;

    private Provider<FullScreenBannerViewModel> fullScreenBannerViewModelProvider;

    private Provider<GiftPanelViewModel> giftPanelViewModelProvider;

    private Provider<IMChatViewModel> iMChatViewModelProvider;

    private Provider<InviteCPViewModel> inviteCPViewModelProvider;

    private Provider<ItemPackageViewModel> itemPackageViewModelProvider;

    private Provider<LiveNoticeSettingViewModel> liveNoticeSettingViewModelProvider;

    private Provider<PrileTecInviteViewModel> prileTecInviteViewModelProvider;

    private Provider<LiveRoomRecDlgVM> liveRoomRecDlgVMProvider;

    private Provider<MakeFriendViewModel> makeFriendViewModelProvider;

    private Provider<MatchSuccessViewModel> matchSuccessViewModelProvider;

    private Provider<MicManageViewModel> micManageViewModelProvider;

    private Provider<MoreActivityListViewModel> moreActivityListViewModelProvider;

    private Provider<NoticeSettingViewModel> noticeSettingViewModelProvider;

    private Provider<PendantViewModel> pendantViewModelProvider;

    private Provider<PrivacyViewModel> privacyViewModelProvider;

    private Provider<RedPacketRecordViewModel> redPacketRecordViewModelProvider;

    private Provider<RedPacketViewModel> redPacketViewModelProvider;

    private Provider<RelationShipViewModel> relationShipViewModelProvider;

    private Provider<RoomBackGiftViewModel> roomBackGiftViewModelProvider;

    private Provider<RoomGamesViewModel> roomGamesViewModelProvider;

    private Provider<RoomSideToolPanelViewModel> roomSideToolPanelViewModelProvider;

    private Provider<RoomStartPushViewModel> roomStartPushViewModelProvider;

    private Provider<SendRedPacketViewModel> sendRedPacketViewModelProvider;

    private Provider<SessionViewModel> sessionViewModelProvider;

    private Provider<StickerViewModel> stickerViewModelProvider;

    private Provider<TopicDetailViewModel> topicDetailViewModelProvider;

    private Provider<TopicSearchViewModel> topicSearchViewModelProvider;

    private Provider<UserCardViewModel> userCardViewModelProvider;

    private Provider<UserPageViewModel> userPageViewModelProvider;

    private Provider<UserScoreViewModel> userScoreViewModelProvider;

    private Provider<WishGiftViewModel> wishGiftViewModelProvider;

    private ViewModelCImpl(ApplicationC baseEventHandlerImpl,
        ActivityRetainedC baseRoomListenerImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelModuleParam) {
      this.baseEventHandlerImpl = baseEventHandlerImpl;
      this.baseRoomListenerImpl = baseRoomListenerImpl;
      this.savedStateHandle = savedStateHandleParam;

      // Runs after the fields are assigned. The providers store only the viewModelCImpl reference
      // and read savedStateHandle later, at get() time.
      initialize(savedStateHandleParam, viewModelModuleParam);

    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelModuleParam) {
      // Ids run 0 to 38 in the same order as the fields and the map entries. Each id must match
      // the case in ViewModelSwitchingProvider.get that builds the same type. For example, id 2
      // builds a ChatRoomViewModel and is stored in chatRoomViewModelProvider.
      this.chatBubbleViewModelProvider = new ViewModelSwitchingProvider<ChatBubbleViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 0);

      this.chatRoomTotalRankViewModelProvider = new ViewModelSwitchingProvider<ChatRoomTotalRankViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 1);

      this.chatRoomViewModelProvider = new ViewModelSwitchingProvider<ChatRoomViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 2);

      this.chatSettingViewModelProvider = new ViewModelSwitchingProvider<ChatSettingViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 3);

      this.discoverViewModelProvider = new ViewModelSwitchingProvider<DiscoverViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 4);

      this.dressUpViewModelProvider = new ViewModelSwitchingProvider<DressUpViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 5);

      this.firstChargeViewModelProvider = new ViewModelSwitchingProvider<FirstChargeViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 6);

      this.friendValueViewModelProvider = new ViewModelSwitchingProvider<FriendValueViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 7);

      this.fullScreenBannerViewModelProvider = new ViewModelSwitchingProvider<FullScreenBannerViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 8);

      this.giftPanelViewModelProvider = new ViewModelSwitchingProvider<GiftPanelViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 9);

      this.iMChatViewModelProvider = new ViewModelSwitchingProvider<IMChatViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 10);

      this.inviteCPViewModelProvider = new ViewModelSwitchingProvider<InviteCPViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 11);

      this.itemPackageViewModelProvider = new ViewModelSwitchingProvider<ItemPackageViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 12);

      this.liveNoticeSettingViewModelProvider = new ViewModelSwitchingProvider<LiveNoticeSettingViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 13);

      this.prileTecInviteViewModelProvider = new ViewModelSwitchingProvider<PrileTecInviteViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 14);

      this.liveRoomRecDlgVMProvider = new ViewModelSwitchingProvider<LiveRoomRecDlgVM>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 15);

      this.makeFriendViewModelProvider = new ViewModelSwitchingProvider<MakeFriendViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 16);

      this.matchSuccessViewModelProvider = new ViewModelSwitchingProvider<MatchSuccessViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 17);

      this.micManageViewModelProvider = new ViewModelSwitchingProvider<MicManageViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 18);

      this.moreActivityListViewModelProvider = new ViewModelSwitchingProvider<MoreActivityListViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 19);

      this.noticeSettingViewModelProvider = new ViewModelSwitchingProvider<NoticeSettingViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 20);

      this.pendantViewModelProvider = new ViewModelSwitchingProvider<PendantViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 21);

      this.privacyViewModelProvider = new ViewModelSwitchingProvider<PrivacyViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 22);

      this.redPacketRecordViewModelProvider = new ViewModelSwitchingProvider<RedPacketRecordViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 23);

      this.redPacketViewModelProvider = new ViewModelSwitchingProvider<RedPacketViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 24);

      this.relationShipViewModelProvider = new ViewModelSwitchingProvider<RelationShipViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 25);

      this.roomBackGiftViewModelProvider = new ViewModelSwitchingProvider<RoomBackGiftViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 26);

      this.roomGamesViewModelProvider = new ViewModelSwitchingProvider<RoomGamesViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 27);

      this.roomSideToolPanelViewModelProvider = new ViewModelSwitchingProvider<RoomSideToolPanelViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 28);

      this.roomStartPushViewModelProvider = new ViewModelSwitchingProvider<RoomStartPushViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 29);

      this.sendRedPacketViewModelProvider = new ViewModelSwitchingProvider<SendRedPacketViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 30);

      this.sessionViewModelProvider = new ViewModelSwitchingProvider<SessionViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 31);

      this.stickerViewModelProvider = new ViewModelSwitchingProvider<StickerViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 32);

      this.topicDetailViewModelProvider = new ViewModelSwitchingProvider<TopicDetailViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 33);

      this.topicSearchViewModelProvider = new ViewModelSwitchingProvider<TopicSearchViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 34);

      this.userCardViewModelProvider = new ViewModelSwitchingProvider<UserCardViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 35);

      this.userPageViewModelProvider = new ViewModelSwitchingProvider<UserPageViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 36);

      this.userScoreViewModelProvider = new ViewModelSwitchingProvider<UserScoreViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 37);

      // The last id is 38, which makes 39 providers. That count is the expected size given to the
      // map builder in getHiltViewModelMap.
      this.wishGiftViewModelProvider = new ViewModelSwitchingProvider<WishGiftViewModel>(baseEventHandlerImpl, baseRoomListenerImpl, viewModelCImpl, 38);

    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on each call over the same provider objects. Keys are fully qualified
      // class-name strings, so a lookup with any other string finds nothing. Guava's build()
      // throws IllegalArgumentException if a key is repeated. The raw (Provider) casts let each
      // typed provider sit under Provider<ViewModel>.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(39)
      .put("com.km.core.function.chat_bubble_page.ChatBubbleViewModel", ((Provider) chatBubbleViewModelProvider))
      .put("com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel", ((Provider) chatRoomTotalRankViewModelProvider))
      .put("com.km.core.function.chat.ChatRoomViewModel", ((Provider) chatRoomViewModelProvider))
      .put("com.km.core.function.chat.viewmodel.ChatSettingViewModel", ((Provider) chatSettingViewModelProvider))
      .put("com.quavovo.solrivo.function.discover_page.DiscoverViewModel", ((Provider) discoverViewModelProvider))
      .put("com.km.core.function.dress_up_mall.DressUpViewModel", ((Provider) dressUpViewModelProvider))
      .put("com.km.core.composewidget.dialog.first_charge.FirstChargeViewModel", ((Provider) firstChargeViewModelProvider))
      .put("com.km.core.function.relationship.FriendValueViewModel", ((Provider) friendValueViewModelProvider))
      .put("com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerViewModel", ((Provider) fullScreenBannerViewModelProvider))
      .put("com.km.core.composewidget.gift_panel.GiftPanelViewModel", ((Provider) giftPanelViewModelProvider))
      .put("com.km.tim.ui.chat.IMChatViewModel", ((Provider) iMChatViewModelProvider))
      .put("com.km.core.function.relationship.viewmodel.InviteCPViewModel", ((Provider) inviteCPViewModelProvider))
      .put("com.km.core.function.item_package.ItemPackageViewModel", ((Provider) itemPackageViewModelProvider))
      .put("com.km.live.ui.notice.LiveNoticeSettingViewModel", ((Provider) liveNoticeSettingViewModelProvider))
      .put("com.km.live.ui.pk.invite.PrileTecInviteViewModel", ((Provider) prileTecInviteViewModelProvider))
      .put("com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgVM", ((Provider) liveRoomRecDlgVMProvider))
      .put("com.quavovo.solrivo.function.make_friends.MakeFriendViewModel", ((Provider) makeFriendViewModelProvider))
      .put("com.quavovo.solrivo.function.make_friends.viewmodels.MatchSuccessViewModel", ((Provider) matchSuccessViewModelProvider))
      .put("com.km.core.function.chat.viewmodel.MicManageViewModel", ((Provider) micManageViewModelProvider))
      .put("com.km.tim.ui.activity.MoreActivityListViewModel", ((Provider) moreActivityListViewModelProvider))
      .put("com.km.core.function.chat.viewmodel.NoticeSettingViewModel", ((Provider) noticeSettingViewModelProvider))
      .put("com.quavovo.solrivo.function.pendant.PendantViewModel", ((Provider) pendantViewModelProvider))
      .put("com.quavovo.solrivo.function.user_page.setting.PrivacyViewModel", ((Provider) privacyViewModelProvider))
      .put("com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel", ((Provider) redPacketRecordViewModelProvider))
      .put("com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel", ((Provider) redPacketViewModelProvider))
      .put("com.km.core.function.relationship.viewmodel.RelationShipViewModel", ((Provider) relationShipViewModelProvider))
      .put("com.km.core.room.back_gift.RoomBackGiftViewModel", ((Provider) roomBackGiftViewModelProvider))
      .put("com.quavovo.solrivo.function.room.games.RoomGamesViewModel", ((Provider) roomGamesViewModelProvider))
      .put("com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelViewModel", ((Provider) roomSideToolPanelViewModelProvider))
      .put("com.km.core.function.chat.viewmodel.RoomStartPushViewModel", ((Provider) roomStartPushViewModelProvider))
      .put("com.km.core.function.room_common.red_packet.viewmodel.SendRedPacketViewModel", ((Provider) sendRedPacketViewModelProvider))
      .put("com.km.tim.ui.session.SessionViewModel", ((Provider) sessionViewModelProvider))
      .put("com.km.core.function.live.sticker.StickerViewModel", ((Provider) stickerViewModelProvider))
      .put("com.quavovo.solrivo.function.topic.TopicDetailViewModel", ((Provider) topicDetailViewModelProvider))
      .put("com.quavovo.solrivo.function.topic.TopicSearchViewModel", ((Provider) topicSearchViewModelProvider))
      .put("com.km.core.composewidget.user_card.UserCardViewModel", ((Provider) userCardViewModelProvider))
      .put("com.quavovo.solrivo.function.user_page.UserPageViewModel", ((Provider) userPageViewModelProvider))
      .put("com.quavovo.solrivo.function.user_score.UserScoreViewModel", ((Provider) userScoreViewModelProvider))
      .put("com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftViewModel", ((Provider) wishGiftViewModelProvider))
      .build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map, so no key here resolves to an assisted factory.
      return ImmutableMap.<String, Object>of();
    }

    // Creates the view model selected by id.
    private static final class ViewModelSwitchingProvider<T> implements Provider<T> {
      /**
       * Read by the cases that need a cached application object: ids 2, 4, 9, 12, 16, 22, 36, 37
       * and 38.
       */
      private final ApplicationC baseEventHandlerImpl;

      /**
       * Stored with the other references. No case here reads it.
       */
      private final ActivityRetainedC baseRoomListenerImpl;

      /**
       * Source of savedStateHandle for every case that takes one. It is read at get() time.
       */
      private final ViewModelCImpl viewModelCImpl;

      /**
       * Set by ViewModelCImpl.initialize. Valid values are 0 to 38.
       */
      private final int id;

      ViewModelSwitchingProvider(ApplicationC baseEventHandlerImpl,
          ActivityRetainedC baseRoomListenerImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.baseEventHandlerImpl = baseEventHandlerImpl;
        this.baseRoomListenerImpl = baseRoomListenerImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Unlike the application-level providers, these are not passed through DoubleCheck.provider. Every
        // get() constructs a new view model. Keeping one instance alive is up to the caller.
        switch (id) {
    case 0: {

    // ChatBubbleServiceModule.provide() is called again on each get(), as is every module
    // provide() in these cases. Whether that yields a shared object depends on the module.
    return (T) new ChatBubbleViewModel(ChatBubbleServiceModule.provide());

    }
    case 1: {

    // The savedStateHandle is read from the component at call time, so it is the handle given to
    // ViewModelCBuilder.savedStateHandle.
    return (T) new ChatRoomTotalRankViewModel(RoomServiceModule.provide(), viewModelCImpl.savedStateHandle);

    }
    case 2: {

    // The second argument is the application-wide GiftPanelViewModel2. Its first get() anywhere
    // builds it through ApplicationC's SwitchingProvider case 0.
    return (T) new ChatRoomViewModel(RoomServiceModule.provide(), (GiftPanelViewModel2) baseEventHandlerImpl.giftPanelManagerProvider.get());

    }
    case 3: {

    return (T) new ChatSettingViewModel(RoomServiceModule.provide());

    }
    case 4: {

    // Receives the MomentPopupChecker cached in ApplicationC, which is the same instance
    // MakeFriendViewModel gets in case 16.
    return (T) new DiscoverViewModel((MomentPopupChecker) baseEventHandlerImpl.chatServiceProvider.get());

    }
    case 5: {

    // Takes three module results in the order dress-up, wallet, relation, and then the
    // savedStateHandle last. That order is unlike most cases here, which pass the handle first.
    return (T) new DressUpViewModel(DressUpServiceModule.provide(), WalletServiceModule.provide(), RelationServiceModule.provide(), viewModelCImpl.savedStateHandle);

    }
    case 6: {

    // The handle comes first here and the FirstChargeServiceModule result second. Swapping them
    // would not match the constructor.
    return (T) new FirstChargeViewModel(viewModelCImpl.savedStateHandle, FirstChargeServiceModule.provide());

    }
    case 7: {

    return (T) new FriendValueViewModel(viewModelCImpl.savedStateHandle);

    }
    case 8: {

    return (T) new FullScreenBannerViewModel(viewModelCImpl.savedStateHandle);

    }
    case 9: {

    // Shares its single argument with ChatRoomViewModel, ItemPackageViewModel and
    // WishGiftViewModel. All four hold the same GiftPanelViewModel2 for this ApplicationC.
    return (T) new GiftPanelViewModel((GiftPanelViewModel2) baseEventHandlerImpl.giftPanelManagerProvider.get());

    }
    case 10: {

    return (T) new IMChatViewModel(ChatServiceModule.provide());

    }
    case 11: {

    return (T) new InviteCPViewModel(viewModelCImpl.savedStateHandle, ChatServiceModule.provide());

    }
    case 12: {

    // Takes three arguments, in this order: the handle, the shared GiftPanelViewModel2, and then a
    // ChatBubbleServiceModule result.
    return (T) new ItemPackageViewModel(viewModelCImpl.savedStateHandle, (GiftPanelViewModel2) baseEventHandlerImpl.giftPanelManagerProvider.get(), ChatBubbleServiceModule.provide());

    }
    case 13: {

    return (T) new LiveNoticeSettingViewModel(viewModelCImpl.savedStateHandle, RoomServiceModule.provide());

    }
    case 14: {

    // Needs no dependencies, so nothing from any component is read.
    return (T) new PrileTecInviteViewModel();

    }
    case 15: {

    return (T) new LiveRoomRecDlgVM(viewModelCImpl.savedStateHandle, RoomServiceModule.provide());

    }
    case 16: {

    // Receives the same cached MomentPopupChecker as DiscoverViewModel in case 4.
    return (T) new MakeFriendViewModel((MomentPopupChecker) baseEventHandlerImpl.chatServiceProvider.get());

    }
    case 17: {

    return (T) new MatchSuccessViewModel(viewModelCImpl.savedStateHandle);

    }
    case 18: {

    return (T) new MicManageViewModel(RoomServiceModule.provide(), viewModelCImpl.savedStateHandle);

    }
    case 19: {

    // The only case here that uses ChatApiModule.
    return (T) new MoreActivityListViewModel(ChatApiModule.provide());

    }
    case 20: {

    return (T) new NoticeSettingViewModel(viewModelCImpl.savedStateHandle, RoomServiceModule.provide());

    }
    case 21: {

    // Built with no arguments, like cases 14, 31 and 34.
    return (T) new PendantViewModel();

    }
    case 22: {

    // Its first get() for this ApplicationC triggers PrivacyServiceModule.provide() once through
    // DoubleCheck. Later PrivacyViewModels reuse that same PrivacyRepository.
    return (T) new PrivacyViewModel((PrivacyRepository) baseEventHandlerImpl.privacyRepoProvider.get());

    }
    case 23: {

    return (T) new RedPacketRecordViewModel(viewModelCImpl.savedStateHandle, RedPacketServiceModule.provide());

    }
    case 24: {

    return (T) new RedPacketViewModel(viewModelCImpl.savedStateHandle, RedPacketServiceModule.provide());

    }
    case 25: {

    return (T) new RelationShipViewModel(viewModelCImpl.savedStateHandle, RoomServiceModule.provide());

    }
    case 26: {

    return (T) new RoomBackGiftViewModel(viewModelCImpl.savedStateHandle, ChatServiceModule.provide());

    }
    case 27: {

    return (T) new RoomGamesViewModel(viewModelCImpl.savedStateHandle);

    }
    case 28: {

    // Takes the handle, then a room service, then a relation service, in the order the constructor
    // takes them.
    return (T) new RoomSideToolPanelViewModel(viewModelCImpl.savedStateHandle, RoomServiceModule.provide(), RelationServiceModule.provide());

    }
    case 29: {

    return (T) new RoomStartPushViewModel(viewModelCImpl.savedStateHandle, RoomServiceModule.provide());

    }
    case 30: {

    return (T) new SendRedPacketViewModel(viewModelCImpl.savedStateHandle, RedPacketServiceModule.provide());

    }
    case 31: {

    return (T) new SessionViewModel();

    }
    case 32: {

    return (T) new StickerViewModel(viewModelCImpl.savedStateHandle, RoomServiceModule.provide());

    }
    case 33: {

    return (T) new TopicDetailViewModel(viewModelCImpl.savedStateHandle);

    }
    case 34: {

    return (T) new TopicSearchViewModel();

    }
    case 35: {

    return (T) new UserCardViewModel(viewModelCImpl.savedStateHandle, RoomServiceModule.provide());

    }
    case 36: {

    // Shares one UserScoreRepository with UserScoreViewModel in case 37. Whichever of the two is
    // built first causes the repository to be created.
    return (T) new UserPageViewModel(viewModelCImpl.savedStateHandle, (UserScoreRepository) baseEventHandlerImpl.userScoreProvider.get());

    }
    case 37: {

    // Takes the same arguments as case 36. The handle is the one for this ViewModelCImpl, and the
    // repository is the application-wide one.
    return (T) new UserScoreViewModel(viewModelCImpl.savedStateHandle, (UserScoreRepository) baseEventHandlerImpl.userScoreProvider.get());

    }
    case 38: {

    // Here the shared GiftPanelViewModel2 comes before the handle, which is the reverse of
    // ItemPackageViewModel's order.
    return (T) new WishGiftViewModel((GiftPanelViewModel2) baseEventHandlerImpl.giftPanelManagerProvider.get(), viewModelCImpl.savedStateHandle);

    }
    // Reached only for an id outside 0 to 38, which initialize never assigns.
    default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the Activity for one ActivityC. The retained and application parents are fixed when
   * ActivityRetainedC creates this builder.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final ApplicationC baseEventHandlerImpl;

    private final ActivityRetainedC baseRoomListenerImpl;

    /**
     * Null until activity(...) is called. A second call replaces the earlier activity.
     */
    private Activity activity;

    private ActivityCBuilder(ApplicationC baseEventHandlerImpl,
        ActivityRetainedC baseRoomListenerImpl) {
      this.baseEventHandlerImpl = baseEventHandlerImpl;
      this.baseRoomListenerImpl = baseRoomListenerImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      // Preconditions.checkNotNull throws NullPointerException for a null activity, so the field
      // never receives null from this method.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public FeatureHub build() {
      // build() depends on activity(...) having been called first. Otherwise activity is null when it is
      // passed to Preconditions.checkBuilderRequirement and the constructor.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each call gives a new ActivityC that shares this builder's two parents.
      return new ActivityC(baseEventHandlerImpl, baseRoomListenerImpl, activity);
    }
  }

  /**
   * Created by ApplicationC.retainedComponentBuilder. The SavedStateHandleHolder value must be set through savedStateHandleHolder(...)
   * before build().
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    /**
     * Every ActivityRetainedC built here hangs from this application component. Through it, those
     * components reach the cached GiftPanelViewModel2, MomentPopupChecker and the two
     * repositories.
     */
    private final ApplicationC baseEventHandlerImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(ApplicationC baseEventHandlerImpl) {
      this.baseEventHandlerImpl = baseEventHandlerImpl;
    }

    @Override
    public BaseRoomListener build() {
      // The value is passed to Preconditions.checkBuilderRequirement before the ActivityRetainedC is constructed with it.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each call makes a new ActivityRetainedC, and each one has its own cached
      // ActivityRetainedLifecycle.
      return new ActivityRetainedC(baseEventHandlerImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolderParam) {
      // Stores what Preconditions.checkNotNull returns. A second call replaces the earlier value before build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolderParam);
      return this;
    }
  }
}
