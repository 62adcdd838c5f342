package dp

import java.net.InetAddress

/** Resolves the older live room's server names to addresses (a blocking lookup). */
object DnsResolver {

    /** The address of [host], or "" when it does not resolve; [port] is the service's port. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun resolve(host: String?, port: Int): String =
        try {
            if (host.isNullOrEmpty()) "" else InetAddress.getByName(host).hostAddress ?: ""
        } catch (e: Exception) {
            ""
        }
}
