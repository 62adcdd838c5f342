/*
 * Hosts a web page that can add a share item to the options menu, and a share popup whose
 * callbacks send one link to different channels. showSharePopup stores a link template and copies
 * it into shareUrl. Each channel callback then replaces the "#SHARE_TYPE#" placeholder with its
 * own tag, labels the event with the result and calls ShareHelper. ShareHelper lives from
 * onActivityCreated until onDestroy and also receives this fragment's activity results.
 */
package com.quavovo.solrivo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.sharefriends.PopupMenu;
import app.sharefriends.ShareHelper;
import app.sharefriends.ShareItem;
import app.util.LocalizedStrings;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.HSingWebView;

public class ActivityWebFragment extends WebFragment implements ShareItem.ShareAction {

    private ShareHelper mShareHelper;
    private PopupMenu mPopup;
    /**
     * When true, the options menu shows the share item in place of the parent's menu.
     */
    private boolean showShareMenu;
    private String shareTitle;
    private String shareUrl;
    /**
     * Link kept between popups; shareUrl is the working copy that the callbacks rewrite.
     */
    private String shareUrlTemplate;
    private String shareImage;
    private String shareContent;

    public ActivityWebFragment() {
    }

    @Override
    public HSingWebView.JsInterface createJsBridge(HSingWebView webView) {
        return new WebClient(webView);
    }

    /**
     * JsInterface is an inner class of HSingWebView, so the qualified webView.super() call binds
     * each bridge to the web view it was created for.
     */
    public class WebClient extends HSingWebView.JsInterface {

        public WebClient(HSingWebView webView) {
            webView.super();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because it needs the host activity; onActivityResult and the share
        // callbacks assume it already exists.
        mShareHelper = new ShareHelper(getActivity());
        mShareHelper.setFromActivity(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (showShareMenu) {
            inflater.inflate(R.menu.menu_share, menu);
            menu.findItem(R.id.menu_share).setTitle(LocalizedStrings.getInstance().getString(R.string.share));
            menu.findItem(R.id.menu_share).setIcon(R.drawable.menu_share_web);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy with no prior onActivityCreated. Nulling the field drops
        // the helper after it is detached.
        if (mShareHelper != null) {
            mShareHelper.setFromActivity(false);
            mShareHelper.detach();
            mShareHelper = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_share) {
            // Null keeps the last stored template, so the menu item shares the link from the
            // previous showSharePopup call.
            showSharePopup(null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void showSharePopup(String url) {
        if (url != null) {
            this.shareUrlTemplate = url;

        }
        // The callbacks below call contains on shareUrl, so a url must have been passed at least
        // once before the menu path is used.
        this.shareUrl = shareUrlTemplate;
        if (mPopup == null) {
            // The popup is built once and reused, with this fragment as its action target.
            mPopup = new PopupMenu(getActivity(), this, 0, null);
        }
        mPopup.showAtLocation(webView, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onFacebook() {
        // "...?t=#SHARE_TYPE#" becomes "...?t=fb"; the placeholder is restored from the stored
        // link each time the popup is shown.
        if (shareUrl.contains("#SHARE_TYPE#")) {
            // replaceAll takes a regex, but "#" and letters are not special there, so the
            // placeholder matches literally and every occurrence is replaced.
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "fb");
        }
        mShareHelper.setEventLabel(shareUrl);
        mShareHelper.shareLinkWithHashtags(shareTitle, shareContent, shareUrl, shareImage, 3, null);
    }

    @Override
    public void onShare2() {

    }

    @Override
    public void onShare3() {

    }

    @Override
    public void onWhatsapp() {
        // Same rewrite as onFacebook, with the tag "whatsapp". The message puts title, content and
        // link on separate lines using the platform line separator.
        if (shareUrl.contains("#SHARE_TYPE#")) {
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "whatsapp");
        }
        mShareHelper.setEventLabel(shareUrl);
        String message = shareTitle + System.getProperty("line.separator") + shareContent + System.getProperty("line.separator") + shareUrl;
        mShareHelper.shareToWhatsapp(message);
    }

    @Override
    public void onTwitter() {
        if (shareUrl.contains("#SHARE_TYPE#")) {
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "twitter");
        }
        mShareHelper.setEventLabel(shareUrl);
        String message = shareTitle + System.getProperty("line.separator") + shareContent + System.getProperty("line.separator") + shareUrl;
        mShareHelper.shareToTwitter(message);
    }

    @Override
    public void onInstagram() {

    }

    @Override
    public void onLine() {

        if (shareUrl.contains("#SHARE_TYPE#")) {
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "line");
        }
        mShareHelper.setEventLabel(shareUrl);
        String message = shareTitle + System.getProperty("line.separator") + shareContent + System.getProperty("line.separator") + shareUrl;
        mShareHelper.shareToLine(message);
    }

    @Override
    public void onShare6() {
        // Tag "zalo". onShare7 differs only in its tag "zalo_circle" and in the last argument to
        // shareGeneric, 0 here and 1 there.
        if (shareUrl.contains("#SHARE_TYPE#")) {
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "zalo");
        }
        mShareHelper.setEventLabel(shareUrl);
        mShareHelper.shareGeneric(shareTitle, shareContent, shareUrl, shareImage, 0);

    }

    @Override
    public void onCopyLink() {
        // Unlike the other channels, this path sets no event label before copying the link to the
        // clipboard.
        if (shareUrl.contains("#SHARE_TYPE#")) {
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "copy");
        }
        mShareHelper.copyToClipboard(shareUrl);
    }

    @Override
    public void onShare7() {
        if (shareUrl.contains("#SHARE_TYPE#")) {
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "zalo_circle");
        }
        mShareHelper.setEventLabel(shareUrl);
        mShareHelper.shareGeneric(shareTitle, shareContent, shareUrl, shareImage, 1);
    }

    @Override
    public void onEncore() {

    }

    @Override
    public void onShare12() {

    }

    @Override
    public void onMessenger() {
        if (shareUrl.contains("#SHARE_TYPE#")) {
            shareUrl = shareUrl.replaceAll("#SHARE_TYPE#", "messenger");
        }
        mShareHelper.setEventLabel(shareUrl);
        // Only the link is sent, without the title or content.
        mShareHelper.shareToMessenger(shareUrl);
    }
}
