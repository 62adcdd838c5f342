/*
 * IOException holding a private status code and optional OkHttp error body.
 */
package net.quavotia

import java.io.IOException
import okhttp3.ResponseBody

class ApiException(private val code: Int, private val errorBody: ResponseBody?) : IOException()
