package app.resultext

import uw.b0_2
import zy.l_2

fun <T : Annotation> b0_2.findAnnotation(annotationClass: Class<T>): T? {
    val source = j(l_2::class.java) ?: return null
    return source.a()
        ?.annotations
        ?.filterIsInstance(annotationClass)
        ?.firstOrNull()
}
