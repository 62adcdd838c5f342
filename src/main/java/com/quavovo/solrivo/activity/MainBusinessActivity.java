/*
 * Abstract BasicActivity subclass that adds no members of its own.
 */
package com.quavovo.solrivo.activity;

import com.km.core.base.BasicActivity;

public abstract class MainBusinessActivity extends BasicActivity {
}
