package app.resultext

import okhttp3.Request
import retrofit2.Invocation

fun <T : Annotation> Request.findAnnotation(annotationClass: Class<T>): T? {
    val source = tag(Invocation::class.java) ?: return null
    return source.method()
        ?.annotations
        ?.filterIsInstance(annotationClass)
        ?.firstOrNull()
}
