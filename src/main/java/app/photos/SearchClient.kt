package app.photos

import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2

object SearchClient {
    suspend fun search(
            text1: String? = null,
            text2: String? = null,
            text3: String? = null,
            number1: Int? = null,
            number2: Int? = null,
            text4: String? = null,
            number3: Int? = null,
            number4: Int? = null,
            number5: Int? = null,
            number6: Int? = null,
            number7: Int? = null,
            text5: String? = null,
            number8: Int? = null,
            number9: Int? = null,
            text6: String? = null,
            text7: String? = null,
            text8: String? = null,
            text9: String? = null,
            text10: String? = null,
            number10: Int? = null
    ): Boolean {
        val api = UserApi.getApi()
        // Arguments are passed by position, so their order must match the updateUserInfo
        // parameters. Null defaults let callers pass only the fields they set.
        val result = api.updateUserInfo(
            text1, text2, text3, number1, number2, text4, number3, number4, number5, number6, number7, text5, number8, number9, text6, text7, text8, text9, text10, number10
        )
        if (result.isSuccess()) return true
        // Any non-success result is taken as Result2.Failure and reported through showError before
        // returning false.
        val failure = result as Result2.Failure
        showError(failure)
        return false
    }
}
