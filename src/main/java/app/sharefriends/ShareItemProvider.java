/*
 * Builds the list of share entries for a layout number: getItems creates a fresh list, hands it to
 * one abstract filler chosen by the number and returns it. create returns a DefaultShareProvider.
 */
package app.sharefriends;

import android.content.Context;

import java.util.ArrayList;

import app.context.AppContextHolder;

public abstract class ShareItemProvider {

    protected Context context;

    public static ShareItemProvider create() {
        return new DefaultShareProvider();
    }

    public final ArrayList<ShareItem> getItems(int shareType) {
        // Refreshed from AppContextHolder on each call before any filler runs, so subclasses may
        // read it inside their add methods.
        context = AppContextHolder.getContext();
        ArrayList<ShareItem> items = new ArrayList<>();
        // Layouts: 1 all items, 2 social only, 3 ENCORE before Twitter, 4 and 5 ENCORE after
        // Twitter, 6 ENCORE alone. Any other value, 0 included, falls to addFallbackItems.
        switch (shareType) {
            case 1:
                addAllItems(items);
                break;
            case 2:
                addSocialItems(items);
                break;
            case 3:
                addSocialItemsEncoreBeforeTwitter(items);
                break;
            case 4:
                addSocialItemsWithEncoreAlt(items);
                break;
            case 5:
                addSocialItemsWithEncore(items);
                break;
            case 6:
                addEncoreItems(items);
                break;
            default:
                addFallbackItems(items);
                break;
        }
        return items;
    }

    protected abstract void addSocialItems(ArrayList<ShareItem> list);

    protected abstract void addEncoreItems(ArrayList<ShareItem> list);

    protected abstract void addAllItems(ArrayList<ShareItem> list);

    protected abstract void addFallbackItems(ArrayList<ShareItem> list);
    protected abstract void addSocialItemsWithEncore(ArrayList<ShareItem> list);
    protected abstract void addSocialItemsWithEncoreAlt(ArrayList<ShareItem> list);
    protected abstract void addSocialItemsEncoreBeforeTwitter(ArrayList<ShareItem> list);
}
