package banner2;

import com.km.core.function.home_banner.BannerDialogFragment;

public interface BannerListener {
    /**
     * Receives the banner dialog fragment; handling is left to the implementer.
     */
    public void onBannerDialog(BannerDialogFragment dialog);
}
