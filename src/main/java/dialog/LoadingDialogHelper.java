package dialog;

import android.content.Context;

import com.km.core.view.LoadingDialogUtils;

/** The app-wide loading dialog of {@link LoadingDialogUtils} under the name some callers use. */
public final class LoadingDialogHelper {

    private LoadingDialogHelper() {
    }

    public static void show(Context context) {
        LoadingDialogUtils.show(context);
    }

    public static void show(Context context, String message, boolean cancelable) {
        LoadingDialogUtils.show(context, message, cancelable);
    }

    public static void dismiss() {
        LoadingDialogUtils.dismiss();
    }

    public static void hide() {
        LoadingDialogUtils.dismiss();
    }
}
