/*
 * Chooses the scheme and host for an outgoing OkHttp request from an environment and from markers
 * in the request's URL. The environment getter reads the GlobalConfig flags on every access, and
 * the test flag wins over pre-release. DEBUG and PRE use HTTP, while RELEASE uses HTTPS.
 */
package network

import app.ab.GlobalConfigHelper
import app.config.GlobalConfig
import hostroute.Environment2
import hostroute.HostSwitchInterceptor
import hostroute.Scheme
import hostroute.SchemeHost
import okhttp3.Request

class HostResolver : HostSwitchInterceptor() {
    override val environment: Environment2
        get() = if (GlobalConfig.isTestEnv) {
            Environment2.DEBUG
        } else if (GlobalConfig.isPreRelease){
            Environment2.PRE
        } else {
            Environment2.RELEASE
        }

    override fun resolveHost(
        origin: Request,
        environment: Environment2
    ): SchemeHost {
        // A host containing "pay." keeps the pay prefix, and every other host maps to "act.". For
        // example, pay.x.com in DEBUG resolves to t.pay. followed by realDomain.
        val domainPrefix = if (origin.url.host.contains("pay.")) "pay." else "act."
        when(environment){
            Environment2.DEBUG -> {
                // A null query counts as no match, so requests without a query string fall through
                // to the prefix host.
                if (origin.url.query?.contains("Translate.do") == true) {
                    return SchemeHost(Scheme.HTTP, "t.translate.${GlobalConfig.realDomain}")
                }
                return SchemeHost(Scheme.HTTP, "t.$domainPrefix${GlobalConfig.realDomain}")
            }
            Environment2.PRE -> {
                if (origin.url.query?.contains("Translate.do") == true) {
                    return SchemeHost(Scheme.HTTP, "translate.${GlobalConfig.realDomain}")
                }
                return SchemeHost(Scheme.HTTP, "y.$domainPrefix${GlobalConfig.realDomain}")
            }
            Environment2.RELEASE -> {
                // Until the global config is loaded, configuration requests go to the plain prefix
                // host, so the config value read below never routes the request that loads it.
                if (origin.url.query?.contains("configure.get") == true && !GlobalConfigHelper.isConfigLoaded()) {
                    return SchemeHost(Scheme.HTTPS, "${domainPrefix}${GlobalConfig.realDomain}")
                }
                if (origin.url.query?.contains("Translate.do") == true) {
                    return SchemeHost(Scheme.HTTPS, "translate.${GlobalConfig.realDomain}")
                }
                // A config value of 0 picks the plain host, and any other value adds "ad" in
                // front: act. becomes adact. followed by realDomain.
                return if (GlobalConfigHelper.getConfigValue() == 0) {
                    SchemeHost(Scheme.HTTPS, "${domainPrefix}${GlobalConfig.realDomain}")
                } else {
                    SchemeHost(Scheme.HTTPS, "ad${domainPrefix}${GlobalConfig.realDomain}")
                }
            }
        }
    }
}
