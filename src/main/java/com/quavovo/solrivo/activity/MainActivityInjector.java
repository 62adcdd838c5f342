/*
 * Hook that the Hilt component implements to inject a MainActivity's fields.
 */
package com.quavovo.solrivo.activity;

public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
