package a;

/**
 * Generated code, Don't modify!!!
 * Created by kymjs, and APT Version is 1.3.0.
 *
 * TheRouter's build plugin writes this class into the app in place of the router library's
 * placeholder (asm = false), which would look for the route maps in the dex files instead. It hands
 * each call to the app's registrations in {@link app.router.init.RouterInitializer}.
 */
@androidx.annotation.Keep
public class TheRouterServiceProvideInjecter {

	public static final boolean asm = true;

	public static void trojan() {
		app.router.init.RouterInitializer.addInterceptors();
	}

	public static void autowiredInject(Object obj) {
		app.router.init.RouterInitializer.ignore(obj);
	}

	public static void addFlowTask(android.content.Context context, com.therouter.flow.Digraph digraph) {
		app.router.init.RouterInitializer.addFlowTasks(context, digraph);
	}

	public static void initDefaultRouteMap() {
		app.router.init.RouterInitializer.addRoutes();
	}
}
