/*
 * Holds every argument of a menu page call so that the call can run again later as a two-argument
 * function. The caller supplies a Composer and an Integer, and invoke passes all of them to
 * FamilyMenuContent.showMenuPage. The menu, modifier, menu state, click and change callbacks and
 * the three ints are fixed at construction and never change afterwards.
 */
package app.family;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.km.core.function.family.menu.FamilyMenuContent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Instances are immutable: the final fields only carry values from the constructor to
 * showMenuPage, in the same order as its parameters.
 */
public final class FamilyMenuInvoker implements Function2 {
    public final FamilyMenuContent menu;
    public final Modifier modifier;
    public final FamilyMenuContent.MenuState menuItem;
    public final Function0 onTitleClick;
    public final Function0 onPageClick;
    public final Function0 onBackClick;
    public final Function0 onCloseClick;
    public final Function1 onItemSelect;
    public final Function1 onToggle;
    public final Function1 onExpand;
    public final Function1 onCollapse;
    public final Function1 onChange;
    public final int itemCount;
    public final int columns;
    public final int selectedIndex;

    /**
     * Stores each argument unchanged, with no null or range checks, so any invalid value only
     * surfaces when invoke runs.
     */
    public FamilyMenuInvoker(FamilyMenuContent menu, Modifier modifier, FamilyMenuContent.MenuState menuItem, 
                             Function0 onTitleClick, Function0 onPageClick, Function0 onBackClick, 
                             Function0 onCloseClick, Function1 onItemSelect, Function1 onToggle, 
                             Function1 onExpand, Function1 onCollapse, Function1 onChange, 
                             int itemCount, int columns, int selectedIndex) {
        this.menu = menu;
        this.modifier = modifier;
        this.menuItem = menuItem;
        this.onTitleClick = onTitleClick;
        this.onPageClick = onPageClick;
        this.onBackClick = onBackClick;
        this.onCloseClick = onCloseClick;
        this.onItemSelect = onItemSelect;
        this.onToggle = onToggle;
        this.onExpand = onExpand;
        this.onCollapse = onCollapse;
        this.onChange = onChange;
        this.itemCount = itemCount;
        this.columns = columns;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Casts the arguments to Composer and Integer before the call, so passing any other types
     * throws ClassCastException; the result is whatever showMenuPage returns.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return FamilyMenuContent.showMenuPage(
            this.menu, 
            this.modifier, 
            this.menuItem, 
            this.onTitleClick, 
            this.onPageClick, 
            this.onBackClick, 
            this.onCloseClick, 
            this.onItemSelect, 
            this.onToggle, 
            this.onExpand, 
            this.onCollapse, 
            this.onChange, 
            this.itemCount, 
            this.columns, 
            this.selectedIndex, 
            (Composer) composer, 
            (Integer) changed
        );
    }
}
