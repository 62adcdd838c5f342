package a;

/**
 * Generated code, Don't modify!!!
 * Created by kymjs, and APT Version is 1.3.0.
 */
@androidx.annotation.Keep
public class ServiceProvider__TheRouter__1743931636 implements com.therouter.inject.Interceptor {

	public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";
	public static final String THEROUTER_APT_VERSION = "1.3.0";
	public static final String FLOW_TASK_JSON = "{}";

	public <T> T interception(Class<T> clazz, Object... params) {
		T obj = null;
		if (app.live3.RoomStateListener.class.equals(clazz) && params.length == 0) {
			//type verification during compilation prevents the actual return type of the method from mismatching with the return type declared by the annotation
			app.live3.RoomStateListener returnType = app.login.LoginEventListenerFactoryKt.create();
			obj = (T) returnType;
		} else {

        }
        return obj;
    }

	/**
	 * This module declares no flow task, so nothing is added to the digraph.
	 */
	public static void addFlowTask(android.content.Context context, com.therouter.flow.Digraph digraph) {
	}

	@Override
	public void initFlowTask(android.content.Context context, com.therouter.flow.Digraph digraph) {
		addFlowTask(context, digraph);
	}
}
