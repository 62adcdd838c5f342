/*
 * Abstract binding with a ComposeView, a TextView and a ViewPager, plus static helpers that
 * inflate R.layout.fragment_news. fromInflater supplies DataBindingUtil's default component and
 * delegates to fromInflaterWithComponent, which inflates through ViewDataBinding.inflateInternal
 * and casts the result.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.km.tim.R;

public abstract class FragmentNewsBinding extends ViewDataBinding {
    public final ComposeView toolBar;
    public final TextView tvReLoginTips;
    public final ViewPager viewpager;

    protected FragmentNewsBinding(Object bindingComponent, View rootView, int numBindings, ComposeView toolBar,
            TextView tvReLoginTips, ViewPager viewpager) {
        super(bindingComponent, rootView, numBindings);
        this.toolBar = toolBar;
        this.tvReLoginTips = tvReLoginTips;
        this.viewpager = viewpager;
    }

    /**
     * container and attachToParent act as in LayoutInflater: container supplies layout parameters
     * and, when attachToParent is true, receives the inflated root.
     */
    public static FragmentNewsBinding fromInflater(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return fromInflaterWithComponent(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewsBinding fromInflaterWithComponent(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // The cast holds only when the layout resolves to a FragmentNewsBinding subclass, such as
        // the one in this package.
        return (FragmentNewsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_news, container, attachToParent, component);
    }
}
