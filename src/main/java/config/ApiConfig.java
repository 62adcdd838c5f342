package config;

import app.config.GlobalConfig;
import app.context.AppContextHolder;
import app.util.LocalizedStrings;
import com.km.core.R;

/**
 * Addresses and layout flags of the legacy screens. The addresses are the ones GlobalConfig
 * builds from the domain resources (server and audit state); {@link #refresh()} copies them again
 * each time GlobalConfig.initUrls runs.
 */
public final class ApiConfig {

    /** Legacy raw API: index.php, called with an action parameter. */
    public static String BASE_URL;
    public static String API_URL;
    public static String apiUrl;
    public static String ROOM_API_URL;

    /** Report page (callers append from_pos and the reported item). */
    public static String reportUrl;
    public static String WEB_BASE_URL;

    public static String agreementUrl;
    public static String liveAgreementUrl;
    public static String protocolUrl;
    public static String privacyUrl;

    public static String vipUrl;
    public static String VIP_URL;
    public static String WEALTH_LEVEL_URL;
    public static String GUARD_RULE_URL;
    public static String RATE_GIFT_URL;
    public static String GIFT_PAGE_URL;

    public static String MY_PACK_URL;
    public static String QUESTION_URL;
    public static String TASKS_URL;
    /** The gold beans tasks: the user's task centre. */
    public static String GOLD_BEANS_TASK_URL;
    /** Medal images: the prefix before "<id>large" (Medal). */
    public static String MEDAL_URL_PREFIX;
    /** The link a Facebook invite carries: the app's store page, where the update dialog sends the user too. */
    public static String shareUrl;

    /** The bean page and the upload guide: no address for them stands anywhere in the code, so they stay unset. */
    public static String WALLET_BEANS_URL;
    public static String UPLOAD_GUIDE_URL;
    /** The cover tips, the PK rank's rules and list, the guard handbook: no address for them stands anywhere either. */
    public static String COVER_SKILL_URL;
    public static String RULE_URL;
    public static String RANK_URL;
    public static String CHERISH_HANDBOOK_URL;
    /** The guard sheet's help page and its super-group list: no address for them stands anywhere either. */
    public static String HELP_URL;
    public static String GROUP_URL;

    /**
     * The build's channel (flavour) name: the packaged umeng_channel string, the only channel value the
     * resources carry. Legacy screens compare it with a flavour name to pick a layout.
     */
    public static final String channel = LocalizedStrings.getInstance().getString(R.string.umeng_channel);

    static {
        refresh();
    }

    private ApiConfig() {
    }

    public static void refresh() {
        BASE_URL = GlobalConfig.serverIndexUrl;
        API_URL = GlobalConfig.serverIndexUrl;
        apiUrl = GlobalConfig.serverIndexUrl;
        ROOM_API_URL = GlobalConfig.serverIndexUrl;
        reportUrl = GlobalConfig.reportUrl;
        WEB_BASE_URL = GlobalConfig.reportUrl;
        agreementUrl = GlobalConfig.agreementUrl;
        liveAgreementUrl = GlobalConfig.standardAgreementUrl;
        protocolUrl = GlobalConfig.serviceAgreementUrl;
        // GlobalConfig keeps the privacy page under this name.
        privacyUrl = GlobalConfig.pkAnchorUrlPlaceholder;
        vipUrl = GlobalConfig.vipLevelUrl;
        VIP_URL = GlobalConfig.vipLevelUrl;
        WEALTH_LEVEL_URL = GlobalConfig.userLevelUrl;
        GUARD_RULE_URL = GlobalConfig.guardianLevelUrl;
        RATE_GIFT_URL = GlobalConfig.rateGiftUrl;
        GIFT_PAGE_URL = GlobalConfig.giftPageUrl;
        MY_PACK_URL = GlobalConfig.myPackUrl;
        QUESTION_URL = GlobalConfig.questionUrl;
        // the user's task centre, as the userTaskListPage link opens it
        TASKS_URL = GlobalConfig.roomTaskUrl + "&type=3";
        GOLD_BEANS_TASK_URL = TASKS_URL;
        MEDAL_URL_PREFIX = GlobalConfig.medalImageUrl;
        shareUrl = "https://play.google.com/store/apps/details?id=" + AppContextHolder.getContext().getPackageName();
    }

    /**
     * Screens lay out right-to-left exactly when BasicActivity turns the window RTL, which it
     * does in audit mode.
     */
    public static boolean isRtl() {
        return GlobalConfig.isAuditMode();
    }

    public static boolean isLayoutLtr() {
        return !isRtl();
    }

    public static boolean isTestEnv() {
        return GlobalConfig.isTestEnv;
    }

    /** An absolute http(s) address, as opposed to a bare image key. */
    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }
}
