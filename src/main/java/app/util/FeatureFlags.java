package app.util;

/**
 * Build switches of this app variant, read by the URL setup (GlobalConfig), the HTTP layers
 * (HttpRequests, RequestSigner) and the web bridge (HSingWebView).
 */
public final class FeatureFlags {

    /** This variant talks to its act/pay hosts over https. */
    private static final boolean HTTPS_HOSTS = true;

    /** Older variants open the pay page at /pay/index.html; this one uses /payment/index.php. */
    private static final boolean LEGACY_PAY_PAGE = false;

    /** Key slot the native request signer (ProtoInterfaceJni.getFooName) uses for this variant. */
    private static final int SIGN_KEY_SLOT = 0;

    private FeatureFlags() {
    }

    /**
     * Whether http:// act/pay URLs are switched to https:// (outside the test server).
     */
    public static boolean isFeatureEnabled() {
        return HTTPS_HOSTS;
    }

    /**
     * Whether this is one of the older variants with the legacy pay page.
     */
    public static boolean isAnyLegacyMode() {
        return LEGACY_PAY_PAGE;
    }

    /**
     * The signer's key slot for this variant.
     */
    public static int getDefaultLimit() {
        return SIGN_KEY_SLOT;
    }
}
