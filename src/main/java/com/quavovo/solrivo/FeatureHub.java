/*
 * Gathers activity-level injector and callback interfaces into one abstract type with Hilt's
 * ActivityComponent. They cover chat room and settings, chat bubbles, the dress-up mall, item
 * packages, friend value, red-packet records, the live room, activity lists, IM chat, the main
 * screen, full-screen banners, moment publishing, topics, the user page, settings screens, user
 * score and visits. The extra entry points let the activity-scoped graph provide default ViewModel
 * factories, HiltViewModelFactory activity creators and the FragmentComponent builder, from which
 * fragment components such as BaseDialogHost's are built. No members are declared.
 */
package com.quavovo.solrivo;

import com.km.core.function.chat.ChatRoomActivityInjector;
import com.km.core.function.chat.ChatSettingActivityInjector;
import com.km.core.function.chat_bubble_page.ChatBubbleActivityCallback;
import com.km.core.function.dress_up_mall.DressUpMallInjector;
import com.km.core.function.item_package.ItemPackageActivityInjector;
import com.km.core.function.relationship.FriendValueActivityInjector;
import com.km.core.function.room_common.red_packet.ui.RedPacketRecordActivityInjector;
import com.km.live.ui.room.LiveRoomActivityInjector;
import com.km.tim.ui.activity.MoreActivityListActivityInjector;
import com.km.tim.ui.chat.TimIMChatActivityInjector;
import com.quavovo.solrivo.activity.MainActivityInjector;
import com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerActivityInjector;
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivityInjector;
import com.quavovo.solrivo.function.topic.HotTopicsActivityInjector;
import com.quavovo.solrivo.function.topic.TopicDetailActivityInjector;
import com.quavovo.solrivo.function.user_page.UserPageActivityInjector;
import com.quavovo.solrivo.function.user_page.setting.PingTestActivityInjector;
import com.quavovo.solrivo.function.user_page.setting.PrivacySettingActivityInjector;
import com.quavovo.solrivo.function.user_page.setting.ScoreManageActivityInjector;
import com.quavovo.solrivo.function.user_page.setting.SettingActivityInjector;
import com.quavovo.solrivo.function.user_score.UserScoreInjector;
import com.quavovo.solrivo.function.visit_page.VisitInjector;

import dagger.hilt.android.components.ActivityComponent;

/**
 * An activity that needs field injection has its injector interface listed here; dropping one
 * removes that inject method from the activity component.
 */
public abstract class FeatureHub implements ChatRoomActivityInjector, ChatSettingActivityInjector,
        ChatBubbleActivityCallback, DressUpMallInjector, ItemPackageActivityInjector, FriendValueActivityInjector,
        RedPacketRecordActivityInjector, LiveRoomActivityInjector, MoreActivityListActivityInjector,
        TimIMChatActivityInjector, MainActivityInjector, FullScreenBannerActivityInjector,
        CirclePublishActivityInjector, HotTopicsActivityInjector, TopicDetailActivityInjector,
        UserPageActivityInjector, PingTestActivityInjector, PrivacySettingActivityInjector,
        ScoreManageActivityInjector, SettingActivityInjector, UserScoreInjector,
        VisitInjector, ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
