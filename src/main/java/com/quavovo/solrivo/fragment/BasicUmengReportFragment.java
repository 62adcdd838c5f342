package com.quavovo.solrivo.fragment;

import com.km.core.base.BasicLazyLoadFragment;

@Deprecated
public abstract class BasicUmengReportFragment extends BasicLazyLoadFragment {


	@Override
	protected void onVisibleChanged(boolean isVisible) {
	}
}
