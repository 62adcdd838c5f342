/*
 * Maps app-scheme links with host walletConfig to the /app/StartWallet route, forwarding source_id
 * under extra_source_id.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

/**
 * 官配钱包
 */
class WalletConfigRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "walletConfig"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, String> {
        // source_id is required; a link without it throws from !! rather than opening the wallet.
        return mapOf("extra_source_id" to uriParams["source_id"]!!)
    }

    override fun buildRoute(originHost: String): String {
        return "/app/StartWallet"
    }

}
