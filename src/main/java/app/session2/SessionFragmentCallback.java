package app.session2;

import com.km.tim.ui.session.SessionFragment;

/**
 * Session Fragment call back.
 */
public interface SessionFragmentCallback {
    /**
     * Injects the fields of the session fragment (Hilt_SessionFragment calls it on attach).
     *
     * @param sessionFragment the SessionFragment to inject
     */
    void injectSessionFragment(SessionFragment sessionFragment);
}
