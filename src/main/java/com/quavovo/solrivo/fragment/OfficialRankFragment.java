/*
 * Music chart page of the song list, built on BaseSongFragment.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lifecycle2.EventBus;

import com.km.solrivo.R;

/** 
 * @Description 音乐风云榜pager     
 */
public class OfficialRankFragment extends BaseSongFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Ids 507 and 508 are set as the request ids and registered on the bus for their replies
		// before the layout is inflated.
		setRequestIds(507, 508);
        EventBus.getInstance().register(this, 507, 508);
		return inflater.inflate(R.layout.fragment_recommend, container, false);
	}
	
}
