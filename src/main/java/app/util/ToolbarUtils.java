/*
 * Turns a Toolbar into the activity's support action bar and fills it with custom children.
 * configureToolbar is the common path. It installs the toolbar, blanks the built-in title,
 * replaces or reuses a centred single-line title view with id toolbar_title, and sets the
 * navigation icon and listener. The back-button, tab, custom-title and search helpers call it or
 * setupActionBar first, then add their own views. setTitle and setTitleColor later find that title
 * view by its id.
 */
package app.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.km.core.R;
import com.km.core.view.CustomMenuView;
import com.km.core.view.HSingTextXView;

/**
 * App actionBar 相关方法合集
 */
@Deprecated
public class ToolbarUtils {
    public static void setTitle(Toolbar toolbar,String title){
        // Finds the view by R.id.toolbar_title, which must already be in the toolbar, placed there
        // by configureToolbar or a layout.
        final TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }

    public static void setTitleColor(Toolbar toolbar,int colorRes){
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setTextColor(colorRes);
    }

    public static TextView createTitleView(Toolbar toolbar,final String title,int style)
    {
        // The view is returned unattached; configureToolbar tags it and adds it.
        final HSingTextXView titleTextView = new HSingTextXView(toolbar.getContext());
        final Toolbar.LayoutParams
                lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setLayoutParams(lp);
        titleTextView.setText(title);
        titleTextView.setId(R.id.toolbar_title);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Style 0 means the default TitleTextStyle.
        if(style != 0) {
            titleTextView.setTextAppearance(toolbar.getContext(), style);
        }
        else {
            titleTextView.setTextAppearance(toolbar.getContext(), R.style.TitleTextStyle);
        }
        return titleTextView;
    }

    /**
     * 初始化ActionBar
     */
    public static void setupActionBar(Toolbar toolbar, AppCompatActivity activity){
        // Blanking the built-in title keeps it from showing beside the custom title view.
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);
    }

    /**
     * 设置ActionBar颜色
     */
    public static void setActionBarColor(AppCompatActivity activity,int color){
        // getSupportActionBar returns a bar only after setupActionBar or setSupportActionBar has
        // run.
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void setTranslucentStatusBar(Window w) {
        // FLAG_TRANSLUCENT_STATUS lets the layout draw under a semi-transparent status bar.
        w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setBackButtonByRes(Toolbar toolbar,AppCompatActivity activity, int titleRes, View.OnClickListener navigationListener){
        // The title is resolved through LocalizedStrings, then shown with the default style 0.
        final String title = LocalizedStrings.getInstance().getString(titleRes);
        setBackButtonWithStyle(toolbar, activity, title, navigationListener,0);
    }

    /**
     * 设置ActionBar的返回按钮
     */
    public static void setBackButton(Toolbar toolbar,AppCompatActivity activity, String title, View.OnClickListener navigationListener){
        setBackButtonWithStyle(toolbar, activity, title, navigationListener,0);
    }

    /**
     * 设置ActionBar的返回按钮
     */
    public static void setBackButtonWithStyle(Toolbar toolbar,AppCompatActivity activity, String title, View.OnClickListener navigationListener,int style){
        // Loads the standard back icon from the toolbar's own resources.
        final Drawable d = toolbar.getContext().getResources().getDrawable(R.drawable.toolbar_back);
        configureToolbar(toolbar,activity,title,d,navigationListener,style);
    }

    public static void configureToolbar(Toolbar toolbar,AppCompatActivity activity, String title,Drawable navigationIcon, View.OnClickListener navigationListener,int style){
        setupActionBar(toolbar, activity);

        // 移除之前添加的标题View
        toolbar.removeView(toolbar.findViewWithTag("tag_title_view"));

        // The tagged view was removed just before this lookup, so a title this class added earlier
        // is rebuilt each time. Only a toolbar_title from the layout itself, which has no tag, is
        // reused and retitled.
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if(titleView == null) {
            titleView = ToolbarUtils.createTitleView(toolbar, title, style);
            titleView.setTag("tag_title_view");
            toolbar.addView(titleView);
        } else {
            titleView.setText(title);
        }

        // The style is applied again so that a reused title view also gets it.
        if (style != 0) {
            titleView.setTextAppearance(toolbar.getContext(), style);
        } else {
            titleView.setTextAppearance(toolbar.getContext(), R.style.TitleTextStyle);
        }

        // Single line with an end ellipsis, also for a reused view that may not have had them.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        final Drawable d = navigationIcon;
        toolbar.setNavigationIcon(d);

        toolbar.setNavigationOnClickListener(navigationListener);
    }


    public static void setWhiteBackButton(Toolbar toolbar, AppCompatActivity activity, String title, View.OnClickListener navigationListener){
        final Drawable d = toolbar.getContext().getResources().getDrawable(R.drawable.back_btn_white);

        // White back icon paired with the WhiteTitleStyle text appearance.
        configureToolbar(toolbar, activity, title, d, navigationListener,R.style.WhiteTitleStyle);
    }

    /**
     * Back button and, in the title's place, a tab strip of {@code titles} whose taps go to
     * {@code tabListener}; returns the strip.
     */
    public static com.km.core.view.SpaceTabLayout2 setupTabTitle(Toolbar toolbar, AppCompatActivity activity, View.OnClickListener navigationListener,
                                                                 com.km.core.view.SpaceTabLayout2.TabClickListener tabListener, String[] titles) {
        // An empty title view is still added, and the tab strip is then centred at full toolbar
        // height beside it.
        setBackButton(toolbar, activity, "", navigationListener);
        com.km.core.view.SpaceTabLayout2 tabs = new com.km.core.view.SpaceTabLayout2(toolbar.getContext());
        tabs.setOnTabClickListener(tabListener);
        tabs.setAdapter(new ke.TabItemsData(titles, 0));
        toolbar.addView(tabs, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        return tabs;
    }

    /** The back button goes back as the system back key does. */
    public static void initToolbar(Toolbar toolbar, AppCompatActivity activity, String title) {
        // Routes the click through the OnBackPressedDispatcher, so registered back callbacks get
        // it first.
        setBackButton(toolbar, activity, title, v -> activity.getOnBackPressedDispatcher().onBackPressed());
    }

    /**
     * A custom view (e.g. tabs) in place of the title, marginStart pixels after the back button;
     * a null icon gives the usual back icon.
     */
    public static void setupCustomTitle(Toolbar toolbar, AppCompatActivity activity, View titleView, Drawable navigationIcon, View.OnClickListener navigationListener, int marginStart) {
        // Both branches end in configureToolbar with an empty title, so the custom view sits
        // beside an empty title view.
        if (navigationIcon == null) {
            setBackButton(toolbar, activity, "", navigationListener);
        } else {
            configureToolbar(toolbar, activity, "", navigationIcon, navigationListener, 0);
        }
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL);
        // setMarginStart follows layout direction, so in right-to-left layouts the gap is on the
        // right.
        lp.setMarginStart(marginStart);
        toolbar.addView(titleView, lp);
    }

    public static void setNavigationIcon(Toolbar toolbar, int iconRes) {
        // Takes a drawable resource id and replaces only the icon; the click listener stays.
        toolbar.setNavigationIcon(iconRes);
    }

    /** Status bar background colour of the activity's window. */
    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists from API 21; the window must draw system bar backgrounds
        // for the colour to show.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Shows the toolbar menu's items as a row of icon views (CustomMenuView) at the end of the
     * toolbar instead of the overflow menu; {@code itemMarginStart} is the gap between items.
     */
    public static void setupMenu(Toolbar toolbar, Menu menu, int itemMarginStart, CustomMenuView.MenuClickListener listener) {
        CustomMenuView menuView = new CustomMenuView(toolbar.getContext(), itemMarginStart);
        menuView.setMenu(menu, listener);
        // Clearing the menu keeps its items out of the standard action area, so they appear only
        // through menuView.
        menu.clear();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        // END follows layout direction, so the row sits at the trailing edge in both directions.
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        toolbar.addView(menuView, lp);
    }

    /**
     * A search field as the toolbar's content (back button kept): an EditText with the given
     * style, filling the space after the navigation icon.
     */
    public static EditText createSearchEdit(Toolbar toolbar, AppCompatActivity activity, int style) {
        setupActionBar(toolbar, activity);
        // The style is applied as a theme overlay, and defStyleAttr 0 skips the theme's default
        // editTextStyle, so the field's look comes from that overlay.
        EditText editText = new EditText(new ContextThemeWrapper(toolbar.getContext(), style), null, 0);
        editText.setSingleLine(true);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        toolbar.addView(editText, lp);
        return editText;
    }

    /**
     * Inflates {@code layoutRes} into the toolbar and returns its EditText (the root, or the first
     * one inside it), or null when the layout has none.
     */
    public static EditText addSearchEdit(Toolbar toolbar, AppCompatActivity activity, int layoutRes) {
        setupActionBar(toolbar, activity);
        // Inflating with the toolbar as parent, but not attaching, gives the root Toolbar layout
        // params from its XML attributes before addView.
        View view = LayoutInflater.from(toolbar.getContext()).inflate(layoutRes, toolbar, false);
        toolbar.addView(view);
        return findEditText(view);
    }

    /**
     * Searches depth-first in child order, so the root wins, then the first EditText found down
     * the first branch that holds one.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
