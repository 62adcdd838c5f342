/*
 * Thin wrapper that passes page and offset to SearchApi's active-time user search and returns its
 * result unchanged.
 */
package app.around

import app.net.api.ApiResponse
import app.search.SearchApi
import app.search.SearchApi.SearchUsersResult
import call.result.Result2

class ActiveTimeQueryRef(private val api: SearchApi) {
    suspend fun queryByActiveTime(page: Int, offset: Int): Result2<ApiResponse<SearchUsersResult>> {
        return api.getUsersForActiveTime(page, offset)
    }
}
