package a;

/**
 * Generated code, Don't modify!!!
 * Created by kymjs, and APT Version is 1.3.0.
 */
@androidx.annotation.Keep
public class RouterMap__TheRouter__1352016 implements com.therouter.router.IRouterMapAPT {

	public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
	public static final String THEROUTER_APT_VERSION = "1.3.0";
	public static final String ROUTERMAP = "[{\"path\":\"/login/login\",\"className\":\"com.km.login.ui.LoginActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

	public static void addRoute() {
		com.therouter.router.RouteItem item1 = new com.therouter.router.RouteItem("/login/login","com.km.login.ui.LoginActivity","","");
		com.therouter.router.RouteMapKt.addRouteItem(item1);
	}

	@Override
	public void init() {
		addRoute();
	}
}
