/*
 * Fills the lists that ShareItemProvider.getItems builds, with one override per layout. Each
 * override appends ShareItem entries built from a localized title looked up through
 * LocalizedStrings on every call, a drawable resource and a ShareItem type constant. The order of
 * the add calls is the display order, since ShareAdapter binds items by position. None of the
 * methods clear the list, so entries are appended after whatever it already holds.
 */
package app.sharefriends;

import com.km.core.R;

import java.util.ArrayList;

import app.util.LocalizedStrings;

public class DefaultShareProvider extends ShareItemProvider {

	@Override
	protected void addSocialItems(ArrayList<ShareItem> list) {
		// Six entries: Instagram, Line, Facebook, Messenger, Twitter, then copy link. There is no
		// ENCORE entry, and WhatsApp appears only in the fallback list.
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.instagram), R.drawable.share_ins, ShareItem.INSTAGRAM));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.line), R.drawable.share_to_line, ShareItem.LINE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.facebook), R.drawable.share_fb_friends, ShareItem.FACEBOOK));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.messenger), R.drawable.share_messenger, ShareItem.MESSENGER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.twitter), R.drawable.share_twitter, ShareItem.TWITTER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.copy_link), R.drawable.share_copy_link, ShareItem.COPY_LINK));
	}

	@Override
	protected void addEncoreItems(ArrayList<ShareItem> list) {
		// A single ENCORE entry titled with the app_name string, so getItems returns a one-item
		// list for layout 6.
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.app_name), R.drawable.share_encore, ShareItem.ENCORE));
	}

	@Override
	protected void addAllItems(ArrayList<ShareItem> list) {
		// Seven entries: the social list with ENCORE placed between Twitter and copy link. The
		// sequence matches addSocialItemsWithEncore and addSocialItemsWithEncoreAlt entry for
		// entry, so layouts 1, 4 and 5 show the same grid, but each list must be edited separately
		// to keep them that way.
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.instagram), R.drawable.share_ins, ShareItem.INSTAGRAM));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.line), R.drawable.share_to_line, ShareItem.LINE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.facebook), R.drawable.share_fb_friends, ShareItem.FACEBOOK));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.messenger), R.drawable.share_messenger, ShareItem.MESSENGER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.twitter), R.drawable.share_twitter, ShareItem.TWITTER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.app_name), R.drawable.share_encore, ShareItem.ENCORE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.copy_link), R.drawable.share_copy_link, ShareItem.COPY_LINK));
	}

	@Override
	protected void addFallbackItems(ArrayList<ShareItem> list) {

		// Reached for any layout outside 1 to 6, including 0 and negative numbers. It lists
		// Facebook, WhatsApp, Twitter, Messenger and copy link, with no Instagram, Line or ENCORE
		// entry.
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.facebook), R.drawable.share_fb_friends, ShareItem.FACEBOOK));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.whatsapp), R.drawable.share_whats, ShareItem.WHATSAPP));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.twitter), R.drawable.share_twitter, ShareItem.TWITTER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.messenger), R.drawable.share_messenger, ShareItem.MESSENGER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.copy_link), R.drawable.share_copy_link, ShareItem.COPY_LINK));
	}

	@Override
	protected void addSocialItemsWithEncore(ArrayList<ShareItem> list) {

		// Same seven entries in the same order as addAllItems; getItems reaches this one for
		// layout 5.
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.instagram), R.drawable.share_ins, ShareItem.INSTAGRAM));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.line), R.drawable.share_to_line, ShareItem.LINE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.facebook), R.drawable.share_fb_friends, ShareItem.FACEBOOK));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.messenger), R.drawable.share_messenger, ShareItem.MESSENGER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.twitter), R.drawable.share_twitter, ShareItem.TWITTER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.app_name), R.drawable.share_encore, ShareItem.ENCORE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.copy_link), R.drawable.share_copy_link, ShareItem.COPY_LINK));
	}

	@Override
	protected void addSocialItemsWithEncoreAlt(ArrayList<ShareItem> list) {
		// Identical to addSocialItemsWithEncore; getItems reaches this one for layout 4.
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.instagram), R.drawable.share_ins, ShareItem.INSTAGRAM));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.line), R.drawable.share_to_line, ShareItem.LINE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.facebook), R.drawable.share_fb_friends, ShareItem.FACEBOOK));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.messenger), R.drawable.share_messenger, ShareItem.MESSENGER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.twitter), R.drawable.share_twitter, ShareItem.TWITTER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.app_name), R.drawable.share_encore, ShareItem.ENCORE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.copy_link), R.drawable.share_copy_link, ShareItem.COPY_LINK));
	}

	@Override
	protected void addSocialItemsEncoreBeforeTwitter(ArrayList<ShareItem> list) {
		// Differs from the other seven-entry lists only in placing ENCORE before Twitter instead
		// of after it; getItems uses it for layout 3.
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.instagram), R.drawable.share_ins, ShareItem.INSTAGRAM));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.line), R.drawable.share_to_line, ShareItem.LINE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.facebook), R.drawable.share_fb_friends, ShareItem.FACEBOOK));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.messenger), R.drawable.share_messenger, ShareItem.MESSENGER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.app_name), R.drawable.share_encore, ShareItem.ENCORE));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.twitter), R.drawable.share_twitter, ShareItem.TWITTER));
		list.add(new ShareItem(LocalizedStrings.getInstance().getString(R.string.copy_link), R.drawable.share_copy_link, ShareItem.COPY_LINK));
	}
}
