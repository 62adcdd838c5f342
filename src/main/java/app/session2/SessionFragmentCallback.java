package app.session2;

import com.km.tim.ui.session.SessionFragment;

/**
 * Session Fragment call back.
 */
public interface SessionFragmentCallback {
    /**
     * Bind session fragment.
     *
     * @param sessionFragment the SessionFragment to bind
     */
    void bindSessionFragment(SessionFragment sessionFragment);
}
