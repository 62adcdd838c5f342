package app.setup;

import JNI.pack.ProtoInterface;

import android.content.Intent;
import android.os.AsyncTask;

import app.download.FileDownloader;
import app.download.ThreadPools;
import app.live3.LiveRoomHost;
import app.live3.RoomStateListener;
import app.util.AppLogger;
import app.util.NotifyUtil;
import app.util.RelationCache;
import app.util.UserManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.function.moment.publish.PublishViewModelProvider;

import com.km.core.view.LoadingDialogUtils;

import lifecycle2.EventBus;

import com.therouter.TheRouter;

import app.context.AppContextHolder;
import session.UserSession;

import storage.DatabaseProvider;

public class SessionKicker {

	static void clearSessionSafe() {
		clearSession();
	}

	public static void kickOut() {
		broadcastKicked(true);
	}

	/**
	 * The session is cleared on the calling thread before the KICKED broadcast is sent.
	 */
	public static void broadcastKicked(boolean isConflictLogin) {
		clearSession();
		Intent intent = new Intent("com.quavovo.hsing.android.action.KICKED");
		App.getInstance().sendBroadcast(intent);
	}

	/**
	 * The session is cleared off the main thread. onPostExecute then runs on the main thread for
	 * UI work and navigation to login, passing kickedOut as kick_out.
	 */
	public static void kickOutToLogin(final boolean kickedOut) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SessionKicker.clearSessionSafe();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				FileDownloader.getInstance().cancelAll();
				LoadingDialogUtils.dismiss();
				TheRouter.get(RoomStateListener.class).onMicStateChanged(true);
				TheRouter.get(LiveRoomHost.class).hideKeyboard();
				TheRouter.get(LiveRoomHost.class).reconnect();
				TheRouter.build("/login/login").withBoolean("kick_out", kickedOut).navigation(AppContextHolder.getContext());
				EventBus.getInstance().post(new EventBus.EventMessage(-1242934190));
			}
		}.executeOnExecutor(ThreadPools.getInstance().getShortExecutor(), new Void[0]);
	}

	private static void clearSession() {
		// Database and Facebook logout failures are ignored so the rest of the reset still runs.
		// deleteByUid reads the user id before userId is nulled below.
		try {
			DatabaseProvider.INSTANCE.getAppDatabase().userInfoDao().deleteByUid(UserSession.getUid());
			if (AccessToken.getCurrentAccessToken() != null) {
				LoginManager.getInstance().logOut();
			}
		} catch (Exception e) {
		}
		UserManager.getInstance().removeCurrentUser();
		// Clearing the store drops the publish draft of the user who is logged out.
		PublishViewModelProvider.INSTANCE.getViewModel(true);
		NotifyUtil.cancelAll();
		ProtoInterface.getInstance().logout();
		App.getInstance().counter = 0;
		AppLogger.logLevel = 0;
		RelationCache.getInstance().clearAll();
		UserSession.sessionState = 0;
		UserSession.setUid(0);
		UserSession.setLoginType(0);
		UserSession.setToken(null);
		TheRouter.get(LiveRoomHost.class).resumeRoom();
		EventBus.getInstance().post(new EventBus.EventMessage(200001));
	}
}
