package a;

/**
 * Generated code, Don't modify!!!
 * Created by kymjs, and APT Version is 1.3.0.
 */
@androidx.annotation.Keep
public class RouterMap__TheRouter__641321921 implements com.therouter.router.IRouterMapAPT {

	public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
	public static final String THEROUTER_APT_VERSION = "1.3.0";
	public static final String ROUTERMAP = "[{\"path\":\"/live/liveEndAudience\",\"className\":\"com.km.live.ui.live.LiveEndAudienceActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/live/liveEndTips\",\"className\":\"com.km.live.ui.live.LiveEndTipsActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/live/room\",\"className\":\"com.km.live.ui.room.LiveRoomActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/live/setting\",\"className\":\"com.km.live.ui.setting.LiveSettingEditorActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/live/videoLiveRank\",\"className\":\"com.km.live.ui.live.VideoLiveRankActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

	public static void addRoute() {
		com.therouter.router.RouteItem item1 = new com.therouter.router.RouteItem("/live/liveEndAudience","com.km.live.ui.live.LiveEndAudienceActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item1);
		com.therouter.router.RouteItem item2 = new com.therouter.router.RouteItem("/live/liveEndTips","com.km.live.ui.live.LiveEndTipsActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item2);
		com.therouter.router.RouteItem item3 = new com.therouter.router.RouteItem("/live/room","com.km.live.ui.room.LiveRoomActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item3);
		com.therouter.router.RouteItem item4 = new com.therouter.router.RouteItem("/live/setting","com.km.live.ui.setting.LiveSettingEditorActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item4);
		com.therouter.router.RouteItem item5 = new com.therouter.router.RouteItem("/live/videoLiveRank","com.km.live.ui.live.VideoLiveRankActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item5);
	}

	@Override
	public void init() {
		addRoute();
	}
}
