package app.sharefriends;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet a web page opens: {@link PopupMenu} with the targets of shareType, limited to
 * the channels (ShareItem type codes) the page listed. An empty channel list keeps every target.
 */
public class SharePopup {

    private final PopupMenu menu;

    public SharePopup(Activity activity, ShareItem.ShareAction action, int shareType, List<Integer> channels) {
        menu = new PopupMenu(activity, action, shareType, new ChannelProvider(channels));
    }

    public void show(View anchor) {
        menu.show(anchor);
    }

    /** The default targets less those whose type is not among the channels. */
    private static class ChannelProvider extends DefaultShareProvider {
        private final List<Integer> channels;

        ChannelProvider(List<Integer> channels) {
            this.channels = channels;
        }

        private void keepChannels(ArrayList<ShareItem> list) {
            if (channels == null || channels.isEmpty()) return;
            list.removeIf(item -> !channels.contains(item.shareType));
        }

        @Override
        protected void addSocialItems(ArrayList<ShareItem> list) {
            super.addSocialItems(list);
            keepChannels(list);
        }

        @Override
        protected void addEncoreItems(ArrayList<ShareItem> list) {
            super.addEncoreItems(list);
            keepChannels(list);
        }

        @Override
        protected void addAllItems(ArrayList<ShareItem> list) {
            super.addAllItems(list);
            keepChannels(list);
        }

        @Override
        protected void addFallbackItems(ArrayList<ShareItem> list) {
            super.addFallbackItems(list);
            keepChannels(list);
        }

        @Override
        protected void addSocialItemsWithEncore(ArrayList<ShareItem> list) {
            super.addSocialItemsWithEncore(list);
            keepChannels(list);
        }

        @Override
        protected void addSocialItemsWithEncoreAlt(ArrayList<ShareItem> list) {
            super.addSocialItemsWithEncoreAlt(list);
            keepChannels(list);
        }

        @Override
        protected void addSocialItemsEncoreBeforeTwitter(ArrayList<ShareItem> list) {
            super.addSocialItemsEncoreBeforeTwitter(list);
            keepChannels(list);
        }
    }
}
