/*
 * Sends share content from one Activity to specific apps or to the system chooser, and wraps the
 * Facebook SDK share dialog. The constructor builds a CallbackManager and ShareDialog, and the
 * host Activity must forward its results to onActivityResult for the dialog's callback to run. The
 * caller-set eventLabel and fromActivity decide, in the per-app methods and the Facebook callback,
 * which CacheHolder key is written, whether event 10103 is posted and whether ShareTracker is
 * called. Most successful paths end by posting event 6908, and some also post the optional
 * afterShareListener message.
 */
package app.sharefriends;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppContextHolder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.km.core.R;
import com.km.core.common.HSingFileProvider;

import app.config.GlobalConfig;

import app.http2.HttpRequests;

import app.report.ReportConfig;

import java.io.File;

import app.locale.LanguageManager;
import app.locale.LocaleKt;

import toast.ToastUtil;

import lifecycle2.EventBus;

import app.util.AppInfo;
import app.util.CacheHolder;

public class ShareHelper {

    private Activity activity;
    private int mode;

    /**
     * Public and also set through setFromActivity. True switches CacheHolder keys to their act_
     * form and is needed, together with a non-empty eventLabel, for a ShareTracker call. False
     * instead posts event 10103 just before the CacheHolder call.
     */
    public boolean fromActivity;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Starts empty, so no ShareTracker call happens until setEventLabel receives a non-empty
     * value.
     */
    private String eventLabel = "";

    /**
     * Optional message, posted as is after a Facebook, Line or Messenger share; the Instagram,
     * WhatsApp and Twitter methods do not post it.
     */
    private final EventBus.EventMessage afterShareListener;

    public ShareHelper(Activity activity) {
        this(activity, null);
    }

    public ShareHelper(Activity activity, EventBus.EventMessage event) {
        super();
        this.afterShareListener = event;
        this.activity = activity;
        // Runs in the constructor so the dialog exists before shareWithQuote or
        // shareLinkWithHashtags calls show on it.
        initFacebook(activity);
    }

    private void initFacebook(final Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        // The callback reads eventLabel, fromActivity and afterShareListener when it fires, not
        // when it is registered, so setters called after construction still take effect.
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // Order on success: the ShareTracker call, then CacheHolder (act_fb when
                        // fromActivity, otherwise event 10103 and fb), then afterShareListener if
                        // present. No 6908 event is posted here; shareWithQuote and
                        // shareLinkWithHashtags post it when the dialog opens.
                        if (!TextUtils.isEmpty(eventLabel) && fromActivity) {
                            ShareTracker.getInstance().reportShare(eventLabel, ShareItem.FACEBOOK);
                        }
                        if (fromActivity) {
                            CacheHolder.prepare(activity, "act_fb");
                        } else {
                            EventBus.getInstance().post(new EventBus.EventMessage(10103));
                            CacheHolder.prepare(activity, "fb");
                        }
                        if (afterShareListener != null) {
                            EventBus.getInstance().post(afterShareListener);
                        }
                    }

                    // A cancelled dialog writes no cache key, report or event.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (error != null) {
                            String message = error.toString();
                        }
                    }
                });
    }

    /**
     * Call only once no more shares will be started: the methods that call activity.startActivity
     * dereference this field and fail once it is null.
     */
    public void detach() {
        activity = null;
    }

    public void copyToClipboard(String data) {
        // The clipboard service comes from the application context, not from activity; only the
        // toast below uses activity.
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, data);
        clipboard.setPrimaryClip(clipData);
        ToastUtil.show(activity, R.string.copied);

        // The copy is reported only when a label was set and fromActivity is true.
        if (!TextUtils.isEmpty(eventLabel) && fromActivity) {
            ShareTracker.getInstance().reportShare(eventLabel, ShareItem.COPY_LINK);
        }

        // Posted whether or not the copy was reported.
        EventBus.getInstance().post(new EventBus.EventMessage(6908));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host Activity's onActivityResult, or the callback registered in
        // initFacebook never receives the dialog's result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void shareToInstagram(String path) {
        final String instaPackageName = "com.instagram.android";
        File img = new File(path);
        // A missing file returns at once, with no toast, cache key or event.
        if (!img.exists()) {
            return;
        }
        // AppInfo.isPermissionGranted is given the target package name; a false result shows the
        // ins_uninstalled toast instead of sharing.
        if (AppInfo.isPermissionGranted(activity, instaPackageName)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage(instaPackageName);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The file is passed as a content URI from HSingFileProvider, and the read-grant flag
            // below lets the receiving app open it.
            Uri fileUri = HSingFileProvider.toContentUri(img);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If the start throws, the method returns before any cache key, report or event, and
            // shows no toast.
            try {
                activity.startActivity(shareIntent);
            } catch (Exception e) {
                return;
            }
            if (fromActivity) {
                CacheHolder.prepare(activity, "act_instagram");
            } else {
                EventBus.getInstance().post(new EventBus.EventMessage(10103));
                CacheHolder.prepare(activity, "instagram");
            }
            if (!TextUtils.isEmpty(eventLabel) && fromActivity) {
                ShareTracker.getInstance().reportShare(eventLabel, ShareItem.INSTAGRAM);
            }
            EventBus.getInstance().post(new EventBus.EventMessage(6908));
        } else {
            ToastUtil.show(activity, R.string.ins_uninstalled);
        }
    }

    public void shareGeneric(String quote, String title, String message, String image, int shareMode) {
    }

    /** The screen recording's shares: its link, with a title and text where given, through the system's share sheet. */
    public void shareVideo(String url) {
        // Passes no subject, so the chooser gets a null title, no EXTRA_SUBJECT is set and only
        // the URL is sent.
        shareText(null, url);
    }

    public void shareLink(String title, String text, String url, String cover) {
        // Text and URL are joined by one space: text "Hi" and url "u1" send "Hi u1". Null or empty
        // text sends the URL alone.
        shareText(title, TextUtils.isEmpty(text) ? url : text + " " + url);
    }

    public void shareCircle(String title, String text, String url, String cover, int type, Object extra) {
        // Gives the same result as shareLink called with the first four arguments.
        shareLink(title, text, url, cover);
    }

    public void shareUrlOnly(String url) {
        shareText(null, url);
    }

    /**
     * Goes through the system chooser, not a fixed package, so there is no install check. Event
     * 6908 is posted as soon as the chooser starts, without waiting for a choice, and no
     * CacheHolder key or ShareTracker call is made.
     */
    private void shareText(String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (subject != null) send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, subject));
        EventBus.getInstance().post(new EventBus.EventMessage(6908));
    }

    public void shareToWhatsapp(String message) {
        final String whatsappPackageName = "com.whatsapp";
        // An exception anywhere in the try block, including from CacheHolder or EventBus after the
        // app has started, shows the same what_uninstalled toast as a failed install check.
        if (AppInfo.isPermissionGranted(activity, whatsappPackageName)) {
            try {
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                waIntent.setPackage(whatsappPackageName);
                waIntent.putExtra(Intent.EXTRA_TEXT, message);
                waIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(waIntent);
                if (fromActivity) {
                    CacheHolder.prepare(activity, "act_whatsapp");
                } else {
                    EventBus.getInstance().post(new EventBus.EventMessage(10103));
                    CacheHolder.prepare(activity, "whatsapp");

                }
                if (!TextUtils.isEmpty(eventLabel) && fromActivity) {
                    ShareTracker.getInstance().reportShare(eventLabel, ShareItem.WHATSAPP);
                }
                EventBus.getInstance().post(new EventBus.EventMessage(6908));
            } catch (Exception e) {
                ToastUtil.show(activity, R.string.what_uninstalled);
            }
        } else {
            ToastUtil.show(activity, R.string.what_uninstalled);
        }
    }

    public void shareWithQuote(String quote, String url) {
        // Event 6908 is posted as soon as the dialog is shown; the outcome arrives later through
        // the callback registered in initFacebook.
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(quote).build();
        shareDialog.show(content);
        EventBus.getInstance().post(new EventBus.EventMessage(6908));
    }

    public void shareLinkWithHashtags(String url, String quote, String description, String picture, int shareMode,
            String hashtag) {
        setMode(shareMode);
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // The description string is what becomes the shared content URL; with an empty description
        // no URL is set.
        if (!TextUtils.isEmpty(description)) {
            // Appends lang=<current language tag> and replaces the default host with the
            // configured one. replaceAll treats realDomain as a regex, so any dot in it matches
            // any character.
            builder.setContentUrl(Uri.parse(HttpRequests.appendQueryParam(description, "lang="+ LocaleKt.toLanguageTag(LanguageManager.INSTANCE.getCurrentLanguage()))
                    .replaceAll(GlobalConfig.realDomain, ReportConfig.getInstance().accountName)));
        }
        if (!TextUtils.isEmpty(hashtag)) {
            // Tags are normalised by removing spaces inside each tag and putting one space between
            // tags. Example: "Song #My Tag#Two" splits into "Song ", "My Tag" and "Two", builds
            // "Song #MyTag #Two " and is trimmed to "Song #MyTag #Two". Text with no # gives a
            // single piece and is used unchanged.
            String[] tags = hashtag.split("#");
            if (tags.length > 1) {
                StringBuilder sb = new StringBuilder(tags[0]);
                for (int i = 1; i < tags.length; i++) {
                    final String tag = "#" + tags[i].replace(" ", "") + " ";
                    sb.append(tag);
                }
                // Removes the space appended after the last tag; at least one tag was appended
                // here, so sb is never empty at this point.
                sb.deleteCharAt(sb.length() - 1);
                hashtag = sb.toString();
            }
            builder.setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build());
        }
        TextUtils.isEmpty(picture);

        ShareLinkContent content = builder.build();
        shareDialog.show(content);
        EventBus.getInstance().post(new EventBus.EventMessage(6908));
    }

    public void shareToTwitter(String message) {
        final String twitterPackageName = "com.twitter.android";
        // Same steps as shareToWhatsapp, using the twitter keys, the TWITTER report type and the
        // twitter_uninstalled toast.
        if (AppInfo.isPermissionGranted(activity, twitterPackageName)) {
            try {
                Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                twitterIntent.setType("text/plain");
                twitterIntent.setPackage(twitterPackageName);
                twitterIntent.putExtra(Intent.EXTRA_TEXT, message);
                twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(twitterIntent);
                if (fromActivity) {
                    CacheHolder.prepare(activity, "act_twitter");
                } else {
                    EventBus.getInstance().post(new EventBus.EventMessage(10103));
                    CacheHolder.prepare(activity, "twitter");
                }
                if (!TextUtils.isEmpty(eventLabel) && fromActivity) {
                    ShareTracker.getInstance().reportShare(eventLabel, ShareItem.TWITTER);
                }
                EventBus.getInstance().post(new EventBus.EventMessage(6908));
            } catch (Exception e) {
                ToastUtil.show(activity, R.string.twitter_uninstalled);
            }
        } else {
            ToastUtil.show(activity, R.string.twitter_uninstalled);
        }
    }

    public void shareToLine(String message) {
        final String linePackageName = "jp.naver.line.android";
        if (AppInfo.isPermissionGranted(activity, linePackageName)) {
            try {
                Intent lineIntent = new Intent(Intent.ACTION_SEND);
                lineIntent.setType("text/plain");
                lineIntent.setPackage(linePackageName);
                lineIntent.putExtra(Intent.EXTRA_TEXT, message);
                lineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(lineIntent);
                if (fromActivity) {
                    CacheHolder.prepare(activity, "act_line");
                } else {
                    EventBus.getInstance().post(new EventBus.EventMessage(10103));
                    CacheHolder.prepare(activity, "line");
                }
                if (!TextUtils.isEmpty(eventLabel) && fromActivity) {
                    ShareTracker.getInstance().reportShare(eventLabel, ShareItem.LINE);
                }
                // Line and Messenger post afterShareListener before event 6908, unlike Twitter and
                // WhatsApp.
                if (afterShareListener != null) {
                    EventBus.getInstance().post(afterShareListener);
                }
                EventBus.getInstance().post(new EventBus.EventMessage(6908));
            } catch (Exception e) {
                ToastUtil.show(activity, R.string.line_uninstalled);
            }
        } else {
            ToastUtil.show(activity, R.string.line_uninstalled);
        }
    }

    public void shareToMessenger(String message) {
        final String messengerPackageName = "com.facebook.orca";
        // Same install check and failure toast handling as shareToLine, with the messenger keys
        // and the MESSENGER report type.
        if (AppInfo.isPermissionGranted(activity, messengerPackageName)) {
            try {
                Intent messengerIntent = new Intent(Intent.ACTION_SEND);
                messengerIntent.setType("text/plain");
                messengerIntent.setPackage(messengerPackageName);
                messengerIntent.putExtra(Intent.EXTRA_TEXT, message);
                messengerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(messengerIntent);
                if (fromActivity) {
                    CacheHolder.prepare(activity, "act_messenger");
                } else {
                    EventBus.getInstance().post(new EventBus.EventMessage(10103));
                    CacheHolder.prepare(activity, "messenger");
                }
                if (!TextUtils.isEmpty(eventLabel) && fromActivity) {
                    ShareTracker.getInstance().reportShare(eventLabel, ShareItem.MESSENGER);
                }
                if (afterShareListener != null) {
                    EventBus.getInstance().post(afterShareListener);
                }
                EventBus.getInstance().post(new EventBus.EventMessage(6908));
            } catch (Exception e) {
                ToastUtil.show(activity, R.string.messenger_uninstalled);
            }
        } else {
            ToastUtil.show(activity, R.string.messenger_uninstalled);
        }
    }

    /**
     * The value given here is the first argument of every ShareTracker.reportShare call in this
     * class.
     */
    public void setEventLabel(String channel) {
        eventLabel = channel;
    }

    public void setFromActivity(boolean fromActivity) {
        this.fromActivity = fromActivity;
    }
}
