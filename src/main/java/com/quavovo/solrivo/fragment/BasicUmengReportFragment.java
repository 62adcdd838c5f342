package com.quavovo.solrivo.fragment;

import com.km.core.base.BasicLazyLoadFragment;

@Deprecated
public abstract class BasicUmengReportFragment extends BasicLazyLoadFragment {

	/** Whether the page is the one shown, as last dispatched. */
	protected boolean visibleToUser;

	@Override
	protected void onVisibleChanged(boolean isVisible) {
		visibleToUser = isVisible;
	}
}
