/*
 * Abstract type joining Hilt's ActivityRetainedComponent with the activity-component builder and
 * retained-lifecycle entry points, plus GeneratedComponent; it adds no members.
 */
package com.quavovo.solrivo;

import dagger.hilt.android.components.ActivityRetainedComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BaseRoomListener implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
