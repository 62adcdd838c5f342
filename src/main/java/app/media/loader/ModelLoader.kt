package app.media.loader

import coil.request.Options

/**
 * Implementations return null to decline a model, and throw only for a model they handle but
 * cannot resolve.
 */
interface ModelLoader<Model : Any, Data : Any> {

    /**
     * Maps [model] to [Data], or returns null when this loader does not handle it.
     */
    fun load(model: Model, options: Options):Data?

}
