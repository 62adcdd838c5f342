/*
 * Rebuilds UriDispatcher's handler list from scratch with a fixed set of route objects. The
 * dispatcher picks the first handler whose canHandle accepts a URI, so the order of the register
 * calls here sets priority when two handlers could match the same link. Calling registerAll again
 * gives the same list rather than duplicates, since it clears first.
 */
package app.deeplink

import app.deeplink2.AnchorTaskListRoute
import app.deeplink2.BeanExchangeRoute
import app.deeplink2.BackpackLink
import app.deeplink2.ChatRoute
import app.deeplink2.DressUpMallRoute
import app.deeplink2.FamilyDetailRoute
import app.deeplink2.FamilyMenuRoute
import app.deeplink2.FeedLink
import app.deeplink2.GiftPanelLink
import app.deeplink2.GiftWallRoute
import app.deeplink2.HomeRoute
import app.deeplink2.JoinGroupPurchaseLink
import app.deeplink2.LiveChatRoomRoute
import app.deeplink2.LiveDetailLink
import app.deeplink2.LiveHomeLink
import app.deeplink2.MakeFriendsHomeLink
import app.deeplink2.MapDatingLink
import app.deeplink2.MiniGameLink
import app.deeplink2.MomentDetailLink
import app.deeplink2.MomentEditorDetailLink
import app.deeplink2.MyInfoEditorLink
import app.deeplink2.OfficialEventLink
import app.deeplink2.OpenLiveRoomLink
import app.deeplink2.RankingListLink
import app.deeplink2.TaskExplainLink
import app.deeplink2.TopicDetailRoute
import app.deeplink2.UserInfoCenterRoute
import app.deeplink2.UserSpacerRoute
import app.deeplink2.UserTaskListRoute
import app.deeplink2.VipCenterRoute
import app.deeplink2.WalletConfigRoute
import app.deeplink2.WebPageRoute

object HandlerRegistry {

    /**
     * Must run before UriDispatcher.route is used, otherwise every URI comes back as UriNotFound.
     */
    fun registerAll() {
        val dispatcher = UriDispatcher
        // Without this clear, each repeated call would append another copy of every route.
        dispatcher.clearHandlers()

        // Web page and user space routes are registered first, so they are tried before every
        // other handler.
        dispatcher.register(WebPageRoute())
        dispatcher.register(UserSpacerRoute())

        dispatcher.register(MakeFriendsHomeLink())
        dispatcher.register(HomeRoute())
        dispatcher.register(LiveHomeLink())
        dispatcher.register(ChatRoute())
        dispatcher.register(GiftWallRoute())
        dispatcher.register(FeedLink())
        dispatcher.register(MomentDetailLink())
        dispatcher.register(MomentEditorDetailLink())

        dispatcher.register(LiveDetailLink())
        dispatcher.register(LiveChatRoomRoute())
        dispatcher.register(WalletConfigRoute())
        dispatcher.register(TopicDetailRoute())
        dispatcher.register(RankingListLink())
        dispatcher.register(VipCenterRoute())
        dispatcher.register(OfficialEventLink())
        dispatcher.register(MyInfoEditorLink())
        dispatcher.register(DressUpMallRoute())
        dispatcher.register(BackpackLink())
        dispatcher.register(JoinGroupPurchaseLink())
        dispatcher.register(FamilyMenuRoute())
        dispatcher.register(FamilyDetailRoute())
        dispatcher.register(TaskExplainLink())
        dispatcher.register(UserTaskListRoute())
        dispatcher.register(AnchorTaskListRoute())
        dispatcher.register(BeanExchangeRoute())
        dispatcher.register(OpenLiveRoomLink())
        dispatcher.register(MapDatingLink())
        dispatcher.register(UserInfoCenterRoute())
        dispatcher.register(GiftPanelLink())
        // Registered last, so it is only asked when no earlier handler accepted the URI.
        dispatcher.register(MiniGameLink())
    }
}
