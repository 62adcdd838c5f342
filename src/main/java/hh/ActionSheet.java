package hh;

import android.content.Context;
import android.widget.AdapterView;

import java.util.List;

import me.ActionSheetDialog;

/** Builds the action sheets of the older screens: a list of choices shown from the bottom. */
public final class ActionSheet {

    /**
     * One choice: its text, whether it warns (shown in red), its type (-1: the cancel row) and the
     * id that the click listener receives (the type where none is given).
     */
    public static final class Item {
        public final String text;
        public final boolean warn;
        public final int type;
        public final int id;

        public Item(String text, boolean warn, int type, int id) {
            this.text = text;
            this.warn = warn;
            this.type = type;
            this.id = id;
        }

        public Item(String text, boolean warn, int type) {
            this(text, warn, type, type);
        }
    }

    private ActionSheet() {
    }

    /** The sheet of [items]; a tap calls [listener] with the row's position and the item's id. */
    public static ActionSheetDialog create(Context context, List<Item> items, AdapterView.OnItemClickListener listener) {
        return new ActionSheetDialog(context, items, listener);
    }
}
