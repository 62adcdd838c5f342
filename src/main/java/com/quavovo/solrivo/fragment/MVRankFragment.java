/*
 * Shows a ranking list built entirely by BaseSongFragment, loaded with request ids 519 and 520 and
 * reporting 100042 on each item tap. The bus registration made when the content view is created is
 * removed in onDestroy.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lifecycle2.EventBus;

import com.km.solrivo.R;

import yh.TrackManager;

public class MVRankFragment extends BaseSongFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        TrackManager.track(100042);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids are set before registering, so events for this pair reach the base onEvent.
        setRequestIds(519, 520);
        EventBus.getInstance().register(this, 519, 520);
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }
}
