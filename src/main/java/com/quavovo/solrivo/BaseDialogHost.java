/*
 * Gathers injector and callback interfaces for dialogs and fragments into one abstract type. They
 * come from the gift, first-charge, user-card, chat-room dialog, fans, item-package, sticker,
 * relationship, red-packet, side-panel, live notice, PK invite, room games, chat list, session,
 * discover, make-friends, match, topic search and moment detail features. The type also takes
 * Hilt's FragmentComponent, the fragment default ViewModel-factory entry point and
 * GeneratedComponent. So every listed inject or callback method appears on one fragment-scoped
 * component, with no separate wiring per feature. The type itself declares no members; all of its
 * behaviour comes from the interfaces.
 */
package com.quavovo.solrivo;

import com.km.core.composewidget.dialog.first_charge.FirstChargeDialogInjector;
import com.km.core.composewidget.gift_panel.GiftPanelDialogInjector;
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftInjector;
import com.km.core.composewidget.user_card.UserCardInjector;
import com.km.core.function.chat.ui.dialog.AnchorRankCallback;
import com.km.core.function.chat.ui.dialog.TextControlCallback;
import com.km.core.function.chat.ui.dialog.MicManageCallback;
import com.km.core.function.chat.ui.dialog.NoticeSettingCallback;
import com.km.core.function.chat.ui.dialog.PropertySettingCallback;
import com.km.core.function.chat.ui.dialog.RoomNoticeCallback;
import com.km.core.function.chat.ui.dialog.RoomStartPushCallback;
import com.km.core.function.fans.fans_group.FansListInjector;
import com.km.core.function.item_package.ItemPackageDialogInjector;
import com.km.core.function.live.sticker.StickerDialogFragmentInjector;
import com.km.core.function.relationship.ui.BirthdayTipsDialogFragmentInjector;
import com.km.core.function.relationship.ui.InviteCPDialogFragmentInjector;
import com.km.core.function.relationship.ui.RelationShipDlgFragmentInjector;
import com.km.core.function.room_common.red_packet.ui.RedPacketDialogFragmentInjector;
import com.km.core.function.room_common.red_packet.ui.SendRedPacketDialogFragmentInjector;
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelDialogFragmentInjector;
import com.km.core.room.back_gift.BackGiftInjector;
import com.km.live.ui.dialog.LiveNoticeSettingDlgInjector;
import com.km.live.ui.notice.LiveRoomNoticeDlalogFragmentInjector;
import com.km.live.ui.pk.invite.PrileTecInviteDlgFragmentInjector;
import com.km.tim.ui.chat.ChatMsgListFragmentInjector;
import com.quavovo.solrivo.function.discover_page.DiscoverFragmentInjector;
import com.quavovo.solrivo.function.make_friends.MakeFriendsFragmentInjector;
import com.quavovo.solrivo.function.make_friends.match.MatchSuccessDlgFragmentInjector;
import com.quavovo.solrivo.function.room.games.RoomGamesDialogFragmentInjector;
import com.quavovo.solrivo.function.topic.TopicSearchDialogFragmentInjector;
import com.quavovo.solrivo.function.user_page.MomentDetailKt;

import app.live.recommend.LiveRoomRecCallback;
import app.session2.SessionFragmentCallback;
import com.km.core.function.home_banner.BannerInjector;

/**
 * A fragment or dialog that needs injection gets its injector interface added to this list;
 * removing an interface also removes its method from this type. LiveRoomRecCallback and
 * SessionFragmentCallback come from app packages rather than the feature modules.
 */
public abstract class BaseDialogHost implements FirstChargeDialogInjector, GiftPanelDialogInjector,
        WishGiftInjector, UserCardInjector, AnchorRankCallback, TextControlCallback, MicManageCallback,
        NoticeSettingCallback, PropertySettingCallback, RoomNoticeCallback, RoomStartPushCallback,
        BannerInjector, FansListInjector, LiveRoomRecCallback,
        ItemPackageDialogInjector, StickerDialogFragmentInjector, BirthdayTipsDialogFragmentInjector,
        InviteCPDialogFragmentInjector, RelationShipDlgFragmentInjector, RedPacketDialogFragmentInjector,
        SendRedPacketDialogFragmentInjector, RoomSideToolPanelDialogFragmentInjector, BackGiftInjector,
        LiveNoticeSettingDlgInjector, LiveRoomNoticeDlalogFragmentInjector, PrileTecInviteDlgFragmentInjector,
        RoomGamesDialogFragmentInjector,
        ChatMsgListFragmentInjector, SessionFragmentCallback, DiscoverFragmentInjector, MakeFriendsFragmentInjector,
        MatchSuccessDlgFragmentInjector, TopicSearchDialogFragmentInjector, MomentDetailKt,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
