package app.chat.api

import app.network2.ApiConfig

/**
 * Callers needing one instance should keep the returned BannerApi themselves.
 */
object BannerApiHolder {
    // A new service instance is created on every access
    val api: BannerApi get() = ApiConfig.retrofit.create(BannerApi::class.java)
}
