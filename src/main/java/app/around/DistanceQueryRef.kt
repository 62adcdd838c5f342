/*
 * Thin wrapper that passes page and offset to SearchApi's distance user search and returns its
 * result unchanged.
 */
package app.around

import app.net.api.ApiResponse
import app.search.SearchApi
import app.search.SearchApi.SearchUsersResult
import call.result.Result2

class DistanceQueryRef(private val api: SearchApi) {
    suspend fun queryByDistance(page: Int, offset: Int): Result2<ApiResponse<SearchUsersResult>> {
        return api.getUsersForDistance(page, offset)
    }
}
