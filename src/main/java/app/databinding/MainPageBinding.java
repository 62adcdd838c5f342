/*
 * Holds typed references to the main screen's views: a bottom navigation bar, a ViewPager2, two
 * ComposeView hosts, and the root ConstraintLayout exposed as a public field. The inflate
 * overloads build the ac_main layout through ViewDataBinding.inflateInternal and cast the result
 * to this type. The implementing subclass sets each field once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.solrivo.R;
import com.quavovo.solrivo.function.main_page.BottomNavigationBarView;

public abstract class MainPageBinding extends ViewDataBinding {

    // views
    public final BottomNavigationBarView bottomNav;
    public final ConstraintLayout rootLayout;
    public final ComposeView composeFlashDating;
    public final ComposeView composeGlobalNotice;
    public final ViewPager2 viewPager;

    protected MainPageBinding(Object component, View root_, int localFieldCount, BottomNavigationBarView bottomNav, ConstraintLayout rootLayout, ComposeView composeFlashDating, ComposeView composeGlobalNotice, ViewPager2 viewPager) {
        super(component, root_, localFieldCount);
        this.bottomNav = bottomNav;
        this.rootLayout = rootLayout;
        this.composeFlashDating = composeFlashDating;
        this.composeGlobalNotice = composeGlobalNotice;
        this.viewPager = viewPager;
    }

    /**
     * Shortcut to the two-argument overload, using DataBindingUtil's default component.
     */
    public static MainPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainPageBinding inflate(LayoutInflater inflater,
                                                    Object component) {
        // Passes a null parent with attach false, so the caller adds the returned root to a window
        // or container itself.
        return (MainPageBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.ac_main, null, false, component);
    }
}
