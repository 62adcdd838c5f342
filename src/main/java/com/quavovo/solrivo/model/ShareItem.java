/*
 * Describes one share-menu entry (title, resource id, type code) and routes a share choice to a
 * callback. The TYPE_ constants run from 0 to 12 and are the values share(int, IShareCallback)
 * switches on. Each matched value calls exactly one IShareCallback method, and the ArrayList
 * overload calls shareToFriend.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import java.util.ArrayList;

public class ShareItem {

    /**
     * Public mutable fields, set by the constructor and writable by any caller afterwards.
     */
    public String mTitle;
    public int mResId;
    public int mType;

    /**
     * Codes 0 to 12 with no gaps. Adding a share target needs a new constant, a callback method
     * and a case in share.
     */
    public static final int TYPE_HSING = 0;
    public static final int TYPE_FB = 1;
    public static final int TYPE_WX = 2;
    public static final int TYPE_WXCIRCLE = 3;
    public static final int TYPE_LINE = 4;
    public static final int TYPE_COPY_LINK = 5;
    public static final int TYPE_ZALO = 6;
    public static final int TYPE_ZALO_CIRCLE = 7;
    public static final int TYPE_MESSENGER = 8;
    public static final int TYPE_WHAT = 9;
    public static final int TYPE_TWITTER = 10;
    public static final int TYPE_INS = 11;
    public static final int TYPE_DOWNLOAD = 12;

    public ShareItem(String title, int resId, int type) {
        mTitle = title;
        mResId = resId;
        mType = type;
    }

    /**
     * Implementers must supply all fourteen methods: thirteen are reached through share(int, ...),
     * and shareToFriend only through the ArrayList overload.
     */
    public interface IShareCallback {
        void shareToFriends();

        void shareToFb();

        void shareToWX();

        void shareToWXCircle();

        void shareToLine();

        void copyLink();

        void shareToZaloFriend();

        void shareToZaloCircle();

        void shareToMessenger();

        void shareToWhat();

        void shareToTwitter();

        void shareToIns();

        void downloadWork();

        void shareToFriend(ArrayList<UserInfo> familiars);
    }

    /**
     * Looks up the type in the switch, e.g. 5 calls copyLink. A value outside 0 to 12 matches no
     * case, so nothing happens and callback is never touched. For a matched type a null callback
     * throws NullPointerException.
     */
    public static void share(int type, IShareCallback callback){
        switch (type) {
            case ShareItem.TYPE_HSING:
                callback.shareToFriends();
                break;
            case ShareItem.TYPE_FB:
                callback.shareToFb();
                break;
            case ShareItem.TYPE_WX:
                callback.shareToWX();
                break;
            case ShareItem.TYPE_WXCIRCLE:
                callback.shareToWXCircle();
                break;
            case ShareItem.TYPE_LINE:
                callback.shareToLine();
                break;
            case ShareItem.TYPE_COPY_LINK:
                callback.copyLink();
                break;
            case ShareItem.TYPE_ZALO:
                callback.shareToZaloFriend();
                break;
            case ShareItem.TYPE_ZALO_CIRCLE:
                callback.shareToZaloCircle();
                break;
            case ShareItem.TYPE_MESSENGER:
                callback.shareToMessenger();
                break;
            case ShareItem.TYPE_WHAT:
                callback.shareToWhat();
                break;
            case ShareItem.TYPE_TWITTER:
                callback.shareToTwitter();
                break;
            case ShareItem.TYPE_INS:
                callback.shareToIns();
                break;
            case ShareItem.TYPE_DOWNLOAD:
                callback.downloadWork();
                break;
        }
    }
    /**
     * Always calls callback, so a null callback throws. familiars, including null, is passed to
     * shareToFriend as given.
     */
    public static void share(ArrayList<UserInfo> familiars,IShareCallback callback){
        callback.shareToFriend(familiars);
    }}
