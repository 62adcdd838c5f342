/*
 * Holds one share-grid entry (title, drawable resource, type) and maps a type number onto a
 * ShareAction callback. The named constants cover eight types; dispatch also routes the unnamed
 * numbers 2, 3, 6, 7 and 12 to callbacks of their own.
 */
package app.sharefriends;

public class ShareItem {
    /**
     * Values are not contiguous (0, 1, 4, 5, then 8 to 11) and are separate from the layout
     * numbers taken by ShareItemProvider.getItems.
     */
    public static final int ENCORE = 0;
    public static final int FACEBOOK = 1;
    public static final int MESSENGER = 8;
    public static final int WHATSAPP = 9;
    public static final int TWITTER = 10;
    public static final int INSTAGRAM = 11;
    public static final int LINE = 4;
    public static final int COPY_LINK = 5;

    public String title;
    public int iconRes;
    public int shareType;

    /**
     * The icon must be a drawable resource id, since ShareAdapter passes it to setImageResource.
     */
    public ShareItem(String title, int icon, int type) {
        this.title = title;
        this.iconRes = icon;
        this.shareType = type;
    }

    public static void dispatch(int shareType, ShareAction action) {
        // A type with no case, such as 13 or a negative number, calls nothing. action is
        // dereferenced only inside a matched case, so a null action with such a type has no
        // effect.
        switch (shareType) {
            case ENCORE:
                action.onEncore();
                break;
            case FACEBOOK:
                action.onFacebook();
                break;
            case 2:
                action.onShare2();
                break;
            case 3:
                action.onShare3();
                break;
            case LINE:
                action.onLine();
                break;
            case COPY_LINK:
                action.onCopyLink();
                break;
            case 6:
                action.onShare6();
                break;
            case 7:
                action.onShare7();
                break;
            case MESSENGER:
                action.onMessenger();
                break;
            case WHATSAPP:
                action.onWhatsapp();
                break;
            case TWITTER:
                action.onTwitter();
                break;
            case INSTAGRAM:
                action.onInstagram();
                break;
            case 12:
                action.onShare12();
                break;
            default:

        }
    }

    public interface ShareAction {
        void onFacebook();
        void onWhatsapp();
        void onMessenger();
        void onTwitter();
        void onInstagram();
        void onLine();
        void onCopyLink();
        void onEncore();

        void onShare2();
        void onShare3();
        void onShare6();
        void onShare7();
        void onShare12();
    }
}
