/*
 * Looks up the activity's content frame by android.R.id.content and returns its first child, or
 * null when the frame has no children.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ActivityViews {

    public static View getContentView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
