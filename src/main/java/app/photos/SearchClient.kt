/*
 * Sends a set of optional profile fields to updateUserInfo in one call and reports the outcome as
 * a Boolean, showing the error when the call fails.
 */
package app.photos

import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2

object SearchClient {
    /**
     * Every parameter defaults to null, so callers name only the fields they want to send.
     */
    suspend fun search(
            nick: String? = null,
            sign: String? = null,
            birthday: String? = null,
            homeCountry: Int? = null,
            homeCity: Int? = null,
            lang: String? = null,
            height: Int? = null,
            weight: Int? = null,
            attribute: Int? = null,
            marital: Int? = null,
            coutStatus: Int? = null,
            target: String? = null,
            work: Int? = null,
            bodyShade: Int? = null,
            features: String? = null,
            hobbies: String? = null,
            targetBodyShades: String? = null,
            targetFeatures: String? = null,
            inviteCode: String? = null,
            size: Int? = null
    ): Boolean {
        val api = UserApi.getApi()
        // The arguments are passed by position, so their order must match updateUserInfo's
        // parameter order. Otherwise values would land in the wrong fields.
        val result = api.updateUserInfo(
            nick, sign, birthday, homeCountry, homeCity, lang, height, weight, attribute, marital, coutStatus, target, work, bodyShade, features, hobbies, targetBodyShades, targetFeatures, inviteCode, size
        )
        if (result.isSuccess()) return true
        // Any result that is not a success is treated as a Result2.Failure.
        val failure = result as Result2.Failure
        showError(failure)
        return false
    }
}
