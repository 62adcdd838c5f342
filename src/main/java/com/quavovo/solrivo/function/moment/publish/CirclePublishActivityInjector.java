/*
 * Callback through which the activity component injects a CirclePublishActivity's members.
 */
package com.quavovo.solrivo.function.moment.publish;

public interface CirclePublishActivityInjector {
  void injectCirclePublishActivity(CirclePublishActivity circlePublishActivity);
}
