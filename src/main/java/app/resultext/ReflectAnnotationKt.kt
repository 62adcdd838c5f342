package app.resultext

import okhttp3.Request
import retrofit2.Invocation

fun <T : Annotation> Request.findAnnotation(annotationClass: Class<T>): T? {
    val source = j(Invocation::class.java) ?: return null
    return source.a()
        ?.annotations
        ?.filterIsInstance(annotationClass)
        ?.firstOrNull()
}
