/*
 * Wraps a Retrofit Call<T> so that it presents as a Call<Result2<T>>, in which every outcome, a
 * network error included, reaches the caller as a successful Response whose body is a Result2. In
 * the async path, the inner call reports to a ProxyCallback. That callback converts the response
 * with toResult, runs it through Halo's resultTransformer, and then calls the caller's callback
 * with the proxy as the call. Request, cancel, timeout and the state queries delegate straight to
 * the inner call.
 */
package app.net2

import android.util.Log
import app.resultext.fromThrowable
import app.resultext.toResult
import call.result.Result2
import halo.Halo
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallProxy<T>(proxyCall: Call<T>) : Call<Result2<T>> {
    private val call = proxyCall

    override fun request(): Request {
        return this.call.request()
    }

    override fun enqueue(callback: Callback<Result2<T>>) {
        // Passing this lets the callback report the proxy, not the inner call, to the caller.
        this.call.enqueue(ProxyCallback(callback, this))
    }

    override fun cancel() {
        this.call.cancel()
    }

    override fun isExecuted(): Boolean {
        return this.call.isExecuted
    }

    override fun isCanceled(): Boolean {
        return this.call.isCanceled
    }

    override fun timeout(): Timeout {
        return this.call.timeout()
    }

    /**
     * The blocking form of enqueue: the outcome, a failure too, comes back as a Result2 inside a
     * success Response, after the Halo transformer.
     */
    override fun execute(): Response<Result2<T>> {
        // Catching Throwable turns I/O and conversion errors into an error Result2, so execute
        // never throws for a failed call.
        val callResult = try {
            this.call.execute().toResult()
        } catch (t: Throwable) {
            t.fromThrowable()
        }
        @Suppress("UNCHECKED_CAST")
        val result = Halo.getInstance().resultTransformer.transform(request(), callResult) as Result2<T>
        // The Response is always a success. HTTP errors and exceptions live only inside the
        // Result2.
        return Response.success(result)
    }

    override fun clone(): Call<Result2<T>> {
        // A Retrofit Call runs only once, so a clone wraps a fresh clone of the inner call rather
        // than reusing it.
        val newCall = this.call.clone()
        return CallProxy(newCall)
    }

    class ProxyCallback<T>(
        callback: Callback<Result2<T>>,
        proxy: CallProxy<T>
    ) : Callback<T> {
        private val proxy = proxy
        private val callback = callback

        override fun onResponse(call: Call<T>, response: Response<T>) {
            Log.i("HaloResponse", "onSuccess" + response.body())
            val callResult = response.toResult()
            val transformer = Halo.getInstance().resultTransformer
            @Suppress("UNCHECKED_CAST")
            val result = transformer.transform(call.request(), callResult) as Result2<T>
            // The transformed result goes to the caller's onResponse, with the proxy as the call.
            this.callback.onResponse(this.proxy, Response.success(result))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            Log.i("HaloResponse", "onFailure" + t.message)
            // Async failures are converted with fromThrowable but, unlike in execute, are not
            // passed through the transformer.
            val error = t.fromThrowable()
            // The caller's onFailure is therefore never invoked, and failures arrive through
            // onResponse.
            this.callback.onResponse(this.proxy, Response.success(error))
        }
    }
}
