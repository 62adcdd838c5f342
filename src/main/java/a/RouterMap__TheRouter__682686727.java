package a;

/**
 * Generated code, Don't modify!!!
 * Created by kymjs, and APT Version is 1.3.0.
 */
@androidx.annotation.Keep
public class RouterMap__TheRouter__682686727 implements com.therouter.router.IRouterMapAPT {

	public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
	public static final String THEROUTER_APT_VERSION = "1.3.0";
	public static final String ROUTERMAP = "[{\"path\":\"/im/c2chat\",\"className\":\"com.km.tim.ui.chat.TimIMChatActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/tim/chatSetting\",\"className\":\"com.km.tim.ui.setting.PrivateChatSettingActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/tim/chatSettingEditor\",\"className\":\"com.km.tim.ui.setting.ChatSettingEditorActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/tim/moreActivityList\",\"className\":\"com.km.tim.ui.activity.MoreActivityListActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/tim/systemList\",\"className\":\"circle.interact.SystemMsgListActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/tim/preview_video\",\"className\":\"com.bralarel.cameraapp.PreviewVideoActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/tim/take_video\",\"className\":\"com.bralarel.cameraapp.RecordVideoActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

	public static void addRoute() {
		com.therouter.router.RouteItem item1 = new com.therouter.router.RouteItem("/im/c2chat","com.km.tim.ui.chat.TimIMChatActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item1);
		com.therouter.router.RouteItem item2 = new com.therouter.router.RouteItem("/tim/chatSetting","com.km.tim.ui.setting.PrivateChatSettingActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item2);
		com.therouter.router.RouteItem item3 = new com.therouter.router.RouteItem("/tim/chatSettingEditor","com.km.tim.ui.setting.ChatSettingEditorActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item3);
		com.therouter.router.RouteItem item4 = new com.therouter.router.RouteItem("/tim/moreActivityList","com.km.tim.ui.activity.MoreActivityListActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item4);
		com.therouter.router.RouteItem item7 = new com.therouter.router.RouteItem("/tim/systemList","circle.interact.SystemMsgListActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item7);
		com.therouter.router.RouteItem item5 = new com.therouter.router.RouteItem("/tim/preview_video","com.bralarel.cameraapp.PreviewVideoActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item5);
		com.therouter.router.RouteItem item6 = new com.therouter.router.RouteItem("/tim/take_video","com.bralarel.cameraapp.RecordVideoActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item6);
	}

	@Override
	public void init() {
		addRoute();
	}
}
