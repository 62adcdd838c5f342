package dp;

import android.content.Context;
import android.content.Intent;

import app.setup.ActivityUtil;
import utils.Logger;

/**
 * Screen starts of the legacy live room and albums: a plain activity start, and the recharge page
 * that the insufficient-balance prompts and the gift panel's balance open. {@code from} names the
 * entry (e.g. the insufficient-balance prompt) and is only logged: the recharge page reads no source
 * label.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Starts the intent; a context that is no activity starts it in a new task. */
    public static void start(Context context, Intent intent) {
        if (context == null || intent == null) return;
        ActivityUtil.startActivityOrNewTask(context, intent);
    }

    /** Opens the wallet or recharge panel, as the current rooms' out-of-balance prompts do. */
    public static void openRecharge(Context context, String from) {
        if (context == null) return;
        Logger.log("ActivityNavigator", "recharge from " + from);
        ActivityUtil.openWalletOrRecharge(context, 0, true, 0);
    }
}
