/*
 * Subclass of the countdown dialog whose show override only delegates to the superclass.
 */
package app.network;

import android.content.Context;

public class CustomDialog extends CountdownDialog {
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
    }
}
