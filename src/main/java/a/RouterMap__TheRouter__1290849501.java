package a;

/**
 * Generated code, Don't modify!!!
 * Created by kymjs, and APT Version is 1.3.0.
 */
@androidx.annotation.Keep
public class RouterMap__TheRouter__1290849501 implements com.therouter.router.IRouterMapAPT {

	public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
	public static final String THEROUTER_APT_VERSION = "1.3.0";
	public static final String ROUTERMAP = "[{\"path\":\"/app/StartWallet\",\"className\":\"com.quavovo.solrivo.activity.StartWalletActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/about\",\"className\":\"com.quavovo.solrivo.activity.settings.AboutEncoreActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/dialogWebView\",\"className\":\"com.quavovo.solrivo.activity.DialogWebActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/fullScreenBanner\",\"className\":\"com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/main\",\"className\":\"com.quavovo.solrivo.activity.MainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/myPack\",\"className\":\"com.quavovo.solrivo.activity.MyPackActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/sms\",\"className\":\"com.quavovo.solrivo.activity.SMSWebActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/translucentWeb\",\"className\":\"com.quavovo.solrivo.activity.TranslucentWebViewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/web\",\"className\":\"com.quavovo.solrivo.activity.BaseWebViewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/webActivity\",\"className\":\"com.quavovo.solrivo.activity.ActivityWebActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/circle/creationPreview\",\"className\":\"com.quavovo.solrivo.circle.ui.CreationPreviewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/circle/preview\",\"className\":\"com.quavovo.solrivo.circle.ui.UploadPreviewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/circle/publish\",\"className\":\"com.quavovo.solrivo.function.moment.publish.CirclePublishActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/circle/search\",\"className\":\"com.quavovo.solrivo.function.moment.search.MomentSearchActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/circle/topicDetail\",\"className\":\"com.quavovo.solrivo.circle.ui.TopicDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/edit_album\",\"className\":\"com.quavovo.solrivo.function.user_page.album.EditAlbumActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/live2/RedEnvelopeRecords\",\"className\":\"com.quavovo.solrivo.activity.RedEnvelopeRecordsActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/moment/detail\",\"className\":\"com.quavovo.solrivo.function.moment.MomentDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/moment/topic\",\"className\":\"com.quavovo.solrivo.function.topic.TopicDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/moment/topic/hot\",\"className\":\"com.quavovo.solrivo.function.topic.HotTopicsActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/moment/video\",\"className\":\"com.quavovo.solrivo.function.moment.play.MomentVideoActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/relation/relation\",\"className\":\"com.quavovo.solrivo.function.user_page.relation.RelationActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/relation/wine_me\",\"className\":\"com.quavovo.solrivo.function.wink_page.WinkMeActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/setting/AntiHarassment\",\"className\":\"com.quavovo.solrivo.activity.settings.AntiHarassmentActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/setting/SelectCountry\",\"className\":\"com.quavovo.solrivo.activity.SelectCountryActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/setting/SelectLanguage\",\"className\":\"com.quavovo.solrivo.live.ui.SelectLanguageActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/setting/blackList\",\"className\":\"com.quavovo.solrivo.activity.BlackListActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/setting/home\",\"className\":\"com.quavovo.solrivo.function.user_page.setting.SettingActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/setting/msg\",\"className\":\"com.quavovo.solrivo.activity.settings.SettingMsgActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/setting/privacy\",\"className\":\"com.quavovo.solrivo.function.user_page.setting.PrivacySettingActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user/giftWall\",\"className\":\"com.quavovo.solrivo.function.user_page.gift.GiftWallActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user/medalPage\",\"className\":\"com.quavovo.solrivo.activity.MedalPageActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user/page\",\"className\":\"com.quavovo.solrivo.function.user_page.UserPageActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user/page/fragment\",\"className\":\"com.quavovo.solrivo.function.user_page.UserPageFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user/search\",\"className\":\"com.quavovo.solrivo.function.make_friends.search.SearchActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/user/visit\",\"className\":\"com.quavovo.solrivo.function.visit_page.VisitActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"albums\",\"className\":\"com.quavovo.solrivo.activity.AlbumDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"ping_test\",\"className\":\"com.quavovo.solrivo.function.user_page.setting.PingTestActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"setting_data\",\"className\":\"com.quavovo.solrivo.function.edit_page.EditDataActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"user/score\",\"className\":\"com.quavovo.solrivo.function.user_score.UserScoreActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

	public static void addRoute() {
		com.therouter.router.RouteItem item1 = new com.therouter.router.RouteItem("/app/StartWallet","com.quavovo.solrivo.activity.StartWalletActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item1);
		com.therouter.router.RouteItem item2 = new com.therouter.router.RouteItem("/app/about","com.quavovo.solrivo.activity.settings.AboutEncoreActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item2);
		com.therouter.router.RouteItem item3 = new com.therouter.router.RouteItem("/app/dialogWebView","com.quavovo.solrivo.activity.DialogWebActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item3);
		com.therouter.router.RouteItem item4 = new com.therouter.router.RouteItem("/app/fullScreenBanner","com.quavovo.solrivo.function.fullscreen_banner.FullScreenBannerActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item4);
		com.therouter.router.RouteItem item5 = new com.therouter.router.RouteItem("/app/main","com.quavovo.solrivo.activity.MainActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item5);
		com.therouter.router.RouteItem item6 = new com.therouter.router.RouteItem("/app/myPack","com.quavovo.solrivo.activity.MyPackActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item6);
		com.therouter.router.RouteItem item7 = new com.therouter.router.RouteItem("/app/sms","com.quavovo.solrivo.activity.SMSWebActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item7);
		com.therouter.router.RouteItem item8 = new com.therouter.router.RouteItem("/app/translucentWeb","com.quavovo.solrivo.activity.TranslucentWebViewActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item8);
		com.therouter.router.RouteItem item9 = new com.therouter.router.RouteItem("/app/web","com.quavovo.solrivo.activity.BaseWebViewActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item9);
		com.therouter.router.RouteItem item10 = new com.therouter.router.RouteItem("/app/webActivity","com.quavovo.solrivo.activity.ActivityWebActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item10);
		com.therouter.router.RouteItem item11 = new com.therouter.router.RouteItem("/circle/creationPreview","com.quavovo.solrivo.circle.ui.CreationPreviewActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item11);
		com.therouter.router.RouteItem item12 = new com.therouter.router.RouteItem("/circle/preview","com.quavovo.solrivo.circle.ui.UploadPreviewActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item12);
		com.therouter.router.RouteItem item13 = new com.therouter.router.RouteItem("/circle/publish","com.quavovo.solrivo.function.moment.publish.CirclePublishActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item13);
		com.therouter.router.RouteItem item14 = new com.therouter.router.RouteItem("/circle/search","com.quavovo.solrivo.function.moment.search.MomentSearchActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item14);
		com.therouter.router.RouteItem item15 = new com.therouter.router.RouteItem("/circle/topicDetail","com.quavovo.solrivo.circle.ui.TopicDetailActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item15);
		com.therouter.router.RouteItem item16 = new com.therouter.router.RouteItem("/edit_album","com.quavovo.solrivo.function.user_page.album.EditAlbumActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item16);
		com.therouter.router.RouteItem item17 = new com.therouter.router.RouteItem("/live2/RedEnvelopeRecords","com.quavovo.solrivo.activity.RedEnvelopeRecordsActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item17);
		com.therouter.router.RouteItem item18 = new com.therouter.router.RouteItem("/moment/detail","com.quavovo.solrivo.function.moment.MomentDetailActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item18);
		com.therouter.router.RouteItem item19 = new com.therouter.router.RouteItem("/moment/topic","com.quavovo.solrivo.function.topic.TopicDetailActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item19);
		com.therouter.router.RouteItem item20 = new com.therouter.router.RouteItem("/moment/topic/hot","com.quavovo.solrivo.function.topic.HotTopicsActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item20);
		com.therouter.router.RouteItem item21 = new com.therouter.router.RouteItem("/moment/video","com.quavovo.solrivo.function.moment.play.MomentVideoActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item21);
		com.therouter.router.RouteItem item22 = new com.therouter.router.RouteItem("/relation/relation","com.quavovo.solrivo.function.user_page.relation.RelationActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item22);
		com.therouter.router.RouteItem item23 = new com.therouter.router.RouteItem("/relation/wine_me","com.quavovo.solrivo.function.wink_page.WinkMeActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item23);
		com.therouter.router.RouteItem item24 = new com.therouter.router.RouteItem("/setting/AntiHarassment","com.quavovo.solrivo.activity.settings.AntiHarassmentActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item24);
		com.therouter.router.RouteItem item25 = new com.therouter.router.RouteItem("/setting/SelectCountry","com.quavovo.solrivo.activity.SelectCountryActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item25);
		com.therouter.router.RouteItem item26 = new com.therouter.router.RouteItem("/setting/SelectLanguage","com.quavovo.solrivo.live.ui.SelectLanguageActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item26);
		com.therouter.router.RouteItem item27 = new com.therouter.router.RouteItem("/setting/blackList","com.quavovo.solrivo.activity.BlackListActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item27);
		com.therouter.router.RouteItem item28 = new com.therouter.router.RouteItem("/setting/home","com.quavovo.solrivo.function.user_page.setting.SettingActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item28);
		com.therouter.router.RouteItem item29 = new com.therouter.router.RouteItem("/setting/msg","com.quavovo.solrivo.activity.settings.SettingMsgActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item29);
		com.therouter.router.RouteItem item30 = new com.therouter.router.RouteItem("/setting/privacy","com.quavovo.solrivo.function.user_page.setting.PrivacySettingActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item30);
		com.therouter.router.RouteItem item31 = new com.therouter.router.RouteItem("/user/giftWall","com.quavovo.solrivo.function.user_page.gift.GiftWallActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item31);
		com.therouter.router.RouteItem item32 = new com.therouter.router.RouteItem("/user/medalPage","com.quavovo.solrivo.activity.MedalPageActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item32);
		com.therouter.router.RouteItem item33 = new com.therouter.router.RouteItem("/user/page","com.quavovo.solrivo.function.user_page.UserPageActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item33);
		com.therouter.router.RouteItem item34 = new com.therouter.router.RouteItem("/user/page/fragment","com.quavovo.solrivo.function.user_page.UserPageFragment","","");
		com.therouter.router.RouteMapKt.addRouteItem(item34);
		com.therouter.router.RouteItem item35 = new com.therouter.router.RouteItem("/user/search","com.quavovo.solrivo.function.make_friends.search.SearchActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item35);
		com.therouter.router.RouteItem item36 = new com.therouter.router.RouteItem("/user/visit","com.quavovo.solrivo.function.visit_page.VisitActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item36);
		com.therouter.router.RouteItem item37 = new com.therouter.router.RouteItem("albums","com.quavovo.solrivo.activity.AlbumDetailActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item37);
		com.therouter.router.RouteItem item38 = new com.therouter.router.RouteItem("ping_test","com.quavovo.solrivo.function.user_page.setting.PingTestActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item38);
		com.therouter.router.RouteItem item39 = new com.therouter.router.RouteItem("setting_data","com.quavovo.solrivo.function.edit_page.EditDataActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item39);
		com.therouter.router.RouteItem item40 = new com.therouter.router.RouteItem("user/score","com.quavovo.solrivo.function.user_score.UserScoreActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item40);
	}

	@Override
	public void init() {
		addRoute();
	}
}
