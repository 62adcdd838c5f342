/*
 * Retrofit call adapter factory that accepts only service methods returning Call<Result2<T>>. It
 * gives back an adapter whose responseType is T, so the converter parses the body as T, and the
 * returned call is a CallProxy around the raw call. Any other return type gets null, and Retrofit
 * then asks its other factories.
 */
package call.result

import app.net2.CallProxy
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(observableType) != Result2::class.java) {
            return null
        }
        // A raw Result2 with no type argument is given Void as its body type.
        if (observableType is Class<*>) {
            return ResultCallAdapter(Void::class.java)
        }
        if (observableType is ParameterizedType) {
            val bodyType = getParameterUpperBound(0, observableType)
            return ResultCallAdapter(bodyType)
        }
        return null
    }

    companion object {
        fun create() = ResultCallAdapterFactory()
    }

    class ResultCallAdapter(private val resultType: Type) :
        CallAdapter<Type, Call<Result2<Type>>> {
        override fun responseType(): Type {
            return resultType
        }

        override fun adapt(call: Call<Type>): Call<Result2<Type>> {
            return CallProxy(call)
        }
    }
}
