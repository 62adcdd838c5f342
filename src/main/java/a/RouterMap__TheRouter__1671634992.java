package a;

/**
 * Generated code, Don't modify!!!
 * Created by kymjs, and APT Version is 1.3.0.
 */
@androidx.annotation.Keep
public class RouterMap__TheRouter__1671634992 implements com.therouter.router.IRouterMapAPT {

	public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
	public static final String THEROUTER_APT_VERSION = "1.3.0";
	public static final String ROUTERMAP = "[{\"path\":\"/chat/chatEndTips\",\"className\":\"com.km.core.function.chat.ChatEndTipsActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/dressUpMall\",\"className\":\"com.km.core.function.dress_up_mall.DressUpMallActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/family/home_page\",\"className\":\"com.km.core.function.family.home.FamilyHomeActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/family/join_page\",\"className\":\"com.km.core.function.family.menu.FamilyMenuActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/family/member\",\"className\":\"com.km.core.function.family.member.FamilyMemberActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/family/member_ranking\",\"className\":\"com.km.core.function.family.member.ranking.FamilyMemberRankingActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/family/search\",\"className\":\"com.km.core.function.family.search.SearchFamilyActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/friend_value/home\",\"className\":\"com.km.core.function.relationship.FriendValueActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/live/homePage\",\"className\":\"com.km.core.function.live.main_tab.LiveListFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/map/make_friends\",\"className\":\"com.km.core.function.map.makefriend.MapMakeFriendActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/map/select_position\",\"className\":\"com.km.core.function.map.SelectPositionActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/rainbowBean/RainbowBean2Cash\",\"className\":\"com.km.core.function.rainbow_bean.RainbowBean2CashActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/room/RedPacketRecord\",\"className\":\"com.km.core.function.room_common.red_packet.ui.RedPacketRecordActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/vip/center\",\"className\":\"com.km.core.function.vip.VipCenterActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/welviLio/fans_group_member\",\"className\":\"com.km.core.function.fans.fan_group_member.WelviLioMemberActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/welviLio/myWelviLio\",\"className\":\"com.km.core.function.fans.MyWelviLioActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/itemPackage\",\"className\":\"com.km.core.function.item_package.ItemPackageActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/talkRoom/settingPage\",\"className\":\"com.km.core.function.chat.ChatSettingActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

	public static void addRoute() {
		com.therouter.router.RouteItem item1 = new com.therouter.router.RouteItem("/chat/chatEndTips","com.km.core.function.chat.ChatEndTipsActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item1);
		com.therouter.router.RouteItem item2 = new com.therouter.router.RouteItem("/dressUpMall","com.km.core.function.dress_up_mall.DressUpMallActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item2);
		com.therouter.router.RouteItem item3 = new com.therouter.router.RouteItem("/family/home_page","com.km.core.function.family.home.FamilyHomeActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item3);
		com.therouter.router.RouteItem item4 = new com.therouter.router.RouteItem("/family/join_page","com.km.core.function.family.menu.FamilyMenuActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item4);
		com.therouter.router.RouteItem item5 = new com.therouter.router.RouteItem("/family/member","com.km.core.function.family.member.FamilyMemberActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item5);
		com.therouter.router.RouteItem item6 = new com.therouter.router.RouteItem("/family/member_ranking","com.km.core.function.family.member.ranking.FamilyMemberRankingActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item6);
		com.therouter.router.RouteItem item7 = new com.therouter.router.RouteItem("/family/search","com.km.core.function.family.search.SearchFamilyActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item7);
		com.therouter.router.RouteItem item8 = new com.therouter.router.RouteItem("/friend_value/home","com.km.core.function.relationship.FriendValueActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item8);
		com.therouter.router.RouteItem item9 = new com.therouter.router.RouteItem("/live/homePage","com.km.core.function.live.main_tab.LiveListFragment","","");
		com.therouter.router.RouteMapKt.addRouteItem(item9);
		com.therouter.router.RouteItem item10 = new com.therouter.router.RouteItem("/map/make_friends","com.km.core.function.map.makefriend.MapMakeFriendActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item10);
		com.therouter.router.RouteItem item11 = new com.therouter.router.RouteItem("/map/select_position","com.km.core.function.map.SelectPositionActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item11);
		com.therouter.router.RouteItem item12 = new com.therouter.router.RouteItem("/rainbowBean/RainbowBean2Cash","com.km.core.function.rainbow_bean.RainbowBean2CashActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item12);
		com.therouter.router.RouteItem item13 = new com.therouter.router.RouteItem("/room/RedPacketRecord","com.km.core.function.room_common.red_packet.ui.RedPacketRecordActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item13);
		com.therouter.router.RouteItem item14 = new com.therouter.router.RouteItem("/vip/center","com.km.core.function.vip.VipCenterActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item14);
		com.therouter.router.RouteItem item15 = new com.therouter.router.RouteItem("/welviLio/fans_group_member","com.km.core.function.fans.fan_group_member.WelviLioMemberActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item15);
		com.therouter.router.RouteItem item16 = new com.therouter.router.RouteItem("/welviLio/myWelviLio","com.km.core.function.fans.MyWelviLioActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item16);
		com.therouter.router.RouteItem item17 = new com.therouter.router.RouteItem("/itemPackage","com.km.core.function.item_package.ItemPackageActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item17);
		com.therouter.router.RouteItem item18 = new com.therouter.router.RouteItem("/talkRoom/settingPage","com.km.core.function.chat.ChatSettingActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item18);
		com.therouter.router.RouteItem item19 = new com.therouter.router.RouteItem("/family/create","com.km.core.function.family.create.FamilyCreateActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item19);
		com.therouter.router.RouteItem item20 = new com.therouter.router.RouteItem("/family/management","com.km.core.function.family.management.FamilyManagementActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item20);
	}

	@Override
	public void init() {
		addRoute();
	}
}
