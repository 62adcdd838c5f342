/*
 * Deprecated abstract subclass of BasicActivity that adds no members or behaviour.
 */
package com.quavovo.solrivo.activity;

import com.km.core.base.BasicActivity;

@Deprecated
public abstract class BasicUmengReportActivity extends BasicActivity {
}
