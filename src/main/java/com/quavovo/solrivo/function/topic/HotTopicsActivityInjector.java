/*
 * Callback the activity component uses to inject a HotTopicsActivity's members.
 */
package com.quavovo.solrivo.function.topic;

public interface HotTopicsActivityInjector {
  void injectHotTopicsActivity(HotTopicsActivity hotTopicsActivity);
}
