/*
 * Unregisters the camera, video and photo launchers, skipping any that are null.
 */
package com.quavovo.solrivo.function.moment.publish

/**
 * 结束任务
 */
internal fun CirclePublishActivity.destroyJobs() {
    cameraLauncher?.unregister()
    videoLauncher?.unregister()
    photoLauncher?.unregister()
}
