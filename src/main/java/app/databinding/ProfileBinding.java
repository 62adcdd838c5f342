/*
 * Holds typed references to the profile page's avatar, nickname text, tab strip, tool bar and
 * ViewPager2; toolBar is typed as a plain View. The implementing subclass sets each final field
 * once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.km.core.view.RoundImageView1;

public abstract class ProfileBinding extends ViewDataBinding {

    // views
    public final RoundImageView1 avatarView;
    public final TabLayout tabView;
    public final View toolBar;
    public final TextView nickText;
    public final ViewPager2 viewPager;

    protected ProfileBinding(Object component, View root_, int localFieldCount, RoundImageView1 avatarView, TabLayout tabView, View toolBar, TextView nickText, ViewPager2 viewPager) {
        super(component, root_, localFieldCount);
        this.avatarView = avatarView;
        this.tabView = tabView;
        this.toolBar = toolBar;
        this.nickText = nickText;
        this.viewPager = viewPager;
    }
}
