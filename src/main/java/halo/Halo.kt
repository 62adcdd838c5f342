/*
 * Holds one process-wide pair of result and throwable transformers, falling back to identity and
 * message-based defaults until initialize is called.
 */
package halo

/**
 * 数据结果转化器。
 *
 */
class Halo private constructor(
    val resultTransformer: ResultTransformer,
    val nativeLangTransformer: ThrowableTransformer
) {
    companion object {
        private var instance: Halo? = null
        private val defaultHalo =
            Halo(ResultTransformer.IdentityResultTransformer, ThrowableTransformer.ThrowableMessageTransformer)

        /**
         * 未初始化时返回默认实例。
         */
        fun getInstance(): Halo = instance ?: defaultHalo

        @JvmStatic
        fun initialize(
            resultTransformer: ResultTransformer,
            nativeLangTransformer: ThrowableTransformer
        ) {
            // A second initialize throws IllegalStateException; getInstance calls made before the
            // first one got the defaults.
            check(instance == null) { "HaloInitializer已经被初始化了" }
            instance = Halo(resultTransformer, nativeLangTransformer)
        }
    }
}
