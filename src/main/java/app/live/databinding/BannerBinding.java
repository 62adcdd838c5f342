/*
 * Base binding that exposes one banner view, handed in by a subclass and fixed for the binding's
 * lifetime; the int argument goes straight to ViewDataBinding.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.live.view.banner.LiveMainBannerLayout;

public abstract class BannerBinding extends ViewDataBinding {
    public final LiveMainBannerLayout banner;

    protected BannerBinding(Object bindingComponent, View view, int version, LiveMainBannerLayout banner) {
        super(bindingComponent, view, version);
        this.banner = banner;
    }
}
