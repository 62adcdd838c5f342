/*
 * Builds the app's server hosts and page URLs as static strings from a base domain read from
 * resources. It picks hosts by a review-config value and by the test and pre-release flags. Static
 * fields initialize in declaration order and then the static block runs initUrls, so every URL
 * field is filled the first time the class is touched. initWelcomePage can run initUrls again to
 * rebuild all of them from the current flags. Templates keep markers such as #ID# and #TOKEN# as
 * literal text, and nothing here replaces them.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.ab.GlobalConfigHelper;

import com.km.core.R;

import app.context.AppContextHolder;

import app.util.AppLogger;
import app.util.FeatureFlags;
import app.util.LocalizedStrings;

public class GlobalConfig {
    public static String deleteAccountUrl;
    public static String pingHostsUrl;
    private static String pushDomain;
    private static String apiDomain;
    public static String actDomain;
    public static String reportDomain;
    public static String payDomain;
    private static String scheme;
    public static String reportPageUrl;
    public static String reportApiUrl;
    public static String medalImageUrl;
    public static String paymentUrl;
    public static String orderListUrl;
    public static String productListUrl;
    public static String receiptUrl;
    public static String revReportUrl;
    public static String clickReportUrl;
    public static String locateReportUrl;
    public static String shareDynamicUrl;
    public static String sharePersonalUrl;
    public static String shareLiveRoomUrl;
    public static String shareChatRoomUrl;
    public static String pkAnchorUrl;
    public static String serviceAgreementUrl;
    public static String agreementUrl;
    public static String pkAnchorUrlPlaceholder;
    public static String userAgreementUrl;
    public static String standardAgreementUrl;
    public static String pkUserUrl;
    public static String vipRenewalUrl;
    public static String fansDescUrl;
    public static String familyDescUrl;
    public static String serverIndexUrl;
    public static String gartyEventUrl;
    public static String smsKitUrl;
    /**
     * This is evaluated during class initialization, before the static block, so the first
     * initUrls already sees its value.
     */
    public static boolean isTestEnv = checkTestEnvironment();
    /**
     * This field is public and mutable, but changing it has no effect on the URLs until initUrls
     * runs again.
     */
    public static boolean isPreRelease = false;
    public static final String appName = LocalizedStrings.getInstance().getString(R.string.app);
    public static String checkInUrl;
    public static String cancelAccountUrl;
    public static String vipLevelUrl;
    public static String userLevelUrl;
    public static String liveServiceUrl;
    public static String anchorLevelUrl;
    public static String roomTaskDetailUrl;
    public static String guardianLevelUrl;
    public static String reportUrl;
    public static String fansUrl;
    public static String roomTaskUrl;
    public static String roomTaskPanelUrl;
    public static String cpBuyingUrl;
    public static String rateGiftUrl;
    /** A gift's prize-pool page; the gift id follows. */
    public static String giftPageUrl;
    public static String myPackUrl;
    public static String questionUrl;
    public static final String buglyAppId;
    /**
     * Static initializers run in textual order, so this is set before the static block calls
     * initUrls; placed after the block, initUrls would build hosts such as "act.null".
     */
    public static final String realDomain = LocalizedStrings.getInstance().getString(R.string.real_domain);

    static {
        AppLogger.logDebug("GlobalConfigureHelper", "Constants static 初始化");
        initUrls();
        // buglyAppId is assigned only here, after initUrls, so a read of it inside initUrls would
        // see null.
        buglyAppId = LocalizedStrings.getInstance().getString(R.string.bugly_id);
    }

    public static void initUrls() {
        scheme = "http://";
        // Every host is reset from realDomain before any prefix is added, so calling initUrls
        // again does not stack prefixes into something like "t.t.".
        apiDomain = realDomain;
        reportDomain = "http://r." + apiDomain;
        // A nonzero config value selects the "ad" act and pay hosts, and zero selects the plain
        // ones. With realDomain "example.com", nonzero gives actDomain "adact.example.com" and
        // zero gives "act.example.com".
        if (GlobalConfigHelper.INSTANCE.getConfigValue() != 0) {
            actDomain = "adact." + apiDomain;
            payDomain = "adpay." + LocalizedStrings.getInstance().getString(R.string.pay_domain);
            AppLogger.logDebug("GlobalConfigureHelper", "初始化地址：审核服地址");
        } else {
            actDomain = "act." + apiDomain;
            payDomain = "pay." + LocalizedStrings.getInstance().getString(R.string.pay_domain);
            AppLogger.logDebug("GlobalConfigureHelper", "初始化地址：正式服地址");
        }
        // The test branch wins when both flags are set. It rebuilds actDomain and reportDomain
        // from realDomain, which drops any "ad" prefix chosen above, while payDomain keeps it, so
        // a nonzero config yields "t.adpay." plus the pay domain.
        if (isTestEnv) {
            AppLogger.logDebug("GlobalConfigureHelper", "测试服");
            apiDomain = "t." + apiDomain;
            actDomain = "t.act." + realDomain;
            reportDomain = "http://t.r." + realDomain;
            payDomain = "t." + payDomain;
            serverIndexUrl = "http://" + actDomain + "/index.php";
            pushDomain = "http://t.push." + realDomain;
        } else if (isPreRelease) {
            AppLogger.logDebug("GlobalConfigureHelper", "预发布服");
            apiDomain = "y." + apiDomain;
            actDomain = "y.act." + realDomain;
            payDomain = "y." + payDomain;
            serverIndexUrl = "http://" + actDomain + "/index.php";
            pushDomain = "https://push." + realDomain;
        } else {
            scheme = "https://";
            reportDomain = "https://r." + apiDomain;
            serverIndexUrl = "https://" + actDomain + "/index.php";
            pushDomain = "https://push." + realDomain;
            AppLogger.logDebug("GlobalConfigureHelper", "正式服：" + actDomain);
        }
        // Everything below reads scheme and the host fields as the branches above left them, so it
        // must stay after them.
        reportPageUrl = scheme + actDomain + "/report/index.html?token=#TOKEN#&uid=#ID#&target_uid=#UID#&sid=#SID#";
        reportApiUrl = reportDomain + "/api/v1/report/single";
        // medalImageUrl and pingHostsUrl always use http and the bare realDomain, whatever the
        // environment.
        medalImageUrl = "http://medal." + realDomain + "/img/";
        paymentUrl = scheme + payDomain + "/payment/index.php?uid=#ID#&token=#TOKEN#";
        // When any legacy mode is on, the payment URL is replaced with a different path and
        // parameter order.
        if (FeatureFlags.isAnyLegacyMode()) {
            paymentUrl = scheme + payDomain + "/pay/index.html?token=#TOKEN#&uid=#ID#";
        }
        revReportUrl = pushDomain + "/pushmessage/revReport";
        clickReportUrl = pushDomain + "/pushmessage/clickReport";
        locateReportUrl = pushDomain + "/pushmessage/locateReport";
        productListUrl = scheme + payDomain + "/googleplay/productList.php";
        receiptUrl = scheme + payDomain + "/googleplay/getReceipt.php";
        orderListUrl = scheme + payDomain + "/googleplay/getOrder.php?";
        shareLiveRoomUrl = scheme + apiDomain + "/shareLiveRoom/index.php?rid=#RID#&isSelf=#ISSEL#";
        shareChatRoomUrl = scheme + apiDomain + "/shareChatRoom/index.php?rid=#RID#&share_nick=#NICK#";
        sharePersonalUrl = scheme + apiDomain + "/sharePersonalPage/index.php?uid=#MY_UID#&target_uid=#UID#";
        shareDynamicUrl = scheme + apiDomain + "/shareDynamicDetail/index.php?mid=#MID#";
        serviceAgreementUrl = scheme + apiDomain + "/agreement/service.html";
        pkAnchorUrlPlaceholder = scheme + apiDomain + "/agreement/privacy.html";
        userAgreementUrl = scheme + apiDomain + "/agreement/service.html";
        standardAgreementUrl = scheme + apiDomain + "/agreement/standard.html?r=#RAND#";
        agreementUrl = scheme + apiDomain + "/agreement/agreement.html";
        pingHostsUrl = "http://" + realDomain + "/pinghosts.json";
        smsKitUrl = scheme + actDomain + "/sms_kit/index.php";
        gartyEventUrl = scheme + actDomain + "/gartyEventOfficer/index.html?uid=#ID#&token=#TOKEN#&naviHidden=1";
        pkAnchorUrl = scheme + actDomain + "/pkDescAnchor/index.html?uid=#ID#&token=#TOKEN#&panel=1&embed=1";
        pkUserUrl = scheme + actDomain + "/pkDescUser/index.html?uid=#ID#&token=#TOKEN#&panel=1&embed=1";
        vipRenewalUrl = scheme + actDomain + "/pages/vipRenewalAgreement/index.html";
        fansDescUrl = scheme + actDomain + "/fansDesc/index.html";
        familyDescUrl = scheme + actDomain + "/familyDesc/index.html?uid=#ID#&token=#TOKEN#";
        checkInUrl = scheme + actDomain + "/checkIn/index.html?uid=#ID#&token=#TOKEN#&naviHidden=1";
        deleteAccountUrl = scheme + actDomain + "/login/delAccount.html?uid=#ID#&token=#TOKEN#";
        cancelAccountUrl = scheme + actDomain + "/cancelAccount/index.html?uid=#ID#&token=#TOKEN#";
        liveServiceUrl = scheme + actDomain + "/liveService/index.html?uid=#ID#&token=#TOKEN#&naviHidden=1";
        vipLevelUrl = scheme + actDomain + "/vipLevelInfo/index.html?uid=#ID#&token=#TOKEN#";
        userLevelUrl = scheme + actDomain + "/userLevel/index.html?uid=#ID#&token=#TOKEN#&naviHidden=1&targetUid=#UID#";
        anchorLevelUrl = scheme + actDomain + "/anchorLevel/index.html?uid=#ID#&token=#TOKEN#&naviHidden=1&targetUid=#UID#";
        // roomTaskDetailUrl ends with an empty role= parameter, and giftPageUrl below ends with
        // gift_id=, so a value is appended to each rather than substituted for a marker.
        roomTaskDetailUrl = scheme + actDomain + "/roomTask/detail.html?uid=#ID#&token=#TOKEN#&role=";
        guardianLevelUrl = scheme + actDomain + "/guardianLevel/index.html?uid=#ID#&token=#TOKEN#&naviHidden=1&targetUid=#UID#";
        reportUrl = scheme + actDomain + "/report/index.html?uid=#ID#&token=#TOKEN#&extra=#EXTRA#";
        fansUrl = scheme + actDomain + "/liveService/fans.html?uid=#ID#&token=#TOKEN#&naviHidden=1";
        roomTaskUrl = scheme + actDomain + "/roomTask/index.html?uid=#ID#&token=#TOKEN#&naviHidden=1";
        roomTaskPanelUrl = scheme + actDomain + "/roomTask/index.html?uid=#ID#&token=#TOKEN#&panel=1&embed=1";
        cpBuyingUrl = scheme + actDomain + "/cpBuyingPanle/index.html?uid=#ID#&token=#TOKEN#&panel=1&embed=1";
        // The rate (rare) gift page, built like the other act pages; its path is named after the page.
        rateGiftUrl = scheme + actDomain + "/rateGift/index.html?uid=#ID#&token=#TOKEN#";
        giftPageUrl = scheme + actDomain + "/giftPage/index.html?gift_id=";
        // The backpack's ticket and FAQ pages, built the same way.
        myPackUrl = scheme + actDomain + "/myPack/index.html?uid=#ID#&token=#TOKEN#";
        questionUrl = scheme + actDomain + "/question/index.html?uid=#ID#&token=#TOKEN#";
        // This runs after every field above is assigned, so anything ApiConfig.refresh reads from
        // here is already rebuilt.
        config.ApiConfig.refresh();
    }

    // The test flag is read from resources, but the test server is always disabled.
    private static boolean checkTestEnvironment() {
        Context ctx = AppContextHolder.getContext();
        // The null check lets class initialization finish with the test environment off when no
        // context is held yet.
        if (ctx == null) {
            return false;
        }
        ctx.getResources().getBoolean(R.bool.test);
        return false;
    }

    public static void initWelcomePage() {
        AppLogger.logDebug("GlobalConfigureHelper", "WelcomePage 初始化");
        initUrls();
    }

    public static boolean isAuditMode() {
        return false;
    }

    public static boolean isThirdPartyUrl(String url) {
        // Null or empty input returns false, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Matching is by substring anywhere in the string, not by host, so a listed domain inside
        // a path or query also counts.
        return url.contains("facebook.com") || url.contains("line-scdn.net") || url.contains("talk.zdn.vn") || url.contains("googleusercontent.com");
    }
}
